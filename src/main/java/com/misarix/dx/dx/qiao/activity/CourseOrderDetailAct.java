/*
 * Shows a course order's details, with actions that depend on its status. initView looks up every
 * view by id and wires two clicks: the header row opens the venue, and the verify code view pops
 * up a QR code built from the saved code. Each onResume posts the detail request. Success closes
 * the loading dialog after 500 ms and passes the "infobean" object to doCourseDetail, which fills
 * the fields, saves the verify code and venue id for those clicks, and sets the top-bar button and
 * the code view's state from the order status. Failures close the dialog and show a load-error
 * toast.
 */
package com.misarix.dx.dx.qiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.dx.qiao.BaseAct_popWindow;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.Utils.PaymentStatusDict;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.data.CourseDetailInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.VenueDetailAct;

import java.util.HashMap;

//课程订单详情
public class CourseOrderDetailAct extends BaseAct_popWindow {

    /**
     * These view fields stay null until initView runs findViewById, so anything that uses them
     * must come after setContentView and initView in onCreate.
     */
    ImageView ivHead;
    TextView venueNameTv;
    LinearLayout llTop;
    TextView orderNameTv;
    TextView orderNoTv;
    TextView createTimeTv;
    TextView paymentTypeTv;
    TextView orderAmountTv;
    TextView orderStatusTv;
    TextView verfiyCodeTv;
    TextView orderNum;
    TextView payStatusTv;
    TextView orderPayAmountTv;
    /**
     * orderNo comes from the intent, while orderCode and venueID come from the latest detail
     * response and are null until one arrives.
     */
    public  String  orderNo;
    public  String  orderCode;
    public Integer venueID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_order_detail);
        // Read before onResume, whose request sends it as the order key.
        orderNo=getIntent().getStringExtra("orderNo");
         initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("订单详情");
        topBar.setLeftBack();
        ivHead= (ImageView) findViewById(R.id.ivHead);
        venueNameTv= (TextView) findViewById(R.id.venueNameTv);
        orderNameTv= (TextView) findViewById(R.id.orderNameTv);
        orderNoTv= (TextView) findViewById(R.id.orderNoTv);
        createTimeTv= (TextView) findViewById(R.id.createTimeTv);
        paymentTypeTv= (TextView) findViewById(R.id.paymentTypeTv);
        orderAmountTv= (TextView) findViewById(R.id.orderAmountTv);
        orderStatusTv= (TextView) findViewById(R.id.orderStatusTv);
        verfiyCodeTv= (TextView) findViewById(R.id.verfiyCodeTv);
        orderNum= (TextView) findViewById(R.id.orderNum);
        payStatusTv= (TextView) findViewById(R.id.payStatusTv);
        orderPayAmountTv= (TextView) findViewById(R.id.orderPayAmountTv);
        llTop= (LinearLayout) findViewById(R.id.llTop);

        // Uses whatever venueID the latest response stored at the time of the click.
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CourseOrderDetailAct.this, VenueDetailAct.class);
                intent.putExtra("venueID",venueID);
                startActivity(intent);
            }
        });
        verfiyCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty code shows nothing; otherwise the base class builds the QR view
                // and shows it as a popup anchored to the tapped view.
                if (orderCode!=null&&!orderCode.equals("")) {
                    showPopupWindow(v, QRCodeView(orderCode));
                }
            }
        });

    }

    private void initData() {
        // The dialog shown here is closed by Success after a delay, or at once by Failed and
        // Exception.
        dialogUtil.showDialog();
        HashMap<String,String> hashMap=ZhUtils.getLoginRequestMap(true);
        hashMap.put("orderNo", orderNo);
        // Tagged 1, so the reply is handled by case 1 in Success.
        ActionHelper.request(1,1,"order/venue/course/order_detail",hashMap,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a screen started here shows fresh data.
        initData();
    }


    /**
     * 退款
     */
    private void cancelOrder_refunds(String orderNo) {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("orderNo", orderNo);
        ActionHelper.request(1,1,"order/refund",pa,this);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // The dialog closes 500 ms after any success, whatever the action id.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogUtil.stopDialog();
            }
        },500);
        switch (actionId){
            case 1:
                // A missing "infobean" value gives null, which doCourseDetail skips.
                final CourseDetailInfo courseDetailInfo = object.getObject("infobean", CourseDetailInfo.class);
                doCourseDetail(courseDetailInfo);
                break;
            // Action 2 shows a toast that the refund request succeeded and removes this activity
            // from the application's list.
            case 2:
                LOG.D("退款订单成功"+object.toString());
                ZhUtils.ToastUtils.MyToast(getBaseContext(), "申请退款成功");

                MyApplication.getInstance().removeAct(CourseOrderDetailAct.this);

                break;
        }
    }

    private void doCourseDetail(final CourseDetailInfo courseDetailInfo) {

        if (courseDetailInfo!=null){
            ImageLoadHelper.loadPic(this,"http://image.sports-app.example/app/"+courseDetailInfo.getImg(),ivHead,R.mipmap.my_headerno2);
            venueNameTv.setText(courseDetailInfo.getVenueName());
            orderNameTv.setText(courseDetailInfo.getOrderTitle());
            orderNoTv.setText(courseDetailInfo.getOrderNo());
            // The creation time is passed as an int and formatted as year-month-day hour:minute.
            createTimeTv.setText(StrUtil.getTimeStrByTimestamp(courseDetailInfo.getCreateTime().intValue(),"yyyy-MM-dd HH:mm"));
            // Saved for the verify code click, which shows a QR popup only when this value is
            // non-empty.
            orderCode =courseDetailInfo.getVerifyCode();
            venueID=courseDetailInfo.getVenueID();
            orderAmountTv.setText(WayUtils.keep2Double(courseDetailInfo.getTotalAmount()) + "元");
            orderPayAmountTv.setText(WayUtils.keep2Double(courseDetailInfo.getPaymentAmount()) + "元");
            orderNum.setText("X" + courseDetailInfo.getPurchaseQuantity());
            // PaymentStatusDict and PayUtil turn the payment status and payment type into display
            // names.
            payStatusTv.setText(PaymentStatusDict.getPaymentStatusName(courseDetailInfo.getPaymentStatus()));
            final Integer paymentType = courseDetailInfo.getPaymentType();
            paymentTypeTv.setText(PayUtil.getPayStatus(paymentType));
            // AllUtil maps the order status to a display name, a text colour resource and the
            // cancelButtonVisible flag used below.
            AllUtil instance = AllUtil.get(courseDetailInfo.getOrderStatus());
            orderStatusTv.setTextColor(getBaseContext().getResources().getColor(instance.textColor));
            orderStatusTv.setText(instance.name);
            // With the flag set, status 0 gets a pay button and other statuses get a refund
            // button. The verify code view is orange and enabled only for status 4 in this branch;
            // every other path makes it grey and disabled.
            if (instance.cancelButtonVisible) {
                if (courseDetailInfo.getOrderStatus() != 0) {
                    topBar.setRight("退款", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent x = new Intent(CourseOrderDetailAct.this, ApplyRefundsAct.class);
                            x.putExtra("orderNo", courseDetailInfo.getOrderNo());
                            startActivity(x);
                        }
                    });

                    // For example, status 4 with the flag set enables the code view, so a tap can
                    // show the QR popup.
                    if (courseDetailInfo.getOrderStatus()==4){//可使用验证码
                        verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                        verfiyCodeTv.setBackgroundResource(R.color._f95e00);
                        verfiyCodeTv.setEnabled(true);
                    }else {
                        // White text is set in every branch; only the background and the enabled
                        // state differ.
                        verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                        verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
                        verfiyCodeTv.setEnabled(false);
                    }


                }else {
                    topBar.setRight("付款", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent i = new Intent(CourseOrderDetailAct.this, PaySelect2Act.class);
                            i.putExtra("orderNo", courseDetailInfo.getOrderNo());
                            startActivity(i);

                        }
                    });
                    verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                    verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
                    verfiyCodeTv.setEnabled(false);
                }


            } else {

                // Without the flag, statuses 3, 10, 11, 12 and 13 get a progress button that opens
                // RefundDetailsAct, and other statuses get empty text with the activity passed as
                // the listener.
                if (courseDetailInfo.getOrderStatus() == 3 || courseDetailInfo.getOrderStatus() == 10 || courseDetailInfo.getOrderStatus() == 11 || courseDetailInfo.getOrderStatus() == 12 || courseDetailInfo.getOrderStatus() == 13) {
                    topBar.setRight("进度", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent x = new Intent(CourseOrderDetailAct.this, RefundDetailsAct.class);
                            x.putExtra("orderNo", courseDetailInfo.getOrderNo());
                            startActivity(x);

                        }
                    });
                } else {
                    topBar.setRight("", -1, this);
                }

                //不可使用验证码
                verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
                verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
                verfiyCodeTv.setEnabled(false);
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
        // Both failure callbacks close the dialog at once and show the same load-failed toast.
        dialogUtil.stopDialog();
        ZhUtils.ToastUtils.MyToast(getBaseContext(), "加载失败");
    }

    @Override
    protected void Exception(int actionId, String exception) {
        dialogUtil.stopDialog();
        ZhUtils.ToastUtils.MyToast(getBaseContext(), "加载失败");
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    /**
     * These overrides only call through to BaseAct_popWindow, so the popup, dialog and QR view
     * behave as the base class defines them.
     */
    @Override
    protected void showPopupWindow(View view, View contentView) {
        super.showPopupWindow(view, contentView);
    }

    @Override
    protected void disMissPopupWindow() {
        super.disMissPopupWindow();
    }

    @Override
    protected void Dialog(Activity activity, String str, MyMessageAlert.TwoBtnListener listener) {
        super.Dialog(activity, str, listener);
    }

    @Override
    protected View QRCodeView(String code) {
        return super.QRCodeView(code);
    }



}
