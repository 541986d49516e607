/*
 * Shows a paged list of comments for one venue, whose id arrives as an intent extra. refreshData
 * and loadData send the same list request, tagged with action id 1 for page one or 2 for the next
 * page. onActionSuccess, onActionFailed and onActionException use that id to replace or append the
 * adapter data, or to undo a next-page step. pageIndex, hasData and isLoading are shared between
 * the pull-to-refresh path and the adapter's load-more callback. Each row shows an avatar, a name,
 * the text, the time, a horizontal picture strip whose taps open ImageDetail, and a five-icon star
 * rating.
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

/**
 * Describe:评价列表
 */

public class PingjiaList extends BaseAct implements OnActionListener,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Intent extra key under which the caller passes the venue id.
     */
    public static final String _venneID="vennId";
    AsyncImageLoader loader;
    @InjectView(R.id.pinglunList)
    RecyclerView pinglunList;
    @InjectView(R.id.pinglunRefreshLayout)
    SwipeRefreshLayout pinglunRefreshLayout;
    @InjectView(R.id.topLeft)
    LinearLayout topLeft;
    /**
     * Venue id from the intent, or -1 when the extra is absent; refreshData and loadData send
     * nothing while it is -1.
     */
    int veneId;
    /**
     * 1-based number of the last page requested; refreshData resets it to 1 and loadData advances
     * it before each next-page request.
     */
    int pageIndex=1;
    int pageSize=10;
    /**
     * hasData becomes false when a page returns fewer than pageSize rows, which stops further
     * load-more requests. isLoading is true from refreshData until a response callback's delayed
     * task clears it.
     */
    boolean hasData=true,isLoading=false;
    private boolean isSlidingToLast=false;
    private int TOTAL_COUNTER=Integer.MAX_VALUE;
    PingLunAdapter mPinglunAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.liu_pinglunlist);
        ButterKnife.inject(this);
        loader=new AsyncImageLoader();
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        if(intent!=null){
            veneId=intent.getIntExtra(_venneID,-1);
        }
        init();
    }
    private void init(){
        pinglunRefreshLayout.setOnRefreshListener(this);
        mPinglunAdapter=new PingLunAdapter(this);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        pinglunList.setLayoutManager(manager);
        pinglunList.setAdapter(mPinglunAdapter);
        pinglunList.setHasFixedSize(true);
        mPinglunAdapter.openLoadMore(pageSize,true);
        mPinglunAdapter.setOnLoadMoreListener(this);
        refreshData();
    }

    public void refreshData(){
        if(veneId!=-1) {
            isLoading = true;
            hasData = true;
            // Shows the refresh spinner 100 ms later; every response callback hides it again after
            // its own delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pinglunRefreshLayout.setRefreshing(true);
                }
            }, 100L);
            // Reopening load-more lets a list that earlier reached its last page start paging
            // again after a refresh.
            mPinglunAdapter.openLoadMore(pageSize, true);
            pageIndex = 1;
            HashMap<String, String> pa = new HashMap<>();
            pa.put("venueID", veneId + "");
            pa.put("pageNum", pageIndex + "");
            pa.put("pageSize", pageSize + "");
            // Action id 1 marks a first-page request, so onActionSuccess replaces the adapter data
            // instead of appending to it.
            ActionHelper.request(1, 1, ParamsUtils.changguanCommentList, pa, this);
        }
    }
    public void loadData(){
        if(veneId!=-1) {
            // The page number is advanced before the request; if the request fails,
            // rollbackLoadMore steps it back. With pageIndex 2, a failed call for page 3 leaves it
            // at 2, and the next attempt asks for page 3 again.
            pageIndex++;
            HashMap<String, String> pa = new HashMap<>();
            pa.put("venueID", veneId + "");
            pa.put("pageNum", pageIndex + "");
            pa.put("pageSize", pageSize + "");
            // Action id 2 marks a next-page request, whose rows onActionSuccess appends.
            ActionHelper.request(1, 2, ParamsUtils.changguanCommentList, pa, this);
        }
    }

    /**
     * Only next-page requests are rolled back; a failed refresh keeps pageIndex at 1 and leaves
     * the list unchanged. The decrement never goes below 1, and the adapter's load-more is then
     * ended with false as its has-more flag.
     */
    private void rollbackLoadMore(int actionId){
        if(actionId==2){
            if(pageIndex>1){
                pageIndex--;
            }
            mPinglunAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        // The integer status in the JSON response decides the path: 200 is success, and any other
        // value rolls back a next-page request.
        JSONObject object= JSON.parseObject(ret);
        int status=object.getIntValue("status");
        object.getString("message");
        // Whatever the status, isLoading stays true for another 500 ms, and during that time
        // onLoadMoreRequested will not start loadData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinglunRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }, 500L);
        if(status!=200){
            rollbackLoadMore(actionId);
        }
        if(status==200){
            switch (actionId){
                case 1:
                    JSONArray jsonArray=object.getJSONArray("infobean");
                    ArrayList<ChangguanDetail.VenueCommentListBean> da= (ArrayList<ChangguanDetail.VenueCommentListBean>) JSON.parseArray(jsonArray.toJSONString(),ChangguanDetail.VenueCommentListBean.class);
                    // A full page means more may follow. With pageSize 10, a page of 10 rows sets
                    // hasData to true, while 7 rows, an empty array or a null result set it to
                    // false.
                    if(da!=null&&da.size()>=pageSize){
                        hasData=true;
                    }else {
                        hasData=false;
                    }
                    mPinglunAdapter.setNewData(da);
                    break;
                case 2:
                    jsonArray=object.getJSONArray("infobean");
                    da= (ArrayList<ChangguanDetail.VenueCommentListBean>) JSON.parseArray(jsonArray.toJSONString(),ChangguanDetail.VenueCommentListBean.class);
                    if(da!=null&&da.size()>=pageSize){
                        hasData=true;
                    }else {
                        hasData=false;
                    }
                    // Next-page rows are appended, and hasData tells the adapter whether to keep
                    // offering load-more.
                    mPinglunAdapter.notifyDataChangedAfterLoadMore(da,hasData);
                    break;
            }
        }

    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        rollbackLoadMore(actionId);
        // After a failure, the spinner and isLoading are cleared after only 1 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinglunRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }, 1L);
    }

    @Override
    public void onActionException(int actionId, String exception) {
        rollbackLoadMore(actionId);
        // After an exception, the spinner and isLoading are cleared after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinglunRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }, 1000L);

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @OnClick({R.id.topLeft})
    @Override
    public void onClick(View v) {
      // Only the top-left back area is handled; it hands this activity to the application's
      // removeAct.
      switch (v.getId()){
          case R.id.topLeft:
              MyApplication.getInstance().removeAct(this);
              break;
      }
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e("TAG","我到了loadmore");
        // The check runs in a task posted to the list's queue. If the last page was short, the
        // adapter is told there is nothing more; otherwise the next page is requested, unless a
        // refresh is still marked as loading.
        pinglunList.post(new Runnable() {
            @Override
            public void run() {
                if (!hasData) {
                    mPinglunAdapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    if (!isLoading) {
                        loadData();
                    }
                }
            }
        });

    }
    /**
     * Binds one comment to a row. Each view whose visibility or content depends on the item is set
     * in both branches, because rows are reused for other comments.
     */
    class PingLunAdapter extends BaseQuickAdapter<ChangguanDetail.VenueCommentListBean> {

        public PingLunAdapter(Context context) {
            super(context, R.layout.liu_detail_pinglunlist_item,null);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChangguanDetail.VenueCommentListBean item) {
            loader.showImageAsyn((CircularImage) helper.getView(R.id.itemImage),"http://image.app.example/app/"+item.getProfilePicture(),R.mipmap.header_no);
            helper.setText(R.id.itemTextName,item.getAssessorName())
                    .setText(R.id.itemTextContent,item.getCommentContent())
                    .setText(R.id.itemTextTimee,ZhUtils.timeChangeShort(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(item.getCommentTime()*1000L)));

            if(TextUtils.isEmpty(item.getCommentContent())){
                helper.getView(R.id.itemTextContent).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.itemTextContent).setVisibility(View.VISIBLE);
            }

            // A comment with pictures gets a horizontal strip with a new BottomPinglunAdapter,
            // built on every bind; a null or empty list hides the strip.
            if(item.getPictures()!=null&&item.getPictures().size()>0){
                helper.getView(R.id.itemRecycler).setVisibility(View.VISIBLE);
                RecyclerView recyclerView= (RecyclerView) helper.getView(R.id.itemRecycler);
                LinearLayoutManager manager=new LinearLayoutManager(PingjiaList.this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                BottomPinglunAdapter adapter=new BottomPinglunAdapter((ArrayList<String>) item.getPictures());
                recyclerView.setAdapter(adapter);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                recyclerView.setHasFixedSize(true);
            }else {
                helper.getView(R.id.itemRecycler).setVisibility(View.GONE);
            }

            ((LinearLayout)helper.getView(R.id.itemStarList)).removeAllViews();
            // The star row is emptied first because a reused row still holds the icons of its
            // previous comment. starLevel is a numeric string; null, or a value of 0 or less,
            // hides the row, and a non-numeric string makes Double.parseDouble throw.
            if(item.getStarLevel()!=null&&Double.parseDouble(item.getStarLevel())>0.0){
                helper.getView(R.id.itemStarList).setVisibility(View.VISIBLE);
                double start=Double.parseDouble(item.getStarLevel());
                for(int i=0;i<5;i++){
                    ImageView imageView=new ImageView(PingjiaList.this);
                    LinearLayout.LayoutParams image=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    image.setMargins(5,0,5,0);
                    imageView.setLayoutParams(image);
                    // Icons below the whole part of the rating are full stars, the one extra icon
                    // reached by half-up rounding is a half star, and the rest are empty. A rating
                    // of 3.5 gives three full, one half and one empty; 3.2 rounds to 3 and gives
                    // three full and two empty.
                    if(i<(int)start){
                        imageView.setImageResource(R.mipmap.venues_ic_start);
                    }else {
                        if(i<new BigDecimal(""+start).setScale(0, BigDecimal.ROUND_HALF_UP).intValue()){
                            imageView.setImageResource(R.mipmap.venues_ic_half_start);
                        }else {
                            imageView.setImageResource(R.mipmap.venues_ic_star_unselected);
                        }

                    }
                    ((LinearLayout)helper.getView(R.id.itemStarList)).addView(imageView);
                }
            }else {
                helper.getView(R.id.itemStarList).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Feeds the picture strip in a comment row from a list of image paths; a null list shows no
     * items.
     */
    class BottomPinglunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> mDatas;

        public BottomPinglunAdapter() {
        }

        public BottomPinglunAdapter(ArrayList<String> datas) {
            mDatas = datas;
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
            View view = LayoutInflater.from(PingjiaList.this).inflate(R.layout.liu_arena_detail_pinglunpic_item, parent, false);
            return new BottomCourseHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (mDatas == null)
                return;
            if (holder instanceof BottomCourseHolder) {
                BottomCourseHolder courseHolder = (BottomCourseHolder) holder;
                loader.showImageAsyn(courseHolder.image, "http://image.app.example/app/" + mDatas.get(position),R.mipmap.venues_bg_placeholder_nor,5);
                // Tapping a picture opens ImageDetail with the whole path list and this position,
                // so the viewer starts at the tapped picture.
                courseHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PingjiaList.this, ImageDetail.class);
                        intent.putExtra(ImageDetail._Data, mDatas);
                        intent.putExtra(ImageDetail._Index, position);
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
