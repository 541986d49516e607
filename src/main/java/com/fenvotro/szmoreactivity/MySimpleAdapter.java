/*
 * A SimpleAdapter that gives alternate rows a faint tinted background.
 */
package com.fenvotro.szmoreactivity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 用户资料列表：SimpleAdapter，行背景隔行交替
 */
public class MySimpleAdapter extends SimpleAdapter {

	public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Both colours are set on every call because recycled views keep their old background;
		// even rows are transparent and odd rows get black at alpha 0x0f.
		view.setBackgroundColor(position % 2 == 0 ? Color.TRANSPARENT : 0x0f000000);
		return view;
	}
}
