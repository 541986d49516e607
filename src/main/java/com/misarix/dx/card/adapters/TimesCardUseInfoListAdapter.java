/*
 * Lists transactions of a times card: convert formats the second-based timestamp into time and
 * date, shows the description and the remaining count under the "剩余" label, and then styles the
 * quantity by transaction type, with type 0 a recharge and type 1 a use.
 */
package com.misarix.dx.card.adapters;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.card.models.TimesCardUseInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ZhUtils;

import java.text.SimpleDateFormat;

public class TimesCardUseInfoListAdapter extends LBaseAdapter<TimesCardUseInfo> {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public TimesCardUseInfoListAdapter(Context mContext) {
        super(mContext, R.layout.liu_timescard_useinfo_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, TimesCardUseInfo item) {
        // The long literal 1000l converts seconds to milliseconds in long arithmetic before
        // formatting.
        holder.setText(R.id.itemTime, timeFormat.format(item.getTransactionTime() * 1000l))
                .setText(R.id.itemDate, dateFormat.format(item.getTransactionTime() * 1000l))
                .setText(R.id.itemDesc, item.getTransactionDesc())
                .setText(R.id.itemCurrMoney, ZhUtils.keep2Double(item.getLeftQuantity()) + "次")
                .setText(R.id.itemUnit, "剩余");

        // Both cases show the same quantity text and differ only in color and in the arrow,
        // visible for a recharge and invisible for a use so the row keeps its layout. Any other
        // type leaves the arrow and itemMoney as the recycled view had them.
        switch (item.getTransactionType()) {
            case 0://充值
                holder.getView(R.id.itemArrow).setVisibility(View.VISIBLE);
                holder.setText(R.id.itemMoney, ZhUtils.keep2Double(item.getTransactionQuantity()) + "次")
                        .setTextColor(R.id.itemMoney, mContext.getResources().getColor(R.color._f95e00));
                break;
            case 1://消费
                holder.getView(R.id.itemArrow).setVisibility(View.INVISIBLE);

                holder.setText(R.id.itemMoney, ZhUtils.keep2Double(item.getTransactionQuantity()) + "次")
                        .setTextColor(R.id.itemMoney, mContext.getResources().getColor(R.color._1d1d26));
                break;
        }
    }
}
