/*
 * Plain chart point shared by the chart views; the two-argument constructor leaves type at 0, and
 * value is a float so counts and durations both fit.
 */
package com.misarix.dx.ring.info;

/**
 * 图表的一个点：x 轴标签、数值；type 供 DXBar2ChartView 区分睡眠状态（0/1/2）
 */
public class DXChartData {
    public String label;
    public float value;
    public int type;

    public DXChartData(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public DXChartData(String label, float value, int type) {
        this(label, value);
        this.type = type;
    }
}
