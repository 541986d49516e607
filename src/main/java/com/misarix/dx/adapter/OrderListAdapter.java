/*
 * Lists orders with image, name, total price and status text, and opens screens from taps. A tap
 * on the row opens OrderInfoAct with the whole OrderInfo. A tap on the pay button, shown only for
 * unpaid orders, opens PaySelectAct with the order's payment fields. Both views share one listener
 * that branches on the tapped view's id.
 */
package com.misarix.dx.adapter;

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

import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdapter extends BaseAdapter {
    private final List<OrderInfo> mInfos;
    private final LayoutInflater mInflater;
    private final Context mContext;
    public int sporttype = -99;

    public OrderListAdapter(Context context, List<OrderInfo> infos) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public OrderInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderInfo info = getItem(position);
        ViewHolder viewHolder;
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

        // One listener serves both vItem and btnStatus. The id check decides between paying and
        // viewing details, and it captures this row's info.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btnStatus) {
                    Intent intent = new Intent(mContext, PaySelectAct.class);
                    // Copies the order's transaction id, subject, body, price, notify URL,
                    // it_b_pay and out trade number into the payment request handed to
                    // PaySelectAct.
                    PaySubmitInfo paySubmitInfo = new PaySubmitInfo(info.transactionid,info.subject,info.body,info.price
                            ,info.notify_url,info.it_b_pay,info.out_trade_no);
                    intent.putExtra("PaySubmitInfo", paySubmitInfo);
                    mContext.startActivity(intent);
                } else if (v.getId() == R.id.vItem) {
                    final Intent intent = new Intent(mContext, OrderInfoAct.class);
                    intent.putExtra("OrderInfo", info);
                    mContext.startActivity(intent);
                }
            }
        };

        // info.img is treated as a path and appended to a fixed image base address.
        ImageLoadHelper.loadPic(mContext, "http://image.sportsapp.example/app/" + info.img, viewHolder.ivImg, R.mipmap.img_no_16_9);
        viewHolder.tvName.setText(info.name);
        viewHolder.tvPrice.setText("总价：" + info.price + "元");
        viewHolder.tvStatus.setText(info.orderformflagname);
        // Only orderformflag 0 gets the "去付款" button; every other flag hides it. The button is
        // therefore the only way to reach payment from this list.
        if (info.orderformflag == 0) {
            viewHolder.btnStatus.setVisibility(View.VISIBLE);
            viewHolder.btnStatus.setText("去付款");
        } else {
            // Hiding and clearing both happen so a recycled row from an unpaid order does not keep
            // showing the pay button.
            viewHolder.btnStatus.setVisibility(View.GONE);
            viewHolder.btnStatus.setText("");
        }
        // Listeners are reattached on every bind because the captured info changes when the view
        // is reused for another row.
        viewHolder.vItem.setOnClickListener(onClickListener);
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
