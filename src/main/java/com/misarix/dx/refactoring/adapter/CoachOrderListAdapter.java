/*
 * Lists coach course orders. Each row shows an image, the order name, the total price and the
 * status name, plus a pay button for orders whose flag is 0. On each bind a single click listener
 * is set on both the row and the button, and it tells them apart by view id. The button starts
 * PaySelectAct with a PaySubmitInfo built from the order; the row starts OrderInfoAct with an
 * OrderInfo copied field by field from it. Each payload goes under a fixed extra key, and views
 * are reused through a ViewHolder kept in the row's tag.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.act.OrderInfoAct;
import com.misarix.dx.act.PaySelectAct;
import com.misarix.dx.data.datainfo.OrderInfo;
import com.misarix.dx.data.datainfo.PaySubmitInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.data.datainfo.OrderCoachCourseInfo;

import java.util.List;

public class CoachOrderListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<OrderCoachCourseInfo> mInfos;
    private final LayoutInflater mInflater;
    public int sporttype = -99;

    public CoachOrderListAdapter(Context context, List<OrderCoachCourseInfo> infos) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public OrderCoachCourseInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Final so the listener built below reads the order for this position.
        final OrderCoachCourseInfo info = getItem(position);

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_order_list, parent, false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            viewHolder.btnStatus = (TextView) convertView.findViewById(R.id.btnStatus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Built fresh on each bind so a recycled row opens the order it now shows. Because both
        // views share it, v.getId() picks the branch.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btnStatus) {
                //去付款
                Intent i = new Intent(mContext, PaySelectAct.class);
                // The price is turned into text by concatenating it with an empty string; the
                // other values are passed through unchanged.
                PaySubmitInfo paySubmitInfo = new PaySubmitInfo(info.getTransactionID(),
                        info.getSubject(),
                        info.getBody(),
                        info.getPrice() + "",
                        info.getNotify_url(),
                        info.getIt_b_pay(),
                        info.getOutTradeNo()
                );
                // Passing it as an intent extra requires PaySubmitInfo to be Serializable or
                // Parcelable.
                i.putExtra("PaySubmitInfo", paySubmitInfo);
                mContext.startActivity(i);
            } else if(v.getId() == R.id.vItem) {
                //Item详情
                Intent i = new Intent(mContext, OrderInfoAct.class);
                // Copies each order field onto OrderInfo; the price is stored as text in the same
                // way as for payment.
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.transactionid = info.getTransactionID();
                orderInfo.courseid = info.getCourseID();
                orderInfo.name = info.getName();
                orderInfo.subject = info.getSubject();
                orderInfo.detailname = info.getDetailName();
                orderInfo.body = info.getBody();
                orderInfo.orderformflag = info.getOrderFormFlag();
                orderInfo.orderformflagname = info.getOrderFormFlagName();
                orderInfo.price = info.getPrice() + "";
                orderInfo.ordenno = info.getOrdenNo();
                orderInfo.entitytype = info.getEntityType();
                orderInfo.itemid = info.getItemID();
                orderInfo.out_trade_no = info.getOutTradeNo();
                orderInfo.notify_url = info.getNotify_url();
                orderInfo.it_b_pay = info.getIt_b_pay();
                orderInfo.payment_type = info.getPaymentType();
                orderInfo.paymentplatform = info.getPaymentPlatform();

                i.putExtra("OrderInfo", orderInfo);
                mContext.startActivity(i);
                }
            }
        };

        // Requests the same fixed address for every row into ivImg and also passes the img_no_16_9
        // resource.
        ImageLoadHelper.loadPic(mContext, "http://image.sample-sports.example/app/", viewHolder.ivImg, R.mipmap.img_no_16_9);
        viewHolder.tvName.setText(info.getName());
        // Wraps the price in the total-price label and currency suffix; a price of 99 shows as
        // 总价：99元.
        viewHolder.tvPrice.setText("总价："+ info.getPrice()+"元");

        viewHolder.tvStatus.setText(info.getOrderFormFlagName());

        // only orders awaiting payment show the pay button
        if(info.getOrderFormFlag()==0){
            viewHolder.btnStatus.setVisibility(View.VISIBLE);
            viewHolder.btnStatus.setText("去付款");
        }else {
            // Both branches set visibility and text, so a recycled row never keeps a pay button
            // from an unpaid order it showed earlier.
            viewHolder.btnStatus.setVisibility(View.GONE);
            viewHolder.btnStatus.setText("");
        }



        viewHolder.vItem.setOnClickListener(onClickListener);
        // The button is its own clickable view, so tapping it starts payment instead of opening
        // the details screen, even though it shares the listener with the row.
        viewHolder.btnStatus.setOnClickListener(onClickListener);

        return convertView;
    }

    private static class ViewHolder {
        LinearLayout vItem;
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;
        TextView tvStatus;
        TextView btnStatus;
    }


}
