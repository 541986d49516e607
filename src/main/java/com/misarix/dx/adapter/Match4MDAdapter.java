/*
 * Feeds a ListView with expandable group cards. Each card has a header with the group name and an
 * arrow, and a member section that lists either coaches or leaders, followed by players, each with
 * a sex icon. The expanded state lives in each Match4MDInfo's isOpen field: tapping a card flips
 * it and calls notifyDataSetChanged, and getView then shows or hides the member section and swaps
 * the arrow. Member rows are rebuilt from the model lists on every bind.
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
import com.misarix.dx.data.datainfo.Match4MDInfo;
import com.misarix.dx.data.datainfo.Match4MemInfo;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.Match4StrUtil;

import java.util.List;

/**
 * 教练领队&选手
 */

public class Match4MDAdapter extends BaseAdapter {


	private final LayoutInflater mInflater;
	private final List<Match4MDInfo> mInfos;
	private final Context mContext;
	private AsyncImageLoader mLoader;

	public Match4MDAdapter(Context mContext, List<Match4MDInfo> mInfos, AsyncImageLoader mLoader) {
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
	public Match4MDInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Match4MDInfo info = getItem(position);

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.item_match4md_list, parent, false);
			viewHolder.vItem = (LinearLayout)convertView.findViewById(R.id.vItem); //卡片
			viewHolder.ivHeader = (ImageView)convertView.findViewById(R.id.ivHeader); //图片
			viewHolder.tvName = (TextView)convertView.findViewById(R.id.tvName); //名称
			viewHolder.ivArr = (ImageView)convertView.findViewById(R.id.ivArr); //箭头
			viewHolder.llMembers = (LinearLayout)convertView.findViewById(R.id.llMembers); //成员列表
			viewHolder.tvLeader = (TextView)convertView.findViewById(R.id.tvLeader); //领队
			viewHolder.llLeader = (LinearLayout)convertView.findViewById(R.id.llLeader); //领队列表
			viewHolder.tvPlayer = (TextView)convertView.findViewById(R.id.tvPlayer); //选手
			viewHolder.llPlayer = (LinearLayout)convertView.findViewById(R.id.llPlayer); //选手列表

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.vItem: //主界面
						// Any value other than 0 is treated as open here and flips to 0, so after
						// one tap the field holds only 0 or 1. For example, isOpen 0 becomes 1,
						// and the next bind shows the section.
						if(info.isOpen==0){
							info.isOpen = 1;
						}else{
							info.isOpen = 0;
						}
						// The state sits on the model, not the view, so it survives recycling and
						// scrolling; notifyDataSetChanged makes the list rebind rows to show the
						// change.
						notifyDataSetChanged();
						break;
					default:
						break;
				}
			}
		};

		/*在这里对控件赋值*/
		viewHolder.tvName.setText(info.groupname);

		// Both member containers are cleared before refilling, because a recycled row keeps the
		// previous group's children.
		viewHolder.llLeader.removeAllViews();
		// Coaches take precedence. When coachs is non-empty, leaders are not listed at all and the
		// header reads 教练; only with no coaches are leaders listed under 领队. A null list throws on
		// size().
		if(info.coachs.size()>0) {
			viewHolder.tvLeader.setVisibility(View.VISIBLE);
			viewHolder.tvLeader.setText("教练");
			for(int i=0;i<info.coachs.size();i++){
				Match4MemInfo match4MemInfo = info.coachs.get(i);
				View v_mem = mInflater.inflate(R.layout.item_match4md_mem_list, null);
				TextView tvName = (TextView)v_mem.findViewById(R.id.tvName); //名称
				ImageView ivSex = (ImageView)v_mem.findViewById(R.id.ivSex); //性别

				tvName.setText(match4MemInfo.username);
				ivSex.setImageResource(Match4StrUtil.getMatch4SexImg(match4MemInfo.sex));

				viewHolder.llLeader.addView(v_mem);
			}
		}else if(info.leaders.size()>0){
			viewHolder.tvLeader.setVisibility(View.VISIBLE);
			viewHolder.tvLeader.setText("领队");
			for(int i=0;i<info.leaders.size();i++){
				Match4MemInfo match4MemInfo = info.leaders.get(i);
				View v_mem = mInflater.inflate(R.layout.item_match4md_mem_list, null);
				TextView tvName = (TextView)v_mem.findViewById(R.id.tvName); //名称
				ImageView ivSex = (ImageView)v_mem.findViewById(R.id.ivSex); //性别

				tvName.setText(match4MemInfo.username);
				ivSex.setImageResource(Match4StrUtil.getMatch4SexImg(match4MemInfo.sex));

				viewHolder.llLeader.addView(v_mem);
			}
		}else{
			// With neither coaches nor leaders, the header is hidden and llLeader stays empty
			// after the clear above.
			viewHolder.tvLeader.setVisibility(View.GONE);
		}

		viewHolder.llPlayer.removeAllViews();
		// The player header's text is not set here, so it keeps whatever the layout defines; only
		// its visibility changes.
		if(info.players.size()>0){
			viewHolder.tvPlayer.setVisibility(View.VISIBLE);
			for(int i=0;i<info.players.size();i++){
				Match4MemInfo match4MemInfo = info.players.get(i);
				View v_mem = mInflater.inflate(R.layout.item_match4md_mem_list, null);
				TextView tvName = (TextView)v_mem.findViewById(R.id.tvName); //名称
				ImageView ivSex = (ImageView)v_mem.findViewById(R.id.ivSex); //性别

				tvName.setText(match4MemInfo.username);
				ivSex.setImageResource(Match4StrUtil.getMatch4SexImg(match4MemInfo.sex));

				viewHolder.llPlayer.addView(v_mem);
			}
		}else{
			viewHolder.tvPlayer.setVisibility(View.GONE);
		}

		// Only an isOpen of exactly 1 expands the section; ic_arrow_up marks the open state and
		// ic_arrow_down the closed one.
		if(info.isOpen == 1){
			viewHolder.llMembers.setVisibility(View.VISIBLE);
			viewHolder.ivArr.setImageResource(R.mipmap.ic_arrow_up);
		}else{
			viewHolder.llMembers.setVisibility(View.GONE);
			viewHolder.ivArr.setImageResource(R.mipmap.ic_arrow_down);
		}



		// The listener captures this row's info, so a tap on a recycled view toggles the group
		// that view currently shows.
		viewHolder.vItem.setOnClickListener(listener);

		return convertView;
	}

	private static class ViewHolder {
		LinearLayout vItem;
		ImageView ivHeader;
		TextView tvName;
		ImageView ivArr; //箭头

		LinearLayout llMembers; //成员列表
		LinearLayout llLeader; //领队列表
		LinearLayout llPlayer; //选手列表

		TextView tvLeader;
		TextView tvPlayer;
	}


}
