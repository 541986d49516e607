/*
 * Draws its image clipped to the largest circle centred in the view.
 */
package com.fenvotro.szmoreactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按控件内切圆裁剪后绘制
 */
public class SzMyImageView extends ImageView {
	private final Path clip = new Path();

	public SzMyImageView(Context context) {
		super(context);
	}

	public SzMyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt on each draw so the circle follows the current size; a 200×100 view gets radius
		// 50.
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore limit the clip to this view's drawing.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
