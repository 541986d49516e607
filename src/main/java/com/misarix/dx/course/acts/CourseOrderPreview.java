/*
 * Previews a course purchase, lets the user change the quantity and pick a coupon, then creates
 * the order and hands its number to the payment screen. Action id 1 loads the preview for one unit
 * at start, id 3 reloads it after each quantity change, and both responses go through setData,
 * which refills the page and drops any chosen coupon. The coupon comes back through
 * onActivityResult. submit confirms in a dialog and posts id 2, whose order number opens
 * PaySelect2Act and closes this screen.
 */
package com.misarix.dx.course.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.course.models.Coupon;
import com.misarix.dx.course.models.CoursePreview;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseOrderPreview extends NetWorkBaseAct {

    /**
     * Tag passed to ZhUtils.initReceiver in init to register this screen's receiver.
     */
    public static String RECEIVE_TAG = "CourseOrderPreview";
    /**
     * Request code that onActivityResult matches to recognise the coupon picker's result.
     */
    private static final int COUPON_REQUEST = 10;

    @InjectView(R.id.orderType)
    TextView orderType;
    @InjectView(R.id.orderTypeValue)
    TextView orderTypeValue;
    @InjectView(R.id.orderBookType)
    TextView orderBookType;
    @InjectView(R.id.orderBookTypeValue)
    TextView orderBookTypeValue;
    @InjectView(R.id.orderAddressType)
    TextView orderAddressType;
    @InjectView(R.id.orderAddressTypeValue)
    TextView orderAddressTypeValue;
    @InjectView(R.id.orderDetailType)
    TextView orderDetailType;
    @InjectView(R.id.orderDetailTypeValue)
    TextView orderDetailTypeValue;
    @InjectView(R.id.orderNumType)
    TextView orderNumType;
    @InjectView(R.id.orderNumTypeDel)
    TextView orderNumTypeDel;
    @InjectView(R.id.orderNumTypeValue)
    TextView orderNumTypeValue;
    @InjectView(R.id.orderNumTypeAdd)
    TextView orderNumTypeAdd;
    @InjectView(R.id.orderCouponType)
    TextView orderCouponType;
    @InjectView(R.id.orderCouponTypeValue)
    TextView orderCouponTypeValue;
    @InjectView(R.id.orderCouponLayout)
    LinearLayout orderCouponLayout;
    @InjectView(R.id.orderPhoneEv)
    TextView orderPhoneEv;
    @InjectView(R.id.orderContenPhoneLayout)
    LinearLayout orderContenPhoneLayout;
    @InjectView(R.id.container)
    LinearLayout container;
    @InjectView(R.id.orderPrice)
    TextView orderPrice;
    @InjectView(R.id.orderCommint)
    TextView orderCommint;
    @InjectView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @InjectView(R.id.toolBar)
    MyToolBar toolBar;


    private int courseId = -1;
    /**
     * Quantity shown on screen. It is recomputed from each preview response in setData, and add()
     * or del() never change it directly.
     */
    private int num = 1;
    CoursePreview info;

    private int couId = 0;
    /**
     * Null until a coupon comes back from the picker. setData clears it, and submit sends its id
     * only when it is set.
     */
    Coupon currentCoupon;

    MyMessageAlert messageAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_course_order_preview);
        ButterKnife.inject(this);

        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the coupon list with this request code is handled.
        if (requestCode == COUPON_REQUEST && resultCode == Activity.RESULT_OK) {
            currentCoupon = (Coupon) data.getSerializableExtra("coupon");
            if (currentCoupon != null) {
                orderCouponTypeValue.setText(currentCoupon.getCouponName());
                // The price label switches to the coupon's receivedAmount as-is, without the
                // two-decimal formatting that setData applies.
                orderPrice.setText("¥" + currentCoupon.getReceivedAmount());
            }
        }
    }

    private void init() {
        messageAlert = new MyMessageAlert(this);
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        receiver = ZhUtils.initReceiver(this, RECEIVE_TAG);
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(CourseOrderPreview.this);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra(CourseDetailAct._courseId, -1);
        }
        // Starts with a quantity of 1 and type 0, so the first response arrives as action 1.
        initData(1, 0);
    }

    /**
     * Type 0 posts action 1, and types 1 and 2 both post action 3. The parameter num shadows the
     * field, which changes only when the response reaches setData.
     */
    private void initData(int num, int type) {
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("venueCourseID", "" + courseId);
        pa.put("purchaseQuantity", "" + num);
        if (type == 0) {
            okHttpActionHelper.post(1, ParamsUtils.orderVenueCoursePreview, pa, this);
        } else if (type == 1) {
            okHttpActionHelper.post(3, ParamsUtils.orderVenueCoursePreview, pa, this);
        } else if (type == 2) {
            okHttpActionHelper.post(3, ParamsUtils.orderVenueCoursePreview, pa, this);
        }
    }

    private void setData(CoursePreview infobean) {
        if (infobean != null) {
            // Each new preview discards the chosen coupon. After a quantity change the coupon row
            // shows the count again, and the order is sent without a coupon until one is picked
            // again.
            currentCoupon = null;
            info = infobean;
            container.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            orderTypeValue.setText(infobean.getOrderType());
            orderAddressTypeValue.setText(infobean.getLessonsAddress());
            orderDetailTypeValue.setText(infobean.getOrderContent());
            // The quantity is derived from the server's totals and truncated to int: a total of
            // 300 at a price of 100 gives 3.
            num = (int) (infobean.getTotalAmount() / infobean.getPrice());
            orderNumTypeValue.setText("" + num);
            if (infobean.getCouponList()==null){

            orderCouponTypeValue.setText("0张");}
            else
            orderCouponTypeValue.setText(infobean.getCouponList().size() + "张");
            orderPhoneEv.setText(infobean.getTel());
            // keep2Double formats the total for display, and this replaces any coupon price shown
            // earlier.
            orderPrice.setText("¥" + ZhUtils.keep2Double(infobean.getTotalAmount().doubleValue()));
        }
    }

    @Override
    @OnClick({R.id.orderNumTypeDel, R.id.orderNumTypeAdd, R.id.orderCouponLayout, R.id.orderContenPhoneLayout, R.id.orderCommint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderNumTypeDel:
                del();
                break;
            case R.id.orderNumTypeAdd:
                add();
                break;
            case R.id.orderCouponLayout:
                // info is set by the first successful preview. The list goes to CouponListAct with
                // type 0, and the pick returns under COUPON_REQUEST.
                ArrayList<Coupon> couponList = (ArrayList<Coupon>) info.getCouponList();
                startActivityForResult(new Intent(this, CouponListAct.class).putExtra("couponList", couponList).putExtra("type", 0), COUPON_REQUEST);
                break;
            case R.id.orderCommint:
                ZhUtils.HideKeyboard(view);
                submit();
                break;
        }
    }

    private void submit() {
        final String phone = orderPhoneEv.getText().toString().trim();
        // The quantity sent is read from the displayed text, which setData keeps equal to the
        // field num.
        final String num = orderNumTypeValue.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ZhUtils.ToastUtils.MyToast(this, "请输入手机号码");
        } else if (!ZhUtils.isMobile(phone)) {
            ZhUtils.ToastUtils.MyToast(this, "你输入的手机号码不合法");
        } else {
            // The order is posted only from the left button's callback. right() does nothing, so
            // cancelling leaves the page as it is.
            messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "确认信息无误，提交订单？", "确定", "取消"), new MyMessageAlert.TwoBtnListener() {
                @Override
                public void left() {
                    showDialog();
                    HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                    pa.put("venueCourseID", "" + courseId);
                    pa.put("orderTel", phone);
                    pa.put("purchaseQuantity", "" + num);
                    if (currentCoupon != null)
                        pa.put("couponReceiveID", "" + currentCoupon.getCouponReceiveID());
                    okHttpActionHelper.post(2, ParamsUtils.orderVenueCourseCreate, pa, CourseOrderPreview.this);
                }

                @Override
                public void right() {
                }
            }, 0);


        }
    }

    private void add() {
        if (ZhUtils.isNetworkConnected(this)) {
            // Keeps the quantity within 1 to 99: at 99 the plus button sends nothing.
            if (num < 99)
                initData(num + 1, 1);
        } else {
            ZhUtils.ToastUtils.netErrToast(this);
        }
    }

    private void del() {
        if (ZhUtils.isNetworkConnected(this)) {
            // At 1 the minus button sends nothing, so the quantity never goes below 1.
            if (num > 1)
                initData(num - 1, 2);
        } else {
            ZhUtils.ToastUtils.netErrToast(this);
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        int status = object.getIntValue("status");
        String message = object.getString("message");

        switch (actionId) {
            case 1:
                // setData ignores a null infobean and leaves the page unchanged.
                CoursePreview infobean = object.getObject("infobean", CoursePreview.class);
                setData(infobean);
                break;
            case 2:
                String orderNo = object.getString("infobean");
                // With a non-null order number, the payment screen opens with it, this screen is
                // removed, and a broadcast with type 2 is sent under CourseDetailAct's receiver
                // tag.
                if (orderNo != null) {
                    startActivity(new Intent(this, PaySelect2Act.class).putExtra("orderNo", orderNo));
                    MyApplication.getInstance().removeAct(this);
                    sendBroadcast(new Intent(CourseDetailAct.RECEIVE_TAG).putExtra("type",2));
                }
                break;
            case 3:
                CoursePreview infobean2 = object.getObject("infobean", CoursePreview.class);
                setData(infobean2);

                break;
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Closes the progress dialog opened by initData or by the confirm callback in submit.
        stopDialog();
    }

    BaseReceiver receiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registered in init.
        unregisterReceiver(receiver);
    }
}
