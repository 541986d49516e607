/*
 * Shows a horizontal grid of sport tiles, each with an image from mDatas, a name from hobbys and a
 * check mark. Tapping a tile toggles its id in the caller's selectedList and its name in
 * hobbysList, with at most five selected. The caller owns these lists, and the adapter changes
 * them in place. Row position is the shared index into mDatas, hobbys and idList, so the three
 * lists must have the same length and order. Tapping only works if a listener was set before the
 * rows bind. After each tap, the listener gets both lists.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.utils.ToastUtil;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Drawable resource ids, one per tile. Their count sets the item count, and each index also
     * picks the tile's entry in hobbys and idList.
     */
    private List<Integer> mDatas;
    private List<String> hobbys;
    private List<String> hobbysList;
    /**
     * Ids of the selected tiles, shared with the caller and changed in place. hobbysList holds the
     * matching names in the same order they were added.
     */
    private List<String> selectedList;
    private List<String> idList;
    private final LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;


    /**
     * onBindViewHolder attaches the click handler only when this listener is non-null. Call this
     * before rows are bound, or rows bound earlier never toggle.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GalleryAdapter(Context context, List<Integer> mDatas, List<String> hobbys, List<String> idList, List<String> hobbysList, List<String> selectedList) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.mDatas = mDatas;
        this.hobbys = hobbys;
        this.idList = idList;
        this.selectedList = selectedList;
        this.hobbysList = hobbysList;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.refactoring_gallery_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.mImg = (ImageView) view
                .findViewById(R.id.mImg);

        viewHolder.selectedIv = (ImageView) view
                .findViewById(R.id.selectedIv);

        viewHolder.mTxt = (TextView) view
                .findViewById(R.id.mTxt);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mImg.setImageResource(mDatas.get(position));
        holder.mTxt.setText(hobbys.get(position));
        // The click handler reads the position back from this tag to find the tile's id.
        holder.itemView.setTag(Integer.valueOf(position));
        // A null selectedList hides every check mark. Otherwise, a tile is marked when its id is
        // in the list.
        if (selectedList != null) {
            holder.selectedIv.setVisibility(selectedList.contains(idList.get(position)) ? View.VISIBLE : View.GONE);
        } else {
            holder.selectedIv.setVisibility(View.GONE);
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggle rule: an unselected id is added only while fewer than five are
                    // selected. For example, with four selected, a tap adds the fifth; with five
                    // selected, the tap shows a toast and changes nothing. An id that is already
                    // selected is removed, and its name is removed from hobbysList by value.
                    if (!selectedList.contains(idList.get((Integer) holder.itemView.getTag()))) {
                        if (selectedList.size() < 5) {
                            selectedList.add(idList.get(position));
                            hobbysList.add(hobbys.get(position));
                        } else {
                            ToastUtil.showToast("不能选择超过5项运动");
                        }
                    } else {
                        if (selectedList.contains(idList.get((Integer) holder.itemView.getTag()))) {
                            selectedList.remove(idList.get(position));
                            hobbysList.remove(hobbys.get(position));
                        }
                    }
                    // Only this row's check mark is refreshed. No notify call is made, so other
                    // rows keep what they last showed.
                    if (selectedList != null) {
                        holder.selectedIv.setVisibility(selectedList.contains(idList.get(position)) ? View.VISIBLE : View.GONE);
                    } else {
                        holder.selectedIv.setVisibility(View.GONE);
                    }

                    // The listener gets the same list objects that this adapter changes, not
                    // copies.
                    onItemClickListener.onItemClick(holder.itemView, hobbysList, selectedList);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        TextView mTxt;
        ImageView selectedIv;

        public ViewHolder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, List<String> hobbysList, List<String> selectedList);
    }

}
