/*
 * A new line starts with no points, colour #f95e00 and fill alpha 64 until the caller sets others.
 */
package com.misarix.dx.ring.info;

import java.util.ArrayList;

/**
 * 折线图的一条线：点、颜色（如 "#8acc44"）、填充区透明度（0..255）
 */
public class DXLineChartData {
    public ArrayList<DXChartData> points = new ArrayList<>();
    public String color = "#f95e00";
    public int areaTransparency = 64;
}
