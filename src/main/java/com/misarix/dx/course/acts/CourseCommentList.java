/*
 * Shows the paged comments of one course and lets a logged-in user like a comment or reply to it.
 * The matching row is updated once the server confirms. onCreate reads the course id from the
 * Intent, then init builds the list, adapter and edit dialog and requests page one. Every request
 * goes through okHttpActionHelper with an action id: 1 is the first page, 2 the next page, 1000 a
 * like, 2000 a reply. Success, Exception and Failed all switch on that id. pageIndex, hasData and
 * isLoading guard paging, while doPosition and currentSubCommentListBean carry the tapped row and
 * the pending reply from the tap to the response.
 */
package com.misarix.dx.course.acts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.views.MyEditAlert;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.adapters.CommentAdapter;
import com.misarix.dx.venue.interfaces.CommentInterface;
import com.misarix.dx.venue.models.VenueCommentVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseCommentList extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CommentInterface {
    @InjectView(R.id.topLeft)
    LinearLayout topLeft;
    @InjectView(R.id.pinglunList)
    RecyclerView pinglunList;
    @InjectView(R.id.pinglunRefreshLayout)
    SwipeRefreshLayout pinglunRefreshLayout;
    CommentAdapter mPinglunAdapter;
    /**
     * The last page asked for, counted from 1. loadData raises it before sending, and a failed
     * next-page request lowers it again.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * True while the last page came back full, that is with at least pageSize items. Once it is
     * false, onLoadMoreRequested ends load-more instead of asking again.
     */
    boolean hasData = true;
    /**
     * Set when a list request goes out and cleared after any response. It stops
     * onLoadMoreRequested from sending a second page request at the same time.
     */
    boolean isLoading = false;
    /**
     * Stays -1 when the extra is missing, and is still sent as venueCourseID.
     */
    int courseId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra(CourseDetailAct._courseId, -1);
        }
        init();
    }

    /**
     * Adapter position of the row whose like or reply is in flight, or -1 when none is. A new tap
     * overwrites it, so only the latest action is tracked.
     */
    private int doPosition = -1;

    @Override
    public void praise(String id,int position) {
        // The network is checked first and login second; a user who is not logged in is sent to
        // LoginAct instead.
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
        } else if (MyApplication.getInstance().isLogin()) {
            showDialog();
            //点赞 id是此item的id
            doPosition = position;
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("commentID", "" + id);
            // Action id 1000 makes Success mark the row at doPosition as liked.
            okHttpActionHelper.post(1000, ParamsUtils.venueCourseCommentLike, pa, this);
        } else {
            startActivity(new Intent(CourseCommentList.this, LoginAct.class));
        }
    }

    /**
     * Local copy of the reply being sent. It is built from the current user and the dialog text,
     * and appended to the row only when action 2000 succeeds.
     */
    private VenueCommentVo.SubCommentListBean currentSubCommentListBean;

    @Override
    public void commentCreate(View v, final String id, final int position, final VenueCommentVo.SubCommentListBean subId) {
        //评论
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
        } else if (MyApplication.getInstance().isLogin()) {
            if (editAlert == null) {
                editAlert = new MyEditAlert(this);
            }
            String hint = "";
            // Replying to a sub-comment puts that author's name into the hint. A reply to the top
            // comment uses the general prompt instead.
            if (subId != null) {
                hint = "回复(" + subId.getSubAssessorName() + ")";
            } else {
                hint = "请输入评价";
            }
            editAlert.show(v, "评论", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText et = (EditText) editAlert.dialog.findViewById(R.id.simple_simpleEdit);
                    // Text that is empty or only whitespace triggers a toast and leaves the dialog
                    // open.
                    if (et.getText().toString().trim().length() <= 0) {
                        ZhUtils.ToastUtils.MyToast(CourseCommentList.this, "请输入评论内容");
                    } else {
                        showDialog();
                        doPosition = position;

                        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                        pa.put("commentID", "" + id);
                        pa.put("commentContent", et.getText().toString().trim());
                        if (subId != null) {
                            // When replying to a sub-comment, its author becomes the assessee both
                            // in the request and in the local copy.
                            pa.put("subAssesseeID", "" + subId.getSubAssessorID());
                        }
                        //添加假数据
                        currentSubCommentListBean = new VenueCommentVo.SubCommentListBean();
                        currentSubCommentListBean.setSubAssessorName(MyApplication.getInstance().userInfo.username);
                        currentSubCommentListBean.setSubAssessorID(MyApplication.getInstance().userInfo.userid);
                        if (subId != null) {
                            currentSubCommentListBean.setSubAssesseeID(subId.getSubAssessorID());
                            currentSubCommentListBean.setSubAssesseeName(subId.getSubAssessorName());
                        }
                        currentSubCommentListBean.setCommentContent(et.getText().toString().trim());
                        // The local copy gets the device's current time.
                        currentSubCommentListBean.setCurrentTime(System.currentTimeMillis());
                        // The request goes out and the dialog closes straight away; the row
                        // changes only later, in Success.
                        okHttpActionHelper.post(2000, ParamsUtils.venueCourseCommentSubCommentCreate, pa, CourseCommentList.this);
                        editAlert.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editAlert.dismiss();
                }
            }, "确定", "取消", 0, hint, 3, 300);
        } else {
            startActivity(new Intent(CourseCommentList.this, LoginAct.class));
        }
    }

    private void init() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        pinglunRefreshLayout.setOnRefreshListener(this);
        mPinglunAdapter = new CommentAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        pinglunList.setLayoutManager(manager);
        pinglunList.setAdapter(mPinglunAdapter);
        pinglunList.setHasFixedSize(true);
        mPinglunAdapter.setEnableLoadMore(true);
        mPinglunAdapter.setOnLoadMoreListener(this, pinglunList);
        mPinglunAdapter.setCommentInterface(this);
        editAlert = new MyEditAlert(this);
        refreshData();
    }

    public void refreshData() {
        // A refresh resets paging: hasData is set true, load-more is enabled again and the page
        // goes back to 1. Action id 1 makes Success replace the whole list.
        isLoading = true;//设置正在加载中,防止重复加载数据
        hasData = true;
        mPinglunAdapter.setEnableLoadMore(true);
        pageIndex = 1;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("venueCourseID", "" + courseId);
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        okHttpActionHelper.post(1, ParamsUtils.venueCourseCommentList, pa, this);
    }

    public void loadData() {
        // The page is raised before sending, so the first call after a refresh asks for page 2.
        // Action id 2 makes Success append the result.
        pageIndex++;
        isLoading = true;//设置正在加载中,防止重复加载数据
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("venueCourseID", "" + courseId);
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        okHttpActionHelper.post(2, ParamsUtils.venueCourseCommentList, pa, this);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        stopDialog();
        // For every action id, the refresh spinner and isLoading are cleared 100 ms after the
        // response, on a Handler of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinglunRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }, 100);
        switch (actionId) {
            case 1:
                JSONArray jsonArray = object.getJSONArray("infobean");
                ArrayList<VenueCommentVo> comments = (ArrayList<VenueCommentVo>) JSON.parseArray(jsonArray.toJSONString(), VenueCommentVo.class);
                // Example: with pageSize 10, ten comments keep hasData true, while seven comments
                // or a null result set it false so the next load-more ends.
                if (comments != null && comments.size() >= pageSize) {
                    hasData = true;
                } else {
                    hasData = false;
                }
                mPinglunAdapter.setNewData(comments);
                break;
            case 2:
                JSONArray jsonArray1 = object.getJSONArray("infobean");
                ArrayList<VenueCommentVo> nextComments = (ArrayList<VenueCommentVo>) JSON.parseArray(jsonArray1.toJSONString(), VenueCommentVo.class);
                if (nextComments != null && nextComments.size() >= pageSize) {
                    hasData = true;
                } else {
                    hasData = false;
                }
                mPinglunAdapter.closeLoad(nextComments, hasData);
                break;
            case 1000:
                // After a like succeeds, only the row at doPosition is marked liked and redrawn,
                // and doPosition is cleared.
                if (doPosition != -1) {
                    VenueCommentVo venueCommentListBean = mPinglunAdapter.getItem(doPosition);
                    venueCommentListBean.setLiked(true);
                    mPinglunAdapter.notifyItemChanged(doPosition);
                    doPosition = -1;
                }
                break;
            case 2000:
                // After a reply succeeds, the local copy is added to that row's sub-comment list,
                // which is created if missing. The list is set back on the item and only that row
                // is redrawn.
                if (doPosition != -1 && currentSubCommentListBean != null) {
                    VenueCommentVo venueCommentListBean = mPinglunAdapter.getItem(doPosition);
                    List<VenueCommentVo.SubCommentListBean> subCommentList = venueCommentListBean.getSubCommentList();
                    if (subCommentList == null) {
                        subCommentList = new ArrayList<>();
                    }
                    subCommentList.add(currentSubCommentListBean);
                    mPinglunAdapter.getItem(doPosition).setSubCommentList(subCommentList);
                    currentSubCommentListBean = null;
                    mPinglunAdapter.notifyItemChanged(doPosition);

                    currentSubCommentListBean = null;
                    doPosition = -1;
                }
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {
        // A failed next-page request steps the page number back and tells the adapter, so
        // load-more can ask for the same page again.
        if (actionId == 2) {
            pageIndex--;
            mPinglunAdapter.loadMoreFail();
        }
        // After a 1 ms delay the spinner, isLoading and the progress dialog are all cleared,
        // whichever action failed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinglunRefreshLayout.setRefreshing(false);
                isLoading = false;
                stopDialog();
            }
        }, 1);
    }

    @Override
    protected void Failed(int actionId, int exception) {
        // Handles a failure code the same way Exception handles an exception message.
        if (actionId == 2) {
            pageIndex--;
            mPinglunAdapter.loadMoreFail();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinglunRefreshLayout.setRefreshing(false);
                isLoading = false;
                stopDialog();
            }
        }, 1);
    }

    @Override
    public void requestInit() {
        refreshData();
    }

    @Override
    public void requestOtherInit() {
        // Only clears the loading state; no request is sent.
        pinglunRefreshLayout.setRefreshing(false);
        isLoading = false;
        stopDialog();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    @OnClick(R.id.topLeft)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topLeft:
                MyApplication.getInstance().removeAct(this);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The check runs later on the list's thread. If the last page was short, load-more is
        // ended; otherwise a new page is asked for only when no list request is in flight.
        pinglunList.post(new Runnable() {
            @Override public void run() {
                if (!hasData) {
                    mPinglunAdapter.loadMoreEnd(true);
                } else {
                    if (!isLoading) {
                        loadData();
                    }
                }
            }
        });
    }
    /**
     * Created in init, and recreated in commentCreate if it is null.
     */
    private MyEditAlert editAlert;
}
