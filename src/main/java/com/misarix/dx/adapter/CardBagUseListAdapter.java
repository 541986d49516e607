/*
 * Binds one CardBagHisotryInfo per row from the caller's live list, recycling rows through the
 * convert view. Every text is rewritten on each bind.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.CardBagHisotryInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

/**
 * A club card's history: what, when and how much.
 */
public class CardBagUseListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<CardBagHisotryInfo> mInfos;

    public CardBagUseListAdapter(Context context, List<CardBagHisotryInfo> infos) {
        mInflater = LayoutInflater.from(context);
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // The caller's list must not be null.
        return mInfos.size();
    }

    @Override
    public CardBagHisotryInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_cardbag_history, parent, false);
        CardBagHisotryInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(StrUtil.getTimeStrByTimestamp(info.date, "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.tvAmount)).setText(info.amount);
        return convertView;
    }
}
