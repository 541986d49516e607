/*
 * Binds the sort options of the TrainListActivity popup and manages the single sort choice stored
 * under the "intelligent" key of the activity's intelligentKeys map. Binding colours the stored
 * option with one colour and every other option with another. Tapping a row selects, switches or
 * clears that choice, updates the activity's sort label, and reloads data through initData when
 * the popup is open.
 */
package com.misarix.dx.train.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.train.activity.TrainListActivity;
import com.misarix.dx.utils.helper.ColorUtils;
import com.misarix.dx.venue.models.BaseCategory;

public class TrainIntelligentAdapter extends LBaseAdapter<BaseCategory> {

    public TrainIntelligentAdapter(Context context) {
        super(context, R.layout.item_train_intelligent_select, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BaseCategory item) {
        // Rows stay unbound without data or outside a TrainListActivity, because both the
        // highlight and the click handler read that activity's fields.
        if (mData == null || !(mContext instanceof TrainListActivity))
            return;
        final TrainListActivity trainListActivity = (TrainListActivity) mContext;
        if (trainListActivity.intelligentKeys.get("intelligent") == null)
            helper.setTextColor(R.id.tv_text, ColorUtils._1d1d26);
        else if (trainListActivity.intelligentKeys.get("intelligent").equals(item.getId())) {
            helper.setTextColor(R.id.tv_text, ColorUtils._f95e00);
        } else
            helper.setTextColor(R.id.tv_text, ColorUtils._1d1d26);


        // Only the last row shows ll_bottom and swaps which divider is visible; with three
        // options, position 2 gets v_line2 and positions 0 and 1 get v_line1.
        if (helper.getPosition() == mData.size() - 1) {
            helper.setVisible(R.id.ll_bottom, true).setVisible(R.id.v_line1, false).setVisible(R.id.v_line2, true);
        } else {
            helper.setVisible(R.id.ll_bottom, false).setVisible(R.id.v_line1, true).setVisible(R.id.v_line2, false);
        }

        helper.setText(R.id.tv_text, item.getText());

        helper.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: with no stored choice this id is stored; tapping the stored option
                // again clears it and restores the default label; any other option replaces the
                // stored id.
                if (trainListActivity.intelligentKeys.get("intelligent") == null) {
                    trainListActivity.intelligentKeys.put("intelligent", "" + item.getId());
                    // Dismissing and reloading happen only while the popup is showing, so a tap
                    // outside an open popup changes the key and label without calling initData.
                    if (trainListActivity.mPopupWindow.isShowing()) {
                        trainListActivity.mPopupWindow.dismiss();
                        trainListActivity.initData();
                    }
                    trainListActivity.tvIntelligent.setText(item.getText());
                } else if (trainListActivity.intelligentKeys.get("intelligent").equals(item.getId())) {
                    trainListActivity.intelligentKeys.remove("intelligent");
                    if (trainListActivity.mPopupWindow.isShowing()) {
                        trainListActivity.mPopupWindow.dismiss();
                        trainListActivity.initData();
                    }
                    trainListActivity.tvIntelligent.setText("智能排序");
                } else {
                    trainListActivity.intelligentKeys.put("intelligent", "" + item.getId());
                    if (trainListActivity.mPopupWindow.isShowing()) {
                        trainListActivity.mPopupWindow.dismiss();
                        trainListActivity.initData();
                    }
                    trainListActivity.tvIntelligent.setText(item.getText());
                }

            }
        });
    }

}
