/*
 * Shows a list of plain strings, one row of item_train_detail_week each, with the string as the
 * text of tv_value.
 */
package com.misarix.dx.train.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class TrainDetailWeekAdapter extends LBaseAdapter<String> {

    public TrainDetailWeekAdapter(Context context) {
        // The adapter starts with no data; rows appear only once strings are supplied later.
        super(context, R.layout.item_train_detail_week,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_value,item);
    }
}
