/*
 * Renders one filter group per row: an icon chosen by the group id, the group name, and a
 * FlowTagLayout of selectable tags built from the group's SportTypeVo children. Tag selections are
 * written into the hosting TrainListActivity's FilterKeys map, keyed by group id and holding the
 * selected sportType strings. Each bind also reads that map back to mark tags already chosen, so a
 * selection survives the row being rebound. When the context is not a TrainListActivity, tags
 * still show but nothing is recorded or restored.
 */
package com.misarix.dx.train.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.CommonAdapter;
import com.misarix.dx.other.base.widget.views.FlowTagLayout;
import com.misarix.dx.other.base.widget.views.ViewHolder;
import com.misarix.dx.train.activity.TrainListActivity;
import com.misarix.dx.train.entity.SportTypeVo;
import com.misarix.dx.train.entity.TrainSportTypeVo;

import java.util.ArrayList;
import java.util.List;

public class TrainFilterAdapter extends LBaseAdapter<TrainSportTypeVo> {

    public TrainFilterAdapter(Context context) {
        super(context, R.layout.item_train_sort, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TrainSportTypeVo item) {
        // Nothing is bound while the adapter has no data list.
        if (mData == null)
            return;
        // The group id picks the row icon; an id other than these four sets no icon in this
        // method.
        if (item.getId().equals("sportTypes")) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.service_ic_movement_type);
        } else if (item.getId().equals("weekDays")) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.service_ic_class_time);
        } else if (item.getId().equals("courseStatus")) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.service_ic_course_state);
        }
        else if (item.getId().equals("hasLive")) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.service_ic_course_live);
        }


        helper.setText(R.id.tv_item_name, item.getName());
        final List<SportTypeVo> children = item.getSportTypeVos();
        final FlowTagLayout flowTagLayout = helper.getView(R.id.ftl_item_flowLayout);
        int selectMode = item.getSelectMode();
        // The check mode comes from the group and is read back in the listener to decide whether a
        // new pick replaces earlier ones.
        flowTagLayout.setTagCheckedMode(selectMode);
        // A new tag adapter is built on every bind; each tag displays the child's sport type name,
        // while the value stored in the filter is its sportType.
        CommonAdapter<SportTypeVo> commonAdapter = new CommonAdapter<SportTypeVo>(mContext, children, R.layout.liu_train_list_text_item) {
            @Override
            public void convert(ViewHolder h, SportTypeVo t) {
                h.setText(R.id.item_text, t.getSportTypeName());
            }
        };
        // Keep the activity's filter keys in sync with the tag selection
        flowTagLayout.setmOnTagSelectListener2(new FlowTagLayout.onTagSelectListener2() {
            @Override
            public void onItemSelect2(FlowTagLayout parent, int position, boolean status) {
                if (mContext instanceof TrainListActivity) {
                    TrainListActivity trainListActivity = (TrainListActivity) mContext;
                    if (status) {
                        // The first pick in a group creates that group's list.
                        if (trainListActivity.FilterKeys.get(item.getId()) == null) {
                            ArrayList<String> strings = new ArrayList<String>();
                            strings.add(children.get(position).getSportType());
                            trainListActivity.FilterKeys.put(item.getId(), strings);
                        } else {
                            ArrayList<String> strings = trainListActivity.FilterKeys.get(item.getId());
                            // In check mode 1 the list is emptied before adding, so it keeps only
                            // the newest pick: choosing 2 then 5 leaves [5], while other modes
                            // leave [2, 5].
                            if (flowTagLayout.getmTagCheckMode() == 1) {
                                strings.clear();
                            }
                            strings.add(children.get(position).getSportType());
                            trainListActivity.FilterKeys.put(item.getId(), strings);
                        }
                    } else {
                        // Deselecting removes the value, and an emptied list drops the group key,
                        // so a missing key means the group applies no filter.
                        if (trainListActivity.FilterKeys.get(item.getId()) != null) {
                            ArrayList<String> strings = trainListActivity.FilterKeys.get(item.getId());
                            if (strings.contains(children.get(position).getSportType())) {
                                strings.remove(children.get(position).getSportType());
                            }
                            if (strings.size() == 0) {
                                trainListActivity.FilterKeys.remove(item.getId());
                            } else {
                                trainListActivity.FilterKeys.put(item.getId(), strings);
                            }
                        }
                    }
                }
            }
        });
        flowTagLayout.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();

        // Restore the previously selected tags
        if (mContext instanceof TrainListActivity) {
            TrainListActivity trainListActivity = (TrainListActivity) mContext;
            // Child views are indexed by data position, so this runs after the adapter is attached
            // and notified; both the view and mCheckedTagArray are marked so the layout's own
            // checked state matches what is shown.
            if (children != null && trainListActivity.FilterKeys.get(item.getId()) != null) {
                ArrayList<String> filter = trainListActivity.FilterKeys.get(item.getId());
                for (int i = 0; i < children.size(); i++) {
                    for(int j=0;j<filter.size();j++){
                        if(children.get(i).getSportType().equals(filter.get(j))){
                            flowTagLayout.getChildAt(i).setSelected(true);
                            flowTagLayout.mCheckedTagArray.put(i, true);

                        }
                    }
                }
            }
        }

    }

}
