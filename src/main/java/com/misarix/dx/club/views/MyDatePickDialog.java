/*
 * Shows a date picker above a 24-hour time picker in an AlertDialog and passes their values to a
 * listener when the positive button is pressed. The constructor sets both pickers from the given
 * start values and makes the dialog itself the click handler for both buttons. onClick reads the
 * pickers only for the positive button. After construction, call myShow or show to display it.
 */
package com.misarix.dx.club.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

/**
 * Picks a date and a time in one box. "确定" reports both pickers and their values to the
 * listener (month 0-based, as DatePicker gives it); "取消" only closes.
 */
public class MyDatePickDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, TimePicker timePicker, int hourOfDay, int minute);
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final OnDateSetListener listener;

    public MyDatePickDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        super(context, theme);
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        // monthOfYear is 0-based here too, so 0 is January. No change listener is set, because the
        // values are read only on confirm.
        datePicker.init(year, monthOfYear, dayOfMonth, null);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minute);
        root.addView(datePicker);
        root.addView(timePicker);
        setView(root);
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null listener the positive button only closes the box, since AlertDialog closes
        // itself after any button click.
        if (which == BUTTON_POSITIVE && listener != null) {
            // Clearing focus first makes each picker commit a value still being typed into its
            // text field, so the reported values match the screen.
            datePicker.clearFocus();
            timePicker.clearFocus();
            listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
    }

    /**
     * Plain pass-through to show().
     */
    public void myShow() {
        show();
    }
}
