/*
 * Binds recommended venue rows with an image, a name with the search keyword highlighted, an
 * address and the distance in km. It also fills a small nested list of service icons. For each
 * bind it rebuilds the item's show-info list as codes, "1" when the venue has a live ID and "2"
 * when it has a panorama ID. The inner VenueCategoryAdapter turns those codes into icons. Tapping
 * a row opens VenueDetailAct for that venue.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ColorUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.VenueDetailAct;
import com.misarix.dx.venue.models.VenueListVo;

import java.util.ArrayList;

/**
 * 热门场馆推荐列表adapter
 */
public class HotVenueAdapter extends LBaseAdapter<VenueListVo> {
    public HotVenueAdapter(Context context) {
        super(context, R.layout.item_hot_venue, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VenueListVo item) {
        // The code list is created if absent and cleared on every bind, so rebinding the same item
        // does not add duplicate codes. The order is fixed: live first, then panorama.
        if (item.getShowInfoList() == null) {
            item.setShowInfoList(new ArrayList<String>());
        }
        item.getShowInfoList().clear();
        if (item.getLiveID() != null) {
            item.getShowInfoList().add("1");
        }
        if (item.getPanoramaID() != null) {
            item.getShowInfoList().add("2");
        }

        ImageLoadHelper.loadPicWithRandom(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_venue_img));

        // Matches of the adapter's keyword in the venue name are highlighted with
        // ColorUtils._f95e00. Distance is divided by 1000 before ZhUtils.keep2Double and gets "km"
        // appended, so 2500 shows as 2.5-based text. A null distance shows as 0.
        helper.setText(R.id.tv_venue_name, ZhUtils.KeywordUtil.highlightKeyWord( ColorUtils._f95e00, item.getVenueName(), keyword))
                .setText(R.id.tv_venue_address, item.getVenueAddress())
                .setText(R.id.tv_distance, ZhUtils.keep2Double(item.getDistance() == null ? 0d : item.getDistance() / 1000) + "km");

        // A new horizontal layout manager and category adapter are attached on each bind, fed with
        // the codes built above.
        RecyclerView rvVenueCategory = (RecyclerView) helper.getView(R.id.rv_category);
        VenueCategoryAdapter categoryAdapter = new VenueCategoryAdapter(mContext);
        rvVenueCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvVenueCategory.setAdapter(categoryAdapter);
        categoryAdapter.setNewData(item.getShowInfoList());

        // The detail screen gets the raw distance value, not divided by 1000, with 0 used when it
        // is null.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情页
                mContext.startActivity(new Intent(mContext, VenueDetailAct.class).putExtra("venueID", item.getVenueID()).putExtra("venueName", item.getVenueName()).putExtra("distance", item.getDistance() == null ? 0d : item.getDistance()));
            }
        });
    }

    /**
     * Shows one icon per code string. "1" gives the live icon and "2" the VR icon. A null item, or
     * any other number, leaves the icon as it was, and a non-numeric string makes parseInt throw.
     */
    class VenueCategoryAdapter extends LBaseAdapter<String> {
        public VenueCategoryAdapter(Context context) {
            super(context, R.layout.item_venue_category_new, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            if (item != null) {
                switch (Integer.parseInt(item)) {
                    case 1://直播
                        helper.setImageResource(R.id.iv_icon, R.mipmap.service_lab_direct_new);
                        break;
                    case 2://vr
                        helper.setImageResource(R.id.iv_icon, R.mipmap.service_lab_vr_new);
                        break;

                }
            }
        }
    }
}
