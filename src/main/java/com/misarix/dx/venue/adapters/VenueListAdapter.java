/*
 * Binds a nearby-venue card with an image, a score, a title, an address, a distance, a randomised
 * image height and a horizontal strip of category tags. On every bind the inner RecyclerView gets
 * a new horizontal LinearLayoutManager and a new VenueCategoryAdapter. The tags come from the
 * "ShowInfoTypeDict" lookup of the item's showInfoList.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.RoundAngleImageView;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.models.VenueListVo;

import java.util.ArrayList;
import java.util.Random;

/**
 * desc: 附近场馆列表数据
 */

public class VenueListAdapter extends LBaseAdapter<VenueListVo> {


    public VenueListAdapter(Context context) {
        super(context, R.layout.chnagguan_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueListVo item) {
        ImageLoadHelper.loadPic(mContext, "http://images.example/app/" + item.getImg(), helper.<RoundAngleImageView>getView(R.id.item_image));
        // A null star level shows as "0分".
        if (item.getStarLevel() == null) {
            helper.setText(R.id.item_fenshu, 0 + "分");
        } else {
            helper.setText(R.id.item_fenshu, "" + item.getStarLevel() + "分");
        }

        helper.setText(R.id.item_title, item.getVenueName())
                .setText(R.id.item_address, item.getVenueAddress());

        // A null, zero or negative distance empties the text and hides the distance icon.
        // Otherwise the distance is divided by 1000, passed to keep2Double and given the "km"
        // suffix.
        if (item.getDistance() == null || item.getDistance() <= 0) {
            helper.setText(R.id.item_distance, "");
            helper.setVisible(R.id.item_distance_img, false);
        } else {
            helper.setText(R.id.item_distance, ZhUtils.keep2Double(item.getDistance() / 1000) + "km");
            helper.setVisible(R.id.item_distance_img, true);
        }

        // nextInt(50) returns 0 to 49, so the height is 120 to 169 dp before conversion to pixels.
        // A new Random is made on each bind, so heights differ between rows and change whenever a
        // row is rebound.
        int height=120+new Random().nextInt(50);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ZhUtils.DimenTrans.dip2px(mContext,height));

        // These params replace the image's layout params completely, so any rules set in the
        // layout XML are dropped.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        helper.getView(R.id.item_image).setLayoutParams(params);

/*======================分类标签===================*/
        RecyclerView rv_category = helper.getView(R.id.rv_category);
        // A new manager and adapter are built on each bind instead of reusing those from a
        // recycled row.
        rv_category.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        VenueCategoryAdapter venueCategoryAdapter = new VenueCategoryAdapter(mContext);
        rv_category.setAdapter(venueCategoryAdapter);
        //获取标签
        ArrayList<String> titleSet = HelpUtils.getDictValuesByKeys("ShowInfoTypeDict", item.getShowInfoList());
        // setNewData replaces the whole tag list for this card.
        venueCategoryAdapter.setNewData(titleSet);
    }
}
