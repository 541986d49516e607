/*
 * Binds one PreferentialInfo per row from the caller's live list: name, shown price, terms and the
 * validity span. The public type decides whether the row's check box is visible. A tap on the box
 * reports the coupon id and its new state to the hosting screen, but only when the adapter's
 * Context implements IPreferentialList.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.PreferentialInfo;
import com.misarix.dx.iinterface.IPreferentialList;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

/**
 * Coupons: name, value, terms and validity. In the picking list (type 0) each row has a check box
 * that reports to the screen (IPreferentialList.check); in my coupons (type 1) there is none.
 */
public class PreferentialListAdapter extends BaseAdapter {
    /**
     * 0 is the picking list and 1 is my coupons. Any value other than 1 shows the box.
     */
    public int type = 0;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<PreferentialInfo> mInfos;

    public PreferentialListAdapter(Context context, List<PreferentialInfo> infos) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mInfos = infos;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public PreferentialInfo getItem(int i) {
        return mInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = mInflater.inflate(R.layout.item_preferential, viewGroup, false);
        final PreferentialInfo info = getItem(i);
        ((TextView) view.findViewById(R.id.tvName)).setText(info.name);
        ((TextView) view.findViewById(R.id.tvPrice)).setText(info.priceshow);
        ((TextView) view.findViewById(R.id.tvDesc)).setText(info.desc);
        ((TextView) view.findViewById(R.id.tvTime)).setText(StrUtil.getTimeStrByTimestamp(info.gaintime, "yyyy.MM.dd")
                + "-" + StrUtil.getTimeStrByTimestamp(info.overduetime, "yyyy.MM.dd"));
        final CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);
        cbCheck.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        // Clears any change listener so the setChecked below cannot fire one on a recycled row.
        cbCheck.setOnCheckedChangeListener(null);
        // An isCheck of 1 shows the box checked. Any other value shows it unchecked.
        cbCheck.setChecked(info.isCheck == 1);
        // A click listener, not a change listener, so only user taps report. When it runs the box
        // has already toggled, so isChecked gives the new state, sent as 1 or 0.
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the Context does not implement IPreferentialList, a tap only toggles the
                // box and nothing is reported.
                if (mContext instanceof IPreferentialList)
                    ((IPreferentialList) mContext).check(info.preferentialid, cbCheck.isChecked() ? 1 : 0);
            }
        });
        return view;
    }
}
