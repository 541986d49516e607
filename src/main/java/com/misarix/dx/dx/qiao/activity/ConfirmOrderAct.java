/*
 * Shows one activity order's details and offers the next step for it. onCreate sets the layout,
 * binds views with ButterKnife, reads the order number from the intent and prepares the contact
 * list. Each onResume then posts the detail request, and Success hands the parsed "infobean"
 * object to doConfirmOrderDetail. That method fills the text views and the contact list, picks the
 * right-hand top-bar button, and saves the activity id that the activity row's click passes on.
 */
package com.misarix.dx.dx.qiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.club.activitys.acts.ActivityDetailAct;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.adapter.ConfirmOrderAdapter;
import com.misarix.dx.dx.qiao.data.ComfirmOrderInfo;
import com.misarix.dx.dx.qiao.data.ConfirmOrderDetailInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfirmOrderAct extends NetWorkBaseAct {
    @InjectView(R.id.confirm_iv_header)
    ImageView ivHeader;
    @InjectView(R.id.confirm_tv_message)
    TextView tvMessage;
    @InjectView(R.id.confirm_tv_date)
    TextView tvDate;
    @InjectView(R.id.confirm_tv_price)
    TextView tvPrice;
    @InjectView(R.id.confirm_tv_person)
    TextView tvPerson;
    @InjectView(R.id.confirm_rv_person)
    RecyclerView confirmRvPerson;
    @InjectView(R.id.confirmSv)
    ScrollView confirmSv;
    /**
     * 活动ID*/
    Integer activityId;
    @InjectView(R.id.confirm_tv_id)
    TextView confirmTvId;
    @InjectView(R.id.confirm_tv_amount)
    TextView confirmTvAmount;
    @InjectView(R.id.confirm_ll_activity)
    LinearLayout confirmLlActivity;
    /**
     *  订单号
     * */
    public String orderNo;
    /**
     * Created in initView but attached to the RecyclerView only when a response arrives, each time
     * with that response's contact list.
     */
    ConfirmOrderAdapter adapter;
    ArrayList<ComfirmOrderInfo> comfirmOrderInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        // Binding must follow setContentView, because the injector looks the ids up in the layout
        // just set.
        ButterKnife.inject(this);

        // The scroll to y=1 is delayed 40 ms through a Handler on the main looper, so it runs
        // after onCreate has returned instead of during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                confirmSv.scrollTo(0,1);
            }
        },40);

        // Read before onResume's request, which sends this value as the order key.
        orderNo = getIntent().getStringExtra("orderNo");
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("订单详情");
        topBar.setLeftBack();
        // Vertical, non-reversed list for the order's contacts; the adapter is attached later in
        // doConfirmOrderDetail.
        confirmRvPerson.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ConfirmOrderAdapter(getBaseContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so coming back from a screen this one started shows freshly
        // loaded data.
        getData();
    }

    private void getData() {
        dialogUtil.showDialog();
        // Starts from the login request map and adds the order number; the request is tagged 1,
        // which Success handles in case 1.
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        ActionHelper.request(1, 1, "order/activity/detail", map, this);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // Parses the "infobean" object of the response; a missing value gives null, which
                // doConfirmOrderDetail skips.
                final ConfirmOrderDetailInfo confirmOrderDetailInfo = object.getObject("infobean", ConfirmOrderDetailInfo.class);
                doConfirmOrderDetail(confirmOrderDetailInfo);

                break;

        }
    }


    private void doConfirmOrderDetail(final ConfirmOrderDetailInfo confirmOrderDetailInfo) {
        if (confirmOrderDetailInfo != null) {
            // The image path from the response is appended to a fixed image host, and my_headerno2
            // is the placeholder passed to the loader.
            ImageLoadHelper.loadPic(this, "http://image.sports-app.example/app/" + confirmOrderDetailInfo.getActivityImg(), ivHeader, R.mipmap.my_headerno2);
            tvMessage.setText(confirmOrderDetailInfo.getActivityName());
            // Start and end times use the same month, day, hour and minute pattern, joined by a
            // hyphen.
            tvDate.setText(ZhUtils.getTime(confirmOrderDetailInfo.getActivityStartTime(), "MM月dd日HH:mm") + "-" + ZhUtils.getTime(confirmOrderDetailInfo.getActivityEndTime(), "MM月dd日HH:mm"));
            tvPrice.setText(WayUtils.keep2Double(confirmOrderDetailInfo.getUnitPrice()) + "元");
            // Quantity is shown with an X prefix; for example, 2 gives "X2".
            tvPerson.setText("X" + confirmOrderDetailInfo.getPurchaseQuantity());
            confirmTvId.setText(confirmOrderDetailInfo.getOrderNo());
            adapter.setNewData(confirmOrderDetailInfo.getUserContactList());
            // Setting the adapter after setNewData makes the list show the newly loaded contacts
            // on each load.
            confirmRvPerson.setAdapter(adapter);
            confirmTvAmount.setText(WayUtils.keep2Double(confirmOrderDetailInfo.getTotalAmount()) + "元");
            activityId = confirmOrderDetailInfo.getActivityID();


            // The button depends first on AllUtil's cancelButtonVisible flag for this status, then
            // on the status number. With the flag set, status 0 gets a pay button and every other
            // status gets a refund button.
            if (AllUtil.get(confirmOrderDetailInfo.getOrderStatus()).cancelButtonVisible) {
                if (confirmOrderDetailInfo.getOrderStatus() != 0) {
                    topBar.setRight("退款", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent x = new Intent(ConfirmOrderAct.this, ApplyRefundsAct.class);
                            // Each target screen receives the order number from the response, not
                            // the orderNo read from the intent.
                            x.putExtra("orderNo", confirmOrderDetailInfo.getOrderNo());
                            startActivity(x);
                        }
                    });
                }else {
                    topBar.setRight("付款", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent i = new Intent(ConfirmOrderAct.this, PaySelect2Act.class);
                            i.putExtra("orderNo", confirmOrderDetailInfo.getOrderNo());
                            startActivity(i);

                        }
                    });

                }


            } else {

                // Without the flag, statuses 3, 10, 11, 12 and 13 get a progress button; for
                // example, status 11 opens RefundDetailsAct for this order.
                if (confirmOrderDetailInfo.getOrderStatus() == 3 || confirmOrderDetailInfo.getOrderStatus() == 10 || confirmOrderDetailInfo.getOrderStatus() == 11 || confirmOrderDetailInfo.getOrderStatus() == 12 || confirmOrderDetailInfo.getOrderStatus() == 13) {
                    topBar.setRight("进度", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent x = new Intent(ConfirmOrderAct.this, RefundDetailsAct.class);
                            x.putExtra("orderNo", confirmOrderDetailInfo.getOrderNo());
                            startActivity(x);

                        }
                    });
                } else {
                    // Any other status gets empty right-hand text, with the activity itself passed
                    // as the listener.
                    topBar.setRight("", -1, this);
                }


            }


        }
    }

    @Override
    protected void Close() {
        super.Close();
        // After the base close runs, this activity is also removed from the application's list.
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @OnClick(R.id.confirm_ll_activity)
    public void onClick() {
        // Opens the activity detail screen with the id saved by the last doConfirmOrderDetail
        // call.
        startActivity(new Intent(this, ActivityDetailAct.class).putExtra("activityId",activityId));
    }
}
