/*
 * Lists balance transactions of a stored-value card: convert formats the second-based timestamp
 * into a time and a date, shows the description and the balance after the transaction, and then
 * signs and colors the amount by transaction type.
 */
package com.misarix.dx.card.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.card.models.RechargeCardUseInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ZhUtils;

import java.text.SimpleDateFormat;

public class RechargeCardUseInfoListAdapter extends LBaseAdapter<RechargeCardUseInfo> {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public RechargeCardUseInfoListAdapter(Context mContext) {
        super(mContext, R.layout.liu_rechargecard_useinfo_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeCardUseInfo item) {
        // Seconds become milliseconds through the long literal, so the multiplication is done in
        // long arithmetic before formatting.
        holder.setText(R.id.itemTime, timeFormat.format(item.getTransactionTime() * 1000l))
                .setText(R.id.itemDate, dateFormat.format(item.getTransactionTime() * 1000l))
                .setText(R.id.itemDesc, item.getTransactionDesc())
                .setText(R.id.itemCurrMoney, "余额:" + ZhUtils.keep2Double(item.getTotalBalance()) + "元");

        // Types 0 (recharge) and 2 (gift) add to the balance and get a plus sign with the _f95e00
        // color; type 1 (spend) gets a minus sign with _1d1d26. Any other type leaves itemMoney as
        // the recycled view last showed it.
        switch (item.getTransactionType()) {
            case 0://充值
                holder.setText(R.id.itemMoney, "+" + ZhUtils.keep2Double(item.getTransactionAmount()) + "元")
                        .setTextColor(R.id.itemMoney, mContext.getResources().getColor(R.color._f95e00));
                break;
            case 1://消费
                holder.setText(R.id.itemMoney, "-" + ZhUtils.keep2Double(item.getTransactionAmount()) + "元")
                        .setTextColor(R.id.itemMoney, mContext.getResources().getColor(R.color._1d1d26));
                break;
            case 2://赠送
                holder.setText(R.id.itemMoney, "+" + ZhUtils.keep2Double(item.getTransactionAmount()) + "元")
                        .setTextColor(R.id.itemMoney, mContext.getResources().getColor(R.color._f95e00));
                break;
        }
    }
}
