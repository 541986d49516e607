/*
 * Collects a refund reason for an order and submits it. The order comes from the intent; when it
 * is present, its refund info is fetched to fill tvPrice. Five check boxes each store a preset
 * reason in desc, and non-blank text in etMsg overrides it. The top-bar button sends the request
 * only after a confirm dialog. Success opens RefundProgressAct for the same order, broadcasts
 * IF_Finish and IF_OrderListRefresh, and closes this screen.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.OrderInfo;
import com.misarix.dx.data.datareq.OrderInfoNewReq;
import com.misarix.dx.data.datareq.RefundReq;
import com.misarix.dx.data.datareturn.RefundInfoRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.WarnUtil;

/**
 * 申请退款
 */
public class RefundAct extends BaseAct {

    OrderInfo orderInfo;

    CheckBox cb0, cb1, cb2, cb3, cb4;
    TextView tvPrice;
    CheckBox[] cbs = new CheckBox[5];
    EditText etMsg;

    /**
     * Reason sent with the refund; empty until a box is ticked or text is typed.
     */
    String desc="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund);

        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("OrderInfo")) {
                orderInfo = (OrderInfo) bundle.get("OrderInfo");
            }
        }

        // A missing order is replaced by an empty OrderInfo so later reads of transactionid do not
        // hit null; no refund info is requested then.
        if (null != orderInfo) {
            initData();
        } else {
            orderInfo = new OrderInfo();
        }
    }

    protected void initData() {
        OrderInfoNewReq orderInfoNewReq = new OrderInfoNewReq(orderInfo.transactionid);
        HcHttpRequest.getInstance().doReq(REQCODE.REFUND_INFO, orderInfoNewReq, new RefundInfoRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();

        topBar.setTitle("申请退款");
        topBar.setLeftBack();

        topBar.setRight("立即申请", 0, this);

        tvPrice= (TextView) findViewById(R.id.tvPrice);

        cb0 = (CheckBox) findViewById(R.id.cb0);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        cb3 = (CheckBox) findViewById(R.id.cb3);
        cb4 = (CheckBox) findViewById(R.id.cb4);

        cb0.setTag(R.id.cb0, 1001);
        cb1.setTag(R.id.cb1, 1001);
        cb2.setTag(R.id.cb2, 1001);
        cb3.setTag(R.id.cb3, 1001);
        cb4.setTag(R.id.cb4, 1001);

        // Array positions must match the index each box passes to ViewUtil.setCbs in onClick.
        cbs[0] = cb0;
        cbs[1] = cb1;
        cbs[2] = cb2;
        cbs[3] = cb3;
        cbs[4] = cb4;

        etMsg = (EditText) findViewById(R.id.etMsg);

        for (CheckBox cb : cbs) {
            cb.setOnClickListener(this);
        }
    }

    private void doRefund() {
        RefundReq refundReq=new RefundReq(desc, orderInfo.transactionid);

        HcHttpRequest.getInstance().doReq(REQCODE.REFUND, refundReq, new StatusRet(), this, this);
    }

    @Override
    public void onClick(View v) {
        // Each box passes its index and the array to ViewUtil.setCbs, then stores its preset
        // reason.
        if (v.getId() == R.id.cb0) {
            ViewUtil.setCbs(cbs, 0);
            desc="商家营业但不接待";
        } else if (v.getId() == R.id.cb1) {
            ViewUtil.setCbs(cbs, 1);
            desc="商家停业/装修/转让";
        } else if (v.getId() == R.id.cb2) {
            ViewUtil.setCbs(cbs, 2);
            desc="买错了";
        } else if (v.getId() == R.id.cb3) {
            ViewUtil.setCbs(cbs, 3);
            desc="和计划发生时间冲突";
        } else if (v.getId() == R.id.cb4) {
            ViewUtil.setCbs(cbs, 4);
            desc="后悔了，不想要了";
        }else if (v.getId() == R.id.vRight) {
            String msg=etMsg.getText().toString().trim();
            // Typed text replaces the ticked reason only when it is not blank after trimming;
            // otherwise the preset reason stays.
            if (!StrUtil.isEmpty(msg)) {
                desc=msg;
            }
            if (StrUtil.isEmpty(desc)) {
                ToastUtil.showToast("请填写退款原因");
            }else{
                // The request goes out only after the user confirms the dialog.
                WarnUtil.Warn(this, "您确认要退款吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doRefund();
                    }
                });
            }
        }
    }

    @Override
    public void notifyData(Object obj) {
        super.notifyData(obj);
        if (obj instanceof StatusRet) {
            StatusRet statusRet=(StatusRet)obj;
            // Only the refund request's status opens the progress screen, which gets the same
            // order so it can query that transaction.
            if (statusRet.reqCode==REQCODE.REFUND){
                Intent intent=new Intent(RefundAct.this,RefundProgressAct.class);
                intent.putExtra("OrderInfo", orderInfo);

                startActivity(intent);

                sendBroadcast(new Intent("IF_Finish"));
                sendBroadcast(new Intent("IF_OrderListRefresh"));

                finish();
            }

        } else if (obj instanceof RefundInfoRet) {
            RefundInfoRet refundInfoRet=(RefundInfoRet) obj;

            // The name field of the refund info reply is shown in the price view.
            tvPrice.setText(refundInfoRet.name);
        }
    }
}
