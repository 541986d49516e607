/*
 * Shows category children as a plain list of names, with a spacer above every row except the
 * first.
 */
package com.brilevia.adapters;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.arena.models.Leimu;

/**
 * 创建俱乐部选择分类adpter
 */
public class LeagueCreateCategoryAdapter extends BaseQuickAdapter<Leimu.ChildrenBean> {
    public LeagueCreateCategoryAdapter(Context context) {
        super(context, R.layout.liu_clubcreate_category_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Leimu.ChildrenBean leimu) {
        // Both branches set visibility because a recycled view may come from a different position.
        if (baseViewHolder.getPosition() == 0)
            baseViewHolder.getView(R.id.itemSpace).setVisibility(View.GONE);
        else
            baseViewHolder.getView(R.id.itemSpace).setVisibility(View.VISIBLE);
        baseViewHolder.setText(R.id.itemName, leimu.getText());
    }
}
