/*
 * Supplies the wheel's rows as TextViews showing minValue + index, built or reused through getItem
 * and getEmptyItem. setLabel changes the suffix and calls every registered observer, so an
 * attached WheelView rebuilds its rows.
 */
package com.misarix.dx.view.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel rows for the whole numbers minValue..maxValue, each formatted with format (for example
 * "%02d") and followed by the label.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";
    private final List<DataSetObserver> observers = new ArrayList<>();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        // A null label becomes "" so nothing extra is appended to the numbers.
        this.label = label == null ? "" : label;
        for (DataSetObserver o : observers) {
            o.onChanged();
        }
    }

    private CharSequence getItemText(int index) {
        // Out-of-range indexes get null text, which shows an empty row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Example: minValue 1, index 8 and format "%02d" give "09" followed by the label.
        int value = minValue + index;
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included: 0..59 gives 60 rows.
        return maxValue - minValue + 1;
    }

    private TextView textView(View convertView) {
        // Styling is set again on every call, so a reused view looks the same as a new one.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The wheel lays its items out itself and sets their text again on the next draw, which needs layout params.
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView tv = textView(convertView);
        tv.setText(getItemText(index));
        return tv;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView tv = textView(convertView);
        // Rows past the ends of a non-cyclic wheel show blank text in the same style.
        tv.setText("");
        return tv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
