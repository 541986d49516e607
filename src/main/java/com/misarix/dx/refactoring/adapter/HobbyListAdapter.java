/*
 * Lists sport categories. Each row holds a title and a flow layout of tags for the category's
 * child sports, and the user can select up to five across all rows. The selection lives in two
 * parallel caller lists of names and ids. Tag taps add to or remove from these lists in place, and
 * after every tap the lists are reported through CallBack. Each time a row is drawn, its tags are
 * rebuilt and the tags whose ids are in the saved id list are pre-selected. setmInfos swaps the
 * saved lists and redraws all rows.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.CommonAdapter;
import com.misarix.dx.other.base.widget.views.FlowTagLayout;
import com.misarix.dx.other.base.widget.views.OnTagSelectListener;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.venue.models.BaseCategory;

import java.util.List;

public class HobbyListAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater mInflater;
    private final List<BaseCategory> mInfos;
    /**
     * Saved sport names and their ids, kept in step by index. Both are shared with the caller,
     * changed in place, and passed back through CallBack.
     */
    private List<String> saveHobbysList;
    private List<String> saveSportIDList;
    private CallBack mCallback;

    public HobbyListAdapter(Context context, List<BaseCategory> infos, List<String> saveHobbysList, List<String> saveSportIDList, CallBack callBack) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        mContext = context;
        this.saveHobbysList = saveHobbysList;
        this.saveSportIDList = saveSportIDList;
        this.mCallback = callBack;
    }

    public List<BaseCategory> getmInfos() {
        return mInfos;
    }

    /**
     * Replaces only the saved selection lists; the category list is left alone.
     * notifyDataSetChanged makes each visible row run getView again, so the pre-selection loop
     * applies the new ids.
     */
    public void setmInfos(List<String> savedHobbys, List<String> savedSportIDs) {
        this.saveHobbysList = savedHobbys;
        this.saveSportIDList = savedSportIDs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null category list gives zero rows, not an exception.
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public BaseCategory getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final BaseCategory info = this.getItem(position);
        ViewHolder viewHolder;
        // A recycled row reuses the holder stored in its tag, so the views are looked up only once
        // per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.refactoring_sporttype_item, viewGroup, false);
            viewHolder.sporttypeTv = (TextView) convertView.findViewById(R.id.sporttypeTv);
            viewHolder.flowTagLayout = (FlowTagLayout) convertView.findViewById(R.id.item_flowLayout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.sporttypeTv.setText(info.getText());
        viewHolder.sporttypeTv.setTag(position);
        viewHolder.flowTagLayout.setVisibility(View.VISIBLE);
        final List<BaseCategory.ChildrenBean> children = info.getChildren();
        viewHolder.flowTagLayout.setTagCheckedMode(2);
        // A new tag adapter over this category's children is built on every getView call, so a
        // recycled row never keeps another category's tags. Each tag shows the child's text.
        final CommonAdapter<BaseCategory.ChildrenBean> commonAdapter = new CommonAdapter<BaseCategory.ChildrenBean>(mContext, children, R.layout.liu_changguan_text_item) {
            @Override
            public void convert(com.misarix.dx.other.base.widget.views.ViewHolder helper, BaseCategory.ChildrenBean item) {
                helper.setText(R.id.item_text, item.getText());
            }
        };
        viewHolder.flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
            }
        });
        viewHolder.flowTagLayout.setmOnTagSelectListener2(new FlowTagLayout.onTagSelectListener2() {
            @Override
            public void onItemSelect2(FlowTagLayout parent, int index, boolean selected) {
                // A selected tag is saved only while fewer than five are saved. For example, with
                // five saved, tapping a sixth is refused.
                if (selected) {
                    if (saveHobbysList.size() < 5) {
                        saveHobbysList.add(children.get(index).getText());
                        saveSportIDList.add(children.get(index).getId());
                    } else {
                        // Undoes the selection the layout just made, both on the tag view and in
                        // its checked array, so the tag reads as unselected in both places.
                        parent.getChildAt(index).setSelected(false);
                        parent.mCheckedTagArray.put(index, false);
                        ToastUtil.showToast("不能选择超过5项运动");
                    }
                } else {
                    // Removal works by value, so it drops the first matching name and the first
                    // matching id.
                    saveHobbysList.remove(children.get(index).getText());
                    saveSportIDList.remove(children.get(index).getId());
                }
                // The callback runs after every tap, refused ones included, and gets the same list
                // objects.
                mCallback.sportClick(saveHobbysList, saveSportIDList);
                System.out.println(saveHobbysList);
            }
        });

        viewHolder.flowTagLayout.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
        //默认状态下选择保存的爱好
        if (children != null && saveHobbysList != null && saveSportIDList != null) {
            for (int i = 0; i < children.size(); i++) {
                if (saveSportIDList.contains(children.get(i).getId())) {
                    viewHolder.flowTagLayout.getChildAt(i).setSelected(true);
                    viewHolder.flowTagLayout.mCheckedTagArray.put(i, true);
                }
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView sporttypeTv;
        FlowTagLayout flowTagLayout;
    }

    public interface CallBack {
        void sportClick(List<String> saveHobbysList, List<String> saveSportIDList);
    }

}
