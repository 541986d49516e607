/*
 * initData, used for the first load and for pull-to-refresh, resets paging and sends action 1.
 * loadData, called from the adapter's load-more callback, raises pageIndex and sends action 2.
 * Success either replaces the list or appends a page, and sets hasData from the page size.
 * Exception and Failed undo the page increase for action 2. requestOther clears isLoading, and
 * together with hasData this flag gates further load-more requests.
 */
package com.misarix.dx.other.base.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.base.widget.views.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen twin of RefreshListFragment: a title bar over a pull-to-refresh list with paging.
 * actionId 1 loads the first page and 2 the next. Subclasses set okHttpActionHelper, servlet,
 * classT and the empty texts in beforeCreate, and the adapter (then initAdapter and initData) in
 * afterCreate; llHeader above the list takes extra views such as filter menus.
 */
public abstract class RefreshListActivity<T> extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * A page with fewer than pageSize items is taken as the last page.
     */
    protected int pageSize = 10;
    /**
     * 1-based page counter. initData resets it to 1, loadData raises it before the request, and a
     * failed next-page request lowers it again.
     */
    protected int pageIndex = 1;
    /**
     * False once a page comes back shorter than pageSize or empty. After that, load-more requests
     * are skipped.
     */
    protected boolean hasData = true;
    /**
     * Set when a request is sent and cleared in requestOther, so a second load-more cannot start
     * while one is pending.
     */
    protected boolean isLoading = false;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refresh;
    public MyToolBar toolBar;
    public MyOccupying occupy;
    public FrameLayout flContainer;
    public LinearLayout llHeader;
    protected int emptyImageId;
    protected String emptyString;
    /**
     * JSON.parseArray uses this to build each item, so it must be set before the first response
     * arrives.
     */
    protected Class<T> classT;
    protected LBaseAdapter<T> adapter;
    /**
     * Passed to okHttpActionHelper.get, together with getUrls and getRequestMap, on every request.
     */
    public String servlet = "";
    /**
     * When false, the adapter never offers load-more, so the list shows only what initData
     * fetches.
     */
    public boolean needNext = true;

    public abstract void beforeCreate();

    public abstract void afterCreate();

    protected abstract HashMap<String, String> getRequestMap();

    protected abstract ArrayList<String> getUrls();

    /**
     * beforeCreate runs before the views exist and afterCreate once they are found and set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults are set before beforeCreate so that a subclass can replace the
        // empty-state image and text there.
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        beforeCreate();
        // The layout is set only after beforeCreate, so all the view fields are still null inside
        // beforeCreate.
        setContentView(R.layout.fragment_refresh_list);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        toolBar = (MyToolBar) findViewById(R.id.toolBar);
        occupy = (MyOccupying) findViewById(R.id.occupy);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        // The header row sits right above the list and stays hidden until a screen fills it.
        llHeader = new LinearLayout(this);
        llHeader.setOrientation(LinearLayout.VERTICAL);
        llHeader.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) refresh.getParent();
        // Adding llHeader at refresh's own index places it immediately before the list, in the
        // same parent.
        parent.addView(llHeader, parent.indexOfChild(refresh),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(RefreshListActivity.this);
            }
        });
        refresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Hidden until the first response, when requestOther shows it.
        flContainer.setVisibility(View.GONE);
        afterCreate();
    }

    /**
     * Call this after the adapter is set; with a null adapter it does nothing at all. firstSpace
     * and space are passed on to VerticalItemDe. Each call adds one more decoration.
     */
    public void initAdapter(int firstSpace, int space) {
        if (adapter != null) {
            adapter.setEnableLoadMore(needNext);
            recyclerView.addItemDecoration(new VerticalItemDe(this, firstSpace, space));
            if (needNext) {
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Posting runs the check and the request after the current load-more
                        // callback has returned.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the request when the last page is already known or when a
                                // request is still pending.
                                if (hasData && !isLoading) {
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

    /**
     * pageIndex and hasData are reset before getRequestMap, so the map sees page 1.
     */
    public void initData() {
        isLoading = true;
        pageIndex = 1;
        hasData = true;
        adapter.setEnableLoadMore(needNext);
        if (okHttpActionHelper != null) {
            // With no okHttpActionHelper set, no request goes out.
            okHttpActionHelper.get(1, servlet, getUrls(), getRequestMap(), this);
        }
    }

    public void loadData() {
        isLoading = true;
        // This is raised before getRequestMap runs, so the map sees the next page. For example,
        // after the first page pageIndex goes from 1 to 2.
        pageIndex++;
        if (okHttpActionHelper != null) {
            okHttpActionHelper.get(2, servlet, getUrls(), getRequestMap(), this);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Both actions read the "infobean" array and parse it into classT items. Action 1 replaces the
     * list and action 2 appends to it.
     */
    @Override
    protected void Success(int actionId, JSONObject jsonObject) {
        switch (actionId) {
            case 1:
                JSONArray array = jsonObject.getJSONArray("infobean");
                if (array != null) {
                    List<T> items = JSON.parseArray(array.toJSONString(), classT);
                    if (items != null && items.size() > 0) {
                        changeSimpleLayout(occupy, refresh, 1);
                        // With pageSize 10, a page of 10 items keeps hasData true so another page
                        // may be requested. A page of 7 items marks this as the last page.
                        hasData = items.size() >= pageSize;
                        adapter.setNewData(items);
                    } else {
                        // An empty array shows the occupy placeholder, with the empty image and
                        // text, in place of the list.
                        dataEmpty(occupy, emptyImageId, emptyString, "");
                        changeSimpleLayout(occupy, refresh, 0);
                        hasData = false;
                    }
                    // null is passed as the items because setNewData has already filled the list.
                    adapter.closeLoad(null, hasData, true);
                } else {
                    dataEmpty(occupy, emptyImageId, emptyString, "");
                    changeSimpleLayout(occupy, refresh, 0);
                    hasData = false;
                    // A reply without infobean also counts as empty. Load-more ends at once, and
                    // passing true hides the footer.
                    adapter.loadMoreEnd(true);
                }
                break;
            case 2:
                JSONArray array2 = jsonObject.getJSONArray("infobean");
                if (array2 != null) {
                    List<T> items = JSON.parseArray(array2.toJSONString(), classT);
                    // A full page of pageSize items keeps load-more going, and a shorter one ends
                    // it.
                    hasData = items.size() >= pageSize;
                    adapter.closeLoad(items, hasData);
                } else {
                    // A next-page reply without infobean means there are no more pages.
                    hasData = false;
                    adapter.loadMoreEnd();
                }
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String msg) {
        // Only a next-page failure is rolled back. pageIndex returns to the last loaded page, so a
        // retry asks for the same page, and the adapter shows its failed state.
        if (actionId == 2) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void Failed(int actionId, int statusCode) {
        // Same rollback as in Exception, for a reply that comes back with a failing status code.
        if (actionId == 2) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void requestOtherInit() {
        requestOther();
    }

    /**
     * Runs on every response: stops the dialog and the refresh spinner, clears isLoading and shows
     * flContainer.
     */
    public void requestOther() {
        dialogUtil.stopDialog();
        isLoading = false;
        refresh.setRefreshing(false);
        flContainer.setVisibility(View.VISIBLE);
    }
}
