/*
 * Shows a paged list of comments for one match group, with pull-to-refresh, load-more and a
 * top-bar button that opens the comment editor. The group comes from the Match4Info extra.
 * refreshData resets to page 1 and loadData asks for the next page, both through initData. Every
 * reply lands in notifyData, which replaces the rows for a refresh reply and appends them for a
 * load-more reply. The shared flags hasData and isLoading stop load-more once a short page has
 * arrived and while a refresh is in flight. Each row can hold a horizontal strip of comment images
 * that opens an image viewer.
 */
package com.misarix.dx.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4CommentInfo;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datareq.MatchOfCommentInfoReq;
import com.misarix.dx.data.datareturn.Match4CommentListRet;
import com.misarix.dx.venue.activitys.ImageDetail;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.view.CircularImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MatchOfCommentListAct extends BaseAct implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
	@InjectView(R.id.pinglunList)
	RecyclerView pinglunList;
	@InjectView(R.id.pinglunRefreshLayout)
	SwipeRefreshLayout pinglunRefreshLayout;

	View vNoData;

	Match4Info match4Info;
	
	PingLunAdapter mPinglunAdapter;
	
	AsyncImageLoader loader;

	/**
	 * Page numbers start at 1: refreshData sets 1 and loadData increments before sending, so the
	 * first load-more asks for page 2.
	 */
	int pageIndex = 1;
	/**
	 * A load-more page with fewer than this many comments is taken as the last one.
	 */
	int pageSize = 10;

	/**
	 * Cleared by a short load-more page and set again by refreshData; while it is false,
	 * onLoadMoreRequested only ends load-more.
	 */
	boolean hasData = true;
	/**
	 * Set only by refreshData and cleared 500 ms after any reply, so load-more requests that come
	 * in during a refresh are skipped.
	 */
	boolean isLoading = false;

	ArrayList<Match4CommentInfo> mInfos = new ArrayList<Match4CommentInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.matchofcommentlist);

		ButterKnife.inject(this);
		loader = new AsyncImageLoader();
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("Match4Info")) {
				match4Info = (Match4Info) bundle.get("Match4Info");
			}
		}
		
		if (match4Info!=null) {
			initView();
			initData(REQCODE.MATCH4_COMMENT_LIST_REFRESH);
		} else {
			// The refresh, click and load-more paths read match4Info.matchgroupid, so an empty
			// Match4Info replaces a missing one.
			match4Info = new Match4Info();
			initView();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		
		topBar.setTitle("评论");
		topBar.setLeftBack();
		topBar.setRight("", R.mipmap.iv_comment, this);
		
		vNoData = findViewById(R.id.vNoData);

		pinglunRefreshLayout.setOnRefreshListener(this);

		mPinglunAdapter = new PingLunAdapter(this);

		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		pinglunList.setLayoutManager(manager);
		pinglunList.setAdapter(mPinglunAdapter);
		pinglunList.setHasFixedSize(true);

		// notifyData compares each page with pageSize to decide whether more pages exist.
		mPinglunAdapter.setEnableLoadMore(true);

		mPinglunAdapter.setOnLoadMoreListener(this, pinglunList);

		refreshData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.vRight) {
			Intent intent = new Intent(this, MatchOfCommentCreateAct.class);
			// The editor receives the group id; a RESULT_OK return with request code 1019 makes
			// onActivityResult reload from page 1.
			intent.putExtra("id", match4Info.matchgroupid);
			startActivityForResult(intent, 1019);
		}
	}

	protected void initData(REQCODE reqcode) {
		// notifyData branches on the reply's reqCode, comparing it with the two codes that callers
		// pass here, to tell a refresh reply from a load-more reply.
		MatchOfCommentInfoReq match4GroupInfoReq = new MatchOfCommentInfoReq(match4Info.matchgroupid, pageIndex);
		HcHttpRequest.getInstance().doReqM(reqcode, match4GroupInfoReq, new Match4CommentListRet(), this, this);

	}

	public void refreshData() {
		// A group id of -1 suppresses the request, the spinner and the flag resets alike.
		if (match4Info.matchgroupid != -1) {
			isLoading = true;
			hasData = true;
			// The spinner is switched on 100 ms later on a new Handler; notifyData switches it off
			// 500 ms after a reply arrives.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pinglunRefreshLayout.setRefreshing(true);
				}
			}, 100);

			// Re-enabling load-more undoes an earlier loadMoreEnd, since the list starts over from
			// page 1.
			mPinglunAdapter.setEnableLoadMore(true);
			pageIndex = 1;
			initData(REQCODE.MATCH4_COMMENT_LIST_REFRESH);
		}
	}

	public void loadData() {
		if (match4Info.matchgroupid != -1) {
			pageIndex++;
			initData(REQCODE.MATCH4_COMMENT_LIST);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode ==RESULT_OK) {
			if (requestCode ==1019) {
				refreshData();
			}
		}
	}
	
	@Override
	public void notifyData(Object data) {
		super.notifyData(data);

		// Runs for every reply, whatever its type, so the spinner and isLoading are reset even
		// when neither data branch below applies.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				pinglunRefreshLayout.setRefreshing(false);
				isLoading = false;
			}
		}, 500);

		if (data instanceof Match4CommentListRet) {
			Match4CommentListRet match4CommentListRet = (Match4CommentListRet) data;

			if (match4CommentListRet.reqCode == REQCODE.MATCH4_COMMENT_LIST_REFRESH) {
				if (match4CommentListRet.comments.size() > 0) {
					vNoData.setVisibility(View.GONE);
				} else {
					vNoData.setVisibility(View.VISIBLE);
				}
				// setNewData replaces the adapter's rows with this page instead of appending.
				mPinglunAdapter.setNewData(match4CommentListRet.comments);
			}

			if (match4CommentListRet.reqCode == REQCODE.MATCH4_COMMENT_LIST) {
				// Example: with pageSize 10, a page of 10 keeps load-more open through
				// loadMoreComplete, while a page of 7 or a null list sets hasData false and calls
				// loadMoreEnd.
				if (match4CommentListRet.comments != null && match4CommentListRet.comments.size() >= pageSize) {
					hasData = true;
				} else {
					hasData = false;
				}
				mPinglunAdapter.addData(match4CommentListRet.comments);
				if (hasData) mPinglunAdapter.loadMoreComplete(); else mPinglunAdapter.loadMoreEnd();
			}

		}
		
		
	}


	/**
	 * Starts with no data. Rows arrive only through setNewData and addData.
	 */
	class PingLunAdapter extends BaseQuickAdapter<Match4CommentInfo, BaseViewHolder> {
		public PingLunAdapter(Context context) {
			super(R.layout.liu_detail_pinglunlist_item, null);
		}

		@Override

		protected void convert(BaseViewHolder helper, Match4CommentInfo item) {
			loader.showImageAsyn(((CircularImage) helper.getView(R.id.itemImage)), "http://image.sports-app.example/app/" + item.personImage, R.mipmap.header_no);
			// createTime holds seconds; multiplying by 1000 gives the milliseconds
			// SimpleDateFormat expects, and the formatted text goes through
			// ZhUtils.timeChangeShort before display.
			helper.setText(R.id.itemTextName, item.username).setText(R.id.itemTextContent, item.commentContent).setText(R.id.itemTextTimee, ZhUtils.timeChangeShort(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(item.createTime * 1000l)));
			// The else branch matters because a recycled holder may still carry the hidden state
			// from an earlier row with empty content.
			if (TextUtils.isEmpty(item.commentContent)) {
				helper.getView(R.id.itemTextContent).setVisibility(View.GONE);
			} else {
				helper.getView(R.id.itemTextContent).setVisibility(View.VISIBLE);
			}
			List<String> imageLists = new ArrayList<>();
			if (item.commentImages != null) {
				// Spaces are removed before splitting on commas, so "a.jpg, b.jpg" yields the two
				// paths a.jpg and b.jpg.
				String[] arrayStr = item.commentImages.replaceAll(" ", "").split(",");
				for (String str : arrayStr) {
					imageLists.add(str);
				}
			}
			// A null or empty image string hides the strip; otherwise a new horizontal adapter is
			// built for this row on every bind.
			if (item.commentImages != null && !item.commentImages.equals("")) {
				helper.getView(R.id.itemRecycler).setVisibility(View.VISIBLE);
				RecyclerView bottomRecyclerView = (RecyclerView) helper.getView(R.id.itemRecycler);
				LinearLayoutManager myCourseManager = new LinearLayoutManager(MatchOfCommentListAct.this);
				myCourseManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				bottomRecyclerView.setLayoutManager(myCourseManager);
				BottomPinglunAdapter adapter = new BottomPinglunAdapter((ArrayList<String>) imageLists);
				bottomRecyclerView.setAdapter(adapter);
				bottomRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
				bottomRecyclerView.setHasFixedSize(true);
			} else {
				helper.getView(R.id.itemRecycler).setVisibility(View.GONE);
			}

		}

	}

	//评论图片列表适配器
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

		public void setDatas(ArrayList<String> mDatas) {
			this.mDatas = mDatas;
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(MatchOfCommentListAct.this).inflate(R.layout.liu_arena_detail_pinglunpic_item, parent, false);
			return new BottomCourseHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (mDatas == null)
				return;
			if (holder instanceof BottomCourseHolder) {
				BottomCourseHolder mHolder = (BottomCourseHolder) holder;
				loader.showImageAsyn(mHolder.image, "http://image.sports-app.example/app/" + mDatas.get(position), R.mipmap.venues_bg_placeholder_nor, 5);
				// position is captured at bind time; a click sends the whole path list and that
				// index to ImageDetail.
				mHolder.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MatchOfCommentListAct.this, ImageDetail.class);
						intent.putExtra("data", mDatas);
						intent.putExtra("index", position);
						startActivity(intent);
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			return mDatas == null ? 0 : mDatas.size();
		}

		class BottomCourseHolder extends RecyclerView.ViewHolder {
			ImageView image;
			LinearLayout layout;

			public BottomCourseHolder(View itemView) {
				super(itemView);
				layout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
				image = (ImageView) itemView.findViewById(R.id.itemImage);
			}
		}
	}

	@Override
	public void onRefresh() {
		refreshData();
	}

	@Override
	public void onLoadMoreRequested() {
		Log.e("TAG", "我到了loadmore");
		// Posting to the list defers the adapter calls until the current callback has returned.
		pinglunList.post(new Runnable() {
			@Override
			public void run() {
				// A finished list just repeats loadMoreEnd; otherwise a page is fetched unless a
				// refresh is still in flight.
				if (!hasData) {
					mPinglunAdapter.loadMoreEnd();
				} else {
					if (!isLoading) {
						loadData();
					}
				}
			}
		});
	}


}
