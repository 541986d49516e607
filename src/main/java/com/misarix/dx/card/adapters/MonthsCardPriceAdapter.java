/*
 * Renders one month-based recharge option per row in the shared balance-item layout: convert
 * styles the tile as selected or not from isFocus, writes the selling price, and then shows either
 * a month count with its unit or a permanent label.
 */
package com.misarix.dx.card.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.card.models.MonthsCardPrice;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ZhUtils;

public class MonthsCardPriceAdapter extends LBaseAdapter<MonthsCardPrice> {

    public MonthsCardPriceAdapter(Context mContext) {
        super(mContext, R.layout.liu_card_recharge_balance_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MonthsCardPrice item) {
        // Both branches set the background and all three text colors, because a recycled row may
        // last have shown the opposite focus state.
        if (item.isFocus()) {
            holder.setBackgroundRes(R.id.bgFrameLayout, R.mipmap.bg_top_up_sel);

            holder.setTextColor(R.id.balanceConfigNameTv, mContext.getResources().getColor(R.color._f95e00))
                    .setTextColor(R.id.balanceConfigUnitTv, mContext.getResources().getColor(R.color._f95e00))
                    .setTextColor(R.id.sellingPriceTv, mContext.getResources().getColor(R.color._f95e00));
        } else {
            holder.setBackgroundRes(R.id.bgFrameLayout, R.mipmap.bg_top_up_unsel);

            holder.setTextColor(R.id.balanceConfigNameTv, mContext.getResources().getColor(R.color._fdbf9a))
                    .setTextColor(R.id.balanceConfigUnitTv, mContext.getResources().getColor(R.color._fdbf9a))
                    .setTextColor(R.id.sellingPriceTv, mContext.getResources().getColor(R.color._fdbf9a));
        }

        holder.setText(R.id.sellingPriceTv, "售价:" + ZhUtils.keep2Double(item.getSellingPrice()));

        // A month count of -1 stands for a permanent card, so the name shows "永久有效" and the unit
        // view is hidden; the else branch turns the unit back on for recycled rows. For example, 6
        // shows "6" followed by "月".
        if (item.getRechargeMonths() == -1) {
            holder.setText(R.id.balanceConfigNameTv, "永久有效")
                    .setText(R.id.balanceConfigUnitTv, "月")
                    .setVisible(R.id.balanceConfigUnitTv, false);
        } else {
            holder.setText(R.id.balanceConfigNameTv, item.getRechargeMonths() + "")
                    .setText(R.id.balanceConfigUnitTv, "月")
                    .setVisible(R.id.balanceConfigUnitTv, true);
        }

    }


}
