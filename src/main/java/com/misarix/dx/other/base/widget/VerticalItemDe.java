/*
 * Converts both dp gaps to pixels once, then gives each item only a top offset, chosen by whether
 * its adapter position is 0.
 */
package com.misarix.dx.other.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list spacing: firstSpace dp above the first item and space dp above every other one.
 */
public class VerticalItemDe extends RecyclerView.ItemDecoration {

    private final int firstSpace;
    private final int space;

    public VerticalItemDe(Context context, int firstSpace, int space) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28 px.
        this.firstSpace = (int) (firstSpace * density + 0.5f);
        this.space = (int) (space * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is being removed reports NO_POSITION (-1), so it gets space.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? firstSpace : space, 0, 0);
    }
}
