/*
 * Lays out menu tabs that split the screen width equally, with one tab marked as selected.
 * resetPosition clears the select flag on every item, sets it on the given position and redraws.
 * convert then picks the selected or unselected icon and shows the indicator image only on the
 * selected item. MAX_NUM is the number of tabs sharing the width.
 */
package com.misarix.dx.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.models.ResMenuVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

import java.util.List;

public class MenuAdapter extends LBaseAdapter<ResMenuVo> {
    /**
     * Divisor for each item's width in convert; e.g. widthPX 1080 with MAX_NUM 2 gives 540 px per
     * item. setMAX_NUM does not redraw, so a new value only affects rows bound afterwards.
     */
    public int MAX_NUM = 2;

    public MenuAdapter(Context context) {
        super(context, R.layout.item_mime_activity_menu, null);
    }

    public int getMAX_NUM() {
        return MAX_NUM;
    }

    public void setMAX_NUM(int MAX_NUM) {
        this.MAX_NUM = MAX_NUM;
    }

    @Override
    public void resetPosition(int positon) {
        // Positions outside the data range are ignored, and the current selection stays as it is.
        if (positon >=0 && positon<getData().size()) {
            List<ResMenuVo> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setSelectStatus(false);
            }
            // Clearing all items first keeps exactly one item selected after a valid call.
            datas.get(positon).setSelectStatus(true);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ResMenuVo item) {
        //重新设置宽度
        helper.getView(R.id.ll_container).setLayoutParams(new AbsListView.LayoutParams(MyApplication.getInstance().widthPX/MAX_NUM, ViewGroup.LayoutParams.WRAP_CONTENT));
        helper.setImageResource(R.id.iv_status, item.getLineRes());
        // The indicator image is set in both states. INVISIBLE rather than GONE keeps its space,
        // so a row's height does not change when its selection changes.
        if (item.isSelectStatus()) {
            helper.setImageResource(R.id.iv_item_icon, item.getSelectedRes());
            helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
        } else {
            helper.setImageResource(R.id.iv_item_icon, item.getUnSelectedRes());
            helper.getView(R.id.iv_status).setVisibility(View.INVISIBLE);
        }
    }

}
