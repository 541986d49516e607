/*
 * Shows a venue's comments in a pull-to-refresh list that loads ten at a time. The venue id comes
 * from the launching Intent. refreshData requests page 1 with tag 1 and loadData requests the next
 * page with tag 2 through ActionHelper, which answers through onActionSuccess, onActionFailed or
 * onActionException with that tag. A successful tag 1 reply replaces the adapter's data and a tag
 * 2 reply appends to it, while a short page clears hasData so onLoadMoreRequested ends paging
 * instead of fetching. PingLunAdapter draws each comment with avatar, name, text, time, a star row
 * and a nested BottomPinglunAdapter strip of pictures.
 */
package com.misarix.dx.dx.liu.arena.activitys;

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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.arena.models.ChangguanDetail;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.view.CircularImage;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class PingjiaList2 extends BaseAct implements OnActionListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Intent extra key for the venue id, which is read as an int with -1 as the default when the
     * extra is absent.
     */
    public static final String _venneID = "vennId";

    @InjectView(R.id.pinglunList)
    RecyclerView pinglunList;
    @InjectView(R.id.pinglunRefreshLayout)
    SwipeRefreshLayout pinglunRefreshLayout;
    @InjectView(R.id.topLeft)
    LinearLayout topLeft;

    AsyncImageLoader loader;

    /**
     * Venue whose comments are listed; while it is -1, refreshData and loadData send no request.
     */
    int veneId;
    /**
     * One-based number of the page last requested; loadData advances it before sending and the
     * failure paths step it back.
     */
    int pageIndex =1;
    /**
     * Sent as the page size and also used as the full-page threshold: a reply with 10 items keeps
     * hasData true, while one with 7 clears it.
     */
    int pageSize =10;
    /**
     * Whether another page may exist; when it is false, onLoadMoreRequested ends load-more instead
     * of requesting.
     */
    boolean hasData = true;
    /**
     * Raised when a refresh starts and cleared by the delayed runnables in the three result
     * callbacks.
     */
    boolean isLoading = false;

    private int mCurrentCounter = 0;


    private boolean isSlidingToLast = false;

    /*
    * 可滑动的最大条目数量
    * */
    private int TOTAL_COUNTER = Integer.MAX_VALUE;

    PingLunAdapter mPinglunAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.liu_pinglunlist);
        ButterKnife.inject(this);
        loader = new AsyncImageLoader();
        super.onCreate(savedInstanceState);



        Intent intent = getIntent();
        if (intent != null) {
            veneId= intent.getIntExtra(_venneID, -1);
        }

        init();

    }

    /*
    * 注册和加载网络
    * */
    private void init() {
        pinglunRefreshLayout.setOnRefreshListener(this);
        mPinglunAdapter = new PingLunAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        pinglunList.setLayoutManager(manager);
        pinglunList.setAdapter(mPinglunAdapter);
        pinglunList.setHasFixedSize(true);
        // Load-more is enabled before the first fetch so the adapter calls onLoadMoreRequested
        // when the list is scrolled to its end.
        mPinglunAdapter.openLoadMore(true);
        mPinglunAdapter.setOnLoadMoreListener(this);
        refreshData();
    }


    /**
     * 网络加载
     */

    public void refreshData() {
        // Resets paging to page 1, re-enables load-more that an earlier short page may have ended,
        // shows the spinner and sends a tag 1 request whose result replaces the whole list.
        if (veneId!=-1) {
            isLoading =true;
            hasData =true;
            pinglunRefreshLayout.setRefreshing(true);
            mPinglunAdapter.openLoadMore(true);
            pageIndex = 1;
            HashMap<String, String> pa = new HashMap<>();
            pa.put("venueID", veneId+"");
            pa.put("pageNum", pageIndex + "");
            pa.put("pageSize", pageSize + "");
            ActionHelper.request(1, 1, ParamsUtils.changguanCommentList, pa, this);
        }
    }

    public void loadData() {
        if (veneId!=-1) {
            pinglunRefreshLayout.setRefreshing(true);
            // The page number is advanced before sending; if the request fails, the callbacks
            // decrement it, so a failed page 3 leaves pageIndex at 2 and the next load-more asks
            // for page 3 again.
            pageIndex++;
            HashMap<String, String> pa = new HashMap<>();
            pa.put("venueID", veneId+"");
            pa.put("pageNum", pageIndex + "");
            pa.put("pageSize", pageSize + "");
            ActionHelper.request(1, 2, ParamsUtils.changguanCommentList, pa, this);
        }
    }
    /*
    *  网络处理
    * */
    @Override
    public void onActionSuccess(int actionId, String data) {

        // The reply is a JSON object whose integer status must be 200 before its infobean array of
        // comments is read.
        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(data);
        int status = object.getIntValue("status");
        String msg = object.getString("message");

        // Whatever the status, the spinner is hidden after 500 ms, on the looper of the thread
        // that delivers this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinglunRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }, 500);

        if (status == 200) {

            switch (actionId) {
                case 1:
                    JSONArray jsonArray =   object.getJSONArray("infobean");
                    ArrayList<ChangguanDetail.VenueCommentListBean> da=(ArrayList<ChangguanDetail.VenueCommentListBean>)JSON.parseArray(jsonArray.toJSONString(),ChangguanDetail.VenueCommentListBean.class);
                    if (da!=null&&da.size()>= pageSize) {
                        hasData =true;
                    }else {
                        hasData =false;
                    }
                    // A refresh replaces all adapter data with the first page.
                    mPinglunAdapter.setNewData(da);
                    break;
                case 2:

                    JSONArray jsonArray2 =   object.getJSONArray("infobean");
                    ArrayList<ChangguanDetail.VenueCommentListBean> da2=(ArrayList<ChangguanDetail.VenueCommentListBean>)JSON.parseArray(jsonArray2.toJSONString(),ChangguanDetail.VenueCommentListBean.class);
                    if (da2!=null&&da2.size()>= pageSize) {
                        hasData =true;
                    }else {
                        hasData =false;
                    }
                    // Appends the new page and keeps load-more open; whether another page is
                    // fetched is decided by hasData at the next onLoadMoreRequested.
                    mPinglunAdapter.notifyDataChangedAfterLoadMore(da2,true);
                    mCurrentCounter =   mPinglunAdapter.getData().size() ;
                    break;
            }
        } else if (actionId == 2) {
            pageIndex--;
        }


    }

    @Override
    public void onActionFailed(int actionId, int error) {
        if (actionId == 2) {
            pageIndex--;
        }

        // Failures clear the spinner after 1 ms and exceptions after 1000 ms, compared with 500 ms
        // after a success.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinglunRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }, 1);
    }

    @Override
    public void onActionException(int actionId, String error) {
        if (actionId == 2) {
            pageIndex--;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinglunRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }


    @OnClick(R.id.topLeft)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.topLeft:
                // The back area hands this activity to the application's removeAct rather than
                // finishing it here.
                MyApplication.getInstance().removeAct(this);
                break;
        }

    }


    @Override
    public void onLoadMoreRequested() {
        Log.e("TAG", "我到了loadmore");

        // The decision is posted to the list's message queue instead of being made inside the
        // adapter's callback; with hasData false the adapter is told loading ended with no new
        // data, so the load-more footer stops.
        pinglunList.post(new Runnable() {
            @Override
            public void run() {
                if (!hasData ){
                    mPinglunAdapter.notifyDataChangedAfterLoadMore(false);
                }else {

                    loadData();

                }
            }
        });

    }


    class PingLunAdapter extends BaseQuickAdapter<ChangguanDetail.VenueCommentListBean> {

        public PingLunAdapter(Context context) {
            // The adapter starts with null data and uses the comment item layout; each row is
            // filled in convert.
            super(context, R.layout.liu_detail_pinglunlist_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChangguanDetail.VenueCommentListBean item) {
            // Avatar paths from the server are relative and are joined to a fixed image host
            // prefix before loading asynchronously, with the default head image as placeholder.
            loader.showImageAsyn((CircularImage) helper.getView(R.id.itemImage), "http://image.venues.example/app/" + item.getProfilePicture(), R.mipmap.header_no);
            // commentTime is in seconds, so it is multiplied by 1000 to get milliseconds before
            // formatting, and the formatted string is passed to ZhUtils.timeChangeShort.
            helper.setText(R.id.itemTextName,item.getAssessorName()).setText(R.id.itemTextContent,item.getCommentContent())
                    .setText(R.id.itemTextTimee, ZhUtils.timeChangeShort(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(item.getCommentTime() * 1000L)));

            // Rows are recycled, so each visibility is set in both branches and the star row is
            // emptied before it is refilled; otherwise a previous comment's state would show
            // through.
            if (TextUtils.isEmpty(item.getCommentContent())){
                helper.getView(R.id.itemTextContent).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.itemTextContent).setVisibility(View.VISIBLE);
            }

            if (item.getPictures() != null && item.getPictures().size() > 0) {
                helper.getView(R.id.itemRecycler).setVisibility(View.VISIBLE);
                // Each bind with pictures builds a new horizontal layout manager and a new
                // BottomPinglunAdapter for the row's nested list.
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.itemRecycler);
                LinearLayoutManager manager = new LinearLayoutManager(PingjiaList2.this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);

                BottomPinglunAdapter  adapter = new  BottomPinglunAdapter((ArrayList<String>) item.getPictures());
                recyclerView.setAdapter(adapter);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                recyclerView.setHasFixedSize(true);

            }else {
                helper.getView(R.id.itemRecycler).setVisibility(View.GONE);
            }
            ((LinearLayout) helper.getView(R.id.itemStarList)).removeAllViews();
            if (item.getStarLevel()!=null) {
                // The rating arrives as a string and five icons are drawn: full below the integer
                // part, half where half-up rounding adds one, and empty beyond that. For 3.5,
                // stars 0 to 2 are full, 3.5 rounds to 4 so star 3 is half, and star 4 is empty;
                // 3.4 rounds to 3, giving three full and two empty.
                double start = Double.parseDouble(item.getStarLevel());
                for (int j = 0; j < 5; j++) {
                    ImageView imageView = new ImageView(PingjiaList2.this);
                    LinearLayout.LayoutParams image = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    image.setMargins(5, 0, 5, 0);
                    imageView.setLayoutParams(image);
                    if (j < (int) start) {
                        imageView.setImageResource(R.mipmap.venues_ic_start);
                    } else if (j < new BigDecimal("" + start).setScale(0, BigDecimal.ROUND_HALF_UP).intValue()) {
                        imageView.setImageResource(R.mipmap.venues_ic_half_start);
                    } else
                        imageView.setImageResource(R.mipmap.venues_ic_star_unselected);

                    ((LinearLayout) helper.getView(R.id.itemStarList)).addView(imageView);

                }
            }else {

                // Without a rating, all five stars are drawn empty.
                for (int j = 0; j < 5; j++) {
                    ImageView imageView = new ImageView(PingjiaList2.this);
                    LinearLayout.LayoutParams image = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    image.setMargins(5, 0, 5, 0);
                    imageView.setLayoutParams(image);
                    imageView.setImageResource(R.mipmap.venues_ic_star_unselected);
                    ((LinearLayout) helper.getView(R.id.itemStarList)).addView(imageView);

                }

            }


        }
    }



    /**
     * Feeds the horizontal strip of one comment's pictures; each cell loads an image from a
     * relative path, and mDatas is handed to the detail screen on a tap.
     */
    class BottomPinglunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<String> mDatas;

        public BottomPinglunAdapter() {

        }

        public BottomPinglunAdapter(ArrayList<String> list) {
            mDatas = list;
        }

        public ArrayList<String> getDatas() {
            return mDatas;
        }

        public void setDatas(ArrayList<String> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PingjiaList2.this).inflate(R.layout.liu_arena_detail_pinglunpic_item, parent, false);
            return new BottomCourseHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            // Binding does nothing when no list was given, matching getItemCount's 0 for null
            // data.
            if (mDatas != null && holder instanceof BottomCourseHolder) {
                BottomCourseHolder courseHolder = (BottomCourseHolder) holder;
                loader.showImageAsyn(courseHolder.image,  "http://image.venues.example/app/"+mDatas.get(position),
                        R.mipmap.venues_bg_placeholder_nor);
                courseHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a picture opens ImageDetail with the whole path list under data
                        // and the tapped position under index.
                        Intent intent = new Intent(PingjiaList2.this, ImageDetail.class);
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

        /**
         * Holds the cell's layout and image views, which are looked up once when the holder is
         * created.
         */
        class BottomCourseHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            ImageView image;

            public BottomCourseHolder(View itemView) {
                super(itemView);
                layout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
                image = (ImageView) itemView.findViewById(R.id.itemImage);

            }
        }
    }


}
