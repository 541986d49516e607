/*
 * Binds child categories as text items for club creation, with a spacer before every item except
 * the first.
 */
package com.misarix.dx.club.adapters;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.venue.models.BaseCategory;

public class LeagueCreateCategoryAdapter extends LBaseAdapter<BaseCategory.ChildrenBean> {
    public LeagueCreateCategoryAdapter(Context context) {
        super(context, R.layout.liu_clubcreate_category_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BaseCategory.ChildrenBean item) {
        // The spacer is hidden at position 0, so there is no gap before the first item while every
        // later item is separated from the one before it.
        if (baseViewHolder.getPosition() == 0) {
            baseViewHolder.getView(R.id.itemSpace).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.itemSpace).setVisibility(View.VISIBLE);
        }
        baseViewHolder.setText(R.id.itemName, item.getText());
    }
}
