/*
 * Binds each Coupon to one row of the coupon list layout by writing four text fields; the adapter
 * keeps no state of its own.
 */
package com.misarix.dx.course.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.course.models.Coupon;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class CouponListAdapter extends LBaseAdapter<Coupon> {

    public CouponListAdapter(Context context) {
        super(context, R.layout.liu_couponlist_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon venue) {
        // The setText calls chain because each one returns the same holder.
        helper.setText(R.id.itemName, venue.getShortName())
                .setText(R.id.itemContent, venue.getCouponName())
                .setText(R.id.itemContent2, venue.getCouponDesc())
                .setText(R.id.itemTime, venue.getPeriodDesc());
    }
}
