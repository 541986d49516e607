/*
 * Renders refund progress as a vertical timeline. Each row splits the step's createTime into a
 * time and a date, and shows the description and the status text from RefundsStatusUti. The row at
 * the last position is highlighted with the selected dot and the _f95e00 colour, and its
 * connecting line is hidden. All other rows use the unselected dot and _1d1d26.
 */
package com.misarix.dx.dx.qiao.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.dx.qiao.Utils.RefundsStatusUti;
import com.misarix.dx.dx.qiao.data.OrderRefundProcessInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ZhUtils;

public class RefundDetailsAdapter extends LBaseAdapter<OrderRefundProcessInfo> {


  Context mContext;

    public RefundDetailsAdapter(Context context) {
        super(context, R.layout.item_refund_details_progress, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderRefundProcessInfo item) {

        baseViewHolder.setText(R.id.item_progress_tv_time, ZhUtils.getTime(item.getCreateTime(),"HH:mm"))
                .setText(R.id.item_progress_tv_Date,ZhUtils.getTime(item.getCreateTime(),"yyyy-MM-dd"))
                .setText(R.id.item_progress_iv_mes,item.getRefundDesc())
                .setText(R.id.item_progress_iv_status,RefundsStatusUti.getRefundsStatus(item.getRefundStatus()));
        // The last position is itemCount minus 1. With three steps, positions 0 and 1 keep their
        // line, and position 2 is highlighted. Both branches set the line, dot and colours,
        // because recycled rows keep their earlier look.
        if (baseViewHolder.getPosition()==getItemCount()-1){
            baseViewHolder.getView(R.id.item_progress_iv_line).setVisibility(View.GONE);
            baseViewHolder.setImageResource(R.id.item_progress_iv_round,R.mipmap.bg_round_sel)
                    .setTextColor(R.id.item_progress_tv_time,mContext.getResources().getColor(R.color._f95e00))
                    .setTextColor(R.id.item_progress_iv_status,mContext.getResources().getColor(R.color._f95e00));
        }else {
            baseViewHolder.getView(R.id.item_progress_iv_line).setVisibility(View.VISIBLE);
            baseViewHolder.setImageResource(R.id.item_progress_iv_round,R.mipmap.bg_round_unsel)
                    .setTextColor(R.id.item_progress_tv_time,mContext.getResources().getColor(R.color._1d1d26))
                    .setTextColor(R.id.item_progress_iv_status,mContext.getResources().getColor(R.color._1d1d26));
        }
    }


}
