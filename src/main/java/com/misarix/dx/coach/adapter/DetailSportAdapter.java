/*
 * Puts each string item into the row's tv_value text. The constructor sets the inherited
 * MAX_ITEM_NUM to 3, the same cap the search adapter's chip list uses.
 */
package com.misarix.dx.coach.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class DetailSportAdapter extends LBaseAdapter<String> {
    public DetailSportAdapter(Context context) {
        super(context, R.layout.item_coach_detail_sport_type, null);
        MAX_ITEM_NUM = 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_value, item);
    }
}
