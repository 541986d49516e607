/*
 * Binds HistoryListInfo rows to the historylistitem layout and shows each row's week text. Tapping
 * a row starts HistoryListDetailsAct with that row's listID as the "listID" extra. The adapter
 * keeps the caller's list itself, not a copy, so the caller's later edits show once the adapter is
 * notified.
 */
package com.misarix.dx.langyalist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.langyalist.act.HistoryListDetailsAct;
import com.misarix.dx.langyalist.data.datainfo.HistoryListInfo;

import java.util.List;

/**
 * Past weekly lists of a venue; a row opens that list's ranking (HistoryListDetailsAct).
 */
public class HistoryListAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final List<HistoryListInfo> mInfos;
	private Context mContext;

	public HistoryListAdapter(Context context, List<HistoryListInfo> infos) {
		mInflater = LayoutInflater.from(context);
		this.mInfos = infos;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public HistoryListInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HistoryListInfo info = getItem(position);
		// A recycled row is reused as it is, and only a fresh row is inflated. It is inflated with
		// attach set to false because the list adds it itself.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.historylistitem, parent, false);
		}
		((TextView) convertView.findViewById(R.id.weekOfMatchTv)).setText(info.weekOfMatchStr);
		// The listener is set again on every bind, so a recycled row always opens the info it
		// shows now, not the info it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, HistoryListDetailsAct.class).putExtra("listID", info.listID));
			}
		});
		return convertView;
	}
}
