/*
 * Shows one activity's details and lets the user share it, call the organiser, comment, view
 * members, and sign up or cancel. onCreate takes an ActiveInfo from the intent extras and fills
 * the views from it with setData, then initData requests the full details. When that response
 * reaches notifyData, activeInfo is replaced by the server copy, and setData, addComments and
 * addSignUpUsers redraw the screen. A sign-up returns through onActivityResult with code 1015 and
 * a cancel through an ACTIVE_CANCEL status; both end in a fresh initData call. Share content is
 * fetched on first use, kept in the inherited shareContentRet, and reused after that.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseAct_SSO;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.CommentTypeInfo;
import com.misarix.dx.data.datainfo.OrderInfo;
import com.misarix.dx.data.datainfo.SignupUserInfo;
import com.misarix.dx.data.datareq.ActiveIdReq;
import com.misarix.dx.data.datareq.GetShareContentReq;
import com.misarix.dx.data.datareturn.ActiveComment2ListRet;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IScrollViewOnScroll;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.WarnUtil;
import com.misarix.dx.view.CircularImage;
import com.misarix.dx.view.EJScrollView;
import com.misarix.dx.view.SeeMore;

import java.util.ArrayList;

/**
 * Implements IScrollViewOnScroll so the scroll view can report its offset to onScroll, which does
 * nothing here.
 */
public class ActiveInfo3Act extends BaseAct_SSO implements IScrollViewOnScroll {
    EJScrollView   scrollView;
    ImageView      ivImg;
    ImageView      ivStatus;
    TextView       tvPhone;
    TextView       tvAddress;
    TextView       tvTime;
    TextView       tvMsg;
    SeeMore        vSeeMore;
    LinearLayout   llBottom;
    LinearLayout   llMsg;
    LinearLayout   llComment2;
    Button         btnOK;
    TextView       tvGymnasiumName;
    TextView       tvViewCount;
    TextView       tvCommentCount;
    TextView       tvSignupCount;
    TextView       tvCreater;
    LinearLayout   llComment;
    LinearLayout   llComments;
    TextView       tvCommentCnt;
    TextView       tvPrice1;
    LinearLayout   llPrice1;
    TextView       tvMsg1;
    LinearLayout   llMembers;
    LinearLayout   llMembers1;

    /**
     * The activity being displayed. It starts as the extra passed in and is swapped for the
     * server's copy each time a detail response arrives, so clicks use the latest status and ids.
     */
    private ActiveInfo activeInfo;
    /**
     * Starts as an empty result rather than null, so onActivityResult can read imuserid and
     * imappkey even before the first detail response has arrived.
     */
    ActiveComment2ListRet activeComment2ListRet = new ActiveComment2ListRet();

    LayoutInflater        layoutInflater;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activeinfo3);

        layoutInflater = getLayoutInflater();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ActiveInfo"))
            activeInfo = (ActiveInfo) bundle.get("ActiveInfo");

        // Without an extra, an empty ActiveInfo must be created before initView because initView
        // reads activityname for the title. In that case setData is not run and nothing is
        // requested.
        if (activeInfo != null) {
            initView();
            setData();
            initData();
        } else {
            activeInfo = new ActiveInfo();
            initView();
        }
    }

    /**
     * Only RESULT_OK is handled. Code 1015 comes from the sign-up screen started in onClick and
     * reloads the details so the button and counts reflect the new sign-up. Code 998 logs in to
     * chat with the IM user id and app key from the last detail response.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 998)
                ChatUtil.loginUmeng(this, activeComment2ListRet.imuserid, activeComment2ListRet.imappkey, true);
            else if (requestCode == 1015) {
                initData();
            }
        }
    }

    @Override protected void initView() {
        super.initView();

        topBar.setLeftBack();
        topBar.setTitle(activeInfo.activityname);
        // This is the share icon; its clicks arrive in onClick as R.id.vRight.
        topBar.setRight("", R.mipmap.ic_share_white, this);

        scrollView = (EJScrollView) findViewById(R.id.sv0);
        scrollView.setIScrollViewOnScroll(this);
        ivImg = (ImageView) findViewById(R.id.ivImg);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        vSeeMore = (SeeMore) findViewById(R.id.vSeeMore);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        llMsg = (LinearLayout) findViewById(R.id.llMsg);
        llComment2 = (LinearLayout) findViewById(R.id.llComment2);
        btnOK = (Button) findViewById(R.id.btnOK);
        tvGymnasiumName = (TextView) findViewById(R.id.tvGymnasiumName);
        // The three counters are bound to generic ids: tvC2 holds the sign-up count, tvC the view
        // count and tvC1 the comment count.
        tvSignupCount = (TextView) findViewById(R.id.tvC2);
        tvViewCount = (TextView) findViewById(R.id.tvC);
        tvCommentCount = (TextView) findViewById(R.id.tvC1);
        tvCreater = (TextView) findViewById(R.id.tvCreater);
        llComment = (LinearLayout) findViewById(R.id.llComment);
        llComments = (LinearLayout) findViewById(R.id.llComments);
        tvCommentCnt = (TextView) findViewById(R.id.tvCommentCnt);
        tvPrice1 = (TextView) findViewById(R.id.tvPrice1);
        llPrice1 = (LinearLayout) findViewById(R.id.llPrice1);
        tvMsg1 = (TextView) findViewById(R.id.tvMsg1);
        llMembers = (LinearLayout) findViewById(R.id.llMembers);
        llMembers1 = (LinearLayout) findViewById(R.id.llMembers1);

        tvPhone.setOnClickListener(this);
        llMsg.setOnClickListener(this);
        llComment2.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        llComment.setOnClickListener(this);
        llMembers.setOnClickListener(this);

        // Gives the see-more control the description text and the scroll view that contains it.
        vSeeMore.setTvAndSv(tvMsg, scrollView);
    }

    /**
     * Renders activeInfo into the bound views. It can run again after each detail response because
     * every branch sets the badge, the price row and the button, so no stale state from an earlier
     * call remains.
     */
    void setData() {
        ImageLoadHelper.loadPic(this, "http://image.app.example/app/" + activeInfo.img, ivImg, R.mipmap.test_banner);
        // Status 1 picks the ongoing badge and status 0 the signing-up badge. Any other value
        // falls to the ended badge.
        if (activeInfo.status == 1)
            ivStatus.setImageResource(R.mipmap.active_status_ing);
        else if (activeInfo.status == 0)
            ivStatus.setImageResource(R.mipmap.active_status_signuping);
        else
            ivStatus.setImageResource(R.mipmap.active_status_ed);

        // The number is wrapped in an HTML underline tag so it reads as tappable; the tap is
        // handled in onClick.
        tvPhone.setText(Html.fromHtml("<u>" + activeInfo.tel + "</u>"));
        tvAddress.setText(activeInfo.address);
        tvTime.setText(StrUtil.getTimeStrByTimestamp(activeInfo.starttime) + " - " + StrUtil.getTimeStrByTimestamp
                (activeInfo.endtime));
        tvMsg.setText(activeInfo.content);
        tvGymnasiumName.setText(activeInfo.activityname);
        // Each count gets a text suffix; for example, signup 12 is shown as "12人报名".
        tvSignupCount.setText(activeInfo.signup + "人报名");
        tvViewCount.setText(activeInfo.viewcount + "人看过");
        tvCommentCount.setText(activeInfo.commendcount + "条评论");
        tvCreater.setText(activeInfo.username);

        // A price of 0 or less shows the free label and hides the price row. A positive price such
        // as 25 is formatted by StrUtil.getDoubleStr and gets the yuan suffix.
        if (activeInfo.price > 0) {
            tvPrice1.setText(StrUtil.getDoubleStr(Double.valueOf(activeInfo.price)) + "元");
            llPrice1.setVisibility(View.VISIBLE);
        } else {
            tvPrice1.setText("免费");
            llPrice1.setVisibility(View.GONE);
        }
        tvMsg1.setText(activeInfo.refunddesc);

        // Only activitystatus 0 gives the active button style, and signupstatus 2 switches its
        // text to cancelling. Any other activitystatus shows the gray style with the server's
        // status name, and onClick then ignores the button.
        if (activeInfo.activitystatus == 0) {
            btnOK.setBackgroundResource(R.drawable.btn_order);
            if (activeInfo.signupstatus == 2)
                btnOK.setText("取消报名");
            else
                btnOK.setText("我要报名");
        } else {
            btnOK.setBackgroundResource(R.drawable.btn_order_gray);
            btnOK.setText(activeInfo.activitystatusname);
        }
    }

    /**
     * Requests the full details for the current activityid under ACTIVE_INFO2. The parsed
     * ActiveComment2ListRet is dispatched by type in notifyData, which redraws the whole screen.
     */
    void initData() {
        ActiveIdReq activeIdReq = new ActiveIdReq(activeInfo.activityid);
        HcHttpRequest.getInstance().doReq(REQCODE.ACTIVE_INFO2, activeIdReq, new ActiveComment2ListRet(), this, this);
    }

    @Override public void onClick(View v) {
        super.onClick(v);

        // The share button passes type code 2 together with the activity id.
        if (v.getId() == R.id.vRight) {//分享
            share(2, activeInfo.activityid);
        } else if (v.getId() == R.id.llMsg) {//电话
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activeInfo.tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.llComment2) {//评价
            // Opens comment creation for this activity. sel_type 3 is the same value the comment
            // list below puts into CommentTypeInfo.type.
            Intent intent = new Intent(this, CommentCreateAct.class);
            intent.putExtra("id", activeInfo.activityid);
            intent.putExtra("sel_type", 3);
            startActivity(intent);
        } else if (v.getId() == R.id.btnOK) {
            // Clicks do nothing unless activitystatus is 0. If signupstatus is 2, a paid activity
            // opens the order identified by signtransactionid, while a free one asks for
            // confirmation and then sends ACTIVE_CANCEL. Otherwise the sign-up screen is started.
            if (activeInfo.activitystatus == 0) {
                if (activeInfo.signupstatus == 2) {
                    if (activeInfo.price > 0) {
                        Intent intent = new Intent(this, OrderInfoAct.class);
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.transactionid = activeInfo.signtransactionid;
                        intent.putExtra("OrderInfo", orderInfo);
                        startActivity(intent);
                    } else {
                        WarnUtil.Warn(this, "您确定要取消 " + activeInfo.activityname + " 吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActiveIdReq activeIdReq = new ActiveIdReq(activeInfo.activityid);
                                HcHttpRequest.getInstance().doReq(REQCODE.ACTIVE_CANCEL, activeIdReq, new StatusRet(),
                                        ActiveInfo3Act.this, ActiveInfo3Act.this);
                            }
                        });
                    }
                } else {
                    // Started for result so that onActivityResult can reload the details when the
                    // sign-up screen returns RESULT_OK.
                    Intent intent = new Intent(this, ActiveSignupAct.class);
                    intent.putExtra("ActiveInfo", activeInfo);
                    startActivityForResult(intent, 1015);
                }
            }
        } else if (v.getId() == R.id.tvPhone) {//电话
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activeInfo.tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.llComment) {
            CommentTypeInfo commentTypeInfo = new CommentTypeInfo();
            commentTypeInfo.id = activeInfo.activityid;
            commentTypeInfo.type = 3;

            Intent intent = new Intent(this, ActiveCommentAct.class);
            intent.putExtra("CommentTypeInfo", commentTypeInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.llMembers) {
            Intent intent = new Intent(this, ActiveSignupUserAct.class);
            intent.putExtra("ActiveInfo", activeInfo);
            startActivity(intent);
        }
    }

    @Override protected void notifyData(Object data) {
        super.notifyData(data);

        if (data instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) data;

            // A sign-up status raises the local count by one instead of refetching, so 12 becomes
            // 13. A cancel status refetches through initData, which also resets the button text.
            if (statusRet.reqCode == REQCODE.ACTIVE_SIGNUP) {
                ToastUtil.showToast(statusRet.message);
                activeInfo.signup = activeInfo.signup + 1;
                tvSignupCount.setText(activeInfo.signup + "人报名");
            } else if (statusRet.reqCode == REQCODE.ACTIVE_CANCEL) {
                ToastUtil.showToast(statusRet.message);
                initData();
            }
        } else if (data instanceof ActiveComment2ListRet) {
            // The new response replaces both the stored result and activeInfo before redrawing, so
            // later clicks and onActivityResult use its values.
            activeComment2ListRet = null;
            activeComment2ListRet = (ActiveComment2ListRet) data;

            activeInfo = null;
            activeInfo = activeComment2ListRet.activeInfo;
            setData();

            addComments();
            addSignUpUsers(activeComment2ListRet.signupUsers);
        } else if (data instanceof ShareContentRet) {
            // Caches the content and calls share again. That call now takes the cached branch and
            // opens the share panel.
            shareContentRet = (ShareContentRet) data;
            share(2, activeInfo.activityid);
        }
    }

    /**
     * Clears the list first so that a reload after sign-up or cancel does not stack a second copy.
     * The heading count is set only when cnt is above 0; otherwise the layout's own text stays.
     * Each comment row is followed by a separator line, including the last one.
     */
    private void addComments() {
        llComments.removeAllViews();
        if (activeComment2ListRet.cnt > 0) tvCommentCnt.setText("评价(" + activeComment2ListRet.cnt + ")");

        for (int i = 0; i < activeComment2ListRet.comments.size(); i++) {
            Comment2Info comment = activeComment2ListRet.comments.get(i);

            View view = layoutInflater.inflate(R.layout.item_coach2_comment, null);
            ImageView ivHeader = (CircularImage) view.findViewById(R.id.ivHeader);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);

            // Comment avatar paths are relative and get the image host prefix. The sign-up avatars
            // below are passed on as given.
            ImageLoadHelper.loadPicWithHead(this, "http://image.app.example/app/" + comment.img, ivHeader);
            tvName.setText(comment.username);
            tvTime.setText(StrUtil.getTimeStrByTimestamp(comment.commenttime));
            tvMsg.setText(comment.content);

            llComments.addView(view);
            View v_line = layoutInflater.inflate(R.layout.v_line, null);
            llComments.addView(v_line);
        }
    }

    /**
     * Hides the members row when the list is empty. The loop runs while i is below the size and at
     * most 5, so no more than six avatars appear: 10 users give indices 0 to 5, and 3 users give 0
     * to 2.
     */
    void addSignUpUsers(ArrayList<SignupUserInfo> signUpUsers) {
        llMembers1.removeAllViews();
        if (signUpUsers.size() > 0) {
            llMembers.setVisibility(View.VISIBLE);
            for (int i = 0; i < signUpUsers.size() && i <= 5; i++) {
                SignupUserInfo signupUserInfo = signUpUsers.get(i);
                View view = layoutInflater.inflate(R.layout.item_signupuser, null);
                ImageView ivHeader = (CircularImage) view.findViewById(R.id.ivHeader);

                ImageLoadHelper.loadPicWithHead(this, signupUserInfo.img, ivHeader);

                llMembers1.addView(view);
            }
        } else
            llMembers.setVisibility(View.GONE);

    }

    /**
     * Scrolling triggers nothing. This callback and the two empty ones below only satisfy the
     * interface and the base class.
     */
    @Override public void onScroll(int y) {

    }
    @Override public void requestInit() {

    }
    @Override public void requestOtherInit() {

    }
    /**
     * With no cached content, this only requests it; the response reaches notifyData, which calls
     * share again. Once content is cached, later calls reuse it and ignore sharetype and objectid.
     */
    @Override protected void share(int sharetype, int objectid) {
        if (shareContentRet == null)
            getShareContent(sharetype, objectid);
        else {
            shareUtil.setContent(shareContentRet.title, shareContentRet.content, shareContentRet.img,
                    shareContentRet.url);
            shareUtil.openShare();
        }
    }
    /**
     * Requests the title, text, image and URL to share for the given type and id under
     * SHARE_CONTENT.
     */
    @Override void getShareContent(int sharetype, int objectid) {
        GetShareContentReq getShareContentReq = new GetShareContentReq(sharetype, objectid);
        HcHttpRequest.getInstance().doReq(REQCODE.SHARE_CONTENT, getShareContentReq, new ShareContentRet(),
                this, this);
    }
    /**
     * These three callbacks are left empty; this screen reacts to responses only through
     * notifyData.
     */
    @Override protected void Success(int actionId, JSONObject object) {

    }
    @Override protected void Exception(int actionId, String exception) {
    }
    @Override protected void Failed(int actionId, int exception) {

    }

}
