/*
 * Renders each BaseCategory as a titled group of child tags in a FlowTagLayout and keeps one
 * selected list shared by all groups, capped at five children. Tag toggles add or remove children
 * by id. Each bind re-marks the tags whose ids are already selected, so choices survive scrolling
 * and rebinding. Callers seed the list through the constructor or setSelected and read it back
 * with getSelected.
 */
package com.misarix.dx.club.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.CommonAdapter;
import com.misarix.dx.other.base.widget.views.FlowTagLayout;
import com.misarix.dx.other.base.widget.views.ViewHolder;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.models.BaseCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryChooseAdapter extends LBaseAdapter<BaseCategory> {
    /**
     * Holds the chosen children across every category row; entries are matched by id, not by
     * object identity.
     */
    ArrayList<BaseCategory.ChildrenBean> selected = new ArrayList<>();

    public CategoryChooseAdapter(Context mContext, ArrayList<BaseCategory.ChildrenBean> selected) {
        super(mContext, R.layout.liu_changguan_popup_item, null);
        if (selected != null) {
            // Copies the caller's items, so later changes to the caller's list do not reach this
            // adapter; getSelected, however, returns this live list.
            this.selected.addAll(selected);
        }
    }

    public ArrayList<BaseCategory.ChildrenBean> getSelected() {
        return selected;
    }

    public void setSelected(ArrayList<BaseCategory.ChildrenBean> selected) {
        if (this.selected == null) {
            this.selected = new ArrayList<>();
            this.selected.addAll(selected);
        } else {
            // Replaces the contents and rebinds all rows so the tags reflect the new selection.
            this.selected.clear();
            this.selected.addAll(selected);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseCategory o) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.item_layout);
        TextView textView = (TextView) holder.getView(R.id.item_text);
        final FlowTagLayout flowTagLayout = (FlowTagLayout) holder.getView(R.id.item_flowLayout);
        LinearLayout bottom = (LinearLayout) holder.getView(R.id.bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are 10dp on the left, right and bottom, converted to pixels for the current
        // screen density.
        layoutParams.setMargins(ZhUtils.DimenTrans.dip2px(mContext, 10), 0, ZhUtils.DimenTrans.dip2px(mContext, 10), ZhUtils.DimenTrans.dip2px(mContext, 10));

        layout.setLayoutParams(layoutParams);


        if (o != null && getData() != null && getData().size() > 0) {
            // Only the last row shows the bottom view: with three categories, positions 0 and 1
            // hide it and position 2 shows it.
            if (holder.getPosition() != getData().size() - 1) {
                bottom.setVisibility(View.GONE);
            } else {
                bottom.setVisibility(View.VISIBLE);
            }
            textView.setText(o.getText());

            final List<BaseCategory.ChildrenBean> children = o.getChildren();
            // multi-select mode
            flowTagLayout.setTagCheckedMode(2);

            CommonAdapter adapter = new CommonAdapter<BaseCategory.ChildrenBean>(mContext, children, R.layout.liu_changguan_text_item) {
                @Override
                public void convert(ViewHolder holder, BaseCategory.ChildrenBean childrenBean) {
                    holder.setText(R.id.item_text, childrenBean.getText());
                }
            };
            flowTagLayout.setmOnTagSelectListener2(new FlowTagLayout.onTagSelectListener2() {
                @Override
                public void onItemSelect2(FlowTagLayout parent, int position, boolean status) {
                    if (status) {
                        // The cap is checked before adding, so at most five children are held.
                        // With five selected, a sixth tap shows a toast and undoes both the view's
                        // selected state and the layout's checked flag for that tag.
                        if (selected != null && selected.size() >= 5) {
                            ZhUtils.ToastUtils.MyToast(mContext, "最多选择5种分类");
                            flowTagLayout.getChildAt(position).setSelected(false);
                            flowTagLayout.mCheckedTagArray.put(position, false);
                        } else if (findById(children.get(position).getId()) == null) {
                            selected.add(children.get(position));
                        }
                    } else {
                        BaseCategory.ChildrenBean byId = findById(children.get(position).getId());
                        if (byId != null) {
                            selected.remove(byId);
                        }
                    }

                }
            });
            flowTagLayout.setAdapter(adapter);
            adapter.notifyDataSetChanged();


            if (children != null && selected != null) {

                // Runs after setAdapter and matches tag views to children by index; a child whose
                // id matches any selected id is marked both selected and checked.
                for (int i = 0; i < children.size(); i++) {
                    for (BaseCategory.ChildrenBean bean : selected) {
                        if (bean.getId().equals(children.get(i).getId())) {
                            flowTagLayout.getChildAt(i).setSelected(true);
                            flowTagLayout.mCheckedTagArray.put(i, true);

                        }
                    }
                }
            }
        }

    }

    /**
     * Scans the selected list in order, comparing ids with equals; returns the first match, or
     * null when nothing matches or the list is null.
     */
    public BaseCategory.ChildrenBean findById(String id) {
        if (selected == null) {
            return null;
        }
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getId().equals(id)) {
                return selected.get(i);
            }
        }
        return null;

    }
}
