/*
 * Lists wallet transactions. Each row shows the time and date of the transaction, a signed and
 * colored amount, a description and the balance after it. Tapping a row opens a detail screen.
 * Type 2 goes to the refund details activity with the order number; any other type goes through
 * MyHelpUtils.jumpToDetails, keyed by order type and order number. Rows are recycled through a
 * holder stored in the view tag.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.dx.qiao.activity.RefundDetailsAct;
import com.misarix.dx.refactoring.data.datainfo.WalletAccountTransactionInfo;
import com.misarix.dx.refactoring.utils.MyHelpUtils;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

public class WalletAccountDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<WalletAccountTransactionInfo> mInfos;

    public WalletAccountDetailsAdapter(Context context, List<WalletAccountTransactionInfo> infos) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // A null transaction list gives zero rows.
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public WalletAccountTransactionInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final WalletAccountTransactionInfo info = this.getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.wallet_account_details_list_item, viewGroup, false);
            viewHolder.myFrameLayout = (FrameLayout) convertView.findViewById(R.id.myFrameLayout);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            viewHolder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
            viewHolder.transactionAmountTv = (TextView) convertView.findViewById(R.id.transactionAmountTv);
            viewHolder.transactionDescTv = (TextView) convertView.findViewById(R.id.transactionDescTv);
            viewHolder.walletBalanceTv = (TextView) convertView.findViewById(R.id.walletBalanceTv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // One timestamp feeds two views: the time as hours and minutes, and the date as
        // year-month-day.
        viewHolder.timeTv.setText(StrUtil.getTimeStrByTimestamp(info.getTransactionTime(), "HH:mm"));
        viewHolder.dateTv.setText(StrUtil.getTimeStrByTimestamp(info.getTransactionTime(), "yyyy-MM-dd"));
        String str;
        // Only type 1 gets a minus sign and the dark color. Every other type, refunds included,
        // gets a plus sign and the orange color.
        if (info.getTransactionType() == 1) {//支出
            str = "-";
            viewHolder.transactionAmountTv.setTextColor(mContext.getResources().getColor(R.color._1d1d26));
        } else {//收入
            str = "+";
            viewHolder.transactionAmountTv.setTextColor(mContext.getResources().getColor(R.color._f95e00));
        }
        // The text is the sign, then the amount formatted by StrUtil.getDoubleStr, then the yuan
        // suffix. The balance line below uses the same formatter.
        viewHolder.transactionAmountTv.setText(str + StrUtil.getDoubleStr(info.getTransactionAmount()) + "元");
        viewHolder.transactionDescTv.setText(info.getTransactionDesc());
        viewHolder.walletBalanceTv.setText("余额：" + StrUtil.getDoubleStr(info.getWalletBalance()) + "元");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String orderNo = info.getOrderNo();
                // Type 2 opens the refund details activity with the order number as the "orderNo"
                // extra. Every other type, type 1 included, is routed by order type through
                // MyHelpUtils.jumpToDetails.
                if (info.getTransactionType() == 2) {//退款
                    mContext.startActivity(new Intent(mContext, RefundDetailsAct.class).putExtra("orderNo", orderNo));
                } else {//消费
                    MyHelpUtils.jumpToDetails(info.getOrderType(), orderNo, mContext);

                }
            }
        };
        viewHolder.myFrameLayout.setOnClickListener(onClickListener);
        return convertView;
    }

    private static class ViewHolder {
        FrameLayout myFrameLayout;
        TextView timeTv;
        TextView dateTv;
        TextView transactionAmountTv;
        TextView transactionDescTv;
        TextView walletBalanceTv;
    }

}
