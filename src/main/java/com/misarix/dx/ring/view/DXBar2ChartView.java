/*
 * Rebuilds the chart on each setData call by removing all child views and adding one plain
 * coloured LinearLayout per data point, with height and colour chosen by the point's type and
 * width from its value against mins.
 */
package com.misarix.dx.ring.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.misarix.dx.ring.info.DXBar2ChartData;
import com.misarix.dx.ring.info.DXChartData;

public class DXBar2ChartView extends LinearLayout{
	Context context;
	public DXBar2ChartView(Context context) {
		super(context);
		this.context=context;
	}
	public DXBar2ChartView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
	}
	String color0="#8acc44";
	String color1 = "#ffc70b";
	String color2 = "#60d3d6";
	int h0=260;
	int h1=180;
	int h2=120;
	public void setData(DXBar2ChartData dxBar2ChartData) {
		this.removeAllViews();
		// Widths scale from the current width, which is 0 before layout, so bars only get width
		// once the view has been laid out.
		int w=this.getWidth();
		// With mins of 0 or less nothing is added, and the view is left empty because the children
		// were already removed.
		if(dxBar2ChartData.mins>0){
			for(int i=0;i<dxBar2ChartData.points.size();i++){
				DXChartData dxChartData=dxBar2ChartData.points.get(i);
				LinearLayout linearLayout=new LinearLayout(context);
				int mW=(int)((dxChartData.value/dxBar2ChartData.mins)*w);
				int mH=0;
				// Types 0, 1 and 2 pick height and colour; any other type leaves mH at 0 with no
				// background, so its bar is added but has no height.
				if(dxChartData.type==2){
					mH=h2;
					linearLayout.setBackgroundColor(Color.parseColor(color0));
				}else if(dxChartData.type==1){
					mH=h1;
					linearLayout.setBackgroundColor(Color.parseColor(color1));
				}else if(dxChartData.type==0){
					mH=h0;
					linearLayout.setBackgroundColor(Color.parseColor(color2));
				}
				LayoutParams params = new LayoutParams(
						mW,mH);
				linearLayout.setLayoutParams(params);
				this.addView(linearLayout);
			}
		}

	}

}
