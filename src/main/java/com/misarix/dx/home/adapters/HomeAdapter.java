/*
 * Drives the home feed, which mixes three row types: single image, horizontal strip of several
 * images, and video. Each type has its own layout. Every row shows view, like and comment counts,
 * a top or dislike marker, and opens the article or video detail screen when tapped via doClick.
 * Multi-image rows host a nested PicAdapter whose picture width comes from the screen width, so
 * all the images fit in one row. Dislike taps go to the optional HomeListener with a position that
 * ignores header rows.
 */
package com.misarix.dx.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.activity.ArticleDetailActivity;
import com.misarix.dx.home.activity.VideoDetailActivity;
import com.misarix.dx.home.models.HomeItemNew;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.HorizontalItemDe;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;

/**
 * 首页的适配器
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeItemNew, BaseViewHolder> {

    /**
     * The gap between pictures in multi-image rows. PicAdapter also passes it to dip2px when it
     * subtracts the gaps, so it is read as dp there.
     */
    public static final int picSpace = 10;
    /**
     * Created once on first bind and shared by every multi-image row's RecyclerView.
     */
    HorizontalItemDe picDe;
    HorizontalItemDe headDe;

    public HomeListener getHomeListener() {
        return homeListener;
    }

    public void setHomeListener(HomeListener homeListener) {
        this.homeListener = homeListener;
    }

    HomeListener homeListener;

    /**
     * No initial data. The view type numbers 1, 2 and 3 registered here are the ones convert and
     * the switch below rely on.
     */
    public HomeAdapter() {
        super(null);
        addItemType(1, R.layout.item_home_single_img);
        addItemType(2, R.layout.item_home_multi_img);
        addItemType(3, R.layout.item_home_video);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeItemNew item) {
        // Rows of any other view type get no binding.
        if (helper.getItemViewType() == 1 || helper.getItemViewType() == 2 || helper.getItemViewType() == 3) {
            if (picDe == null) {
                picDe = new HorizontalItemDe(mContext, LinearLayout.HORIZONTAL, picSpace);
            }

            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doClick(item);
                }
            });
            helper.getView(R.id.iv_dislike).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeListener != null) {
                        // Subtracts the header count so the listener gets the item's index in the
                        // data list, not in the adapter.
                        homeListener.disLike(helper.getPosition() - getHeaderLayoutCount(), item);
                    }
                }
            });

            // Each count above 999 shows as "999+": a view count of 1500 becomes "999+ 访问", while
            // 42 stays "42 访问".
            helper.setText(R.id.tv_num, (item.getViewNum() > 999 ? "999+" : item.getViewNum() + "") + " 访问    "
                    + (item.getLikeNum() > 999 ? "999+" : item.getLikeNum() + "") + " 点赞    "
                    + (item.getCommentNum() > 999 ? "999+" : item.getCommentNum() + "") + " 评论    ");

            // Pinned (top) items show the top badge and hide dislike. Null or 0 counts as not
            // pinned.
            if (item.getTop() == null || item.getTop().intValue() == 0) {
                helper.setVisible(R.id.iv_top, false);
                helper.setVisible(R.id.iv_dislike, true);
            } else {
                helper.setVisible(R.id.iv_top, true);
                helper.setVisible(R.id.iv_dislike, false);
            }

            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tv_title, item.getTitle());
                    String url = "";
                    // An empty image list passes an empty URL to the loader. Otherwise the first
                    // image name is appended to the image host path.
                    if (item.getImgs().size() > 0) {
                        url = "http://image.sportsapp.example/app/" + item.getImgs().get(0);
                    }
                    ImageLoadHelper.loadPicWithRandom(mContext, url, (ImageView) helper.getView(R.id.iv_img));
                    break;
                case 2:
                    // A new inner adapter is made on each bind, so a recycled row never keeps the
                    // previous item's pictures.
                    PicAdapter picAdapter = new PicAdapter(mContext);
                    RecyclerView rv_item_imgs = helper.getView(R.id.rv_item_imgs);
                    rv_item_imgs.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
                    rv_item_imgs.setAdapter(picAdapter);
                    picAdapter.setNewData(item.getImgs());
                    // Removing before adding keeps exactly one copy of the shared decoration,
                    // however often the row is recycled.
                    rv_item_imgs.removeItemDecoration(picDe);
                    rv_item_imgs.addItemDecoration(picDe);
                    picAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            doClick(item);
                        }
                    });
                    helper.setText(R.id.tv_title, item.getTitle());
                    break;
                case 3:
                    helper.setText(R.id.tv_title, item.getTitle());
                    // Uses the first image entry as given, with no host prefix. The item must have
                    // at least one image, or get(0) throws. The two placeholder views are passed
                    // along for the loader's success and failure states.
                    ImageLoadHelper.loadPicWithRandom(mContext, item.getImgs().get(0), (ImageView) helper.getView(R.id.iv_img), helper.getView(R.id.ll_placeholder_success), helper.getView(R.id.ll_placeholder_fail));
                    break;
            }
        }
    }

    /**
     * Recommend type 1 opens the article screen and 2 the video screen, each with the primary ID.
     * Other values do nothing.
     */
    private void doClick(HomeItemNew item) {
        switch (item.getRecommendType()) {
            case 1:
                Intent articleDetails = new Intent(mContext, ArticleDetailActivity.class);
                articleDetails.putExtra("articleId", item.getPrimaryID());
                mContext.startActivity(articleDetails);
                break;
            case 2:
                Intent videoDetails = new Intent(mContext, VideoDetailActivity.class);
                videoDetails.putExtra("videoId", item.getPrimaryID());
                mContext.startActivity(videoDetails);
                break;
        }
    }

    /**
     * Lays out one multi-image row's pictures at equal width, with the height kept at an 80:110
     * ratio to the width.
     */
    class PicAdapter extends LBaseAdapter<String> {

        public int MAX_NUM = 3;

        public PicAdapter(Context context) {
            super(context, R.layout.item_home_pic, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_item_img = helper.getView(R.id.iv_item_img);
            // Screen width minus 15 dp margins on both sides and one picSpace gap between each
            // pair of pictures, split evenly. With 3 pictures that is 50 dp, or 150 px at 3 px per
            // dp; on a 1080 px screen, (1080 − 150) / 3 = 310 px wide, and 310 × 80 / 110 = 225 px
            // high.
            int w = (MyApplication.getInstance().widthPX - ZhUtils.DimenTrans.dip2px(mContext, 15 * 2 + (getData().size() - 1) * picSpace)) / getData().size();
            int h = w * 80 / 110;
            iv_item_img.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            // Image names are prefixed with the host path before loading.
            ImageLoadHelper.loadPicWithRandom(mContext, "http://image.sportsapp.example/app/" + item, iv_item_img);
        }
    }

    /**
     * Called when the dislike icon of an unpinned row is tapped.
     */
    public interface HomeListener {
        void disLike(int position, HomeItemNew tag);
    }
}
