/*
 * Pads RecyclerView grid items so columns look evenly spaced: getItemOffsets picks left and right
 * insets from the item's column, and every item gets a bottom gap of space and no top gap.
 */
package com.brilevia.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.misarix.dx.dx.liu.utils.ZhUtils;

public class GridVerItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    private int space;
    private int colum = 2;//默认为2列


    /**
     * With this constructor space stays 0, so every offset is zero.
     */
    public GridVerItemDecoration() {
    }

    public GridVerItemDecoration(Context context) {
        mContext = context;
    }

    public GridVerItemDecoration(Context context, int space) {
        mContext = context;
        this.space = ZhUtils.DimenTrans.dip2px(context, space);
    }

    public GridVerItemDecoration(Context context, int space, int clo) {
        mContext = context;
        this.space = ZhUtils.DimenTrans.dip2px(context, space);
        this.colum = clo;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);


    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        //如果为第一列

        if (itemPosition % colum == 0) {
            // Outer edges get the full space and inner edges half, so two neighbours add up to one
            // space; e.g. colum 3, space 10: position 4 has 4 % 3 = 1, a middle column, so it gets
            // 5 left and 5 right. With colum 1 every item takes this first branch.
            outRect.set(space, 0, space / 2, space);
        } else if (itemPosition % colum == colum - 1) {
            outRect.set(space / 2, 0, space, space);
        } else {
            outRect.set(space / 2, 0, space / 2, space);
        }

    }

}
