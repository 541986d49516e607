/*
 * Adapts a list of keyword strings to the platform's single-line list rows. getView binds each
 * row's text and a click listener that passes that row's keyword to the CallBack given at
 * construction.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history rows, one keyword each; a tap hands the keyword to the CallBack.
 */
public class SearchHistoryListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<String> mInfos = new ArrayList<>();
    private CallBack mCallBack;

    public SearchHistoryListAdapter(Context context, List<String> infos, CallBack callBack) {
        mInflater = LayoutInflater.from(context);
        // The caller's list is held by reference, not copied, so changes the caller makes to it
        // show up after notifyDataSetChanged.
        mInfos = infos;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public String getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row keeps its view and has its text and
        // listener replaced.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final String keyword = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(keyword);
        // The listener is set again on every bind, so a recycled row reports the keyword it shows
        // now and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.itemClick(keyword);
            }
        });
        return convertView;
    }

    public interface CallBack {
        void itemClick(String str);
    }
}
