/*
 * Shows an activity's details with a sign-up button and its comments. onCreate binds the views
 * and, if an ActiveInfo extra was passed, fills them with setData and requests the comment list
 * with initData. The response reaches notifyData, and addComments adds one row per comment.
 * Confirming the button sends ACTIVE_SIGNUP, and a successful status raises the shown count
 * locally rather than reloading.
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

import com.misarix.dx.BaseAct;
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
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.WarnUtil;
import com.misarix.dx.view.CircularImage;

public class ActiveInfoAct extends BaseAct {
     ImageView      ivImg;
     ImageView      ivStatus;
     TextView       tvPhone;
     TextView       tvAddress;
     TextView       tvName;
     TextView       tvTime;
     TextView       tvMsg;
     TextView       tvCount;
     TextView       tvTime2;
     LinearLayout   llMembers;
     LinearLayout   llBottom;
     Button         btnOK;
     LinearLayout   llComment;
     LinearLayout   llComments;
     TextView       tvCommentCnt;

    /**
     * The activity passed in by the caller. Responses on this screen never replace it; only the
     * sign-up count is changed locally.
     */
    private ActiveInfo activeInfo;
    ActiveComment2ListRet activeComment2ListRet = new ActiveComment2ListRet();

    LayoutInflater layoutInflater;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activeinfo);

        layoutInflater = getLayoutInflater();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ActiveInfo"))
            activeInfo = (ActiveInfo) bundle.get("ActiveInfo");

        // The title here is fixed text, so views can be bound before the null check. Without an
        // extra, an empty ActiveInfo is created and nothing is requested.
        initView();

        if (activeInfo != null) {
            setData();
            initData();
        } else
            activeInfo = new ActiveInfo();
    }

    @Override protected void initView() {
        super.initView();

        topBar.setLeftBack();
        topBar.setTitle("活动详情");
        // The pen icon's clicks arrive in onClick as R.id.vRight and open comment creation.
        topBar.setRight("", R.mipmap.ic_pen, this);

        ivImg = (ImageView) findViewById(R.id.ivImg);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvTime2 = (TextView) findViewById(R.id.tvTime2);
        llMembers = (LinearLayout) findViewById(R.id.llMembers);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        btnOK = (Button) findViewById(R.id.btnOK);
        llComment = (LinearLayout) findViewById(R.id.llComment);
        llComments = (LinearLayout) findViewById(R.id.llComments);
        tvCommentCnt = (TextView) findViewById(R.id.tvCommentCnt);

        tvPhone.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        llComment.setOnClickListener(this);
    }

    void setData() {
        ImageLoadHelper.loadPic(this, "http://image.app.example/app/"+activeInfo.img, ivImg, R.mipmap.test_banner);
        if (activeInfo.status == 1)
            ivStatus.setImageResource(R.mipmap.active_status_ing);
        else if (activeInfo.status == 0)
            ivStatus.setImageResource(R.mipmap.active_status_signuping);
        else
            ivStatus.setImageResource(R.mipmap.active_status_ed);

        // The bottom bar is hidden when the current time is outside the activity window. With
        // start 100 and end 200, a current time of 50 or 250 hides it, while 150 leaves it as laid
        // out.
        if (activeInfo.currenttime < activeInfo.starttime || activeInfo.currenttime > activeInfo.endtime)
            llBottom.setVisibility(View.GONE);

        tvPhone.setText(Html.fromHtml("<u>" + activeInfo.tel + "</u>"));
        tvAddress.setText(activeInfo.address);
        tvName.setText(activeInfo.username);
        // tvTime shows only the date, in the yyyy.MM.dd pattern, while tvTime2 shows the full
        // start and end times.
        tvTime.setText(StrUtil.getTimeStrByTimestamp(activeInfo.activitytime,"yyyy.MM.dd"));
        tvMsg.setText(activeInfo.content);
        // Shown as sign-ups over capacity; for example, 12 sign-ups and a limit of 30 read
        // "12/30".
        tvCount.setText(activeInfo.signup+"/"+activeInfo.maxuser);
        tvTime2.setText(StrUtil.getTimeStrByTimestamp(activeInfo.starttime)+" - "+StrUtil.getTimeStrByTimestamp(activeInfo.endtime));
    }
    /**
     * Requests data for activityid under ACTIVE_C. Only the comment part of the response is used,
     * and the activity fields are not redrawn from it.
     */
    void initData(){
        ActiveIdReq activeIdReq = new ActiveIdReq(activeInfo.activityid);
        HcHttpRequest.getInstance().doReq(REQCODE.ACTIVE_C, activeIdReq, new ActiveComment2ListRet(), this, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.vRight) {//评论
            Intent intent = new Intent(this, CommentCreateAct.class);
            intent.putExtra("id", activeInfo.activityid);
            intent.putExtra("sel_type", 3);
            startActivity(intent);
        } else if (v.getId() == R.id.btnOK) {
            // Sign-up goes through a confirmation dialog; the ACTIVE_SIGNUP request for this
            // activityid is sent from the dialog's click listener.
            WarnUtil.Warn(this, "您确定要参加 " + activeInfo.activityname + " 吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActiveSignupReq activeSignupReq = new ActiveSignupReq(activeInfo.activityid);
                    HcHttpRequest.getInstance().doReq(REQCODE.ACTIVE_SIGNUP, activeSignupReq, new StatusRet(), ActiveInfoAct.this, ActiveInfoAct.this);
                }
            });
        } else if (v.getId() == R.id.tvPhone) {//电话
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activeInfo.tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.llComment) {
            CommentTypeInfo commentTypeInfo = new CommentTypeInfo();
            commentTypeInfo.id = activeInfo.activityid;
            // Type 3 is the same value passed as sel_type when creating a comment from the pen
            // icon.
            commentTypeInfo.type = 3;

            Intent intent = new Intent(this, ActiveCommentAct.class);
            intent.putExtra("CommentTypeInfo", commentTypeInfo);
            startActivity(intent);
        }
    }

    @Override protected void notifyData(Object data) {
        super.notifyData(data);

        if (data instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) data;

            // A successful sign-up raises the local count by one without asking the server again,
            // so 12/30 becomes 13/30. Other status codes are ignored.
            if (statusRet.reqCode == REQCODE.ACTIVE_SIGNUP) {
                ToastUtil.showToast(statusRet.message);
                activeInfo.signup = activeInfo.signup + 1;
                tvCount.setText(activeInfo.signup + "/" + activeInfo.maxuser);
            }
        } else if (data instanceof ActiveComment2ListRet) {
            activeComment2ListRet = null;
            activeComment2ListRet = (ActiveComment2ListRet) data;

            addComments();
        }
    }

    /**
     * The heading count changes only when cnt is above 0. Each comment becomes one inflated row
     * with avatar, name, time and text, followed by a separator line, including after the last
     * one.
     */
    private void addComments() {
        if (activeComment2ListRet.cnt > 0)  tvCommentCnt.setText("评价("+activeComment2ListRet.cnt+")");

        for (int i = 0; i < activeComment2ListRet.comments.size(); i++) {
            Comment2Info comment = activeComment2ListRet.comments.get(i);

            View view = layoutInflater.inflate(R.layout.item_coach2_comment, null);
            ImageView ivHeader = (CircularImage) view.findViewById(R.id.ivHeader);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);

            // Comment avatar paths are relative, so the image host prefix is added before loading.
            ImageLoadHelper.loadPicWithHead(this, "http://image.app.example/app/" + comment.img, ivHeader);
            tvName.setText(comment.username);
            tvTime.setText(StrUtil.getTimeStrByTimestamp(comment.commenttime));
            tvMsg.setText(comment.content);

            llComments.addView(view);
            View v_line = layoutInflater.inflate(R.layout.v_line, null);
            llComments.addView(v_line);
        }
    }
}
