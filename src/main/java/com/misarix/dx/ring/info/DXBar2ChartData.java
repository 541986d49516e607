package com.misarix.dx.ring.info;

import java.util.ArrayList;

/**
 * 睡眠状态条：每段宽度为 value / mins 的占比
 */
public class DXBar2ChartData {
    public ArrayList<DXChartData> points = new ArrayList<>();
    public int mins;
}
