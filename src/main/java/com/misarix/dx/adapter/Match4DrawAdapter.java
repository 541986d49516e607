/*
 * Feeds a ListView with one row per Match4DrawGroupInfo, filling the row's LinearLayout with one
 * child view for each Match4DrawInfo in that group's draws list. Only the container is cached in
 * the ViewHolder; the child views are inflated again on every bind.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.Match4DrawGroupInfo;
import com.misarix.dx.data.datainfo.Match4DrawInfo;
import com.misarix.dx.tools.AsyncImageLoader;

import java.util.List;

/**
 * 分组抽签序号
 */

public class Match4DrawAdapter extends BaseAdapter {


	private final LayoutInflater mInflater;
	private final List<Match4DrawGroupInfo> mInfos;
	private final Context mContext;
	private AsyncImageLoader mLoader;

	public int sporttype = -99;


	public Match4DrawAdapter(Context mContext, List<Match4DrawGroupInfo> mInfos, AsyncImageLoader mLoader) {
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mInfos = mInfos;
		this.mContext = mContext;
		this.mLoader = mLoader;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Match4DrawGroupInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Match4DrawGroupInfo info = getItem(position);

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.item_match4draw_list, parent, false);
			viewHolder.llMembers = (LinearLayout)convertView.findViewById(R.id.llMembers); //成员列表

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Clearing comes first because a recycled row still holds the previous group's children;
		// without it, entries from earlier rows would pile up under the new ones.
		viewHolder.llMembers.removeAllViews();

		// An empty draws list leaves the row with no children, and a null list throws here.
		for(int i=0;i<info.draws.size();i++){
			Match4DrawInfo match4DrawInfo = info.draws.get(i);
			View v_mem = mInflater.inflate(R.layout.item_match4drawmem_list, null);
			TextView tvGroup = (TextView)v_mem.findViewById(R.id.tvGroup); //分组
			ImageView view = (ImageView)v_mem.findViewById(R.id.ivHeader); //图片
			TextView tvName = (TextView)v_mem.findViewById(R.id.tvName); //名称

			// Each child puts the entry's drawresultname in tvGroup and its groupname in tvName.
			tvGroup.setText(match4DrawInfo.drawresultname);
			tvName.setText(match4DrawInfo.groupname);
			viewHolder.llMembers.addView(v_mem);
		}



		return convertView;
	}

	private static class ViewHolder {
		LinearLayout llMembers; //成员列表
	}


}
