/*
 * Binds the sex choices in the coach list's filter popup, reading and writing the "sex" entry of
 * CoachListActivity's shared keys map. Rows are coloured by comparing that entry with each item's
 * id as a string. A tap adds, clears or replaces the entry and updates the sex label. It reloads
 * the list through initData only when the popup was open.
 */
package com.misarix.dx.coach.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.coach.activity.CoachListActivity;
import com.misarix.dx.coach.entity.CoachLevelOrSexVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ColorUtils;

public class CoachListSexAdapter extends LBaseAdapter<CoachLevelOrSexVo> {
    public CoachListSexAdapter(Context context) {
        super(context, R.layout.item_coach_level_sex_select, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CoachLevelOrSexVo item) {
        // Rows are bound only inside a CoachListActivity, since the filter state lives there.
        if (mData == null || !(mContext instanceof CoachListActivity))
            return;

        final CoachListActivity coachListActivity = (CoachListActivity) mContext;

        // "-1" is treated like an absent key, so no row is highlighted. A match needs the stored
        // string to equal "" + id, e.g. "2" for id 2.
        if (coachListActivity.keys.get("sex") == null || coachListActivity.keys.get("sex").equals("-1")) {
           //没有选中性别
            helper.setTextColor(R.id.tv_text, ColorUtils._939393);
        } else if (coachListActivity.keys.get("sex").equals("" + item.getId())) {
           //选中性别，且与当前性别一致
            helper.setTextColor(R.id.tv_text, ColorUtils._f95e00);
        } else {
           //选中性别，但与当前性别不一致
            helper.setTextColor(R.id.tv_text, ColorUtils._939393);
        }

        // Only the last row shows the bottom block, and it swaps the first divider for the second.
        if (helper.getPosition() == mData.size() - 1) {
            helper.setVisible(R.id.ll_bottom, true).setVisible(R.id.v_line1, false).setVisible(R.id.v_line2, true);
        } else {
            helper.setVisible(R.id.ll_bottom, false).setVisible(R.id.v_line1, true).setVisible(R.id.v_line2, false);
        }

        helper.setText(R.id.tv_text, item.getName());

        helper.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coachListActivity.keys.get("sex") == null) {
                    //没有选中性别。则添加
                    coachListActivity.keys.put("sex", "" + item.getId());
                    // The reload is tied to closing the popup. If the popup is not showing, the
                    // key and label still change but initData is not called.
                    if (coachListActivity.mPopupWindow.isShowing()) {
                        coachListActivity.mPopupWindow.dismiss();
                        coachListActivity.initData();
                    }
                    coachListActivity.tvSex.setText(item.getName());
                } else if (coachListActivity.keys.get("sex").equals("" + item.getId())) {
                    //当前选中性别和点击性别一致。则取消
                    coachListActivity.keys.remove("sex");
                    if (coachListActivity.mPopupWindow.isShowing()) {
                        coachListActivity.mPopupWindow.dismiss();
                        coachListActivity.initData();
                    }
                    coachListActivity.tvSex.setText("性别");
                } else {
                    //当前选中性别不为空。则替换
                    coachListActivity.keys.put("sex", "" + item.getId());
                    if (coachListActivity.mPopupWindow.isShowing()) {
                        coachListActivity.mPopupWindow.dismiss();
                        coachListActivity.initData();
                    }
                    coachListActivity.tvSex.setText(item.getName());
                }
            }
        });
    }
}
