/*
 * Shows a full-screen popup anchored to a given view, with cyclic wheels for year, month, day,
 * hour and minute seeded from the shared time Calendar. Confirming writes the wheel positions back
 * into time and passes it, with the caller's type tag, to IdtPickerOK. The cancel text or ll_base
 * dismisses it without a callback. Every public overload ends in dateTimePickerDialog(int, Date),
 * which must obtain the inflater before getDataPick runs. Finishing a scroll on a wheel other than
 * day rebuilds the day wheel to fit the chosen month.
 */
package com.misarix.dx.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.iinterface.IdtPickerOK;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.view.wheelview.OnWheelScrollListener;
import com.misarix.dx.view.wheelview.WheelView;
import com.misarix.dx.view.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePicker2 {
    Context context;
    IdtPickerOK idtPickerOK;
    View v;
    public Calendar time = Calendar.getInstance(Locale.CHINA);


    private LayoutInflater inflater = null;

    private PopupWindow popupWindow;

    /**
     * Containers that the dateOrTime overload hides to show only the date wheels or only the time
     * wheels.
     */
    LinearLayout ll_datepick, ll_timepick, ll_base;
    TextView tv_date_no, tv_date_yes;

    public DateTimePicker2(Context context, IdtPickerOK idtPickerOK, View v) {
        this.v = v;
        this.context = context;
        this.idtPickerOK = idtPickerOK;
    }

    /**
     * Does nothing for null or for a popup that is not showing.
     */
    public static void hidePop(PopupWindow mPop) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }

    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView hour;
    private WheelView minutes;

    private int mYear = 1996;
    private int mMonth = 0;
    private int mDay = 1;
    private int mHour;
    private int mMinutes;
    private Date mDate;
    View view = null;

    /**
     * The inflater must already be set, and view is assigned before initView so that its lookups
     * find the buttons inside it.
     */
    private View getDataPick(int type) {
        Calendar c = Calendar.getInstance();
        int norYear = c.get(Calendar.YEAR);
        int curYear = time.get(Calendar.YEAR);
        // Converted to 1-based because initDay and getDay take months 1 to 12.
        int curMonth = time.get(Calendar.MONTH) + 1;

        int curDate = mDay;

        this.view = inflater.inflate(R.layout.wheel_date_picker, null);


        this.view.measure(0, 0);
        initView(type);

        year = (WheelView) view.findViewById(R.id.year);
        // Wheel index 0 is year 1900, so index and year differ by 1900 both when seeding and on
        // confirm.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, 1900, 2050);
        yearAdapter.setLabel("年");
        year.setViewAdapter(yearAdapter);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        month.setViewAdapter(monthAdapter);
        month.addScrollingListener(scrollListener);


        day = (WheelView) view.findViewById(R.id.day);
        // Gives the day wheel its first adapter, sized from the seeded year and month.
        initDay(curYear, curMonth);


        hour = (WheelView) view.findViewById(R.id.hour);
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
        hourAdapter.setLabel("点");
        hour.setViewAdapter(hourAdapter);
        hour.addScrollingListener(scrollListener);

        minutes = (WheelView) view.findViewById(R.id.minutes);
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        minuteAdapter.setLabel("分");
        minutes.setViewAdapter(minuteAdapter);
        minutes.addScrollingListener(scrollListener);

        year.setVisibleItems(7);// 设置显示行数
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        hour.setVisibleItems(7);
        minutes.setVisibleItems(7);

        year.setCyclic(true);
        month.setCyclic(true);
        day.setCyclic(true);
        hour.setCyclic(true);
        minutes.setCyclic(true);


        // Year Y selects index Y - 1900, so 2000 is index 100; months are already zero-based, and
        // days shift down by one, so day 5 is index 4.
        year.setCurrentItem(time.get(Calendar.YEAR) - 1900);
        month.setCurrentItem(time.get(Calendar.MONTH));
        day.setCurrentItem(time.get(Calendar.DATE) - 1);

        hour.setCurrentItem(time.get(Calendar.HOUR_OF_DAY));
        minutes.setCurrentItem(time.get(Calendar.MINUTE));


        return view;
    }

    private void initView(final int type) {
        ll_datepick = (LinearLayout) view.findViewById(R.id.ll_datepick);
        ll_timepick = (LinearLayout) view.findViewById(R.id.ll_timepick);
        ll_base = (LinearLayout) view.findViewById(R.id.ll_base);
        tv_date_no = (TextView) view.findViewById(R.id.tv_date_no);
        tv_date_yes = (TextView) view.findViewById(R.id.tv_date_yes);

        tv_date_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePop(popupWindow);
            }
        });
        tv_date_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses the seeding offsets: the year index plus 1900, the month index
                // unchanged because Calendar is zero-based, and the day index plus one.
                time.set(Calendar.YEAR, year.getCurrentItem() + 1900);
                time.set(Calendar.MONTH, month.getCurrentItem());
                time.set(Calendar.DAY_OF_MONTH, day.getCurrentItem() + 1);
                time.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
                time.set(Calendar.MINUTE, minutes.getCurrentItem());
                idtPickerOK.onDateTimeOK(time, type);
                hidePop(popupWindow);
            }
        });
        // A tap on ll_base dismisses the popup without invoking the callback.
        ll_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePop(popupWindow);
            }
        });
    }

    /**
     * Attached to the year, month, hour and minute wheels but not the day wheel; each finished
     * scroll rebuilds the day adapter and leaves the current day index unchanged.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {

        }

        public void onScrollingFinished(WheelView wheel) {

            int n_year = year.getCurrentItem() + 1900;// 年
            int n_month = month.getCurrentItem() + 1;// 月


            initDay(n_year, n_month);
        }
    };

    /**
     * Replaces the day adapter with a fresh 1-to-N range, where N comes from getDay; selectedMonth
     * is 1-based.
     */
    private void initDay(int selectedYear, int selectedMonth) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context, 1, getDay(selectedYear, selectedMonth), "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
    }

    /**
     * Treats any year divisible by 4 as a leap year: getDay(2024, 2) gives 29, getDay(2023, 2)
     * gives 28, getDay(2023, 4) gives 30 and getDay(2023, 7) gives 31.
     */
    private int getDay(int year, int month) {
        int month31[] = {1, 3, 5, 7, 8, 10, 12};
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        for (int a : month31) {
            if (a == month)
                return 31;
        }
        if (2 == month)
            if (flag)
                return 29;
            else
                return 28;
        return 30;
    }

    public void dateTimePickerDialog(int type, Date date) {
        time.setTime(date);
        // Must be set before getDataPick, which inflates the layout with it.
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        popupWindow = new SupportPopupWindow(getDataPick(type));
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // A background is set so that the outside-touch setting can take effect.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v, 0, 0);

    }

    /**
     * @param type
     * @param date
     * @param dateOrTime 0：选择日期 1：选时间
     */
    public void dateTimePickerDialog(int type, Date date, int dateOrTime) {
        dateTimePickerDialog(type, date);
        // Negative values, such as the -1 passed by the String overloads, keep both wheel groups
        // visible.
        if (dateOrTime < 0)
            return;
        if (dateOrTime == 0) {
            ll_timepick.setVisibility(View.GONE);
        } else if (dateOrTime == 1) {
            ll_datepick.setVisibility(View.GONE);
        }
    }

    public void dateTimePickerDialog(int type, String dateTime, String formatStr, int dateOrTime) {
        // The text is parsed with the caller's pattern before the Date overload runs.
        Date date = StrUtil.strToDate(dateTime, formatStr);
        dateTimePickerDialog(type, date, dateOrTime);
    }

    public void dateTimePickerDialog(int type, String dateTime) {
        // Uses the pattern yyyy-MM-dd HH:mm and -1, so both the date wheels and the time wheels
        // show.
        dateTimePickerDialog(type, dateTime, "yyyy-MM-dd HH:mm", -1);
    }

}
