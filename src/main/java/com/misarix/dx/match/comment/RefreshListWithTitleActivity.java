/*
 * Abstract base screen for a titled, pull-to-refresh list. onCreate inflates the layout, binds the
 * views, sets up the refresh listener and layout manager, and then sends the first request.
 * initData restarts paging at page 1 and passes 1 to ActionHelper.request, while loadData moves to
 * the next page and passes 2. Subclasses supply parameters through getRequestMap and handle
 * replies in treatData. Each response callback clears isLoading and the refresh spinner, and tabs
 * built by addTitle change division and reload from page 1 when clicked.
 */
package com.misarix.dx.match.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.match.data.TimeMatchLiveInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.okhttps.ActionHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 带有Title
 */
public abstract class RefreshListWithTitleActivity<T> extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener {
    //组别
    protected Integer division = 1;
    //每页条数
    protected int pageSize = 10;
    //当前页码
    protected int pageIndex = 1;
    // 是否有最新数据
    protected boolean hasData = true;
    // 是否正在加载
    protected boolean isLoading = false;
    /**
     * addTitle fills this container with one tab per entry, and changeTitle restyles the tabs by
     * child index.
     */
    @InjectView(R.id.titleLl)
    LinearLayout            titleLl;
    /**
     * Must be assigned before onCreate reaches initData, since initData calls setEnableLoadMore on
     * it and nothing in this class assigns it.
     */
    protected LBaseAdapter adapter;
    @InjectView(R.id.vNoData)
    protected RelativeLayout vNoData;
    @InjectView(R.id.refreshListRv)
    RecyclerView             refreshListRv;
    /**
     * Its spinner is switched off in every response callback and in requestOther.
     */
    @InjectView(R.id.refreshListSrl)
    SwipeRefreshLayout       refreshListSrl;
//=======================================接口参数========================================================================//
    public String  top        = "";//接口的前半部分
    /**
     * top and servlet are passed unchanged to every request, so a subclass must set them before
     * onCreate calls initData.
     */
    public String  servlet    = "";//具体的接口后部分
    /**
     * Read only in initData, so a change takes effect at the next first-page load.
     */
    public boolean needNext   = true;//是否需要自动加载更多
//=======================================接口参数========================================================================//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list_title);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and init needs the bound fields.
        ButterKnife.inject(this);
        init();
        initData();
    }

    /**
     * Restarts from page 1 and marks more data as available before requesting. Pull-to-refresh and
     * tab clicks also go through here.
     */
    public  void initData(){
        isLoading = true;
        pageIndex = 1;
        hasData = true;
        adapter.setEnableLoadMore(needNext);
        HashMap<String, String> pa = getRequestMap();
        ActionHelper.request(0, 1, top, servlet, pa,  this);
    }

    /**
     * pageIndex is incremented before getRequestMap runs, so the map sees the next page, for
     * example 2 after the first load. The isLoading and hasData guards are left to the caller.
     */
    public  void loadData(){
        isLoading = true;
        pageIndex++;
        HashMap<String, String> pa = getRequestMap();
        ActionHelper.request(0, 2, top, servlet, pa, this);
    }

    //=======================================视图处理============================================================//

    public void init(){
        // onRefresh calls initData, so a pull gesture reloads page 1.
        refreshListSrl.setOnRefreshListener(this);
        initRecycler();
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        refreshListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Clears the old children first so repeated calls do not stack tabs, then inflates one tab per
     * entry, with index 0 drawn as selected.
     */
    protected void addTitle(ArrayList<TimeMatchLiveInfo> timeMatchLiveInfos) {
        titleLl.removeAllViews();

        for (int i = 0; i < timeMatchLiveInfos.size() ; i++) {
            // The total count is captured so the click handler knows how many children changeTitle
            // must restyle.
            final int size = timeMatchLiveInfos.size();
            final TimeMatchLiveInfo info = timeMatchLiveInfos.get(i);
            View view = getLayoutInflater().inflate(R.layout.time_item_live_match_ll, titleLl, false);
            final LinearLayout matchLl = (LinearLayout) view.findViewById(R.id.matchLiveLl);
            final TextView matchLiveTv = (TextView) view.findViewById(R.id.matchLiveTv);
            final View matchLiveV = view.findViewById(R.id.matchLiveV);
            matchLiveTv.setText(info.getSubitemMatchName());
            // Copied into a final local so the anonymous listener can capture the loop index.
            final int finalI = i;
            if (i == 0){
                matchLiveTv.setTextColor(Color.parseColor("#f95e00"));
                matchLiveV.setVisibility(View.VISIBLE);
            }else {
                matchLiveTv.setTextColor(Color.parseColor("#c4c3c2"));
                // INVISIBLE keeps the underline's space, so selected and unselected tabs stay the
                // same height.
                matchLiveV.setVisibility(View.INVISIBLE);
            }
            matchLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   changeTitle(finalI,size);
                    // division is set before initData so getRequestMap, which runs inside it, sees
                    // the new value.
                    division = info.getSubitemMatchDivision();
                    initData();
                }
            });
            titleLl.addView(view);
        }

    }

    /**
     * Assumes titleLl's first size children are the tabs addTitle added, in order. The tapped
     * index gets the selected color and a visible underline, and the others get the dimmed style.
     */
    private void changeTitle(int i,int size){
        for (int j = 0; j < size ; j++) {
            View v = titleLl.getChildAt(j);
            TextView matchLiveTv = (TextView) v.findViewById(R.id.matchLiveTv);
            View matchLiveV = v.findViewById(R.id.matchLiveV);
            if (j == i) {
                matchLiveTv.setTextColor(Color.parseColor("#f95e00"));
                matchLiveV.setVisibility(View.VISIBLE);
            } else {
                matchLiveTv.setTextColor(Color.parseColor("#c4c3c2"));
                matchLiveV.setVisibility(View.INVISIBLE);
            }
        }
    }

    //=======================================视图处理============================================================//

//=======================================网络数据============================================================//

    /**
     * 解析数据，不同页面有不同的桥段
     *
     * @param actionId 请求标识
     */
    protected abstract void treatData(int actionId, final JSONObject object);

    /**
     * 请求数据，传参部分
     *
     */
    protected abstract HashMap<String, String> getRequestMap();

    /**
     * 返回界面 title
     */
    protected abstract String title();


    @Override
    protected void Success(int actionId, final JSONObject object) {
        int status = object.getInteger("status");
        String msg = object.getString("message");
        stopDialog();
        isLoading = false;
        refreshListSrl.setRefreshing(false);
        treatData(actionId, object);
    }

    @Override
    protected void Exception(int actionId, String exception) {
        // Loading state and spinner are cleared at once; the dialog is closed ten seconds later.
        isLoading = false;
        refreshListSrl.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
            }
        }, 10000);
    }

    /**
     * Unlike Exception, the dialog closes immediately here.
     */
    @Override
    protected void Failed(int actionId, int exception) {
        // As in Exception, isLoading and the spinner are cleared.
        stopDialog();
        isLoading = false;
        refreshListSrl.setRefreshing(false);
    }

//=======================================网络数据============================================================//

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts paging rather than appending.
        initData();
    }

//===================================== 放入不同的页面 自己写 不是每个页面都要======================================//

    public void requestOther() {
        // Applies the same clean-up as the callbacks, for subclasses that send requests of their
        // own.
        stopDialog();
        isLoading = false;
        refreshListSrl.setRefreshing(false);
        //放入不同的页面 自己写 不是每个页面都要
    }

//===================================== 放入不同的页面 自己写 不是每个页面都要======================================//

}
