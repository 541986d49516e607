/*
 * Shows a modal dialog with a date picker and a 24-hour time picker seeded from a given date. On
 * confirm it copies their values into the shared time Calendar and passes it, with the caller's
 * type tag, to IdtPickerOK. Every overload runs through dateTimePickerDialog(int, Date), which
 * builds the dialog and sets the picker fields. The three-argument form then hides one picker, and
 * the String form parses the text with StrUtil first.
 */
package com.misarix.dx.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.misarix.dx.R;
import com.misarix.dx.iinterface.IdtPickerOK;
import com.misarix.dx.utils.StrUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePicker {
    Context context;
    IdtPickerOK idtPickerOK;
    /**
     * Reused across dialogs and handed to the callback itself, so a caller keeping the reference
     * sees later picks.
     */
    public Calendar time = Calendar.getInstance(Locale.CHINA);
    DatePicker datePicker;
    TimePicker timePicker;

    public DateTimePicker(Context context, IdtPickerOK idtPickerOK) {
        this.context = context;
        this.idtPickerOK = idtPickerOK;
    }

    private AlertDialog dialog;

    public void dateTimePickerDialog(int type, Date date) {
        // Set before the dialog opens, so time holds the given date even after a cancel; the
        // seconds and milliseconds survive confirm, which only overwrites year through minute.
        time.setTime(date);
        LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.v_datetimepicker, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.TimePicker);
        timePicker.setIs24HourView(true);
        // DatePicker months are zero-based like Calendar.MONTH, so no offset is applied here or on
        // confirm.
        datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
        dialog = new AlertDialog.Builder(context).setTitle("设置日期时间")
                .setView(dateTimeLayout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Clearing focus commits a value still being typed into a picker field
                        // before it is read.
                        datePicker.clearFocus();
                        timePicker.clearFocus();
                        time.set(Calendar.YEAR, datePicker.getYear());
                        time.set(Calendar.MONTH, datePicker.getMonth());
                        time.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                        time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        idtPickerOK.onDateTimeOK(time, type);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    /**
     * @param type
     * @param date
     * @param dateOrTime 0：选择日期 1：选时间
     */
    public void dateTimePickerDialog(int type, Date date, int dateOrTime) {
        dateTimePickerDialog(type, date);
        // Works only because the call above has already assigned the picker fields; any value
        // other than 0 or 1 keeps both pickers visible.
        if (dateOrTime == 0) {
            timePicker.setVisibility(View.GONE);
        } else if (dateOrTime == 1) {
            datePicker.setVisibility(View.GONE);
        }
    }

    public void dateTimePickerDialog(int type, String dateTime) {
        Date date = StrUtil.strToDate(dateTime);
        dateTimePickerDialog(type, date);
    }
}
