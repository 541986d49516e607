/*
 * Renders one stored-value recharge option per row in the shared balance-item layout: convert
 * picks the selected or unselected background and text colors from isFocus, then fills the amount,
 * the "元" unit and the selling price.
 */
package com.misarix.dx.card.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.card.models.RechargeCardPrice;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ZhUtils;

public class RechargeCardPriceAdapter extends LBaseAdapter<RechargeCardPrice> {

    public RechargeCardPriceAdapter(Context mContext) {
        super(mContext, R.layout.liu_card_recharge_balance_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeCardPrice item) {
        // Colors and background are reset in both branches because recycled rows can carry the
        // other focus state.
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
        // The large figure is the credited total, recharge plus bonus, while the price is the
        // recharge alone; a recharge of 100 with 20 given shows 120 as the amount and 100 as the
        // price.
        holder.setText(R.id.balanceConfigNameTv, ZhUtils.keep2Double(item.getRechargeAmount() + item.getGivenAmount()))
                .setText(R.id.balanceConfigUnitTv, "元")
                .setText(R.id.sellingPriceTv, "售价:" + ZhUtils.keep2Double(item.getRechargeAmount()));

    }


}
