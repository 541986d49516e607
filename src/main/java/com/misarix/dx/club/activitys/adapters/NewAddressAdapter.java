/*
 * Binds NewAddress entries into list rows, putting each entry's name in itemName and its address
 * in itemContent; it keeps no state and handles no clicks.
 */
package com.misarix.dx.club.activitys.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.activitys.models.NewAddress;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class NewAddressAdapter extends LBaseAdapter<NewAddress> {
    public NewAddressAdapter(Context mContext) {
        super(mContext, R.layout.liu_club_newaddress_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewAddress o) {
        holder.setText(R.id.itemName, o.getName())
                .setText(R.id.itemContent, o.getAddress());
    }
}
