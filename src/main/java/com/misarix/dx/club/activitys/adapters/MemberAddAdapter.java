/*
 * Binds NewMember rows showing name, ID card number and phone, with an optional check icon whose
 * image follows each member's isCheck flag. Whether the icon appears at all is fixed per adapter
 * by needCheck.
 */
package com.misarix.dx.club.activitys.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.activitys.models.NewMember;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class MemberAddAdapter extends LBaseAdapter<NewMember> {
    /**
     * Defaults to true, so the one-argument constructor always shows the check icon; only the
     * two-argument constructor can turn it off.
     */
    private boolean needCheck =true;

    public MemberAddAdapter(Context mContext) {
        super(R.layout.liu_activity_addmember_item, null);

    }
    public MemberAddAdapter(Context mContext,boolean needCheck) {
        super(R.layout.liu_activity_addmember_item, null);
        this.needCheck =needCheck;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewMember o) {
        if(needCheck) {
            if (o.isCheck()) {
                holder.getView(R.id.itemCheckIcon).setVisibility(View.VISIBLE);
                ((ImageView) holder.getView(R.id.itemCheckIcon)).setImageResource(R.mipmap.club_btn_sel);
            } else {
                ((ImageView) holder.getView(R.id.itemCheckIcon)).setImageResource(R.mipmap.club_btn_unsel);
                holder.getView(R.id.itemCheckIcon).setVisibility(View.VISIBLE);
            }
        }else {
            // GONE rather than INVISIBLE, so the row also drops the space the icon would take.
            holder.getView(R.id.itemCheckIcon).setVisibility(View.GONE);
        }

        holder.setText(R.id.itemName, o.getUserName())
                .setText(R.id.itemIdCardNo, o.getIdCardNo())
                .setText(R.id.itemTelNo, o.getTel());
    }
}
