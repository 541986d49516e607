/*
 * Lists one order's booked court hours with a plain BaseAdapter: setNewData swaps the whole list
 * and refreshes, and getView inflates or reuses a row and fills court name, hour and price.
 */
package com.misarix.dx.dx.qiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.dx.qiao.data.SiteItemInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The booked court hours of one court order in the order list, in the court order detail's row
 * layout (court name, hour, price).
 */
public class SiteListAdapter extends BaseAdapter {
    private final Context mContext;
    private List<SiteItemInfo> mData = new ArrayList<>();

    public SiteListAdapter(Context context) {
        mContext = context;
    }

    public void setNewData(List<SiteItemInfo> data) {
        // A null list becomes empty so getCount and getItem never meet null; the given list is
        // kept, not copied, so later changes to it appear after the next refresh.
        mData = data == null ? new ArrayList<SiteItemInfo>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SiteItemInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as id; rows have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once, then handed back for reuse through convertView.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.orderdetail_item, parent, false);
        SiteItemInfo item = getItem(position);
        // The divider is hidden on every bind, reused rows included, so no row ever shows it.
        convertView.findViewById(R.id.vLine).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.siteNameTv)).setText(item.getSiteName());
        ((TextView) convertView.findViewById(R.id.siteHourTv)).setText(item.getSiteHour());
        ((TextView) convertView.findViewById(R.id.sitePriceTv)).setText(StrUtil.getDoubleStr(item.getSitePrice()) + "元");
        return convertView;
    }
}
