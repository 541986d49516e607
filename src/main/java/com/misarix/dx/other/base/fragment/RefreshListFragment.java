/*
 * Generic pull-to-refresh list page. onCreateView runs beforeCreate, inflates the layout and finds
 * its views, then runs init and afterCreate in that order, so subclasses set classT, adapter,
 * servlet and okHttpActionHelper in those hooks. initData requests page 1 as action 1, and
 * loadData requests the next page as action 2. Success parses the "infobean" array into T via
 * classT, replacing rows for action 1 and appending them for action 2. pageIndex, hasData and
 * isLoading are shared by the load-more listener, the requests and the callbacks. A page shorter
 * than pageSize counts as the last page.
 */
package com.misarix.dx.other.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.base.widget.views.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class RefreshListFragment<T> extends NetWorkFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page-length threshold: a reply with fewer rows than this sets hasData to false.
     */
    protected int pageSize=10;
    /**
     * Starts at 1. loadData increments it before each request, and Failed or Exception undo that
     * for action 2.
     */
    protected int pageIndex=1;
    protected boolean hasData=true;
    /**
     * Set true by initData and loadData, cleared in requestOther; the load-more listener skips
     * requests while it is true.
     */
    protected boolean isLoading = false;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refresh;
    public MyToolBar toolBar;
    private View line;
    public MyOccupying occupy;
    public FrameLayout flContainer;
    protected int emptyImageId;
    protected String emptyString;
    protected Class<T> classT;
    protected LBaseAdapter adapter;
    public abstract void beforeCreate();
    public abstract void afterCreate();

    public void init() {
        // Defaults only where beforeCreate, which runs first, set none.
        if (emptyImageId == 0) emptyImageId=R.mipmap.bg_placeholder_empty_data;
        if (emptyString == null) emptyString=getActivity().getResources().getString(R.string.empty_data);
        refresh.setOnRefreshListener(this);
        initRecycler();
        // Kept hidden until the first reply; requestOther makes it visible.
        flContainer.setVisibility(View.GONE);

    }

    public String servlet = "";
    public boolean needNext = true;

    /**
     * Does nothing if adapter is null, so the subclass must assign adapter first. The load-more
     * callback is posted to recyclerView, so loadData runs later on the UI thread rather than
     * inside the adapter's callback.
     */
    public void initAdapter(int firstSpace, int space) {
        if (adapter != null) {
            adapter.setEnableLoadMore(needNext);
            recyclerView.addItemDecoration(new VerticalItemDe(getActivity(), firstSpace, space));
            if(needNext){
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Without the isLoading check, a second page request could start
                                // while one is pending and advance pageIndex twice.
                                if (hasData&&!isLoading) {
                                    loadData();
                                }
                            }
                        });
                    }
                }, recyclerView);
            }
            recyclerView.setAdapter(adapter);
        }
    }
    protected abstract HashMap<String, String> getRequestMap();

    protected abstract ArrayList<String> getUrls();

    public void initData() {
        isLoading = true;
        // Resets paging so a refresh always starts again from page 1 with load-more allowed.
        pageIndex = 1;
        hasData=true;
        adapter.setEnableLoadMore(needNext);
        HashMap<String, String> pa = getRequestMap();
        ArrayList<String> us = getUrls();
        if (okHttpActionHelper != null) {
            // Action id 1 marks the first page in Success, Failed and Exception.
            okHttpActionHelper.get(1, servlet, us, pa, this);
        }

    }
    public void loadData() {
        isLoading = true;
        // Example: pageIndex goes from 1 to 2 before the request. If the request fails, Failed or
        // Exception set it back to 1.
        pageIndex++;
        HashMap<String, String> pa = getRequestMap();
        ArrayList<String> us = getUrls();
        if (okHttpActionHelper != null) {
            okHttpActionHelper.get(2, servlet, us, pa, this);
        }
    }

    public void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onRefresh() {
        initData();
    }
    @Override
    public void Success(int actionId, JSONObject jsonObject) {
        int status=jsonObject.getInteger("status");
        String message=jsonObject.getString("message");
        switch (actionId) {
            case 1:
                JSONArray array=jsonObject.getJSONArray("infobean");
                if(array!=null){
                    //反序列化
                    List<T> cards= JSON.parseArray(array.toJSONString(), classT);
                    if (cards != null && cards.size() > 0) {
                        // Example with pageSize 10: 7 rows set hasData false, and closeLoad(null,
                        // false, true) then calls loadMoreEnd(true). 10 rows keep hasData true, so
                        // loadMoreComplete runs. Both branches show the list and replace its rows.
                        if (cards.size() < pageSize) {
                            changeSimpleLayout(occupy, refresh,1);
                            hasData = false;
                            adapter.setNewData(cards);
                        } else {
                            changeSimpleLayout(occupy, refresh,1);
                            hasData = true;
                            adapter.setNewData(cards);
                        }
                    } else {
                        // An empty page shows the placeholder in place of the list and disables
                        // further paging.
                        dataEmpty(occupy,emptyImageId,emptyString,"");
                        changeSimpleLayout(occupy, refresh,0);
                        hasData = false;
                    }
                    adapter.closeLoad(null,hasData,true);
                }else{
                    // With no "infobean" array, the placeholder is reset and paging ends, but list
                    // visibility is left as it was.
                    dataEmpty(occupy,emptyImageId, emptyString,"");
                    hasData=false;
                    adapter.loadMoreEnd(true);
                }
                break;
            case 2:
                JSONArray array2=jsonObject.getJSONArray("infobean");
                if(array2!=null) {
                    //反序列化
                    List<T> cards=JSON.parseArray(array2.toJSONString(), classT);
                    // Example: 3 rows with pageSize 10 are appended, and closeLoad then ends
                    // paging.
                    if(cards.size()<pageSize){
                        hasData=false;
                    }else{
                        hasData=true;
                    }
                    adapter.closeLoad(cards,hasData);
                }else{
                    hasData=false;
                    adapter.loadMoreEnd();
                }
                break;

        }

    }

    @Override
    public void Exception(int actionId, String msg) {
        // Only a load-more failure rolls back pageIndex and shows the footer's failed state; a
        // failed first page changes nothing here.
        if (actionId == 2) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }
    @Override
    public void Failed(int actionId, int statusCode) {
        if (actionId == 2) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before any view lookup, so it can only set fields, not touch views.
        beforeCreate();
        View view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        toolBar = (MyToolBar) view.findViewById(R.id.toolBar);
        line = view.findViewById(R.id.v_line);
        occupy = (MyOccupying) view.findViewById(R.id.occupy);
        flContainer=(FrameLayout) view.findViewById(R.id.fl_container);
        init();
        afterCreate();
        // Views bound by ButterKnife annotations are filled only here, after beforeCreate and
        // afterCreate have already run.
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * The toolbar and its divider line are always shown or hidden together.
     */
    public void setTopVisiable(boolean visiable) {
        if (visiable) {
            toolBar.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            toolBar.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }
    @Override
    public void requestOtherInit() {
        requestOther();
    }
    public String keyword = "";
    public void setKeyword(String keyword) {
        // The keyword is stored before initData, so getRequestMap can read the new value. The
        // adapter then redraws its rows with it.
        this.keyword = keyword;
       initData();
        adapter.setKeyword(keyword);
    }
    public void requestOther() {
        // Runs for every reply: success, failure, and 10 seconds after an exception. It stops the
        // dialog and the refresh spinner and allows load-more again.
        dialogUtil.stopDialog();
        isLoading = false;
        refresh.setRefreshing(false);
        flContainer.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings tied to the destroyed view.
        ButterKnife.reset(this);
    }

}
