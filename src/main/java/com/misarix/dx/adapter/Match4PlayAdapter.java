/*
 * Feeds a ListView with schedule cards built from Match4Info. Each card uses the item_match4_list
 * row layout and shows matchgroupname as its title, with a status icon, a banner image and two
 * date ranges. getView caches child views in a ViewHolder and only rebinds data on reuse. Tapping
 * a card opens Match4PlayInfoAct with that row's item under the extra key "Match4Info".
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.Match4PlayInfoAct;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.Match4StrUtil;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

/**
 * 赛程
 */

public class Match4PlayAdapter extends BaseAdapter {


	private final LayoutInflater mInflater;
	private final List<Match4Info> mInfos;
	private final Context mContext;
	private AsyncImageLoader mLoader;

	public int sporttype = -99;


	public Match4PlayAdapter(Context mContext, List<Match4Info> mInfos, AsyncImageLoader mLoader) {
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept by reference, not copied here, so changes to it show after
		// notifyDataSetChanged; a position past its size throws in getItem.
		this.mInfos = mInfos;
		this.mContext = mContext;
		this.mLoader = mLoader;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Match4Info getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift when items are inserted or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Match4Info info = getItem(position);

		ViewHolder viewHolder = null;
		// Views are inflated and looked up only when no recycled row is given; a reused row takes
		// its holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.item_match4_list, parent, false);
			viewHolder.vItem = (LinearLayout)convertView.findViewById(R.id.vItem); //卡片
			viewHolder.tvName = (TextView)convertView.findViewById(R.id.tvName); //名称
			viewHolder.ivImg = (ImageView)convertView.findViewById(R.id.ivImg); //图片
			viewHolder.ivStatus = (ImageView)convertView.findViewById(R.id.ivStatus); //赛事状态
			viewHolder.tvTime0 = (TextView)convertView.findViewById(R.id.tvTime0);
			viewHolder.tvTime1 = (TextView)convertView.findViewById(R.id.tvTime1);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Rebuilt on each bind so that it captures this position's info; a recycled card then
		// opens the item it currently shows.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.vItem: //主界面
						Intent i1 = new Intent(mContext, Match4PlayInfoAct.class);
						i1.putExtra("Match4Info", info);
						mContext.startActivity(i1);
						break;
					default:
						break;
				}
			}
		};

		viewHolder.tvName.setText(info.matchgroupname);

		// The status icon is picked by Match4StrUtil from matchnowtype.
		viewHolder.ivStatus.setImageResource(Match4StrUtil.getMatch4StatusImg(info.matchnowtype));

		ViewGroup.LayoutParams param = viewHolder.ivImg.getLayoutParams();
		// Banner height is half the screen width held by MyApplication, for example 720 px wide
		// gives 360 px; the int cast drops any fraction.
		param.height = (int) (MyApplication.getInstance().widthPX * 0.5f);
		viewHolder.ivImg.setLayoutParams(param);
		// The relative imgurl is appended to a fixed media host, and img_no_16_9 shows while the
		// image loads.
		mLoader.showImageAsyn(viewHolder.ivImg, "http://media.example/" + info.imgurl, R.mipmap.img_no_16_9);
		// The registration dates, then the match dates on the next line, are each formatted as
		// yyyy-MM-dd and joined by " - ".
		viewHolder.tvTime0.setText(StrUtil.getTimeStrByTimestamp(info.registerstarttime, "yyyy-MM-dd") + " - " + StrUtil.getTimeStrByTimestamp(info.registerendtime, "yyyy-MM-dd"));
		viewHolder.tvTime1.setText(StrUtil.getTimeStrByTimestamp(info.matchstarttime, "yyyy-MM-dd") + " - " + StrUtil.getTimeStrByTimestamp(info.matchendtime, "yyyy-MM-dd"));

		viewHolder.vItem.setOnClickListener(listener);

		return convertView;
	}

	private static class ViewHolder {
		LinearLayout vItem;
		TextView tvName;
		ImageView ivImg;
		ImageView ivStatus;
		TextView tvTime0;
		TextView tvTime1;
	}


}
