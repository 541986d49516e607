/*
 * Shows an order preview for one coach course, lets the user change the quantity, pick a coupon
 * and enter a phone number, then creates the order and moves on to payment. initData requests a
 * preview as action 1, and Success hands the reply to setData, which fills the views and stores
 * the preview and quantity. The quantity buttons never change num directly: they request a new
 * preview, and num is read from the reply. submit posts action 2, and a returned order number
 * opens PaySelect2Act.
 */
package com.misarix.dx.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.misarix.dx.coach.entity.CoachLessonPreview;
import com.misarix.dx.course.acts.CouponListAct;
import com.misarix.dx.course.models.Coupon;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CoachLessonOrderActivity extends NetWorkBaseAct {
    @InjectView(R.id.v_tool_bar)
    MyToolBar vToolBar;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_coach_name)
    TextView tvCoachName;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_del)
    TextView tvDel;
    @InjectView(R.id.tv_count)
    TextView tvCount;
    @InjectView(R.id.tv_add)
    TextView tvAdd;
    @InjectView(R.id.ll_count)
    LinearLayout llCount;
    @InjectView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @InjectView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Intent extra key for the course id; a missing extra leaves courseId at -1.
     */
    public static final String COURSE_ID = "courseId";
    /**
     * Request code that ties the coupon picker started in onViewClicked to onActivityResult.
     */
    private final int COUPON_REQUEST = 10;
    int courseId = -1;
    CoachLessonPreview coachLessonPreview;
    Coupon currentCoupon;
    /**
     * Quantity that is shown and sent with the order. It starts at 1 and is overwritten by the
     * server's purchaseQuantity in setData.
     */
    private int num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_lesson_order);
        ButterKnife.inject(this);
        initiate();

    }

    private void initiate() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        vToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(CoachLessonOrderActivity.this);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra(COURSE_ID, -1);
            // With no course id nothing is fetched, and the screen keeps its layout defaults.
            if (courseId != -1) {
                initData(num);
            }
        }
    }

    /**
     * Shows the loading dialog and requests a preview for the given quantity under action id 1.
     * The reply arrives in Success, so this method never changes num itself.
     */
    private void initData(int purchaseQuantity) {
        showDialog();
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
        requestMap.put("coachCourseID", courseId + "");
        requestMap.put("purchaseQuantity", purchaseQuantity + "");
        okHttpActionHelper.get(1, ParamsUtils.orderCoachCoursePreview, requestMap, this);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // actionId matches the first argument of the get and post calls: 1 is the preview, 2 is
        // order creation.
        switch (actionId) {
            case 1:
                CoachLessonPreview lessonPreview = object.getObject("infobean", CoachLessonPreview.class);
                setData(lessonPreview);
                break;
            case 2:
                String orderNo = object.getString("infobean");
                // A null order number leaves the user on this screen with no message.
                if (orderNo != null) {
                    startActivity(new Intent(this, PaySelect2Act.class).putExtra("orderNo", orderNo));
                    MyApplication.getInstance().removeAct(this);
                }
                break;
            default:
                break;
        }
    }

    private void setData(CoachLessonPreview lessonPreview) {
        if (lessonPreview != null) {
            coachLessonPreview = lessonPreview;
            tvName.setText(lessonPreview.getOrderTitle());
            tvCoachName.setText(lessonPreview.getCoachName());
            tvAddress.setText(lessonPreview.getAddress());
            // A null price shows 0元; otherwise the amount is formatted by ZhUtils.keep2Double and
            // followed by 元. The total below is handled the same way.
            tvPrice.setText("现价：" + (lessonPreview.getCoursePrice() == null ? "0元" : ZhUtils.keep2Double(lessonPreview.getCoursePrice().doubleValue()) + "元"));
            tvTotal.setText(lessonPreview.getTotalAmount() == null ? "0元" : ZhUtils.keep2Double(lessonPreview.getTotalAmount().doubleValue()) + "元");
            etPhone.setText(lessonPreview.getUserTel());
            // num is set from the reply, so the count shown is the server's value rather than the
            // requested one.
            num = lessonPreview.getPurchaseQuantity();
            tvCount.setText(num + "");
            if (lessonPreview.getCouponList() == null) {
                tvCouponNum.setText("0张");
            } else {
                tvCouponNum.setText(lessonPreview.getCouponList().size() + "张");
            }
            // Every fresh preview drops any chosen coupon, and the coupon text above has already
            // reverted to the number of available coupons. Changing the quantity therefore means
            // picking the coupon again.
            currentCoupon = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the coupon request replaces the coupon. A cancelled picker keeps
        // the previous one.
        if (requestCode == COUPON_REQUEST && resultCode == RESULT_OK) {
            currentCoupon = (Coupon) data.getSerializableExtra("coupon");
            if (currentCoupon != null) {
                tvCouponNum.setText(currentCoupon.getCouponName());
                // With a coupon chosen, the total shown becomes the coupon's received amount
                // instead of the preview total.
                tvTotal.setText(ZhUtils.keep2Double(currentCoupon.getReceivedAmount().doubleValue()) + "元");
            }
        }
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
        // Closes the dialog that showDialog opened in initData.
        stopDialog();
    }

    @OnClick({R.id.tv_del, R.id.tv_add, R.id.ll_coupon, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_del:
                del();
                break;
            case R.id.tv_add:
                add();
                break;
            case R.id.ll_coupon:
                // The picker needs the preview's coupon list, so taps before the first preview
                // arrives do nothing.
                if (coachLessonPreview == null) {
                    break;
                }
                ArrayList<Coupon> couponList = coachLessonPreview.getCouponList();
                startActivityForResult(new Intent(this, CouponListAct.class).putExtra("couponList", couponList).putExtra("type", 0), COUPON_REQUEST);
                break;
            case R.id.tv_commit:
                submit();
                break;
        }
    }

    private void submit() {
        String tel = etPhone.getText().toString().trim();
        // An empty or blank phone field only shows a toast; no request is sent.
        if (TextUtils.isEmpty(tel)) {
            ZhUtils.ToastUtils.MyToast(this, "请输入联系人");
        } else {
            HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
            requestMap.put("coachCourseID", courseId + "");
            requestMap.put("orderTel", tel);
            requestMap.put("purchaseQuantity", num + "");
            // couponReceiveID is sent only when a coupon has been picked since the last preview.
            if (currentCoupon != null) {
                requestMap.put("couponReceiveID", currentCoupon.getCouponReceiveID() + "");
            }
            okHttpActionHelper.post(2, ParamsUtils.orderCoachCourseCreate, requestMap, this);
        }
    }

    private void add() {
        if (ZhUtils.isNetworkConnected(this)) {
            // Keeps the quantity at 99 or below. For example, num 98 requests 99, while num 99
            // sends no request.
            if (num < 99) {
                initData(num + 1);
            }
        } else {
            // Without a connection neither add nor del sends a request; a network error toast is
            // shown instead.
            ZhUtils.ToastUtils.netErrToast(this);
        }

    }

    private void del() {
        if (ZhUtils.isNetworkConnected(this)) {
            // At num 1 del does nothing, so the quantity never drops below 1.
            if (num > 1) {
                initData(num - 1);
            }
        } else {
            ZhUtils.ToastUtils.netErrToast(this);
        }
    }
}
