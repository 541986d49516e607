/*
 * Binds one PayPlateInfo per checkable row from the caller's live list. Selection is kept in each
 * item's isCheck flag. A tap copies the chosen platform's values into the public fields
 * paymentplatform, cardid and paySubmitInfo, which the pay screen reads when it submits, then
 * redraws the list so the check icons follow.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.PayPlateInfo;
import com.misarix.dx.data.datainfo.PaySubmitInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;

import java.util.List;

/**
 * The payment platforms of the older pay screen, one checkable row each. A tap checks that row and
 * keeps its platform, card and Alipay notify settings for the payment.
 */
public class PayPlateListAdapter extends BaseAdapter {
    /**
     * -1 until a row has been tapped.
     */
    public int paymentplatform = -1;
    public int cardid;
    /**
     * A tap sets only notify_url and it_b_pay here.
     */
    public PaySubmitInfo paySubmitInfo = new PaySubmitInfo();

    private final LayoutInflater mInflater;
    private final Context mContext;
    private final List<PayPlateInfo> mInfos;

    public PayPlateListAdapter(Context context, List<PayPlateInfo> infos) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mInfos = infos;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public PayPlateInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_payplate_list2, parent, false);
        final PayPlateInfo info = getItem(position);
        // The icon name is appended to a fixed image base.
        ImageLoadHelper.loadPic(mContext, "http://image.example/app/" + info.iconimg, (ImageView) convertView.findViewById(R.id.ivImg), R.mipmap.my_headerno2);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(info.platformname);
        ((TextView) convertView.findViewById(R.id.discountTv)).setText(info.platformdesc);
        // The discount limit is hidden. The balance is made invisible, so it still keeps its space
        // in the row.
        convertView.findViewById(R.id.maxDiscountTv).setVisibility(View.GONE);
        convertView.findViewById(R.id.accountBalanceTv).setVisibility(View.INVISIBLE);
        ((ImageView) convertView.findViewById(R.id.orderSelIv)).setImageResource(info.isCheck ? R.mipmap.order_btn_sel : R.mipmap.order_btn_unsel);
        convertView.findViewById(R.id.vItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by identity, so exactly one item ends up checked. For example, tapping
                // the second of three platforms leaves false, true, false.
                for (PayPlateInfo plate : mInfos)
                    plate.isCheck = plate == info;
                paymentplatform = info.paymentplatform;
                cardid = info.cardid;
                paySubmitInfo.notify_url = info.notifyurl;
                paySubmitInfo.it_b_pay = info.it_b_pay;
                // Redraws every row so the icons match the new isCheck values.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
