/*
 * Feeds a ListView with comment rows, each showing the author's avatar, name, time and text, plus
 * an optional horizontal strip of attached images. getView caches child views in a ViewHolder and,
 * when commentImages holds text, splits it on commas into a fresh list that it hands to a new
 * BottomPinglunAdapter bound to the row's RecyclerView. The inner adapter loads each image through
 * the outer class's loader. Tapping an image opens ImageDetail with the whole list and the tapped
 * index.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.Match4CommentInfo;
import com.misarix.dx.venue.activitys.ImageDetail;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事评论
 */

public class Match4CommentAdapter extends BaseAdapter {


	private final LayoutInflater mInflater;
	private final List<Match4CommentInfo> mInfos;
	private final Context mContext;
	private AsyncImageLoader mLoader;
	
	public int sporttype = -99;
	

	public Match4CommentAdapter(Context mContext, List<Match4CommentInfo> mInfos, AsyncImageLoader mLoader) {
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mInfos = mInfos;
		this.mContext = mContext;
		this.mLoader = mLoader;
		// Avatars and the attached images below both load through this instance, created here.
		loader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Match4CommentInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Match4CommentInfo info = getItem(position);

		ViewHolder viewHolder = null;
		// Views are inflated and looked up only when no recycled row is given; a reused row takes
		// its holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.item_match4comment, parent, false);

			viewHolder.vItem = (LinearLayout)convertView.findViewById(R.id.vItem); //卡片
			viewHolder.ivHeader = (ImageView)convertView.findViewById(R.id.ivHeader); //图片
			viewHolder.tvName = (TextView)convertView.findViewById(R.id.tvName); //名称
			viewHolder.tvTime = (TextView)convertView.findViewById(R.id.tvTime); //时间
			viewHolder.tvMsg = (TextView)convertView.findViewById(R.id.tvMsg); //信息
			viewHolder.itemRecycler = (RecyclerView)convertView.findViewById(R.id.itemRecycler); //列表

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.vItem: //主界面
					break;
				default:
					break;
				}
			}
		};
		
		viewHolder.tvName.setText(info.username);
		// The stored personImage path is appended to a fixed image host, and header_no_group shows
		// while the avatar loads.
		loader.showImageAsyn(viewHolder.ivHeader,  "http://images.example/app/" + info.personImage, R.mipmap.header_no_group);
		
		// createTime goes through StrUtil's single-argument overload, so its output pattern is
		// whatever that overload uses.
		viewHolder.tvTime.setText(StrUtil.getTimeStrByTimestamp(info.createTime));
		viewHolder.tvMsg.setText(info.commentContent);
		
		// A null or empty commentImages hides the strip. Both branches set visibility, so a
		// recycled row that showed images does not keep showing them for a comment that has none.
		if(info.commentImages!=null && !info.commentImages.isEmpty()){
			viewHolder.itemRecycler.setVisibility(View.VISIBLE);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			// A new horizontal layout manager and a new adapter are attached on every bind,
			// replacing whatever the recycled RecyclerView held before.
			viewHolder.itemRecycler.setLayoutManager(linearLayoutManager);
			
			// each row gets its own list so earlier rows keep their images
			imageLists = new ArrayList<>();
			// String.split drops trailing empty strings, so "a.jpg,b.jpg," yields two entries, but
			// a leading or doubled comma still yields an empty entry.
			String []lists = info.commentImages.split(",");
			for(String s : lists){
				imageLists.add(s); 
			}
			// The cast holds because imageLists was assigned an ArrayList just above.
			BottomPinglunAdapter adapter = new BottomPinglunAdapter((ArrayList<String>) imageLists);
			viewHolder.itemRecycler.setAdapter(adapter);
			viewHolder.itemRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}else{
			viewHolder.itemRecycler.setVisibility(View.GONE);
		}
		
		viewHolder.vItem.setOnClickListener(listener);

		return convertView;
	}

	private static class ViewHolder {
		LinearLayout vItem;
		ImageView ivHeader;
		TextView tvName;
		TextView tvTime;
		TextView tvMsg;
		RecyclerView itemRecycler;
	}

	/**
	 * This field is reassigned on each bind that has images. Each BottomPinglunAdapter keeps its
	 * own reference, so the field itself only holds the latest such row's list.
	 */
	private List<String> imageLists = new ArrayList<>();
	AsyncImageLoader loader;

	/**
	 * As an inner, non-static class it reads the outer mContext and loader directly; it shows one
	 * image per string in mDatas.
	 */
	class BottomPinglunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		ArrayList<String> mDatas;

		public BottomPinglunAdapter() {
		}

		public BottomPinglunAdapter(ArrayList<String> datas) {
			this.mDatas = datas;
		}

		public ArrayList<String> getDatas() {
			return mDatas;
		}

		/**
		 * Replaces the list and asks the RecyclerView to rebind every item.
		 */
		public void setDatas(ArrayList<String> datas) {
			this.mDatas = datas;
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.liu_arena_detail_pinglunpic_item, parent, false);
			return new BottomCourseHolder(view);
		}

		class BottomCourseHolder extends RecyclerView.ViewHolder {

			LinearLayout layout;
			ImageView image;

			public BottomCourseHolder(View itemView) {
				super(itemView);
				layout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
				image = (ImageView) itemView.findViewById(R.id.itemImage);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// The no-argument constructor leaves mDatas null; this guard and the zero count in
			// getItemCount cover that case.
			if (mDatas == null) {
				return;
			}
			if (holder instanceof BottomCourseHolder) {
				BottomCourseHolder bottomHolder = (BottomCourseHolder) holder;
				// Each entry is a relative path appended to the same host used for avatars.
				loader.showImageAsyn(bottomHolder.image, "http://images.example/app/" + mDatas.get(position), R.mipmap.venues_bg_placeholder_nor,4);

				bottomHolder.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext, ImageDetail.class);
						// ImageDetail receives the full list under "data" and the tapped position
						// under "index"; position is final so the click handler can capture it.
						intent.putExtra("data",mDatas);
						intent.putExtra("index",position);
						mContext.startActivity(intent);
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			return mDatas == null ? 0 : mDatas.size();
		}
	}
}
