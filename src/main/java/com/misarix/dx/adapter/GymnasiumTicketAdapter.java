/*
 * Binds one TicketInfo per row from the caller's live list, reusing the convert view when one is
 * given. Name, content and price are rewritten on each bind.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.TicketInfo;

import java.util.List;

/**
 * The day tickets of a venue item: name, what it includes, price.
 */
public class GymnasiumTicketAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<TicketInfo> mInfos;

    public GymnasiumTicketAdapter(Context context, List<TicketInfo> infos) {
        mInflater = LayoutInflater.from(context);
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // The caller's list must not be null.
        return mInfos.size();
    }

    @Override
    public TicketInfo getItem(int i) {
        return mInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = mInflater.inflate(R.layout.item_gymnasium_ticket, viewGroup, false);
        TicketInfo info = getItem(i);
        ((TextView) view.findViewById(R.id.tvName)).setText(info.itemname);
        ((TextView) view.findViewById(R.id.tvContent)).setText(info.content);
        ((TextView) view.findViewById(R.id.tvPrice)).setText("¥" + info.price);
        return view;
    }
}
