/*
 * Renders one times-based recharge option per row in the shared balance-item layout: convert
 * chooses background and text colors from isFocus, then shows the number of uses with the "次" unit
 * and the selling price.
 */
package com.misarix.dx.card.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.card.models.TimesCardPrice;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ZhUtils;

public class TimesCardPriceAdapter extends LBaseAdapter<TimesCardPrice> {

    public TimesCardPriceAdapter(Context mContext) {
        super(mContext, R.layout.liu_card_recharge_balance_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, TimesCardPrice item) {
        // Both branches restyle all three text views, so a recycled tile never keeps the previous
        // item's selection look.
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


        // The unit view is never hidden here, unlike the month-based tile where a value of -1
        // hides it, so every times option shows "次" beside its count.
        holder.setText(R.id.balanceConfigNameTv, ZhUtils.keep2Double(item.getRechargeTimes()))
                .setText(R.id.balanceConfigUnitTv, "次")
                .setText(R.id.sellingPriceTv, "售价:" + ZhUtils.keep2Double(item.getSellingPrice()));

    }


}
