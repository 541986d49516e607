/*
 * Renders each UserContanctInfo as one item_confirm_order row showing the name, ID card number and
 * phone number. The adapter starts with no data, and rows appear once a list is supplied.
 */
package com.misarix.dx.dx.qiao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.dx.qiao.data.UserContanctInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class ConfirmOrderAdapter extends LBaseAdapter<UserContanctInfo> {

    Context mContext;
    public ConfirmOrderAdapter(Context context) {
        super(context, R.layout.item_confirm_order,null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserContanctInfo userContanctInfo) {

        // The setText calls chain on the holder, and each fills one text view of the row.
        baseViewHolder.setText(R.id.confirm_item_tv_name,userContanctInfo.getUserName())
                        .setText(R.id.confirm_item_tv_idcard,userContanctInfo.getIdCardNo())
                        .setText(R.id.confirm_item_tv_phone,userContanctInfo.getTel());


    }

}
