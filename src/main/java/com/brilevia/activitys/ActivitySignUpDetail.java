/*
 * Shows the details of one activity before sign-up and sends the sign-up when the commit button is
 * clicked. init reads the activity id and requests the pre-sign-up data as action 1, and that
 * reply fills the views through setData. A click sends action 2. On success, action 2 removes this
 * screen through MyApplication.removeAct, notifies ActivityDetailAct's receiver and opens
 * CreateCompleteAct with type 2. Each request opens the progress dialog, and each reply or failure
 * path closes it.
 */
package com.brilevia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilevia.Receiver.MainReceiver;
import com.brilevia.models.LeagueCampaign;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.MyToolBar;
import com.misarix.dx.utils.StrUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

/**
 * 活动报名
 */
public class ActivitySignUpDetail extends BaseAct implements OnActionListener {
    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.activityImg)
    ImageView activityImg;
    @InjectView(R.id.activityName)
    TextView activityName;
    @InjectView(R.id.activityTime)
    TextView activityTime;
    @InjectView(R.id.activityAddress)
    TextView activityAddress;
    @InjectView(R.id.activityPrice)
    TextView activityPrice;
    @InjectView(R.id.orderName)
    TextView orderName;
    @InjectView(R.id.orderTel)
    TextView orderTel;
    @InjectView(R.id.activitySignUpCommit)
    TextView activitySignUpCommit;
    /**
     * This value comes from the intent extra "activityId". If the extra is missing, -1 is still
     * sent as the activityID parameter.
     */
    int activityId = -1;
    /**
     * The pattern shows month, day and 24-hour time, with no year.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_activity_sign_up_detail);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getIntExtra("activityId", -1);
        }
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ActivitySignUpDetail.this);
            }
        });
        initData();
    }

    /**
     * Runs once from init; the action 1 reply is what fills the screen.
     */
    private void initData() {
        showDialog();
        HashMap<String, String> pa = new HashMap<>();
        pa.put("activityID", "" + activityId);
        pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        ActionHelper.request(1, 1, "https://api.club.example/", ParamsUtils.activityPreSignUp, pa, this);
    }

    @OnClick(R.id.activitySignUpCommit)
    public void onClick() {
        signUp();
    }

    /**
     * Each click sends a new action 2 request with the same parameters as the pre-sign-up request.
     */
    private void signUp() {
        showDialog();
        HashMap<String, String> pa = new HashMap<>();
        pa.put("activityID", "" + activityId);
        pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        ActionHelper.request(1, 2, "https://api.club.example/", ParamsUtils.activitySignUp, pa, this);
    }

    /**
     * A null bean leaves every view as the layout set it. The image path is appended to a fixed
     * image host before loading.
     */
    private void setData(LeagueCampaign infobean) {
        if (infobean != null) {
            imageLoader.displayImage("http://image.club.example/app/" + infobean.getActivityImg(), activityImg);
            activityName.setText(infobean.getActivityName());
            // times arrive in seconds
            long time = infobean.getActivityStartTime().longValue() * 1000L;
            // format takes the millisecond count as a Number; for example, 60 seconds becomes
            // 60000 ms.
            String s = dateFormat.format(time);
            long time1 = infobean.getActivityEndTime().longValue() * 1000L;
            String s1 = dateFormat.format(time1);
            // Start and end use the same pattern and are joined with a hyphen.
            activityTime.setText(s + "-" + s1);
            activityAddress.setText(infobean.getAssemblyPlaceStr());
            // A null, zero or negative price shows 免费. A positive price such as 12.5 goes through
            // ZhUtils.keep2Double and has ￥ appended.
            if (infobean.getPrice() != null && !(infobean.getPrice() <= 0)) {
                activityPrice.setText(ZhUtils.keep2Double(infobean.getPrice()) + "￥");
            } else {
                activityPrice.setText("免费");
            }
            orderName.setText(infobean.getRelationPerson());
            orderTel.setText(infobean.getRelationPhone());
        }
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        // The dialog closes before the reply is parsed, so it closes for every successful reply
        // whatever its status.
        stopDialog();
        JSONObject jsonObject = JSON.parseObject(ret);
        int status = jsonObject.getIntValue("status");
        String msg = jsonObject.getString("message");
        switch (actionId) {
            case 1:
                if (status == 200) {
                    LeagueCampaign infobean = jsonObject.getObject("infobean", LeagueCampaign.class);
                    setData(infobean);
                } else if (status == 1100) {
                    StrUtil.setLogOut(this);
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivitySignUpDetail.this, msg);
                    }
                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivitySignUpDetail.this, msg);
                    }
                }
                break;
            case 2:
                if (status == 200) {
                    // The screen is removed before the broadcast and before CreateCompleteAct
                    // starts, and the server message is then shown as a toast.
                    MyApplication.getInstance().removeAct(ActivitySignUpDetail.this);
                    sendBroadcast(new Intent(ActivityDetailAct.receiver_tag));
                    startActivity(new Intent(this, CreateCompleteAct.class).putExtra("type", 2));
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivitySignUpDetail.this, msg);
                    }
                } else if (status == 1100) {
                    StrUtil.setLogOut(this);
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivitySignUpDetail.this, msg);
                    }
                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivitySignUpDetail.this, msg);
                    }
                }
                break;
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        stopDialog();
    }

    @Override
    public void onActionException(int actionId, String exception) {
        // After an exception, the dialog stays open for 10000 ms before a new Handler closes it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDialog();
            }
        }, 10000);
    }
}
