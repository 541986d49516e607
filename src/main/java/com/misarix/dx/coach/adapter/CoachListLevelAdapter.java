/*
 * Binds the level choices in the coach list's filter popup and turns a tap into a change of the
 * host activity's "level" filter key. CoachListActivity's shared keys map holds the selection as a
 * string id. This adapter reads it to colour each row and writes it on click, then closes the
 * popup and reloads the list through initData.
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

/**
 * 等级
 */
public class CoachListLevelAdapter extends LBaseAdapter<CoachLevelOrSexVo> {
    public CoachListLevelAdapter(Context context) {
        super(context, R.layout.item_coach_level_sex_select, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CoachLevelOrSexVo item) {
        // Without a CoachListActivity host there is no filter state to read or write, so the row
        // is left unbound.
        if (mData == null || !(mContext instanceof CoachListActivity))
            return;

        final CoachListActivity coachListActivity = (CoachListActivity) mContext;

        // Null and "-1" both mean no level is chosen, so every row stays grey. Otherwise only the
        // row whose id matches turns orange, e.g. key "3" for id 3.
        if (coachListActivity.keys.get("level") == null || coachListActivity.keys.get("level").equals("-1")) {
            helper.setTextColor(R.id.tv_text, ColorUtils._939393);
        } else if (coachListActivity.keys.get("level").equals("" + item.getId())) {
            helper.setTextColor(R.id.tv_text, ColorUtils._f95e00);
        } else {
            helper.setTextColor(R.id.tv_text, ColorUtils._939393);
        }


        // The last row shows the bottom block and the second divider instead of the first.
        if (helper.getPosition() == mData.size() - 1) {
            helper.setVisible(R.id.ll_bottom, true).setVisible(R.id.v_line1, false).setVisible(R.id.v_line2, true);
        } else {
            helper.setVisible(R.id.ll_bottom, false).setVisible(R.id.v_line1, true).setVisible(R.id.v_line2, false);
        }

        helper.setText(R.id.tv_text, item.getName());

        helper.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the filter. With no level set, it selects this one. Tapping the
                // selected level clears it and resets the label. Tapping another level replaces
                // it.
                if (coachListActivity.keys.get("level") == null) {
                    //没有选中等级。则添加
                    coachListActivity.keys.put("level", "" + item.getId());
                    // initData runs only together with dismissing the popup, so if the popup is
                    // not showing, the key changes without a reload.
                    if (coachListActivity.mPopupWindow.isShowing()) {
                        coachListActivity.mPopupWindow.dismiss();
                        coachListActivity.initData();
                    }
                    coachListActivity.tvLevel.setText(item.getName());
                } else if (coachListActivity.keys.get("level").equals("" + item.getId())) {
                    //当前选中等级和点击等级一致。则取消
                    coachListActivity.keys.remove("level");
                    if (coachListActivity.mPopupWindow.isShowing()) {
                        coachListActivity.mPopupWindow.dismiss();
                        coachListActivity.initData();
                    }
                    coachListActivity.tvLevel.setText("等级");
                } else {
                    //当前选中等级不为空。则替换
                    coachListActivity.keys.put("level", "" + item.getId());
                    if (coachListActivity.mPopupWindow.isShowing()) {
                        coachListActivity.mPopupWindow.dismiss();
                        coachListActivity.initData();
                    }
                    coachListActivity.tvLevel.setText(item.getName());
                }
            }
        });
    }
}
