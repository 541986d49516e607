/*
 * Binds each BankCard to one row of the bank list layout: a check icon that follows the card's
 * selected flag, a logo loaded from a fixed image prefix joined with the card's logo path, and a
 * label made of the bank name and the card's tail digits. The adapter starts with no data, since
 * null is passed to the base.
 */
package com.misarix.dx.club.withdraw.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.withdraw.models.BankCard;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;

public class BankListAdapter extends LBaseAdapter<BankCard> {

    public BankListAdapter(Context context) {
        super(context, R.layout.liu_bank_list_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, BankCard item) {
        ImageView itemIcon = helper.getView(R.id.itemIcon);
        // Both branches set the check icon, because bound rows are reused and setting only one
        // state would leave the other state's image on a reused row.
        if(item.isSelected()){
            ((ImageView)helper.getView(R.id.itemCheckIcon)).setImageResource(R.mipmap.withdrawal_btn_sel);
        }else{
            ((ImageView)helper.getView(R.id.itemCheckIcon)).setImageResource(R.mipmap.withdrawal_btn_unsel);
        }
        // getBankLogo is appended as is, so a null logo puts the text null into the path.
        ImageLoadHelper.loadPic(mContext,"http://image.sample-host.example/app/"+item.getBankLogo(),itemIcon);
        // The last 4 characters of the card number (all of a shorter one): "...1234" is shown as "(尾号1234)".
        helper.setText(R.id.itemText,item.getBank()+"(尾号"+item.getBankCardNo().substring(Math.max(0,item.getBankCardNo().length()-4))+")");
    }
}
