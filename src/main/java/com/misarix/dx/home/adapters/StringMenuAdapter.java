/*
 * Shows a text tab menu of two columns, each half the screen width. The entry chosen through
 * resetPosition is drawn in orange with a visible underline; every other entry is grey with its
 * underline hidden.
 */
package com.misarix.dx.home.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.models.StringMenuVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

import java.util.List;

public class StringMenuAdapter extends LBaseAdapter<StringMenuVo> {

    /**
     * Fixed at two columns, so on a 1080 px screen each cell is 540 px wide.
     */
    public static final int MAX_NUM =2;

    public StringMenuAdapter(Context context) {
        super(context, R.layout.item_search_menu, null);
    }

    /**
     * Has no range check: the position must be a valid index, or data.get throws
     * IndexOutOfBoundsException after the flags have already been cleared.
     */
    @Override
    public void resetPosition(int position) {
        List<StringMenuVo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
        }

        data.get(position).setSelect(true);
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, StringMenuVo item) {
        helper.getView(R.id.ll_container).setLayoutParams(new AbsListView.LayoutParams(MyApplication.getInstance().widthPX / MAX_NUM, ViewGroup.LayoutParams.WRAP_CONTENT));
        helper.setText(R.id.iv_item_name,item.getName());
        // INVISIBLE instead of GONE keeps the underline's space, so selected and unselected cells
        // stay the same height.
        if (item.getSelect()) {
            helper.setTextColor(R.id.iv_item_name,Color.parseColor("#f95e00"));
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.iv_item_name,Color.parseColor("#939393"));
            helper.getView(R.id.v_line).setVisibility(View.INVISIBLE);
        }
    }
}
