/*
 * Feeds a list view with KeyValueInfo rows, putting each entry's key in tvKey and its value in
 * tvValue of the item_wantpkmyrank_list row. The adapter keeps the list it was given and copies
 * nothing, so getCount, getItem and getView read that same list by position.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.KeyValueInfo;

import java.util.List;

/**
 * A player's ranks in the challenge board, one sport per row: sport and rank.
 */
public class WantPKMyRankAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<KeyValueInfo> mInfos;

    public WantPKMyRankAdapter(Context context, List<KeyValueInfo> infos) {
        mInflater = LayoutInflater.from(context);
        mInfos = infos;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public KeyValueInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // its entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its two texts are reset, so both texts must
        // be set for every position.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_wantpkmyrank_list, parent, false);
        KeyValueInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvKey)).setText(info.key);
        ((TextView) convertView.findViewById(R.id.tvValue)).setText(info.value);
        return convertView;
    }
}
