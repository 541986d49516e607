/*
 * Lets the user request a refund for the order whose orderNo arrives in the starting Intent. On
 * creation it loads the refundable amount as action 1, shows it and keeps it in refundAmount. The
 * apply button then checks for a reason, asks for confirmation and posts orderNo, reason and that
 * amount as action 2. A successful submission leaves this screen for RefundDetailsAct on the same
 * order.
 */
package com.misarix.dx.dx.qiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.dx.qiao.data.ApplyRefundsInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

public class ApplyRefundsAct extends NetWorkBaseAct {


    @InjectView(R.id.refundTvMessage)
    TextView refundTvMessage;
    @InjectView(R.id.refundTvReason)
    EditText refundTvReason;
    @InjectView(R.id.refundBtApply)
    TextView refundBtApply;

    /**
     * Filled by the apply button's handler from the trimmed reason input before the confirmation
     * dialog opens; apply reads it afterwards.
     */
    String refundReason;
    /**
     * Set from the action 1 response; until that arrives it holds the default 0.0, which apply
     * would send as "0.0".
     */
    double refundAmount;
    String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refunds);
        ButterKnife.inject(this);
        orderNo = getIntent().getStringExtra("orderNo");
        // Installed after ButterKnife.inject, this listener replaces the one inject put on the
        // same button, so clicks run this handler rather than the annotated onClick below.
        refundBtApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundReason = refundTvReason.getText().toString().trim();
                // trim() turns a reason of only spaces into an empty string, so blank input is
                // refused with a toast and no dialog opens.
                if (refundReason == null || refundReason.equals("")) {
                    ZhUtils.ToastUtils.MyToast(getBaseContext(), "请输入退款理由");
                } else {
                    new MyMessageAlert(ApplyRefundsAct.this).showDialog(null, MyMessageAlert.showMessage("温馨提示", "是否确认申请退款？", "确认", "取消"), new MyMessageAlert.TwoBtnListener() {
                        @Override
                        public void left() {
                            apply();
                        }

                        @Override
                        public void right() {

                        }
                    }, 2);
                }
            }
        });
        initView();
    }

    private void apply() {
        dialogUtil.showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        map.put("refundReason", refundReason);
        map.put("refundAmount", refundAmount + "");
        // The second argument matches the actionId values Success and Failed check: 1 for the info
        // load in getData, 2 for this submission.
        ActionHelper.request(1, 2, "order/refund", map, this);
    }

    private void getData() {
        dialogUtil.showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("orderNo", orderNo);
        ActionHelper.request(1, 1, "order/refund/index", map, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("申请退款");
        // Starts the refund-info load as soon as the screen is set up, so the message and
        // refundAmount get filled in without any user action.
        getData();
    }

    @OnClick(R.id.refundBtApply)
    public void onClick() {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        //延迟500毫秒关闭对话框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogUtil.stopDialog();
            }
        }, 500);

        // For action 1 the infobean is re-serialised and parsed into ApplyRefundsInfo; a null
        // payment amount drops the actual-payment part, e.g. a refund of 30.0 alone shows
        // "退款金额30.0".
        if (actionId == 1) {
            JSONObject json = object.getJSONObject("infobean");
            ApplyRefundsInfo applyRefundsInfo = JSON.parseObject(json.toJSONString(), ApplyRefundsInfo.class);
            refundAmount = applyRefundsInfo.getRefundAmount();
            Double payAmount = applyRefundsInfo.getPaymentAmount();
            if (payAmount == null) {
                refundTvMessage.setText("退款金额" + applyRefundsInfo.getRefundAmount());
            } else {
                refundTvMessage.setText("实际付款" + applyRefundsInfo.getPaymentAmount() + ",退款金额" + applyRefundsInfo.getRefundAmount());
            }
        } else if (actionId == 2) {
            ZhUtils.ToastUtils.MyToast(getBaseContext(), "申请退款成功");
            // Drops this screen from MyApplication's activity list before opening the refund
            // details for the same orderNo.
            MyApplication.getInstance().removeAct(this);
            Intent i = new Intent(this, RefundDetailsAct.class);
            i.putExtra("orderNo", orderNo);
            startActivity(i);
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {
        dialogUtil.stopDialog();
        if (actionId == 1) {
            // Only a failed info load disables the apply button, so no refund can be submitted
            // without the amount; a failed submission just stops the dialog and leaves the button
            // usable.
            refundBtApply.setEnabled(false);
            ZhUtils.ToastUtils.MyToast(getBaseContext(), "获取退款信息失败");
        }


    }

    @Override
    protected void Exception(int actionId, String exception) {
        dialogUtil.stopDialog();
        if (actionId == 1) {
            refundBtApply.setEnabled(false);
            ZhUtils.ToastUtils.MyToast(getBaseContext(), "获取退款信息失败");
        }


    }

    @Override
    protected void Close() {
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }


    @Override

    public void requestInit() {

    }


    @Override
    public void requestOtherInit() {

    }
}
