/*
 * Step-count column chart on hellocharts' ColumnChartView: setData turns each DXChartData into one
 * single-bar column in colour #f95e00, using the item index as x position and drawing the label
 * under it. setConfig is separate and only limits zoom to the horizontal direction.
 */
package com.misarix.dx.ring.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.misarix.dx.ring.info.DXChartData;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 步数柱状图：每个 DXChartData 一根柱，label 为 x 轴标签，value 为高度（自动纵轴）。
 */
public class DXBarChartView extends ColumnChartView {
	private String color = "#f95e00";

	public DXBarChartView(Context context) {
		super(context);
	}

	public DXBarChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setConfig() {
		this.setZoomType(ZoomType.HORIZONTAL);
	}

	public void setData(ArrayList<DXChartData> chartData) {
		List<Column> columns = new ArrayList<Column>();
		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		// The index ties a column to its axis label, e.g. the third item becomes column 2 and
		// AxisValue(2) carries its label.
		for (int i = 0; i < chartData.size(); i++) {
			List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
			values.add(new SubcolumnValue(chartData.get(i).value, Color.parseColor(color)));
			// Value labels appear only on the column the user selects, which keeps a dense chart
			// readable.
			columns.add(new Column(values).setHasLabelsOnlyForSelected(true));
			axisValues.add(new AxisValue(i).setLabel(chartData.get(i).label));
		}
		ColumnChartData data = new ColumnChartData(columns);
		data.setAxisXBottom(new Axis(axisValues));
		// The left axis is given no values, so hellocharts generates them from the data range,
		// with horizontal grid lines drawn across.
		data.setAxisYLeft(new Axis().setHasLines(true));
		// Replaces any earlier data, so each call redraws the whole chart.
		this.setColumnChartData(data);
	}
}
