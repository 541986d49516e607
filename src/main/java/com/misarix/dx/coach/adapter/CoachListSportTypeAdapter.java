/*
 * Binds each sport category as a titled row holding a single-choice tag cloud of its
 * sub-categories. The chosen sub-category goes into the "sportType" entry of CoachListActivity's
 * shared keys map. Selecting a tag stores its id and shows its text on the sport-type label;
 * deselecting removes the entry and restores the default label. Each bind re-marks the stored
 * choice among this row's children.
 */
package com.misarix.dx.coach.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.coach.activity.CoachListActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.CommonAdapter;
import com.misarix.dx.other.base.widget.views.FlowTagLayout;
import com.misarix.dx.other.base.widget.views.ViewHolder;
import com.misarix.dx.venue.models.BaseCategory;

import java.util.List;

public class CoachListSportTypeAdapter extends LBaseAdapter<BaseCategory> {
    public CoachListSportTypeAdapter(Context context) {
        super(context, R.layout.item_coach_list_sport_type, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCategory item) {
        if (mData == null)
            return;
        helper.setText(R.id.tv_item_name, item.getText());
        final List<BaseCategory.ChildrenBean> children = item.getChildren();
        FlowTagLayout flowLayout = helper.getView(R.id.ftl_item_flowLayout);
        // Single mode allows at most one checked tag in this row, so choosing another tag replaces
        // the choice.
        flowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        // A new tag adapter wrapping this row's children is built on every bind.
        final CommonAdapter<BaseCategory.ChildrenBean> mAdapter = new CommonAdapter<BaseCategory.ChildrenBean>(mContext, children, R.layout.liu_changguan_text_item) {
            @Override
            public void convert(ViewHolder holder, BaseCategory.ChildrenBean item) {
                holder.setText(R.id.item_text, item.getText());
            }
        };

        flowLayout.setmOnTagSelectListener2(new FlowTagLayout.onTagSelectListener2() {
            @Override
            public void onItemSelect2(FlowTagLayout parent, int position, boolean status) {
                if (mContext instanceof CoachListActivity) {
                    CoachListActivity activity = (CoachListActivity) mContext;
                    // Both branches store the same id, so a selection always overwrites any
                    // earlier sportType, whichever category it came from.
                    if (status) {
                        if (activity.keys.get("sportType") == null) {
                            activity.keys.put("sportType", children.get(position).getId());
                        } else {
                            activity.keys.put("sportType", children.get(position).getId());
                        }
                        activity.tvSportType.setText(children.get(position).getText());
                    } else {
                        if (activity.keys.get("sportType") != null)
                            activity.keys.remove("sportType");
                        activity.tvSportType.setText("类目");
                    }
                    // This checks only that the popup exists, not that it is showing, before
                    // dismissing and reloading.
                    if (activity.mPopupWindow != null) {
                        activity.mPopupWindow.dismiss();
                        activity.initData();
                    }
                }
            }
        });

        flowLayout.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // This block reads flowLayout's child views, so it runs after the adapter is attached.
        // Index i of children is matched to child view i, and a match sets both the view's
        // selected state and the checked array.
        if (mContext instanceof CoachListActivity) {
            CoachListActivity activity = (CoachListActivity) mContext;
            if (children != null && activity.keys.get("sportType") != null) {
                String key = activity.keys.get("sportType");
                for (int i = 0; i < children.size(); i++) {
                    if (children.get(i).getId().equals(key)) {
                        //判断相等
                        flowLayout.getChildAt(i).setSelected(true);
                        flowLayout.mCheckedTagArray.put(i, true);
                    }
                }
            }
        }
    }
}
