/*
 * Serves a horizontal service menu in which exactly one entry is selected after resetPosition.
 * Each cell is one MAX_NUM-th of the screen width. A selected entry shows its selected icon and an
 * orange underline; the others show their unselected icon and a light grey line. Changing the
 * column count or the selection calls notifyDataSetChanged so every visible cell re-binds.
 */
package com.misarix.dx.home.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.models.ResMenuVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

import java.util.List;

/**
 * 服务的菜单
 */

public class ServeMenuAdapter extends LBaseAdapter<ResMenuVo> {


    public int getMAX_NUM() {
        return MAX_NUM;
    }

    /**
     * Re-binds at once because each cell's width is computed from this value.
     */
    public void setMAX_NUM(int MAX_NUM) {
        this.MAX_NUM = MAX_NUM;
        notifyDataSetChanged();
    }

    /**
     * Visible columns, default 4. It must not be 0, since convert divides the screen width by it;
     * for example 1080 px / 4 gives 270 px per cell.
     */
    public int MAX_NUM = 4;

    public ServeMenuAdapter(Context context) {
        super(context, R.layout.item_serve_menu, null);
    }

    @Override
    public void resetPosition(int position) {
        // An out-of-range position is ignored and the current selection is kept.
        if (position < 0 || position >= this.getData().size()) {
            return;
        }

        // Clears every flag before setting one, so selecting the same position twice still leaves
        // a single selection.
        List<ResMenuVo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelectStatus(false);
        }

        data.get(position).setSelectStatus(true);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ResMenuVo item) {

        helper.getView(R.id.ll_container).setLayoutParams(new AbsListView.LayoutParams(MyApplication.getInstance().widthPX / MAX_NUM, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (item.isSelectStatus()) {
            helper.setImageResource(R.id.iv_item_icon, item.getSelectedRes());
            helper.getView(R.id.v_line).setBackgroundColor(Color.parseColor("#f95e00"));
        } else {
            helper.setImageResource(R.id.iv_item_icon, item.getUnSelectedRes());
            helper.getView(R.id.v_line).setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
    }
}
