/*
 * Binds a list of Comment2Info records to list rows, one comment per row. getView reuses recycled
 * rows through a ViewHolder stored as the row tag, so child views are looked up only when a row is
 * first inflated. Each row shows the commenter's avatar, name, formatted time and text, plus up to
 * nine attached pictures parsed from a comma-separated image string. The list passed in is held by
 * reference, so getCount and getItem always reflect its current contents.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

public class ActiveCommentList2Adapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<Comment2Info> mInfos;
    private final Context mContext;
    public int sporttype = -99;

    public ActiveCommentList2Adapter(Context context, List<Comment2Info> infos) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Comment2Info getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Comment2Info info = getItem(position);
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a new holder; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_activecomment_list2, parent, false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivHeader = (ImageView) convertView.findViewById(R.id.ivHeader);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tvMsg);
            viewHolder.ivs[0] = (ImageView) convertView.findViewById(R.id.iv0);
            viewHolder.ivs[1] = (ImageView) convertView.findViewById(R.id.iv1);
            viewHolder.ivs[2] = (ImageView) convertView.findViewById(R.id.iv2);
            viewHolder.ivs[3] = (ImageView) convertView.findViewById(R.id.iv3);
            viewHolder.ivs[4] = (ImageView) convertView.findViewById(R.id.iv4);
            viewHolder.ivs[5] = (ImageView) convertView.findViewById(R.id.iv5);
            viewHolder.ivs[6] = (ImageView) convertView.findViewById(R.id.iv6);
            viewHolder.ivs[7] = (ImageView) convertView.findViewById(R.id.iv7);
            viewHolder.ivs[8] = (ImageView) convertView.findViewById(R.id.iv8);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.vItem:
                        break;
                }
            }
        };

        // Avatar and picture fields hold only a relative path, so a fixed media URL prefix is
        // prepended before loading.
        ImageLoadHelper.loadPicWithHead(mContext, "http://media.example/app/" + info.img, viewHolder.ivHeader);
        viewHolder.tvName.setText(info.username);
        viewHolder.tvTime.setText(StrUtil.getTimeStrByTimestamp(info.commenttime));
        viewHolder.tvMsg.setText(info.content);

        // Rows are recycled, so every picture slot is hidden first; without this, pictures from
        // the comment previously bound to this row would stay visible.
        for (int i = 0; i < viewHolder.ivs.length; i++) {
            viewHolder.ivs[i].setVisibility(View.GONE);
        }
        // Example: "a.jpg,,b.jpg" splits into three parts, so slot 0 shows a.jpg, slot 1 stays
        // hidden because its part is empty, and slot 2 shows b.jpg. Parts past the ninth are
        // ignored.
        String[] strs = info.images.split(",");
        for (int i = 0; i < viewHolder.ivs.length && i < strs.length; i++) {
            if(!StrUtil.isEmpty(strs[i])) {
                ImageLoadHelper.loadPic(mContext, "http://media.example/app/" + strs[i], viewHolder.ivs[i], R.mipmap.img_no_16_9);
                viewHolder.ivs[i].setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; ivs has nine slots matching
     * iv0 to iv8 in the layout.
     */
    private static class ViewHolder {
        LinearLayout vItem;
        ImageView ivHeader;
        TextView tvName;
        TextView tvTime;
        TextView tvMsg;
        ImageView[] ivs = new ImageView[9];
    }

}
