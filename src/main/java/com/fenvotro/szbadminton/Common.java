/*
 * Shared screen size in pixels and a dp-to-pixel conversion.
 */
package com.fenvotro.szbadminton;

import android.content.Context;

/**
 * 球拍模块公用：屏幕宽高（像素，MainActivity 启动时取得）与 dp 转像素
 */
public class Common {
	public static int width = 0;
	public static int height = 0;

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, so 3 dp at density 1.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
