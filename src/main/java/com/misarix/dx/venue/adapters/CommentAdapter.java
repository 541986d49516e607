/*
 * Binds one venue comment per RecyclerView row through LBaseAdapter: avatar, author name, text, a
 * formatted time, a horizontal strip of photos, a vertical list of replies, a like button and a
 * five-star rating. Every bind builds new nested adapters for the photos and the replies. Taps on
 * the like button, the reply button or a reply are not handled here. They are passed on, with the
 * comment ID and the row position, to the CommentInterface given to setCommentInterface. While no
 * receiver is set, these taps are ignored.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.interfaces.CommentInterface;
import com.misarix.dx.venue.models.VenueCommentVo;
import com.misarix.dx.view.CircularImage;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class CommentAdapter extends LBaseAdapter<VenueCommentVo> {

    /**
     * Receiver for like and reply taps. It stays null until setCommentInterface is called, and
     * each listener below checks it first, so taps do nothing without it.
     */
    CommentInterface commentInterface;

    public CommentInterface getCommentInterface() {
        return commentInterface;
    }

    public void setCommentInterface(CommentInterface commentInterface) {
        this.commentInterface = commentInterface;
    }

    public CommentAdapter(Context con) {
        // Starts with no data; rows appear only once a list is handed to the adapter.
        super(con, R.layout.liu_detail_pinglunlist_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueCommentVo item) {

        // The avatar file name is appended to a fixed image path. The last argument is the default
        // avatar resource passed to the loader.
        ImageLoadHelper.loadPic(
                mContext,
                "http://pics.venue-app.example/app/" + item.getProfilePicture(),
                (CircularImage) helper.getView(R.id.itemImage),
                R.mipmap.header_no);

        helper.setText(R.id.itemTextName, item.getAssessorName());
        helper.setText(R.id.itemTextContent, item.getCommentContent());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm:ss");
        // Comment time is treated as seconds and multiplied by 1000 to get the milliseconds
        // SimpleDateFormat expects, e.g. 1500000000 becomes 1500000000000. The formatted string
        // then goes through ZhUtils.timeChangeShort before it is shown.
        long iTime = Long.valueOf(item.getCommentTime() * 1000);

        helper.setText(R.id.itemTextTimee,
                ZhUtils.timeChangeShort(simpleDateFormat.format(iTime)));

        // Both branches set visibility because row views are recycled. A row that hid its text for
        // an empty comment must show it again when it is bound to a comment with text.
        if (TextUtils.isEmpty(item.getCommentContent())) {
            helper.getView(R.id.itemTextContent).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.itemTextContent).setVisibility(View.VISIBLE);
        }

        // A null or empty picture list hides the photo strip. Otherwise a new horizontal
        // CommentPicAdapter is attached on every bind, filled with this item's pictures.
        if (item.getPictures() != null && item.getPictures().size() > 0) {
            helper.getView(R.id.itemRecycler).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(R.id.itemRecycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            CommentPicAdapter adapter = new CommentPicAdapter(mContext);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(item.getPictures());
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            recyclerView.setHasFixedSize(true);
        } else {
            helper.getView(R.id.itemRecycler).setVisibility(View.GONE);
        }

        // --------------------------设置回复--------------------------------------------------------
        if (item.getSubCommentList() != null && item.getSubCommentList().size() > 0){
            // Replies get their own vertical SubCommentAdapter. Tapping a reply reports the parent
            // comment ID, this row's position and the tapped reply bean, so the receiver knows
            // which reply is being answered.
            helper.getView(R.id.itemSubComment).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(R.id.itemSubComment);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    mContext,LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
            SubCommentAdapter adapter = new SubCommentAdapter(mContext);
            recyclerView.setAdapter(adapter);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            adapter.setNewData(item.getSubCommentList());
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter,
                                        final View view, final int position) {

                    if (commentInterface != null) {
                        commentInterface.commentCreate(view, item.getCommentID(), helper.getPosition(), (VenueCommentVo.SubCommentListBean) adapter.getItem(position));
                    }
                }
            });
        }else {
            helper.getView(R.id.itemSubComment).setVisibility(View.GONE);
        }


        // 设置点赞状态--------------------------------------------------------
        helper.getView(R.id.itemMenuLayout).setVisibility(View.VISIBLE);

        // A missing liked flag is written back to the item as false. This keeps the unboxing below
        // and in the click listener from hitting null.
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

                        // Only an unliked comment sends praise, so tapping an already-liked one
                        // does nothing. The icon is not changed in this listener; it changes only
                        // on a later bind.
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
                            // The reply button passes null in place of a reply bean, which
                            // separates it from the tap-on-a-reply path above.
                            commentInterface.commentCreate(v,
                                    item.getCommentID(), helper.getPosition(), null);
                        }
                    }
                });


        // 评分--------------------------------------------------------
        ((LinearLayout)helper.getView(R.id.itemStarList)).removeAllViews();
        // Stars are rebuilt on every bind. The container is emptied just above because otherwise a
        // recycled row would keep the earlier images and gain five more each time. A null star
        // level hides the row, and a non-numeric one makes parseDouble throw.
        if (item.getStarLevel() != null) {

            helper.getView(R.id.itemStarList).setVisibility(View.VISIBLE);

            double s = Double.parseDouble(item.getStarLevel());

            for (int i = 0; i < 5; i++) {

                ImageView v = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // Margins are in pixels, 5 on the left and 5 on the right of each star.
                params.setMargins(5, 0, 5, 0);

                v.setLayoutParams(params);

                // Indexes below the integer part get full stars. The next index gets a half star
                // only if the rating rounds half-up past it. For 3.5, indexes 0–2 are full, 3 is
                // half (3.5 rounds to 4) and 4 is empty. For 3.2, which rounds to 3, there are
                // three full stars and no half. For 3.7, which rounds to 4, index 3 is also half.
                if (i < (int)s) {

                    v.setImageResource(R.mipmap.venues_ic_start);
                } else if (i < new BigDecimal("" + s).setScale(0, BigDecimal.ROUND_HALF_UP).intValue()) {
                    v.setImageResource(R.mipmap.venues_ic_half_start);
                } else {
                    v.setImageResource(R.mipmap.venues_ic_star_unselected);
                }

                ((LinearLayout)helper.getView(R.id.itemStarList)).addView(v);
            }

        } else {
            helper.getView(R.id.itemStarList).setVisibility(View.GONE);
        }


    }
}
