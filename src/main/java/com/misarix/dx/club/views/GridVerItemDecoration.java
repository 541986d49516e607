package com.misarix.dx.club.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.misarix.dx.utils.helper.ZhUtils;

/**
 * Sets the spacing around grid items. Both draw overrides only call the parent class.
 */
public class GridVerItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    private int space;
    /**
     * Defaults to 2 columns. The constructors without a space argument leave space at 0, so they
     * add no gap.
     */
    private int colum = 2;


    public GridVerItemDecoration() {

    }

    public GridVerItemDecoration(Context context) {
        mContext = context;
    }

    public GridVerItemDecoration(Context context, int space) {
        mContext = context;
        // space is given in dp and stored in px.
        this.space = ZhUtils.DimenTrans.dip2px(context, space);
    }

    public GridVerItemDecoration(Context context, int space, int clo) {
        mContext = context;
        this.space = ZhUtils.DimenTrans.dip2px(context, space);
        colum = clo;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * The column is itemPosition modulo colum, so colum must not be 0. With colum 1 every item
     * gets the first-column offsets. With more than 2 columns, the middle columns get half the
     * space on both sides.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        //第一列左边留整个间距、右边留一半；第二列相反；底部都留间距
        if (itemPosition % colum == 0) {
            // With space 10 px, the first column gets 10 left and 5 right. The second gets 5 left
            // and 10 right. The gap between the columns is then 10, the same as at the edges.
            outRect.set(space, 0, space / 2, space);
        } else if (itemPosition % colum == colum - 1) {
            outRect.set(space / 2, 0, space, space);
        } else {
            outRect.set(space / 2, 0, space / 2, space);
        }
    }
}
