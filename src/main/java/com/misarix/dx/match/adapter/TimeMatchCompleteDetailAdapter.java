/*
 * Renders one matchup row inside an expanded completed-match row. It sets both sides' scores as
 * text and builds each side's member names as a vertical stack. The stack is made by inflating one
 * name view per list entry into a LinearLayout.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.data.TimeMatchCompleteDetailInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

import java.util.ArrayList;

/**
 * 描述 表分赛事对阵
 */

public class TimeMatchCompleteDetailAdapter extends LBaseAdapter<TimeMatchCompleteDetailInfo>{
    /**
     * This context is used to inflate the name views in addLlView.
     */
    Context context;

    public TimeMatchCompleteDetailAdapter(Context context) {
        super(context, R.layout.item_match_complete_detail, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TimeMatchCompleteDetailInfo timeMatchCompleteDetailInfo) {
        baseViewHolder.setText(R.id.matchCompleteDetailLeftScore, timeMatchCompleteDetailInfo.getLeftScore())
                .setText(R.id.matchCompleteDetailRightScore, timeMatchCompleteDetailInfo.getRightScore());
        LinearLayout llLeftName = (LinearLayout) baseViewHolder.getView(R.id.matchCompleteDetailLeftName);
        addLlView(llLeftName, timeMatchCompleteDetailInfo.getLeftMemberName());
        LinearLayout llRightName = (LinearLayout) baseViewHolder.getView(R.id.matchCompleteDetailRightName);
        addLlView(llRightName, timeMatchCompleteDetailInfo.getRightMemberName());
    }

    /**
     * The container is cleared first because the recycled row may still hold another matchup's
     * names. An empty list leaves it empty, and a null list is not accepted.
     */
    private void addLlView(LinearLayout llMembarName, ArrayList<String> memberName) {
        llMembarName.removeAllViews();
        for (int i = 0; i < memberName.size(); i++) {
            String name = memberName.get(i);
            // Inflating with the parent but without attaching keeps the item layout's params, so
            // addView attaches each view exactly once, in list order.
            View view = LayoutInflater.from(context).inflate(R.layout.item_time_match_complete_name, llMembarName, false);
            TextView tvName = (TextView) view.findViewById(R.id.matchCompleteDetailName);
            tvName.setText(name);
            llMembarName.addView(view);
        }
    }

}
