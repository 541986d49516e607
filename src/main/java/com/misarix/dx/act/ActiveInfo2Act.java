/*
 * Shows the details of one activity: it renders the activity and its comments, and lets the user
 * sign up, message the organiser, call them, or write and browse comments. onCreate reads an
 * ActiveInfo from the intent extras, fills the views with setData and asks the server for the
 * comment list. The reply comes back through notifyData and replaces both activeComment2ListRet
 * and activeInfo. setData runs again with the server's copy, then addComments appends one row per
 * comment. Clicks are dispatched in onClick, and scroll offsets from the scroll view reach
 * onScroll.
 */
package com.misarix.dx.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.CommentTypeInfo;
import com.misarix.dx.data.datareq.ActiveIdReq;
import com.misarix.dx.data.datareq.ActiveSignupReq;
import com.misarix.dx.data.datareturn.ActiveComment2ListRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IScrollViewOnScroll;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.WarnUtil;
import com.misarix.dx.view.CircularImage;
import com.misarix.dx.view.EJScrollView;
import com.misarix.dx.view.SeeMore;

/**
 * 活动详情
 */
public class ActiveInfo2Act extends BaseAct implements IScrollViewOnScroll{


    /** view *******************************************************************/
    RelativeLayout vTopBarItem;
    /**
     * Registered in initView as the scroll listener, so its vertical offset drives onScroll.
     */
    EJScrollView sv0;
    TextView topbar_ivLeft0;
    ImageView topbar_ivRight0;

    ImageView ivImg;
    ImageView ivStatus;

    TextView tvPhone;
    TextView tvAddress;
    TextView tvTime;
    TextView tvMsg;
    /**
     * Bound in initView to tvMsg and sv0, so it works on the description text inside this scroll
     * view.
     */
    SeeMore vSeeMore;
    LinearLayout llBottom;

    LinearLayout llMsg;
    LinearLayout llComment2;
    Button btnOK;

    TextView tvGymnasiumName;
    TextView tvC2;
    TextView tvC;
    TextView tvC1;
    TextView tvCreater;
    LinearLayout llComment;

    LinearLayout llComments;
    TextView tvCommentCnt;

    LayoutInflater layoutInflater;

    /** data *******************************************************************/
    ActiveComment2ListRet activeComment2ListRet = new ActiveComment2ListRet();
    /**
     * Starts as the intent extra "ActiveInfo" and is replaced by the server's copy in notifyData.
     * Every click handler reads activityid, tel or activityname from it.
     */
    private ActiveInfo activeInfo;

    /**
     * initView must run before setData, because setData writes into the views it looks up. Without
     * an extra, an empty ActiveInfo is created so the click handlers still have an object to read.
     * In that case no request is sent.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activeinfo2);
        layoutInflater = getLayoutInflater();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if(bundle.containsKey("ActiveInfo")) {
                activeInfo = (ActiveInfo) bundle.get("ActiveInfo");
            }
        }
        initView();
        if(activeInfo != null) {
            setData();
            initData();
        }else{
            activeInfo = new ActiveInfo();
        }
    }

    /**
     * 998 is the request code that onClick passes to the login helpers. When that screen returns
     * RESULT_OK, the chat login runs with the IM user id and app key from the latest comment-list
     * response.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK && requestCode == 998) {
            //登录成功
            ChatUtil.loginUmeng(this, activeComment2ListRet.imuserid, activeComment2ListRet.imappkey, true);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        vTopBarItem = (RelativeLayout)findViewById(R.id.vTopBarItem);
        // The top bar starts at alpha 0, and onScroll later updates it from the scroll offset.
        ViewUtil.setAplha(vTopBarItem, 0);
        sv0 = (EJScrollView)findViewById(R.id.sv0);
        sv0.setIScrollViewOnScroll(this);
        topbar_ivLeft0 = (TextView)findViewById(R.id.topbar_ivLeft0);
        topbar_ivRight0 = (ImageView)findViewById(R.id.topbar_ivRight0);
        topbar_ivRight0.setImageResource(R.mipmap.ic_share_white);
        ivImg = (ImageView)findViewById(R.id.ivImg);
        ivStatus = (ImageView)findViewById(R.id.ivStatus);
        tvPhone = (TextView)findViewById(R.id.tvPhone);
        tvAddress = (TextView)findViewById(R.id.tvAddress);
        tvTime = (TextView)findViewById(R.id.tvTime);
        tvMsg = (TextView)findViewById(R.id.tvMsg);
        vSeeMore = (SeeMore)findViewById(R.id.vSeeMore);
        llBottom = (LinearLayout)findViewById(R.id.llBottom);
        llMsg = (LinearLayout)findViewById(R.id.llMsg);
        llComment2 = (LinearLayout)findViewById(R.id.llComment2);
        btnOK = (Button)findViewById(R.id.btnOK);
        tvGymnasiumName = (TextView)findViewById(R.id.tvGymnasiumName);
        tvC2 = (TextView)findViewById(R.id.tvC2);
        tvC = (TextView)findViewById(R.id.tvC);
        tvC1 = (TextView)findViewById(R.id.tvC1);
        tvCreater = (TextView)findViewById(R.id.tvCreater);
        llComment = (LinearLayout)findViewById(R.id.llComment);
        llComments = (LinearLayout)findViewById(R.id.llComments);
        tvCommentCnt = (TextView)findViewById(R.id.tvCommentCnt);
        //listener
        topbar_ivLeft0.setOnClickListener(this);
        topbar_ivRight0.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        llMsg.setOnClickListener(this);
        llComment2.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        llComment.setOnClickListener(this);
        vSeeMore.setTvAndSv(tvMsg, sv0);
    }


    /**
     * Status 1 and 0 each pick their own badge, and any other value falls back to the third badge.
     * The sign-up button shows only while currenttime lies within [starttime, endtime], ends
     * included. For example, with start 100 and end 200, a current time of 150 or 200 shows it and
     * 201 hides it.
     */
    void setData() {
        ImageLoadHelper.loadPic(this, "http://image.sports-app.example/app/" + activeInfo.img, ivImg, R.mipmap.test_banner);
        if(activeInfo.status == 1) {
            ivStatus.setImageResource(R.mipmap.active_status_ing);
        }else if(activeInfo.status == 0){
            ivStatus.setImageResource(R.mipmap.active_status_signuping);
        }else{
            ivStatus.setImageResource(R.mipmap.active_status_ed);
        }
        if(activeInfo.currenttime < activeInfo.starttime || activeInfo.currenttime > activeInfo.endtime) {
            btnOK.setVisibility(View.GONE);
        } else {
            btnOK.setVisibility(View.VISIBLE);
        }
        tvPhone.setText(activeInfo.tel);
        tvAddress.setText(activeInfo.address);
        // The activity time is shown as a date only, in yyyy.MM.dd format.
        tvTime.setText(StrUtil.getTimeStrByTimestamp(activeInfo.activitytime, "yyyy.MM.dd"));
        tvMsg.setText(activeInfo.content);
        tvGymnasiumName.setText(activeInfo.activityname);
        // The sign-up, view and comment counts are written with their unit suffixes, so notifyData
        // has to rebuild the same string when it changes signup.
        tvC2.setText(activeInfo.signup + "人报名");
        tvC.setText(activeInfo.viewcount + "人看过");
        tvC1.setText(activeInfo.commendcount + "条评论");
        tvCreater.setText(activeInfo.username);
    }

    /**
     * Looks up the comments by activity id with REQCODE.ACTIVE_C. The new ActiveComment2ListRet is
     * the object type for the reply, which arrives in notifyData.
     */
    void initData() {
        ActiveIdReq activeIdReq = new ActiveIdReq(activeInfo.activityid);
        HcHttpRequest.getInstance().doReq(REQCODE.ACTIVE_C, activeIdReq, new ActiveComment2ListRet(), this, this);
    }


    @Override public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.topbar_ivLeft0) {
            // The back button closes the screen through the application's activity registry.
            MyApplication.getInstance().removeAct(this);
        } else if (v.getId() == R.id.topbar_ivRight0) {
        }else if (v.getId() == R.id.llMsg) {
            //私信
            if(ViewUtil.isLogin(this, 998, 0)) {
                // The app login has passed, but the chat session is checked separately. If it is
                // missing, the login screen opens with code 998 so that onActivityResult can
                // finish the chat login. Until the comment reply arrives, the chat ids come from
                // the empty response object created when the field was initialised.
                if(ChatUtil.isLogin()) {
                    ChatUtil.startIMChat(this, activeComment2ListRet.imuserid, activeComment2ListRet.imappkey);
                }else{
                    ViewUtil.toLogin(this, 998, 0);
                }
            }
        }else if (v.getId() == R.id.llComment2) {
            //评价
            Intent intent = new Intent(this, CommentCreateAct.class);
            // The comment editor gets the activity id and sel_type 3, the same 3 used as
            // CommentTypeInfo.type for the comment list below.
            intent.putExtra("id", activeInfo.activityid);
            intent.putExtra("sel_type", 3);
            startActivity(intent);
        }else if (v.getId() == R.id.btnOK) {
            //报名
            WarnUtil.Warn(this, "您确定要参加 " + activeInfo.activityname + " 吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The sign-up request is sent only after the user confirms the dialog. Its
                    // StatusRet reply is handled in notifyData under REQCODE.ACTIVE_SIGNUP.
                    ActiveSignupReq activeSignupReq = new ActiveSignupReq(activeInfo.activityid);
                    HcHttpRequest.getInstance().doReq(REQCODE.ACTIVE_SIGNUP, activeSignupReq, new StatusRet(), ActiveInfo2Act.this, ActiveInfo2Act.this );
                }
            });
        }else if (v.getId() == R.id.tvPhone) {
            // The dial action opens the dialer with the number filled in rather than placing the
            // call. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + activeInfo.tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.llComment) {
            // The full comment list screen receives the activity id and type 3 wrapped in a
            // CommentTypeInfo extra.
            CommentTypeInfo commentTypeInfo = new CommentTypeInfo();
            commentTypeInfo.id = activeInfo.activityid;
            commentTypeInfo.type = 3;
            Intent intent = new Intent(this, ActiveCommentAct.class);
            intent.putExtra("CommentTypeInfo", commentTypeInfo);
            startActivity(intent);
        }
    }

    /**
     * Replies are told apart by their class: StatusRet is checked for the sign-up request code,
     * and ActiveComment2ListRet is the comment-list reply.
     */
    @Override protected void notifyData(Object obj) {
        super.notifyData(obj);
        if(obj instanceof StatusRet) {
            StatusRet statusRet = (StatusRet)obj;
            if(statusRet.reqCode == REQCODE.ACTIVE_SIGNUP) {
                ToastUtil.showToast(statusRet.message);
                // The sign-up count is raised by one locally and the label redrawn, without
                // fetching the activity again.
                activeInfo.signup++;
                tvC2.setText(activeInfo.signup + "人报名");
            }
        }else if(obj instanceof ActiveComment2ListRet) {
            activeComment2ListRet = null;
            activeComment2ListRet = (ActiveComment2ListRet)obj;
            activeInfo = null;
            // From here on, the server's ActiveInfo replaces the one from the intent. setData
            // re-renders with it and addComments appends the rows.
            activeInfo = activeComment2ListRet.activeInfo;
            setData();
            addComments();
        }
    }

    /**
     * The header count changes only when cnt is above 0; otherwise the layout's own text stays.
     * Every comment adds two children to llComments, its row and a divider after it, so three
     * comments add six views.
     */
    private void addComments() {

        if(activeComment2ListRet.cnt > 0) {
            tvCommentCnt.setText("评价(" + activeComment2ListRet.cnt + ")");
        }
        for(int i = 0; i < activeComment2ListRet.comments.size(); i++) {
            Comment2Info comment = activeComment2ListRet.comments.get(i);
            // Inflated with no parent; the row is attached afterwards by addView.
            View view = layoutInflater.inflate(R.layout.item_coach2_comment, null);
            CircularImage ivHeader = (CircularImage)view.findViewById(R.id.ivHeader);
            TextView tvName = (TextView)view.findViewById(R.id.tvName);
            TextView tvTime = (TextView)view.findViewById(R.id.tvTime);
            TextView tvMsg = (TextView)view.findViewById(R.id.tvMsg);

            // The avatar uses the head-image loader with the same image base URL as the banner.
            ImageLoadHelper.loadPicWithHead(this, "http://image.sports-app.example/app/" + comment.img, ivHeader);
            tvName.setText(comment.username);
            // Unlike tvTime in setData, no pattern is passed here, so StrUtil's default format
            // applies.
            tvTime.setText(StrUtil.getTimeStrByTimestamp(comment.commenttime));
            tvMsg.setText(comment.content);

            llComments.addView(view);
            View v_line = layoutInflater.inflate(R.layout.v_line, null);
            llComments.addView(v_line);
        }

    }


    /**
     * Passes the raw vertical offset to the same helper that initView called with 0.
     */
    @Override public void onScroll(int y) {
        ViewUtil.setAplha(vTopBarItem, y);
    }
}
