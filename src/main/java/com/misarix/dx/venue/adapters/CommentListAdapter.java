/*
 * Fills the same comment row layout as the RecyclerView comment adapter, but through the project's
 * CommonAdapter and its ViewHolder. It shows the avatar, name, text, time, photos, replies, like
 * state and star rating. Photos and replies are shown in nested RecyclerViews with new adapters on
 * each bind. Like taps, reply-button taps and taps on a reply are passed to the CommentInterface
 * given to setCommentInterface. With no receiver set, those taps are ignored.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.CommonAdapter;
import com.misarix.dx.other.base.widget.views.ViewHolder;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.interfaces.CommentInterface;
import com.misarix.dx.venue.models.VenueCommentVo;
import com.misarix.dx.view.CircularImage;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class CommentListAdapter extends CommonAdapter<VenueCommentVo> {

    /**
     * Stays null until setCommentInterface is called. Every click path checks it, so nothing is
     * sent while it is unset.
     */
    CommentInterface commentInterface;

    public CommentInterface getCommentInterface() {
        return commentInterface;
    }

    public void setCommentInterface(CommentInterface commentInterface) {
        this.commentInterface = commentInterface;
    }

    public CommentListAdapter(Context con) {
        // The data list starts as null; the row layout is the same one the RecyclerView comment
        // adapter uses.
        super(con, null, R.layout.liu_detail_pinglunlist_item);
    }

    @Override
    public void convert(ViewHolder helper, final VenueCommentVo item) {

        // The profile picture name is joined to a fixed image path. R.mipmap.header_no is handed
        // to the loader as the default avatar.
        ImageLoadHelper.loadPic(
                mContext,
                "http://pics.venue-app.example/app/" + item.getProfilePicture(),
                (CircularImage) helper.getView(R.id.itemImage),
                R.mipmap.header_no);

        helper.setText(R.id.itemTextName, item.getAssessorName());

        helper.setText(R.id.itemTextContent, item.getCommentContent());

        // Visibility is set in both branches because convert views are reused. Without the VISIBLE
        // branch, a row that once held an empty comment would keep its text hidden.
        if (TextUtils.isEmpty(item.getCommentContent())) {
            helper.getView(R.id.itemTextContent).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.itemTextContent).setVisibility(View.VISIBLE);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm:ss");
        // The stored time is taken as seconds and multiplied by 1000 to get milliseconds, so
        // 1500000000 becomes 1500000000000. The formatted text is then passed through
        // ZhUtils.timeChangeShort.
        long iTime = Long.valueOf(item.getCommentTime() * 1000);

        helper.setText(R.id.itemTextTimee,
                ZhUtils.timeChangeShort(simpleDateFormat.format(iTime)));

        // With a null or empty picture list the strip is hidden. Otherwise a new horizontal
        // CommentPicAdapter gets this item's pictures. Here the data is set before the adapter is
        // attached.
        if (item.getPictures() != null && item.getPictures().size() > 0) {
            helper.getView(R.id.itemRecycler).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.itemRecycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            CommentPicAdapter adapter = new CommentPicAdapter(mContext);
            adapter.setNewData(item.getPictures());
            recyclerView.setAdapter(adapter);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        } else {
            helper.getView(R.id.itemRecycler).setVisibility(View.GONE);
        }

        // --------------------------设置回复--------------------------------------------------------
        if (item.getSubCommentList() != null && item.getSubCommentList().size() > 0) {
            // Each bind gives the replies a new vertical SubCommentAdapter. A tap on a reply sends
            // the comment ID, the row position and that reply's bean, so the receiver can answer
            // that one reply.
            helper.getView(R.id.itemSubComment).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.itemSubComment);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    mContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            SubCommentAdapter adapter = new SubCommentAdapter(mContext);
            recyclerView.setAdapter(adapter);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            adapter.setNewData(item.getSubCommentList());
            adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter,
                                        final View view, final int position) {

                    if (commentInterface != null) {
                        commentInterface.commentCreate(view, item.getCommentID(), helper.getPosition(), (VenueCommentVo.SubCommentListBean) adapter.getItem(position));
                    }
                }
            });

        } else {
            helper.getView(R.id.itemSubComment).setVisibility(View.GONE);
        }


        // 设置点赞状态--------------------------------------------------------
        helper.getView(R.id.itemMenuLayout).setVisibility(View.VISIBLE);

        // A null liked flag is saved on the item as false. Both the icon choice and the click
        // listener unbox it, which would fail on null.
        if (item.getLiked() == null) {
            item.setLiked(false);
        }

        if (item.getLiked()) {
            ((ImageView) helper.getView(R.id.itemPraise)).setImageResource(R.mipmap.venues_btn_praise_sel);
        } else {
            ((ImageView) helper.getView(R.id.itemPraise)).setImageResource(R.mipmap.venues_btn_praise_unsel);
        }

        helper.getView(R.id.itemPraise).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Praise is sent only while the comment is unliked. Repeat taps on a liked
                        // comment are ignored, and this listener never swaps the icon itself.
                        if (!item.getLiked()) {

                            if (commentInterface != null) {
                                commentInterface.praise(item.getCommentID(),
                                        helper.getPosition());
                            }
                        }
                    }
                });

        // 设置评论按钮--------------------------------------------------------

        helper.getView(R.id.itemComment).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (commentInterface != null) {
                            // The comment button sends null in the reply-bean slot, unlike a tap
                            // on a listed reply, which sends the tapped bean.
                            commentInterface.commentCreate(v,
                                    item.getCommentID(), helper.getPosition(), null);
                        }
                    }
                });


        // 评分
        ((LinearLayout) helper.getView(R.id.itemStarList)).removeAllViews();
        // The star container was cleared just above so a reused row does not pile up stars from
        // earlier binds. Without a star level the row is hidden, and a value parseDouble cannot
        // read throws.
        if (item.getStarLevel() != null) {

            helper.getView(R.id.itemStarList).setVisibility(View.VISIBLE);

            double s = Double.parseDouble(item.getStarLevel());

            for (int i = 0; i < 5; i++) {

                ImageView v = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // These margins are in pixels.
                params.setMargins(5, 0, 5, 0);

                v.setLayoutParams(params);

                // Full stars cover indexes below the integer part of the rating. One half star
                // follows when half-up rounding reaches past it. For 4.5, indexes 0–3 are full and
                // 4 is half. For 4.4, which rounds to 4, index 4 is empty.
                if (i < (int) s) {

                    v.setImageResource(R.mipmap.venues_ic_start);
                } else if (i < new BigDecimal("" + s).setScale(0, BigDecimal.ROUND_HALF_UP).intValue()) {
                    v.setImageResource(R.mipmap.venues_ic_half_start);
                } else {
                    v.setImageResource(R.mipmap.venues_ic_star_unselected);
                }

                ((LinearLayout) helper.getView(R.id.itemStarList)).addView(v);
            }

        } else {
            helper.getView(R.id.itemStarList).setVisibility(View.GONE);
        }
    }
}
