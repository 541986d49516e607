package com.misarix.dx.other.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal list spacing: firstSpace dp left of the first item and space dp left of every other
 * one.
 */
public class HorizontalItemDe extends RecyclerView.ItemDecoration {

    private final int firstSpace;
    private final int space;

    public HorizontalItemDe(Context context, int firstSpace, int space) {
        float density = context.getResources().getDisplayMetrics().density;
        this.firstSpace = (int) (firstSpace * density + 0.5f);
        this.space = (int) (space * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(parent.getChildAdapterPosition(view) == 0 ? firstSpace : space, 0, 0, 0);
    }
}
