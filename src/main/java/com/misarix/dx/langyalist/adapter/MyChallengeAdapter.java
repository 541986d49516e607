/*
 * Shows one row per dated challenge group: each row holds the group's date and a nested ListView
 * whose MyChallengeItemAdapter is built from that group's challenge list. The query type and the
 * accept callback are not used here; they are handed to every nested adapter. A value set through
 * setQuerytype reaches only rows bound after the change, so the list must be redrawn for visible
 * rows to use it.
 */
package com.misarix.dx.langyalist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.langyalist.data.datainfo.MyChallengeListInfo;

import java.util.List;

public class MyChallengeAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final List<MyChallengeListInfo> mInfos;
	private Context mContext;
	/**
	 * Defaults to 2 until setQuerytype is called.
	 */
	private int querytype=2;
	private MyChallengeItemAdapter.IsAcceptCallBack isAcceptCallBack;
	public MyChallengeAdapter(Context context, List<MyChallengeListInfo> infos,MyChallengeItemAdapter.IsAcceptCallBack isAcceptCallBack) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Stored as given, not copied, so later changes to the caller's list show up in getCount
		// and getItem.
		this.mInfos = infos;
		this.mContext = context;
		this.isAcceptCallBack=isAcceptCallBack;
	}
	public void setQuerytype(int querytype){
		this.querytype=querytype;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public MyChallengeListInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyChallengeListInfo info = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.langyachallengeitem, parent,
					false);
			viewHolder.myDateTv = (TextView) convertView.findViewById(R.id.myDateTv);
			viewHolder.lvList = (ListView) convertView.findViewById(R.id.lvList);
			// Zero divider height leaves no gap between nested challenge items.
			viewHolder.lvList.setDividerHeight(0);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.myDateTv.setText(info.date);
		List<MyChallengeListInfo.ChallengeList> challengeLists = info.challengeList;
		// A new item adapter is built on every bind, recycled view or not, so the nested list
		// always shows this row's challenges and the current query type.
		MyChallengeItemAdapter itemAdapter = new MyChallengeItemAdapter(mContext, challengeLists,querytype,isAcceptCallBack);
		viewHolder.lvList.setAdapter(itemAdapter);
		return convertView;
	}

	private static class ViewHolder {
		TextView myDateTv;
		ListView lvList;
	}
}
