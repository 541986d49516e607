/*
 * Binds a list of Match4ResultInfo records to rows of an adapter view, one row per record, reusing
 * recycled rows through a ViewHolder kept in the row's tag. getCount and getItem read directly
 * from the list given to the constructor, so after changing that list the caller has to call
 * notifyDataSetChanged. getView puts two text fields on each row and shows the placing as a medal
 * icon for codes 1 to 3, or as the number plus a suffix character for codes above 3.
 */
package com.misarix.dx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.Match4ResultInfo;
import com.misarix.dx.tools.AsyncImageLoader;

import java.util.List;

public class Match4ResultAdapter extends BaseAdapter{

    public int sporttype = -99;

    private final LayoutInflater mInflater;

    /**
     * Only the reference to the caller's list is stored, so items the caller adds or removes show
     * up in getCount and getItem at once.
     */
    private final List<Match4ResultInfo> mInfos;
    private final Context mContext;

    private AsyncImageLoader mLoader;

    public Match4ResultAdapter(Context context, List<Match4ResultInfo> infos, AsyncImageLoader asyncLoader) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
        mLoader = asyncLoader;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Match4ResultInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when items are inserted or
        // removed before it.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Match4ResultInfo info = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without attaching the row, because the adapter view attaches it itself.
            convertView = mInflater.inflate(R.layout.item_match4result_list, parent,
                    false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);
            viewHolder.ivHeader = (ImageView) convertView.findViewById(R.id.ivHeader);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);

            // The holder is kept in the tag so a recycled row can skip findViewById on later
            // binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.vItem:

                        break;
                }
            }
        };
        viewHolder.tvGroup.setText(info.drawresultname);
        viewHolder.tvName.setText(info.groupname);
        // Codes of 3 or less clear the text and rely on a left drawable alone; a code of 0 or
        // below gets no drawable, so the status shows empty.
        if (info.matchresultcode <= 3){
            viewHolder.tvStatus.setText("");
            if (info.matchresultcode == 1){
                viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.mipmap.ic_1st),
                        null , null, null);
            } else if (info.matchresultcode == 2){
                viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.mipmap.ic_2nd),
                        null , null, null);
            } else if (info.matchresultcode == 3){
                viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.mipmap.ic_3rd),
                        null , null, null);
            } else {
                // Clearing the drawable here and at 106 matters because a recycled row may still
                // carry the medal of the item it showed before.
                viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                        null, null , null, null);
            }
        } else {
            // For example, code 7 shows "7" followed by the suffix character.
            viewHolder.tvStatus.setText(info.matchresultcode + "名");
            viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                    null, null , null, null);
        }

        return convertView;
    }

    /**
     * Caches the child views looked up once per inflated row.
     */
    private static class ViewHolder {
        TextView tvGroup;
        ImageView ivHeader;
        TextView tvName;
        TextView tvStatus;
        LinearLayout vItem;
    }
}
