/*
 * Shows the sign-up form for one activity: it reads the activity id from the launching intent,
 * fetches the activity's details, and lets the user pick members and enter a remark before
 * submitting. Action ids 1 and 2 keep the two network calls apart. Success fills the header from
 * call 1, and after call 2 it broadcasts to the detail screen and moves on to either payment or a
 * completion screen. The member list lives in memberAdapter, which both the price total and the
 * submit step read, and baseactivity keeps the fetched details for later price updates.
 */
package com.misarix.dx.club.activitys.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.activitys.adapters.MemberAddAdapter;
import com.misarix.dx.club.activitys.models.NewMember;
import com.misarix.dx.club.league.acts.CreateCompleteAct;
import com.misarix.dx.club.models.LeagueCampaign;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 内容：活动报名
 */
public class ActivitySignUpDetail  extends NetWorkBaseAct {
    /**
     * Request code for the member picker; onActivityResult matches on it.
     */
    public static final int MemberAddReq = 10;
    /**
     * Intent extra key used both to send the current members to the picker and to read the chosen
     * list back.
     */
    public static final String ExtraMember = "members";
    /**
     * Stays -1 when the intent carries no id, and that value is then sent as the activity id.
     */
    int activityId = -1;
    /**
     * Formats millisecond timestamps as month, day and hour:minute for the activity time range.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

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
    @InjectView(R.id.activityTotlePrice)
    TextView activityTotlePrice;

    @InjectView(R.id.activitySignUpCommit)
    TextView activitySignUpCommit;
    @InjectView(R.id.memberAddLayout)
    LinearLayout memberAddLayout;

    @InjectView(R.id.memberAddList)
    RecyclerView memberAddList;
    MemberAddAdapter memberAdapter;
    @InjectView(R.id.remark)
    EditText remark;

    /**
     * Null until call 1 succeeds with a non-null infobean; onActivityResult skips the total price
     * update while it is null.
     */
    LeagueCampaign baseactivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_activity_sign_up_detail);
        // Injection must follow setContentView so the ids can be found, and must precede init,
        // which uses toolBar and memberAddList.
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled member pick leaves the current list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == MemberAddReq) {
                if (data != null) {
                    List<NewMember> extra = (List<NewMember>) data.getSerializableExtra(ExtraMember);
                    // The returned list replaces the adapter contents whole.
                    memberAdapter.setNewData(extra);
                    if (baseactivity != null && extra != null) {
                        // Total is unit price times member count; for example, a price of 25 with
                        // 3 members passes 75 to keep2Double. For a free or unpriced activity the
                        // total text set in setData is kept.
                        if (baseactivity.getPrice() != null && baseactivity.getPrice() > 0) {
                            activityTotlePrice.setText("¥"+ZhUtils.keep2Double(baseactivity.getPrice()*extra.size()));
                        }
                    }
                }
            }
        }
    }

    private void init() {
        // okHttpActionHelper must be set before initData posts through it.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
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

        // Recycler setup comes before the request so memberAdapter exists before any result or
        // click reads it.
        initRecycler();
        initData();
    }


    private void initRecycler() {
        memberAdapter = new MemberAddAdapter(this, false);
        memberAdapter.setEnableLoadMore(true);
        memberAddList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        memberAddList.setAdapter(memberAdapter);
        memberAddList.addItemDecoration(new VerticalItemDe(this, 11, 8));
    }

    private void initData(){
        showDialog();
        // Request 1 carries the login parameters plus activityID; its reply arrives in Success
        // under action id 1.
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("activityID", activityId + "");
        okHttpActionHelper.post(1, ParamsUtils.activityPreSignUp, pa, this);
    }

    @Override
    @OnClick({R.id.memberAddLayout,R.id.activitySignUpCommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.memberAddLayout:
                // Hands the current members to the picker as a serializable list; the reply comes
                // back in onActivityResult under MemberAddReq.
                startActivityForResult(new Intent(this, ActivityAddMember.class).putExtra(ExtraMember, (ArrayList) memberAdapter.getData()), MemberAddReq);
                break;
            case R.id.activitySignUpCommit:
                // Submitting needs at least one member. signUp relies on this check because it
                // trims a trailing comma from the id list.
                if (memberAdapter.getData() != null && memberAdapter.getData().size() > 0) {
                    signUp();
                } else {
                    ZhUtils.ToastUtils.MyToast(this,"请添加成员");
                }
                break;
        }
    }

    /**
     * 报名
     */
    private void signUp() {
        StringBuffer ids = new StringBuffer();
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("activityID", activityId + "");
        // The remark is sent only when it has text after trimming.
        if (!TextUtils.isEmpty(remark.getText().toString().trim()))
        pa.put("remark",remark.getText().toString().trim()+"");
        List<NewMember> data = memberAdapter.getData();
        for (NewMember member : data) {
            ids.append(member.getUserContactID() + ",");
        }
        // Removes the comma after the last id; for example, ids 4 and 9 build "4,9," and are sent
        // as "4,9".
        ids.delete(ids.length() - 1, ids.length());
        pa.put("userContantIDs", ids.toString() + "");
        okHttpActionHelper.post(2, ParamsUtils.activitySignUp, pa, this);
    }

    private void setData(LeagueCampaign infobean) {
        if (infobean != null) {
            baseactivity = infobean;
            // The image path from the reply is appended to a fixed image host prefix.
            ImageLoadHelper.loadPic(this, "http://image.host.example/app/" + infobean.getActivityImg(), activityImg);
            activityName.setText(infobean.getActivityName());
            // Start and end times are treated as seconds and multiplied by 1000 for the formatter.
            activityTime.setText(dateFormat.format(infobean.getActivityStartTime() * 1000) + "-" + dateFormat.format(infobean.getActivityEndTime() * 1000));
            activityAddress.setText(infobean.getAssemblyPlaceStr());
            // A null or non-positive price counts as free, and both price labels show the free
            // text. Otherwise the total starts at zero until members are chosen.
            if (infobean.getPrice() != null && infobean.getPrice() > 0) {
                activityPrice.setText("¥" + ZhUtils.keep2Double(infobean.getPrice()));
                activityTotlePrice.setText("¥" + "0.0");
            } else {
                activityPrice.setText("免费");
                activityTotlePrice.setText("免费");
            }
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Dismisses the progress dialog that initData and signUp open with showDialog.
        stopDialog();
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        String msg = object.getString("message");
        switch (actionId) {
            case 1:
                LeagueCampaign infobean = object.getObject("infobean", LeagueCampaign.class);
                setData(infobean);
                break;
            case 2:
                // Broadcasts type 2 under the detail screen's receiver tag before leaving this
                // screen.
                sendBroadcast(new Intent(ActivityDetailAct.receiver_tag).putExtra("type",2));
                String orderNo= object.getString("infobean");
                // A non-null order number in infobean leads to payment with that number. Without
                // it, the sign-up goes straight to the completion screen with type 2.
                if (orderNo!=null) {
                    MyApplication.getInstance().removeAct(ActivitySignUpDetail.this);
                    startActivity(new Intent(ActivitySignUpDetail.this, PaySelect2Act.class).putExtra("orderNo", orderNo));
                } else {
                    MyApplication.getInstance().removeAct(ActivitySignUpDetail.this);
                    startActivity(new Intent(ActivitySignUpDetail.this, CreateCompleteAct.class).putExtra("type",2));
                }
                if (msg != null) {
                    ZhUtils.ToastUtils.MyToast(this, msg);
                }
                break;
        }
    }

    @Override
    protected void Failed(int actionId, int i) {

    }

    @Override
    protected void Exception(int actionId, String s) {

    }
}
