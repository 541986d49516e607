/*
 * Draws the selected month as a grid of 7 columns by 6 rows, with day 1 placed in the column of
 * its weekday, and turns a short tap into a chosen day. onDraw and onClickAt both rebuild the
 * month layout through monthShape from the selected year and month, so drawing and hit-testing use
 * the same cell arithmetic. A tap sets the selected day and repaints. It then writes the date and
 * weekday into the views given to setTextView and calls the DateClick listener. Today's date is
 * read once, at construction.
 */
package com.misarix.dx.ring.view.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 当月日历：7 列网格（周日起），今天用 mCurrentColor，选中日画圆底 mSelectBGColor；
 * 点选某天后把 yyyy-MM-dd 写入 setTextView 给的 TextView，并回调 DateClick。月份 0 起。
 */
public class MonthDateView extends View {
	/**
	 * Indexed by grid column, where 0 is Sunday, matching the first-day value from monthShape.
	 */
	private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mDayColor = Color.BLACK;
	private int mSelectDayColor = Color.WHITE;
	private int mSelectBGColor = Color.parseColor("#f95e00");
	private int mCurrentColor = Color.parseColor("#f95e00");
	private int mDaySize = 14;
	private int mSelYear, mSelMonth, mSelDay;
	/**
	 * Final, so "today" is the day the view was created; the selected date starts out equal to it.
	 */
	private final int mCurrYear, mCurrMonth, mCurrDay;
	private TextView tvDate, tvWeek;
	private DateClick dateClick;
	/**
	 * Position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag; the day
	 * is located at this down point.
	 */
	private int downX, downY;

	public MonthDateView(Context context) {
		this(context, null);
	}

	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar calendar = Calendar.getInstance();
		mSelYear = mCurrYear = calendar.get(Calendar.YEAR);
		mSelMonth = mCurrMonth = calendar.get(Calendar.MONTH);
		mSelDay = mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/** 当月 1 号是星期几（0 = 周日）与当月天数 */
	private int[] monthShape() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(mSelYear, mSelMonth, 1);
		// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives a column from 0 to 6; a month
		// starting on Wednesday gives 3. The second value is 28 to 31.
		return new int[]{calendar.get(Calendar.DAY_OF_WEEK) - 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int[] shape = monthShape();
		float columnSize = getWidth() / 7f;
		float rowSize = getHeight() / 6f;
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mDaySize, getResources().getDisplayMetrics()));
		for (int day = 1; day <= shape[1]; day++) {
			// Example: offset 3 and day 10 give cell 12, so column 5 and row 1. The largest cell
			// is 6 + 31 - 1 = 36, row 5, so six rows always suffice.
			int cell = shape[0] + day - 1;
			float centerX = columnSize * (cell % 7) + columnSize / 2;
			float centerY = rowSize * (cell / 7) + rowSize / 2;
			// The selected day is matched by day number alone and takes precedence over today's
			// colour.
			if (day == mSelDay) {
				mPaint.setColor(mSelectBGColor);
				// Half the smaller cell side, less 2 px, keeps the circle inside its cell.
				canvas.drawCircle(centerX, centerY, Math.min(columnSize, rowSize) / 2 - 2, mPaint);
				mPaint.setColor(mSelectDayColor);
			} else if (day == mCurrDay && mSelYear == mCurrYear && mSelMonth == mCurrMonth) {
				mPaint.setColor(mCurrentColor);
			} else {
				mPaint.setColor(mDayColor);
			}
			String text = String.valueOf(day);
			// Shifts left by half the text width and down by half of (ascent + descent); ascent is
			// negative, so the glyphs end up centred on centerY.
			canvas.drawText(text, centerX - mPaint.measureText(text) / 2, centerY - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true on ACTION_DOWN is what lets the view receive the matching ACTION_UP;
		// other actions go to the superclass.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
				downY = (int) event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				// A movement under 10 px on both axes counts as a tap.
				if (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
					performClick();
					onClickAt(downX, downY);
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	private void onClickAt(int x, int y) {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		int[] shape = monthShape();
		// Integer arithmetic maps the pixel to a row from 0 to 5 and a column from 0 to 6.
		// Example: a 700x600 view tapped at (250, 150) gives row 1 and column 2, so cell 9; with
		// offset 3 that is day 7.
		int cell = (y * 6 / getHeight()) * 7 + x * 7 / getWidth();
		int day = cell - shape[0] + 1;
		// Taps on the empty cells before day 1 or after the last day are ignored.
		if (day < 1 || day > shape[1]) {
			return;
		}
		mSelDay = day;
		invalidate();
		if (tvDate != null) {
			// Calendar months start at 0, hence the + 1.
			tvDate.setText(String.format("%d-%02d-%02d", mSelYear, mSelMonth + 1, mSelDay));
		}
		if (tvWeek != null) {
			tvWeek.setText(WEEKS[(shape[0] + day - 1) % 7]);
		}
		if (dateClick != null) {
			dateClick.onClickOnDate();
		}
	}

	/**
	 * None of these setters calls invalidate, so a change shows on the next redraw.
	 */
	public void setmSelectBGColor(int mSelectBGColor) {
		this.mSelectBGColor = mSelectBGColor;
	}

	public void setmDaySize(int mDaySize) {
		this.mDaySize = mDaySize;
	}

	public void setmCurrentColor(int mCurrentColor) {
		this.mCurrentColor = mCurrentColor;
	}

	public void setmDayColor(int mDayColor) {
		this.mDayColor = mDayColor;
	}

	/** 选中日期后写入的日期、星期文本框，可为 null */
	public void setTextView(TextView tvDate, TextView tvWeek) {
		this.tvDate = tvDate;
		this.tvWeek = tvWeek;
	}

	public void setDateClick(DateClick dateClick) {
		this.dateClick = dateClick;
	}

	public int getmSelYear() {
		return mSelYear;
	}

	/**
	 * Zero-based, like Calendar.MONTH.
	 */
	public int getmSelMonth() {
		return mSelMonth;
	}

	public int getmSelDay() {
		return mSelDay;
	}

	public interface DateClick {
		void onClickOnDate();
	}
}
