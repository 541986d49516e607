/*
 * Shows the message screen as three fixed rows, types 0, 1 and 2, for notices, replies and likes,
 * each with an unread count. onCreateView binds the views, fills the list with zero-count
 * placeholder rows and requests the summary; a swipe, onResume and refreshInit request it again. A
 * response with action id 13 is read from its infobean object into a MsgBean, turned into the
 * three rows and handed to the adapter. Both the placeholder path and each parsed response send an
 * IF_New_Msg broadcast. It carries type 1 when nothing is unread and no extra otherwise.
 */
package com.misarix.dx.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.message.adapter.MsgAdapter;
import com.misarix.dx.message.bean.Msg;
import com.misarix.dx.message.bean.MsgBean;
import com.misarix.dx.message.httputils.MessageOkHttpHelper;
import com.misarix.dx.other.base.fragment.NetWorkFragment;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Msg3_0 extends NetWorkFragment implements SwipeRefreshLayout.OnRefreshListener {
    public final static String TAG = "Msg3_0Tag";

    @InjectView(R.id.ll_space)
    LinearLayout llSpace;
    @InjectView(R.id.vTopBar)
    TopBar vTopBar;
    @InjectView(R.id.rv_msg)
    RecyclerView rvMsg;
    @InjectView(R.id.srl_Refresh)
    SwipeRefreshLayout srlRefresh;
    @InjectView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Created in initialise. Both the placeholder rows and each parsed response reach it through
     * setNewData.
     */
    MsgAdapter msgAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReceiver(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_msg_3_0, container, false);

        // Binding has to come first, because initialise and refreshData both use the injected
        // views.
        ButterKnife.inject(this, view);
        initialise();
        // onResume calls refreshData as well, so the first time the fragment appears the request
        // is issued from both places.
        refreshData();
        return view;
    }

    private void initialise() {
        // okHttpActionHelper has to be set here, before refreshData uses it to send the request.
        okHttpActionHelper = MessageOkHttpHelper.getInstance();
        int statusHeight = ZhUtils.getStatusBarHeight2(getActivity());
        // The spacer takes the full width and a height equal to the status bar height from
        // getStatusBarHeight2.
        llSpace.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));//将状态栏占位view

        // The spacer is shown only when isCanChenjin() is true and is GONE otherwise, so the
        // height set above matters only in the first case.
        if (ZhUtils.isCanChenjin()) {
            llSpace.setVisibility(View.VISIBLE);
        } else {
            llSpace.setVisibility(View.GONE);
        }
        vTopBar.setTitle("消息");

        srlRefresh.setOnRefreshListener(this);
        rvMsg.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        msgAdapter = new MsgAdapter(getActivity());
        rvMsg.setAdapter(msgAdapter);

        // Zero-count placeholder rows fill the list until a response arrives, and getEmptyData
        // also sends the no-unread broadcast.
        msgAdapter.setNewData(getEmptyData());//显示空页面

    }

    /**
     * Builds the same three rows that setData makes, with empty text and zero unread. As a side
     * effect it broadcasts IF_New_Msg with type 1, the same signal setData sends when the total
     * unread is 0.
     */
    private List<Msg> getEmptyData() {
        List<Msg> emptyReplyBeans = new ArrayList<>();
        emptyReplyBeans.add(Msg.builder()
                .type(0)
                .title("通知")
                .content("")
                .hint("")
                .unReadNum(0)
                .build()
        );
        emptyReplyBeans.add(Msg.builder()
                .type(1)
                .title("回复")
                .content("")
                .hint("")
                .unReadNum(0)
                .build()
        );
        emptyReplyBeans.add(Msg.builder()
                .type(2)
                .title("赞")
                .content("")
                .hint("")
                .unReadNum(0)
                .build()
        );
        MyApplication.getInstance().sendBroadcast(new Intent("IF_New_Msg").putExtra("type", 1));

        return emptyReplyBeans;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    //刷新数据
    public void refreshData() {
        // When logged out, only the refresh indicator is stopped and no request is sent, so
        // whatever rows are already shown stay.
        if (!MyApplication.getInstance().isLogin()) {
            srlRefresh.setRefreshing(false);//刷新开关
            return;
        }
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        // Action id 13 is the one Success matches, and the response comes back to this fragment's
        // callbacks.
        okHttpActionHelper.get(13, ParamsUtils.msgList, pa, this);
    }

    @Override
    public void requestInit() {
    }

    @Override
    public void Success(int actionId, JSONObject object) {
        // Only action 13 is handled; any other id has no effect.
        switch (actionId) {
            case 13:
                // fastjson returns null when the infobean key is missing, and setData then changes
                // nothing.
                JSONObject infoBean = object.getJSONObject("infobean");
                setData(infoBean);
                break;
        }
    }

    @Override
    public void Failed(int actionId, int exception) {
    }

    @Override
    public void Exception(int actionId, String exception) {

    }

    @Override
    public void requestOtherInit() {
        // Apart from the logged-out path of refreshData, the spinner is stopped only in this
        // base-class hook; Success never touches it.
        srlRefresh.setRefreshing(false);//刷新开关
    }

    @Override
    public void refreshInit() {
        refreshData();
    }

    /**
     * A null infoBean adds nothing: the list keeps its previous rows and no broadcast is sent.
     */
    private void setData(JSONObject infoBean) {
        List<Msg> data = new ArrayList<>();
        if (infoBean != null) {
            // Serialising back to a string and parsing it lets fastjson map the object onto the
            // fields of MsgBean.
            MsgBean msgBean = JSON.parseObject(infoBean.toJSONString(), MsgBean.class);

            // Notice row: its unread count comes from getNoticeNum, with null read as 0 through
            // orZero.
            data.add(Msg.builder()
                    .type(0)
                    .title("通知")
                    .content("这是通知")
                    .hint(msgBean.getNoticeNum() + "条未读")
                    .unReadNum(orZero(msgBean.getNoticeNum()))
                    .build()
            );
            data.add(Msg.builder()
                    .type(1)
                    .title("回复")
                    .content(msgBean.getCommentSummary())
                    .hint(msgBean.getCommentNum() + "条未读")
                    .unReadNum(orZero(msgBean.getCommentNum()))
                    .build()
            );
            // The hint of the like row is the favour summary text rather than a count, while its
            // unReadNum is still the favour count.
            data.add(Msg.builder()
                    .type(2)
                    .title("赞")
                    .content("")
                    .hint(msgBean.getFavourSummary())
                    .unReadNum(orZero(msgBean.getFavourNum()))
                    .build()
            );
            // Example: comment 2, favour null and notice 1 give 2 + 0 + 1 = 3, so the broadcast
            // without an extra goes out. All three null or 0 give 0 and the type 1 broadcast.
            int unreadCount=orZero(msgBean.getCommentNum())+orZero(msgBean.getFavourNum())+orZero(msgBean.getNoticeNum());
            if(unreadCount>0){
                Log.d("TAGDD","show");
                MyApplication.getInstance().sendBroadcast(new Intent("IF_New_Msg"));
            }else {
                Log.d("TAGDD","dismiss");
                MyApplication.getInstance().sendBroadcast(new Intent("IF_New_Msg").putExtra("type", 1));
            }
            msgAdapter.setNewData(data);
        }
    }

    /**
     * Maps a null count to 0, so missing fields neither throw on unboxing nor break the sum.
     */
    private static int orZero(Integer num) {
        return num == null ? 0 : num;
    }

}
