/*
 * Shows a venue's comments in a paged list with pull-to-refresh and load-more, and lets a
 * logged-in user like a comment or reply to it. Each request goes through okHttpActionHelper with
 * an action id: 1 for the first page, 2 for the next page, 1000 for a like and 2000 for a reply.
 * Success dispatches on that id. The like and reply flows store the target row in doPosition, and
 * the reply flow also stores a locally built sub-comment. Once the server answers with status 200,
 * the row is updated in place. hasData and isLoading gate load-more.
 */
package com.misarix.dx.venue.activitys;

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

public class VenueCommentListAct extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CommentInterface {

    @InjectView(R.id.topLeft)
    LinearLayout topLeft;

    @InjectView(R.id.pinglunList)
    RecyclerView pinglunList;
    @InjectView(R.id.pinglunRefreshLayout)
    SwipeRefreshLayout pinglunRefreshLayout;

    CommentAdapter commentAdapter;

    int venueId;
    /**
     * This is the key of the intent extra read in onCreate. Its value differs from the field name,
     * so callers must use this constant, not a literal.
     */
    public static final String _venueId = "vennId";
    /**
     * Page numbers start at 1. refreshData resets this to 1, loadData increments it, and a failed
     * next-page request steps it back.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Becomes false once a page returns fewer than pageSize items, which stops further load-more
     * requests.
     */
    boolean hasData = true;
    /**
     * Set by refreshData and cleared by every response or failure callback. onLoadMoreRequested
     * skips loading while it is true.
     */
    boolean isLoading = false;
    private MyEditAlert editAlert;

    private boolean isSlidingToLast = false;
    private int TOTAL_COUNTER = Integer.MAX_VALUE;

    /**
     * Adapter position of the row awaiting a like or reply response. -1 means none is pending.
     */
    private int doPosition = -1;

    /**
     * Locally built reply, appended to the row at doPosition when the reply request succeeds.
     */
    VenueCommentVo.SubCommentListBean currentSubCommentListBean;

    /**
     * When offline, shows a toast and returns. When signed out, opens the login screen. Otherwise
     * it remembers the row and posts action 1000 for the comment id.
     */
    @Override
    public void praise(String id, int position) {
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
            return;
        }
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginAct.class));
            return;
        }
        showDialog();
        doPosition = position;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("commentID", "" + id);
        okHttpActionHelper.post(1000, ParamsUtils.commentLike, pa, this);
    }

    @Override
    public void commentCreate(View v, final String id, final int position, final VenueCommentVo.SubCommentListBean subId) {
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
            return;
        }
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginAct.class));
            return;
        }


        // The dialog is created once and reused for later replies.
        if (editAlert == null) {
            editAlert = new MyEditAlert(this);
        }

        String hint;
        // A reply to a sub-comment puts that sub-comment's author in the hint. A top-level reply
        // gets a generic hint.
        if (subId != null) {
            hint = "回复(" + subId.getSubAssessorName() + ")";
        } else {
            hint = "请输入评价";
        }

        editAlert.show(v, "评论", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = (EditText) editAlert.dialog.findViewById(R.id.simple_simpleEdit);
                // Blank or whitespace-only input is rejected with a toast, and the dialog stays
                // open.
                if (et.getText().toString().trim().length() <= 0) {
                    ZhUtils.ToastUtils.MyToast(VenueCommentListAct.this, "请输入评论内容");
                    return;
                }

                showDialog();
                doPosition = position;
                HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                pa.put("commentID", "" + id);
                pa.put("commentContent", et.getText().toString().trim());

                // When replying to a sub-comment, that sub-comment's author becomes the addressee
                // of the new reply.
                if (subId != null) {
                    pa.put("subAssesseeID", "" + subId.getSubAssessorID());
                }
                // Builds the reply as it will be displayed, from the logged-in user and the
                // trimmed text, so Success can append it without reloading the list.
                currentSubCommentListBean=new VenueCommentVo.SubCommentListBean();
                currentSubCommentListBean.setSubAssessorName(MyApplication.getInstance().userInfo.username);
                currentSubCommentListBean.setSubAssessorID(MyApplication.getInstance().userInfo.userid);
                if (subId != null) {
                    currentSubCommentListBean.setSubAssesseeID(subId.getSubAssessorID());
                    currentSubCommentListBean.setSubAssesseeName(subId.getSubAssessorName());
                }
                currentSubCommentListBean.setCommentContent(et.getText().toString().trim());
                currentSubCommentListBean.setCurrentTime(System.currentTimeMillis());
                okHttpActionHelper.post(2000, ParamsUtils.commentSubCommentCreate, pa, VenueCommentListAct.this);
                // The dialog closes as soon as the request is sent, before any response arrives.
                editAlert.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAlert.dismiss();
            }
        }, "确定", "取消", 0, hint, 3, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing venue id. refreshData and loadData then send nothing.
            venueId = intent.getIntExtra(_venueId, -1);
        }
        init();
    }

    private void init() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        pinglunRefreshLayout.setOnRefreshListener(this);
        commentAdapter = new CommentAdapter(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        pinglunList.setLayoutManager(manager);
        pinglunList.setAdapter(commentAdapter);
        pinglunList.setHasFixedSize(true);
        commentAdapter.setEnableLoadMore(true);
        commentAdapter.setOnLoadMoreListener(this, pinglunList);
        commentAdapter.setCommentInterface(this);

        // The progress dialog is shown only when a request will actually be sent.
        if (venueId != -1) {
            showDialog();
        }
        refreshData();
    }

    public void refreshData() {
        if (venueId != -1) {
            // Resets paging and re-enables load-more, since an earlier short page may have turned
            // it off.
            isLoading = true;
            hasData = true;
            commentAdapter.setEnableLoadMore(true);
            pageIndex = 1;
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("venueID", "" + venueId);
            pa.put("pageNum", "" + pageIndex);
            pa.put("pageSize", "" + pageSize);
            okHttpActionHelper.post(1, ParamsUtils.changguanCommentList, pa, this);
        }
    }

    public void loadData() {
        if (venueId != -1) {
            // pageIndex advances before the request is sent. Exception and Failed step it back for
            // action 2, so the next load-more asks for the same page again.
            pageIndex++;
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("venueID", "" + venueId);
            pa.put("pageNum", "" + pageIndex);
            pa.put("pageSize", "" + pageSize);
            okHttpActionHelper.post(2, ParamsUtils.changguanCommentList, pa, this);
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        int status = object.getIntValue("status");
        object.getString("message");
        // Every response ends the refresh spinner and clears isLoading, whatever its action id.
        pinglunRefreshLayout.setRefreshing(false);
        isLoading = false;
        JSONArray jsonArray;
        ArrayList<VenueCommentVo> da;
        switch (actionId) {
            case 1:
                jsonArray = object.getJSONArray("infobean");
                da = jsonArray == null ? new ArrayList<VenueCommentVo>() : (ArrayList<VenueCommentVo>) JSON.parseArray(jsonArray.toJSONString(), VenueCommentVo.class);
                // A full page may have more behind it. With pageSize 10, a page of 10 keeps
                // hasData true. A page of 7, or an empty infobean, sets it false and load-more
                // stops.
                if (da != null && da.size() >= pageSize) {
                    hasData = true;
                } else {
                    hasData = false;
                }
                // A first-page response replaces the whole list.
                commentAdapter.setNewData(da);

                break;
            case 2:
                jsonArray = object.getJSONArray("infobean");
                da = jsonArray == null ? new ArrayList<VenueCommentVo>() : (ArrayList<VenueCommentVo>) JSON.parseArray(jsonArray.toJSONString(), VenueCommentVo.class);
                if (da != null && da.size() >= pageSize) {
                    hasData = true;
                } else {
                    hasData = false;
                }

                // The next page goes to the adapter together with hasData, which decides whether
                // load-more stays open.
                commentAdapter.closeLoad(da, hasData);
                break;
            case 1000:
                if (status == 200) {
                    // The like result is applied only if a row is pending. doPosition is reset
                    // afterwards, so a repeated response changes nothing.
                    if (doPosition != -1) {
                        VenueCommentVo venueCommentListBean = commentAdapter.getItem(doPosition);

                        // Only the local item is marked liked; the list is not reloaded.
                        venueCommentListBean.setLiked(true);

                        commentAdapter.notifyItemChanged(doPosition);
                        doPosition = -1;
                    }
                }
                break;
            case 2000:
                if (status == 200) {
                    if (doPosition != -1&&currentSubCommentListBean!=null) {
                        VenueCommentVo venueCommentListBean = commentAdapter.getItem(doPosition);


                        List<VenueCommentVo.SubCommentListBean> subCommentList = venueCommentListBean.getSubCommentList();
                        // A comment with no replies yet gets a fresh list to hold the first one.
                        if (subCommentList == null) {
                            subCommentList = new ArrayList<>();
                        }
                        subCommentList.add(currentSubCommentListBean);
                        commentAdapter.getData().get(doPosition).setSubCommentList(subCommentList);
                        // Clearing the pending reply keeps it from being appended twice.
                        currentSubCommentListBean=null;
                        commentAdapter.notifyItemChanged(doPosition);
                        doPosition = -1;
                    }
                }
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {
        // Only a failed next-page request rolls pageIndex back. A failed first page leaves it at
        // 1.
        if (actionId == 2 && pageIndex > 1) {
            pageIndex--;
        }
        // Here the spinner, isLoading and the progress dialog are cleared only after 10000 ms,
        // while Failed clears them after 1 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinglunRefreshLayout.setRefreshing(false);
                isLoading = false;
                stopDialog();
            }
        }, 10000);
    }

    @Override
    protected void Failed(int actionId, int exception) {
        if (actionId == 2 && pageIndex > 1) {
            pageIndex--;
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
        pinglunRefreshLayout.setRefreshing(false);
        isLoading = false;
        stopDialog();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    @OnClick({R.id.topLeft})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topLeft:
                MyApplication.getInstance().removeAct(this);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // The check runs later through the list's message queue. With no more data, load-more is
        // closed. While a first-page load is still in flight, the request is dropped.
        pinglunList.post(new Runnable() {
            @Override
            public void run() {
                if (!hasData) {
                    commentAdapter.closeLoad(false);
                } else {
                    if (!isLoading) {
                        loadData();
                    }
                }
            }
        });
    }
}
