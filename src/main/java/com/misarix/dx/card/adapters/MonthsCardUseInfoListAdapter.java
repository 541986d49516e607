/*
 * Lists transactions of a month card: convert turns the second-based transaction time into
 * separate time and date strings, shows the card's expiry date or a permanent label, and then
 * styles the amount by transaction type, where type 0 is a recharge in months and type 1 is a use
 * counted in times.
 */
package com.misarix.dx.card.adapters;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.card.models.MonthsCardUseInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ZhUtils;

import java.text.SimpleDateFormat;

public class MonthsCardUseInfoListAdapter extends LBaseAdapter<MonthsCardUseInfo> {

    /**
     * Each adapter instance keeps its own formatters, built with the default locale and time zone,
     * and reuses them for every row.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public MonthsCardUseInfoListAdapter(Context mContext) {
        super(mContext, R.layout.liu_timescard_useinfo_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MonthsCardUseInfo item) {
        // Times are in seconds; multiplying by the long literal 1000l yields milliseconds as a
        // long, so 3,000,000 seconds gives 3,000,000,000 without overflowing int.
        holder.setText(R.id.itemTime, timeFormat.format(item.getTransactionTime() * 1000l))
                .setText(R.id.itemDate, dateFormat.format(item.getTransactionTime() * 1000l))
                .setText(R.id.itemDesc, item.getTransactionDesc())
                .setText(R.id.itemUnit, "有效期");


        // An expiry of -1 means the card never expires, so no date is formatted.
        if (item.getUserCardExpireDate() == -1) {
            holder.setText(R.id.itemCurrMoney, "永久有效");
        } else {
            holder.setText(R.id.itemCurrMoney, dateFormat.format(item.getUserCardExpireDate() * 1000l));
        }


        switch (item.getTransactionType()) {
            case 0://充值
                holder.getView(R.id.itemArrow).setVisibility(View.VISIBLE);

                if (item.getRechargeMonths() == -1) {
                    holder.setText(R.id.itemMoney, "永久有效");
                } else {
                    holder.setText(R.id.itemMoney, ZhUtils.keep2Double(item.getRechargeMonths()) + "月");
                }


                holder.setTextColor(R.id.itemMoney, mContext.getResources().getColor(R.color._f95e00));
                break;
            case 1://消费
                // INVISIBLE rather than GONE keeps the arrow's space, so use rows line up with
                // recharge rows.
                holder.getView(R.id.itemArrow).setVisibility(View.INVISIBLE);

                holder.setText(R.id.itemMoney, ZhUtils.keep2Double(item.getTransactionQuantity()) + "次")
                        .setTextColor(R.id.itemMoney, mContext.getResources().getColor(R.color._1d1d26));
                break;
        }
    }
}
