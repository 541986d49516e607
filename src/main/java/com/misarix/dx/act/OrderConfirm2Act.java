/*
 * Shows the confirmation screen for booking venue sites and submits the order. When the user is
 * logged in, the screen requests a preview (action 1) built from the OrderConfirmInfo extra and
 * fills in venue, site rows, coupons, contact phone and price from the reply. The coupon picker
 * and the member picker return through onActivityResult. Insurance can be switched on or off, and
 * while it is on, the shown total is the base price plus one per insured member. Confirming posts
 * a create request (action 2). On success the screen opens payment and broadcasts IF_Finish.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.club.activitys.acts.ActivityAddMember;
import com.misarix.dx.club.activitys.models.NewMember;
import com.misarix.dx.course.acts.CouponListAct;
import com.misarix.dx.course.models.Coupon;
import com.misarix.dx.data.datainfo.OrderConfirmInfo2;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.refactoring.act.InsuranceRuleAct;
import com.misarix.dx.refactoring.adapter.InsuranceAdapter;
import com.misarix.dx.refactoring.data.datainfo.OrderVenueSiteInfo;
import com.misarix.dx.refactoring.data.datainfo.PaySubmitInfo2;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.WarnUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderConfirm2Act extends NetWorkBaseAct implements InsuranceAdapter.CallBack {

    LayoutInflater layoutInflater;

    ScrollView myScrollView;
    OrderConfirmInfo2 orderConfirmInfo;
    PaySubmitInfo2 paySubmitInfo2;
    String orderNo;
    TextView tvName;
    TextView tvGymnasiumName;
    TextView tvAddress;
    LinearLayout llItems;
    LinearLayout llItem;
    TextView etC;
    EditText etPhone;
    TextView tvTotal;
    TextView btnOK;
    LinearLayout llC;
    ImageView addInsuranceIv;
    RecyclerView recyclerView;
    LinearLayout hideShowLayout;
    LinearLayout llReadRule;

    FrameLayout insuranceFrameLayout;
    ImageView insuranceSelIv;
    /**
     * Insurance starts switched on, so submitting needs at least one insured member until the user
     * turns it off.
     */
    public boolean isOpenInsurance = true;
    TextView tvC;

    Coupon coupon;
    /**
     * Coupons from the preview reply, passed to CouponListAct when the coupon row is tapped.
     */
    ArrayList<Coupon> preferentials = new ArrayList<>();

    private ArrayList<NewMember> memberList = new ArrayList<>();
    InsuranceAdapter adapter;

    LinearLayout addMemberLayout;


    /**
     * Base price with no insurance added. The shown total is recomputed from this value plus the
     * member count, so it must not include insurance itself.
     */
    double totalPrice;


    /**
     * Created up front, so onDestroy can always try to unregister it, even if onCreate skipped
     * registration.
     */
    MyReceiver mReceiver = new MyReceiver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below, including registering the receiver, runs only for a logged-in user.
        // Otherwise the layout and views are never set up.
        if (ViewUtil.isLogin(this)) {
            setContentView(R.layout.orderconfirm2);

            okHttpActionHelper = MainOkHttpHelper.getInstance();
            layoutInflater = getLayoutInflater();
            initView();
            orderConfirmInfo = getIntent()
                    .getParcelableExtra("OrderConfirmInfo");
            if (orderConfirmInfo != null) {
                initData();
            } else {
                orderConfirmInfo = new OrderConfirmInfo2();
            }

            IntentFilter filterin = new IntentFilter();
            filterin.addAction("IF_Finish");
            // Another screen that sends IF_Finish, as Success does after an order is created,
            // reaches this receiver.
            registerReceiver(mReceiver, filterin);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // The receiver may never have been registered when the user was not logged in. That
            // particular IllegalArgumentException is ignored, and any other one is rethrown.
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // the receiver was never registered (not logged in)
                } else {
                    throw e;
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        topBar.setTitle("订单确认");
        topBar.setLeftBack();

        myScrollView = (ScrollView) findViewById(R.id.myScrollView);


        tvName = (TextView) findViewById(R.id.tvName);
        tvGymnasiumName = (TextView) findViewById(R.id.tvGymnasiumName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        llItems = (LinearLayout) findViewById(R.id.llItems);
        tvC = (TextView) findViewById(R.id.tvC);
        llC = (LinearLayout) findViewById(R.id.llC);
        llItem = (LinearLayout) findViewById(R.id.llItem);
        etPhone = (EditText) findViewById(R.id.etPhone);

        tvTotal = (TextView) findViewById(R.id.tvTotal);
        btnOK = (TextView) findViewById(R.id.btnOK);
        addInsuranceIv = findViewById(R.id.addInsuranceIv);
        recyclerView = findViewById(R.id.recycler_name);
        // Insured members are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerView.setHasFixedSize(true);
        hideShowLayout = findViewById(R.id.hide_show);
        llReadRule = findViewById(R.id.llReadRule);
        insuranceFrameLayout = findViewById(R.id.insuranceFrameLayout);
        insuranceSelIv = findViewById(R.id.insurance_sel);
        addMemberLayout = findViewById(R.id.addMemberLayout);
        initAdapter();

        // The coupon label row starts hidden.
        llC.setVisibility(View.GONE);


        llItem.setOnClickListener(this);
        btnOK.setOnClickListener(this);

        addInsuranceIv.setOnClickListener(this);
        llReadRule.setOnClickListener(this);
        addMemberLayout.setOnClickListener(this);
    }


    private void initAdapter() {
        // Rebuilt whenever memberList is replaced, because the adapter is handed the list instance
        // that exists at construction time.
        adapter = new InsuranceAdapter(this, memberList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // The coupon picker result: this replaces the base price and updates the coupon
                // label.
                coupon = (Coupon) data.getExtras().get("coupon");
                addPreferentials();
            } else if (requestCode == 10) {
                // The member picker returns a whole new list, which replaces the old one. The
                // total adds one per member, so with a base of 120 and 3 members it shows 123.
                memberList = (ArrayList<NewMember>) data.getSerializableExtra("members");
                initAdapter();
                setTotalPrice(totalPrice + memberList.size() * 1);
            }

        }
    }

    @Override
    protected void Close() {
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        String msg = object.getString("message");
        switch (actionId) {
            case 1:
                JSONObject json = object.getJSONObject("infobean");
                OrderVenueSiteInfo orderVenueSiteInfo = JSON.parseObject(
                        json.toJSONString(), OrderVenueSiteInfo.class);
                preferentials.clear();
                preferentials.addAll(orderVenueSiteInfo.getCouponList());
                tvName.setText(orderVenueSiteInfo.getOrderDesc());
                tvGymnasiumName.setText(orderVenueSiteInfo.getVenueName());
                tvAddress.setText(orderVenueSiteInfo.getVenueAddress());
                addItems(orderVenueSiteInfo.getBookDate(), orderVenueSiteInfo.getSiteInfoList());
                tvC.setText(orderVenueSiteInfo.getCouponList().size() + "张可用");
                etPhone.setText(orderVenueSiteInfo.getContactNumber());
                // Puts the cursor at the end of the prefilled phone number.
                etPhone.setSelection(orderVenueSiteInfo.getContactNumber().length());
                setTotalPrice(orderVenueSiteInfo.getTotalAmount());
                // The preview amount becomes the base for all later total calculations.
                totalPrice = orderVenueSiteInfo.getTotalAmount();
                break;
            case 2:
                // Here infobean holds the new order number, which toPay passes on to the payment
                // screen.
                orderNo = object.getString("infobean");
                if (msg != null) ToastUtil.showToast(msg);
                toPay();
                // Sent after payment has been opened, so screens listening for IF_Finish can close
                // themselves.
                sendBroadcast(new Intent("IF_Finish"));
                break;
        }
    }

    @Override
    protected void Failed(final int actionId, final int exception) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.llItem) {
            Intent intent = new Intent(this, CouponListAct.class);
            intent.putExtra("couponList", preferentials);
            intent.putExtra("type", 0);
            startActivityForResult(intent, 1001);
        } else if (v.getId() == R.id.addInsuranceIv) {
            // Switching insurance off hides its sections and shows the base price only. The
            // adapter is rebuilt with the same member list.
            if (isOpenInsurance) {
                addInsuranceIv.setImageResource(R.mipmap.btn_remind_turn_off);
                insuranceFrameLayout.setVisibility(View.GONE);
                hideShowLayout.setVisibility(View.GONE);
                isOpenInsurance = false;
                initAdapter();
                setTotalPrice(totalPrice);
            } else {
                addInsuranceIv.setImageResource(R.mipmap.btn_remind_turn_on);
                insuranceFrameLayout.setVisibility(View.VISIBLE);
                hideShowLayout.setVisibility(View.VISIBLE);
                isOpenInsurance = true;
                // Posted so that the scroll runs after the newly visible insurance section has
                // been laid out, letting the view reach the real bottom.
                myScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        myScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                setTotalPrice(totalPrice + memberList.size() * 1);
            }
        } else if (v.getId() == R.id.llReadRule) {
            Intent intent = new Intent(this, InsuranceRuleAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.addMemberLayout) {
            // Sends the current members, so the picker can start from what is already chosen. Its
            // answer comes back under request code 10.
            startActivityForResult(new Intent(this, ActivityAddMember.class)
                    .putExtra("members", memberList), 10);
        } else if (v.getId() == R.id.btnOK) {
            // The phone text is read at the moment of the tap. The dialog callback uses this
            // value, not whatever the field holds later.
            final String phone = etPhone.getText().toString();

            // Blocks submitting while insurance is on and nobody has been added as insured.
            if (isOpenInsurance && memberList.size() == 0) {
                ToastUtil.showToast("请添加被保险人");
            } else {
                WarnUtil.Warn(OrderConfirm2Act.this, "确认信息无误，提交订单？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value 0 means no coupon. It stays 0 when no coupon was picked or
                        // when the coupon has no receive ID.
                        Integer couponID = 0;
                        if (coupon != null && coupon.getCouponReceiveID() != null) {
                            couponID = coupon.getCouponReceiveID();
                        }
                        paySubmitInfo2 = new PaySubmitInfo2(
                                couponID,
                                phone, orderConfirmInfo.venueID,
                                orderConfirmInfo.sportType, orderConfirmInfo.dateIndex,
                                orderConfirmInfo.siteList);

                        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                        // The coupon key is sent only for a positive ID, so an order with no
                        // coupon carries no couponReceiveID at all.
                        if (paySubmitInfo2.couponReceiveID > 0) {
                            map.put("couponReceiveID", "" + paySubmitInfo2.couponReceiveID);
                        }
                        if (isOpenInsurance) {
                            for (int i = 0; i < memberList.size(); i++) {
                                // Members are sent as indexed keys, for example
                                // insurancePersonIdList[0] and insurancePersonIdList[1] for two
                                // members. They are left out when insurance is off.
                                map.put("insurancePersonIdList[" + i + "]", memberList.get(i).getUserContactID() + "");
                            }
                        }
                        map.put("contactNumber", paySubmitInfo2.tel);
                        map.put("venueID", "" + paySubmitInfo2.venueID);
                        map.put("sportType", "" + paySubmitInfo2.sportType);
                        map.put("dateIndex", "" + paySubmitInfo2.dateIndex);
                        // Each site goes out as a pair of indexed keys, siteList[i].siteID and
                        // siteList[i].hour, in the same shape as the preview request.
                        for (int i = 0; i < paySubmitInfo2.siteList.size(); i++) {
                            map.put("siteList[" + i + "].siteID", "" + paySubmitInfo2.siteList.get(i).getSiteID());
                            map.put("siteList[" + i + "].hour", "" + paySubmitInfo2.siteList.get(i).getHour());
                        }
                        map.put("siteType", "0");
                        createVenueSiteOrder(map);
                    }
                });
            }

        }
    }

    private void createVenueSiteOrder(HashMap<String, String> map) {
        // Action ID 2 routes the reply to the create-order branch of Success.
        okHttpActionHelper.post(2, "order/venue/site/full_court/create",
                map, this);
    }

    private void toPay() {
        Intent intent = new Intent(this, PaySelect2Act.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }


    private void initData() {

        // The loading dialog is shown before the preview request, whose reply arrives as action 1.
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("venueID", "" + orderConfirmInfo.venueID);
        map.put("sportType", "" + orderConfirmInfo.sportType);
        map.put("dateIndex", "" + orderConfirmInfo.dateIndex);
        for (int i = 0; i < orderConfirmInfo.siteList.size(); i++) {
            map.put("siteList[" + i + "].siteID", "" + orderConfirmInfo.siteList.get(i).getSiteID());
            map.put("siteList[" + i + "].hour", "" + orderConfirmInfo.siteList.get(i).getHour());
        }
        map.put("siteType", "0");
        // Action ID 1 routes the reply to the preview branch of Success.
        okHttpActionHelper.get(1, "order/venue/site/full_court/preview",
                map, this);
    }


    private void addPreferentials() {
        // The coupon's received amount becomes the new base price. With 100 received and 2 insured
        // members while insurance is on, the screen shows 102 and totalPrice holds 100.
        double totalPrice_tmp = coupon.getReceivedAmount();
        tvC.setText(coupon.getCouponName());
        setTotalPrice((isOpenInsurance ? memberList.size() * 1 : 0) + totalPrice_tmp);
        totalPrice = totalPrice_tmp;
    }

    private void addItems(String bookDate, ArrayList<OrderVenueSiteInfo.VenueSiteInfo> siteInfosList) {
        // Cleared first, so that a repeated preview reply does not stack rows.
        llItems.removeAllViews();
        String siteName = "";
        for (int i = 0; i < siteInfosList.size(); i++) {
            OrderVenueSiteInfo.VenueSiteInfo siteInfo = siteInfosList.get(i);
            View view = layoutInflater.inflate(R.layout.orderconfirm_item2,
                    null);
            View vLine = view.findViewById(R.id.vLine);
            // Consecutive rows with the same site name are grouped. Only the first row of each
            // group gets the name and date, and a divider appears before every group except the
            // first. Because siteName starts empty, the first row gets a header unless its own
            // name is empty.
            if (!siteName.equals(siteInfo.getSiteName())) {
                TextView siteNameTv = (TextView) view.findViewById(R.id.siteNameTv);
                siteNameTv.setText(siteInfo.getSiteName());
                TextView bookDateTv = (TextView) view.findViewById(R.id.bookDateTv);
                // Takes characters 5 to 9 of the booking date, so a value shaped like yyyy-MM-dd
                // shows as MM-dd. A string shorter than 10 characters throws.
                bookDateTv.setText(bookDate.substring(5, 10));
                if (i != 0)
                    vLine.setVisibility(View.VISIBLE);
            } else {
                vLine.setVisibility(View.GONE);
            }

            TextView siteHourTv = (TextView) view.findViewById(R.id.siteHourTv);
            siteHourTv.setText(siteInfo.getSiteHour());

            TextView sitePriceTv = (TextView) view.findViewById(R.id.sitePriceTv);
            sitePriceTv.setText("现价" + StrUtil.getDoubleStr(siteInfo.getSitePrice()));

            llItems.addView(view);

            // Remembers the name so the next row can tell whether it starts a new group.
            siteName = siteInfo.getSiteName();
        }
    }


    private void setTotalPrice(double price) {

        // Only updates the label. It never changes totalPrice, so callers that change the base
        // must assign totalPrice themselves.
        tvTotal.setText(StrUtil.getDoubleStr(price) + "元");
    }

    @Override
    public void itemClick(ArrayList<NewMember> memberList) {
        Log.e("memberList: ", "" + memberList.size());
        if (isOpenInsurance) {
            setTotalPrice(totalPrice + memberList.size() * 1);
        } else {
            setTotalPrice(totalPrice);
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }
}
