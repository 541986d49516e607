/*
 * Puts each category label string into tv_category. VenueListAdapter uses it as the horizontal tag
 * list inside each venue card.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class VenueCategoryAdapter extends LBaseAdapter<String> {
    public VenueCategoryAdapter(Context context) {
        super(context, R.layout.item_venue_category, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        helper.setText(R.id.tv_category,s);
    }
}
