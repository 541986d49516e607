/*
 * Sign-up form for one activity. It is prefilled from an ActiveInfo extra and lets the user set a
 * participant count between 1 and 99, with the total price updated as the count changes. After the
 * user confirms a dialog, it sends an ActiveSignupReq. notifyData shows the server's message; when
 * optype is 0 it opens PaySelectAct with the returned transactionid, and in both cases it sets
 * RESULT_OK and closes the screen.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datainfo.PaySubmitInfo;
import com.misarix.dx.data.datareq.ActiveSignupReq;
import com.misarix.dx.data.datareturn.ActiveSignupRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.WarnUtil;

public class ActiveSignupAct extends BaseAct {
    EditText etName, etTel;
    TextView tvDec, etC, tvAdd, tvPrice;

    EditText etMsg;
    Button btnOK;

    /**
     * After onCreate this is never null: a blank ActiveInfo is substituted when no extra is given,
     * so onClick can always read signnum, price and activityid.
     */
    private ActiveInfo activeInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activesignup);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ActiveInfo")) {
            // The extra is cast straight to ActiveInfo, so the caller must put that exact type
            // under the "ActiveInfo" key.
            activeInfo = (ActiveInfo) bundle.get("ActiveInfo");
        }
        initView();
        // setData runs only for a passed-in ActiveInfo. With the blank substitute the fields keep
        // their layout defaults.
        if (activeInfo != null) {
            setData();
        } else {
            activeInfo = new ActiveInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("我要报名");
        topBar.setLeftBack();

        etName = (EditText) findViewById(R.id.etName);
        etTel = (EditText) findViewById(R.id.etTel);
        tvDec = (TextView) findViewById(R.id.tvDec);
        etC = (TextView) findViewById(R.id.etC);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        etMsg = (EditText) findViewById(R.id.etMsg);
        btnOK = (Button) findViewById(R.id.btnOK);

        tvDec.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        btnOK.setOnClickListener(this);
    }

    void setData() {
        etName.setText(activeInfo.signusername);
        etTel.setText(activeInfo.signtel);
        etC.setText("" + activeInfo.signnum);
        // A positive price shows signnum times price; for example 2 × 35.5 gives 71.0, formatted
        // by StrUtil.getDoubleStr with 元 appended. A zero or negative price shows the free label
        // instead.
        if (activeInfo.price > 0) {
            tvPrice.setText(StrUtil.getDoubleStr(activeInfo.signnum * activeInfo.price) + "元");
        } else {
            tvPrice.setText("免费");
        }
        etMsg.setText(activeInfo.signremark);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvDec) {
            // At a count of 1 the minus button does nothing, and at 99 the plus button does
            // nothing, which keeps the count within 1 to 99.
            if (activeInfo.signnum > 1) {
                activeInfo.signnum--;
                etC.setText("" + activeInfo.signnum);
                tvPrice.setText(StrUtil.getDoubleStr(activeInfo.signnum * activeInfo.price) + "元");
            }
        } else if (v.getId() == R.id.tvAdd) {
            if (activeInfo.signnum < 99) {
                activeInfo.signnum++;
                etC.setText("" + activeInfo.signnum);
                tvPrice.setText(StrUtil.getDoubleStr(activeInfo.signnum * activeInfo.price) + "元");
            }

        } else if (v.getId() == R.id.btnOK) {
            // The text fields are read when OK is clicked and held in final variables for the
            // dialog listener. signnum, however, is read only when the dialog is confirmed.
            final String tel = etTel.getText().toString().trim();
            final String username = etName.getText().toString().trim();
            final String msg = etMsg.getText().toString().trim();

            WarnUtil.Warn(this, "您确定要参加 " + activeInfo.activityname + " 吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The request is built and sent only after the user confirms. The reply comes
                    // back through notifyData with the ACTIVE_SIGNUP2 code.
                    ActiveSignupReq activeSignupReq = new ActiveSignupReq(activeInfo.activityid, tel, activeInfo.signnum, username, msg);
                    HcHttpRequest.getInstance().doReq(REQCODE.ACTIVE_SIGNUP2, activeSignupReq, new ActiveSignupRet(), ActiveSignupAct.this, ActiveSignupAct.this);
                }
            });

        }
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof ActiveSignupRet) {
            ActiveSignupRet activeSignupRet = (ActiveSignupRet) data;
            // Only replies to the sign-up request sent from this screen are handled here.
            if (activeSignupRet.reqCode == REQCODE.ACTIVE_SIGNUP2) {
                ToastUtil.showToast(activeSignupRet.message);
                // optype 0 leads to payment: the transactionid is copied into a new PaySubmitInfo
                // and passed to PaySelectAct.
                if (activeSignupRet.optype == 0) {
                    Intent intent = new Intent(this, PaySelectAct.class);
                    PaySubmitInfo paySubmitInfo = new PaySubmitInfo();
                    paySubmitInfo.transactionid = activeSignupRet.transactionid;
                    intent.putExtra("PaySubmitInfo", paySubmitInfo);
                    startActivity(intent);
                }
                // The result is set and the screen closes whatever optype is, so the caller sees
                // RESULT_OK even when a payment screen was opened.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
