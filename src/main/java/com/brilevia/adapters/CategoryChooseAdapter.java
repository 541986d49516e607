/*
 * Shows each category as a titled group of tags in multi-select mode. The children the user checks
 * go into one list shared by all rows, so picks from different categories count toward a single
 * limit of five. Each bind builds a fresh tag adapter and listener for its row, then marks as
 * checked any child whose id is already in the shared list. setSelected replaces that list's
 * contents and redraws every row, and getSelected returns the same live list object.
 */
package com.brilevia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.arena.models.Leimu;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.CommonAdapter;
import com.misarix.dx.dx.liu.views.FlowTagLayout;
import com.misarix.dx.dx.liu.views.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryChooseAdapter extends BaseQuickAdapter<Leimu> {
    ArrayList<Leimu.ChildrenBean> selected = new ArrayList<>();

    /**
     * Copies the given items into the adapter's own list, so the caller's list object is not kept;
     * null starts with no selection.
     */
    public CategoryChooseAdapter(Context context, ArrayList<Leimu.ChildrenBean> selected) {
        super(context, R.layout.liu_changguan_popup_item, null);
        if (selected != null)
            this.selected.addAll(selected);
    }


    public ArrayList<Leimu.ChildrenBean> getSelected() {
        return selected;
    }

    public void setSelected(ArrayList<Leimu.ChildrenBean> selected) {
        if (this.selected == null) {
            this.selected = new ArrayList<>();
            this.selected.addAll(selected);
        } else {
            this.selected.clear();
            this.selected.addAll(selected);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Leimu leimu) {
        LinearLayout topLayout = (LinearLayout) baseViewHolder.getView(R.id.item_layout);
        TextView headerName = (TextView) baseViewHolder.getView(R.id.item_text);
        final FlowTagLayout flowLayout = (FlowTagLayout) baseViewHolder.getView(R.id.item_flowLayout);
        LinearLayout bottom = (LinearLayout) baseViewHolder.getView(R.id.bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ZhUtils.DimenTrans.dip2px(mContext, 10), 0, ZhUtils.DimenTrans.dip2px(mContext, 10), ZhUtils.DimenTrans.dip2px(mContext, 10));
        topLayout.setLayoutParams(layoutParams);
        // The 10dp margins on the left, right and bottom are applied before this check, so even a
        // null item or empty data still gets them.
        if (leimu == null || getData() == null || getData().size() <= 0) {
            return;
        }
        if (baseViewHolder.getPosition() == getData().size() - 1) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.GONE);
        }
        headerName.setText(leimu.getText());
        final List<Leimu.ChildrenBean> children = leimu.getChildren();
        // 多选模式
        flowLayout.setTagCheckedMode(2);
        CommonAdapter<Leimu.ChildrenBean> mTagAdapter = new CommonAdapter<Leimu.ChildrenBean>(mContext, children, R.layout.liu_changguan_text_item) {
            @Override
            public void convert(ViewHolder helper, Leimu.ChildrenBean item) {
                helper.setText(R.id.item_text, item.getText());
            }
        };


        // With five already picked, a sixth check is refused: the toast shows, and both the view
        // state and mCheckedTagArray are reset so the tag stays unchecked. With four picked, the
        // fifth is added. Entries are matched by id rather than by object, so the same id is never
        // added twice, and unchecking removes the stored entry even when it is a different object.
        flowLayout.setmOnTagSelectListener2(new FlowTagLayout.onTagSelectListener2() {
            @Override
            public void onItemSelect2(FlowTagLayout parent, int position, boolean isChecked) {
                if (isChecked) {
                    if (selected != null && selected.size() >= 5) {
                        ZhUtils.ToastUtils.MyToast(mContext, "最多选择5种分类");
                        flowLayout.getChildAt(position).setSelected(false);
                        flowLayout.mCheckedTagArray.put(position, false);
                    } else {
                        if (findById(children.get(position).getId()) == null)
                            selected.add(children.get(position));
                    }
                } else {
                    Leimu.ChildrenBean child = findById(children.get(position).getId());
                    if (child != null) {
                        selected.remove(child);
                    }
                }
            }
        });

        // The restore loop below reads child views by index, so it runs after the tag adapter is
        // set and notified.
        flowLayout.setAdapter(mTagAdapter);
        mTagAdapter.notifyDataSetChanged();
        if (children != null && selected != null) {
            for (int i = 0; i < children.size(); i++) {
                // Compares every child with every selected entry by id; a match checks both the
                // view and mCheckedTagArray.
                for (Leimu.ChildrenBean s : selected) {
                    if (s.getId().equals(children.get(i).getId())) {
                        flowLayout.getChildAt(i).setSelected(true);
                        flowLayout.mCheckedTagArray.put(i, true);
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first selected entry with an equal id, or null when none
     * matches or the list is null.
     */
    public Leimu.ChildrenBean findById(String id) {
        if (selected != null) {
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i).getId().equals(id))
                    return selected.get(i);
            }
        } else
            return null;
        return null;
    }


}
