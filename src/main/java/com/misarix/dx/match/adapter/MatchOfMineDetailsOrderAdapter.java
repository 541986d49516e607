/*
 * Lists the orders of a my-center record in a ListView, one row per order showing its order number
 * and sub-item match name. Rows are recycled through a ViewHolder stored in the view's tag.
 * Tapping a row opens the order detail screen keyed by that order number. The list is held by
 * reference, so a caller that changes it must call notifyDataSetChanged to refresh the rows.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.dx.qiao.activity.MatchOrderDetailAct;
import com.misarix.dx.match.data.MatchOfMyCenterInfo;

import java.util.List;

public class MatchOfMineDetailsOrderAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<MatchOfMyCenterInfo.OrderInfoFoMyCener> mInfos;
    private Context mContext;

    public MatchOfMineDetailsOrderAdapter(Context context, List<MatchOfMyCenterInfo.OrderInfoFoMyCener> infos){
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public MatchOfMyCenterInfo.OrderInfoFoMyCener getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID, so IDs shift whenever items are added or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MatchOfMyCenterInfo.OrderInfoFoMyCener info = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are cached in a holder set as the tag. A recycled row reuses that holder instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.match_of_mine_details_order_item, parent, false);
            viewHolder.orderDetailLayout = (LinearLayout) convertView.findViewById(R.id.orderDetailLayout);
            viewHolder.orderNumTv = (TextView) convertView.findViewById(R.id.orderNumTv);
            viewHolder.subitemMatchNameTv = (TextView) convertView.findViewById(R.id.subitemMatchNameTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.orderNumTv.setText(info.getOrderNo());
        viewHolder.subitemMatchNameTv.setText(info.getSubitemMatchName());

        // A new listener is set on every bind, so a recycled row opens the order it shows now
        // rather than the one it showed before.
        viewHolder.orderDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order number is passed under the key "orderNo".
                mContext.startActivity(new Intent(mContext, MatchOrderDetailAct.class).putExtra("orderNo",info.getOrderNo()));
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout orderDetailLayout;
        TextView orderNumTv;
        TextView subitemMatchNameTv;
    }
}
