/*
 * Binds a list of Comment2Info reviews to rows showing the author's avatar, name, a star bar, the
 * comment time, the text and up to nine photos. getView reuses a row's ViewHolder when the
 * ListView passes back a recycled view, then resets and refills every part of it from the item at
 * that position. Tapping a photo opens ImageDetail with the row's list of non-empty photo paths
 * and the tapped photo's position in that list. Paths from the item are turned into full image
 * URLs by prefixing one fixed image host.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.venue.activitys.ImageDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads straight from the list passed in, so changes to that list show up after
 * notifyDataSetChanged.
 */
public class CommentList2Adapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<Comment2Info> mInfos;
    private final Context mContext;
    public int sporttype = -99;

    public CommentList2Adapter(Context context, List<Comment2Info> infos) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInfos = infos;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Comment2Info getItem(int i) {
        return mInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // info.images must be non-null, since it is split below without a check.
        final Comment2Info info = getItem(i);

        // Child views are looked up once per inflated row and cached in the tag; a recycled row
        // reuses its holder.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_comment_list2, viewGroup, false);

            holder.vItem = (LinearLayout) view.findViewById(R.id.vItem);
            holder.ivHeader = (ImageView) view.findViewById(R.id.ivHeader);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.llPoint1 = (LinearLayout) view.findViewById(R.id.llPoint1);
            holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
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

        ImageLoadHelper.loadPicWithHead(mContext, "http://image.sportsapp.example/app/" + info.img, holder.ivHeader);
        holder.tvName.setText(info.username);
        // The star count passed is always 3, whatever the comment holds.
        ViewUtil.setStars(holder.llPoint1, 3, R.layout.item_comment_star, R.layout.item_comment_star_g, mInflater);
        holder.tvTime.setText(StrUtil.getTimeStrByTimestamp(info.commenttime));
        holder.tvMsg.setText(info.content);

        // Recycled rows may still show photos from an earlier item, so all nine slots are hidden
        // before the current ones are shown.
        for (int j = 0; j < holder.ivs.length; j++) {
            holder.ivs[j].setVisibility(View.GONE);
        }
        // split drops trailing empty pieces but keeps inner ones, which the isEmpty check below
        // skips. For "a,,b" the pieces are ["a", "", "b"]: iv0 shows a, iv1 stays hidden, iv2
        // shows b, and arrImages becomes [a, b].
        final String[] imgs = info.images.split(",");
        final ArrayList<String> arrImages = new ArrayList<>();
        // Stops at whichever runs out first, the nine slots or the pieces, so extra photos beyond
        // nine are not shown.
        for (int j = 0; j < holder.ivs.length && j < imgs.length; j++) {
            if (!StrUtil.isEmpty(imgs[j])) {
                ImageLoadHelper.loadPic(mContext, "http://image.sportsapp.example/app/" + imgs[j], holder.ivs[j], R.mipmap.bg_evaluation_placeholder);
                holder.ivs[j].setVisibility(View.VISIBLE);

                // Taken before the add, so it equals the photo's position in arrImages, which can
                // be lower than j when empty pieces were skipped; in the "a,,b" case b gets index
                // 1.
                final int index = arrImages.size();
                arrImages.add(imgs[j]);
                // All click handlers of this row share arrImages, so by the time of a tap it holds
                // every shown path. The index passed is the image's position in arrImages.
                holder.ivs[j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ImageDetail.class);
                        intent.putExtra("data", arrImages);
                        intent.putExtra("index", index);
                        mContext.startActivity(intent);
                    }
                });
            }
        }

        return view;
    }

    /**
     * Caches the row's child views; ivs holds the nine photo slots iv0 to iv8 in order.
     */
    private static class ViewHolder {
        LinearLayout vItem;
        ImageView ivHeader;
        TextView tvName;
        LinearLayout llPoint1;
        TextView tvMsg;
        TextView tvTime;
        ImageView[] ivs = new ImageView[9];
    }
}
