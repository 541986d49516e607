/*
 * Binds a list of CommentInfo comments to rows showing the author's name and comment time on one
 * line, the text and up to nine photos. getView reuses the ViewHolder stored in a recycled row's
 * tag and refills every field from the current item. Each photo path is prefixed with one fixed
 * image host to form the URL.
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
import com.misarix.dx.data.datainfo.CommentInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<CommentInfo> mInfos;
    private final Context mContext;
    public int sporttype = -99;

    public CommentListAdapter(Context context, List<CommentInfo> infos) {
        // The list is held, not copied, so the caller's later changes appear once
        // notifyDataSetChanged is called.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInfos = infos;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public CommentInfo getItem(int i) {
        return mInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // info.images must be non-null, because it is split below with no check.
        final CommentInfo info = getItem(i);

        ViewHolder holder = null;
        // Inflates and looks up child views only for a new row; recycled rows return the cached
        // holder.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_comment_list, viewGroup, false);

            holder.vItem = (LinearLayout) view.findViewById(R.id.vItem);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvMsg = (TextView) view.findViewById(R.id.tvMsg);

            holder.ivs[0] = (ImageView) view.findViewById(R.id.iv0);
            holder.ivs[1] = (ImageView) view.findViewById(R.id.iv1);
            holder.ivs[2] = (ImageView) view.findViewById(R.id.iv2);
            holder.ivs[3] = (ImageView) view.findViewById(R.id.iv3);
            holder.ivs[4] = (ImageView) view.findViewById(R.id.iv4);
            holder.ivs[5] = (ImageView) view.findViewById(R.id.iv5);
            holder.ivs[6] = (ImageView) view.findViewById(R.id.iv6);
            holder.ivs[7] = (ImageView) view.findViewById(R.id.iv7);
            holder.ivs[8] = (ImageView) view.findViewById(R.id.iv8);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.vItem:
                        break;
                }
            }
        };

        // Name and time are joined by a full-width space.
        holder.tvName.setText(info.username + "　" + StrUtil.getTimeStrByTimestamp(info.commenttime));
        holder.tvMsg.setText(info.content);

        // All nine slots are hidden first so a recycled row drops photos left over from the item
        // it showed before.
        for (int j = 0; j < holder.ivs.length; j++) {
            holder.ivs[j].setVisibility(View.GONE);
        }
        // Unlike the other comment list, pieces are not checked for emptiness: an inner empty
        // piece, as in "a,,b", still makes its slot visible with a URL that ends at the host path.
        String[] imgs = info.images.split(",");
        // Shows at most nine photos; pieces past the ninth are ignored.
        for (int j = 0; j < holder.ivs.length && j < imgs.length; j++) {
            ImageLoadHelper.loadPic(mContext, "http://image.sportsapp.example/app/" + imgs[j], holder.ivs[j], R.mipmap.img_no_16_9);
            holder.ivs[j].setVisibility(View.VISIBLE);
        }

        holder.vItem.setOnClickListener(listener);
        return view;
    }

    private static class ViewHolder {
        LinearLayout vItem;
        TextView tvName;
        TextView tvMsg;
        ImageView[] ivs = new ImageView[9];
    }
}
