/*
 * Sends a payment to the account behind a scanned code. The code comes from the "id" extra; when
 * it is non-empty, a preview request (action 10) fills the header image and name. The OK button
 * checks the amount and the note, then posts an order request (action 1). Success routes each
 * reply by its action id, and an order number opens PaySelect2Act and hands this activity to
 * removeAct. Failed and Exception are left empty.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.datareturn.CodeInfoRet;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

public class SaoCodeAct extends NetWorkBaseAct {
    ImageView ivHeader;
    TextView tvName;
    EditText etPrice, etMsg;
    Button btnOK;

    /**
     * Starts empty, so when the extra is missing, onCreate skips the preview request.
     */
    String code = "";

    CodeInfoRet codeInfoRet = new CodeInfoRet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saocode);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                // A value under "id" that is not a String would throw ClassCastException here.
                code = (String) bundle.get("id");
            }
        }

        // Must be set before initData runs, because initData posts through this helper.
        okHttpActionHelper = MainOkHttpHelper.getInstance();

        initView();

        if (!StrUtil.isEmpty(code)) {
            initData();
        }
    }


    /**
     * Action id 10 links this reply to case 10 in Success.
     */
    void initData() {
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(false);
        requestMap.put("qrCode", code);
        okHttpActionHelper.post(10, ParamsUtils.scanScan_qr_code_preview, requestMap, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("转到帐户");
        topBar.setLeftBack();
        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        tvName = (TextView) findViewById(R.id.tvName);
        etPrice = (EditText) findViewById(R.id.etPrice);
        etMsg = (EditText) findViewById(R.id.etMsg);
        btnOK = (Button) findViewById(R.id.btnOK);

        btnOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btnOK) {
            // Only the note is trimmed, so a price made only of spaces passes the empty check and
            // is rejected as an incorrect amount.
            String price = etPrice.getText().toString(), msg = etMsg.getText().toString().trim();
            if (StrUtil.isEmpty(price)) {
                ToastUtil.showToast("请输入金额");
            } else if (StrUtil.isEmpty(msg)) {
                ToastUtil.showToast("请输入备注");
            } else if (parsePrice(price) <= 0) {
                ToastUtil.showToast("请输入正确金额");
            } else {
                if (MyApplication.getInstance().isLogin()) {
                    // The loading dialog opened here is closed by stopDialog in requestOtherInit.
                    showDialog();

                    HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                    // The raw typed text is sent, not the parsed float, so "12.50" reaches the
                    // server as "12.50".
                    pa.put("paymentAmount", price);
                    pa.put("content", msg);
                    pa.put("qrCode", code);
                    okHttpActionHelper.post(1, ParamsUtils.taiqianCreat, pa, this);
                } else {
                    // A user who is not logged in is sent to LoginAct, and the typed amount and
                    // note stay on this screen.
                    startActivity(new Intent(SaoCodeAct.this, LoginAct.class));
                }
            }
        }
    }

    /**
     * Any NumberFormatException becomes 0, so the caller treats unparsable input as a non-positive
     * amount.
     */
    private float parsePrice(String price) {
        try {
            return Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
    }

    private void setData(JSONObject object1) {
        // A missing infobean leaves the header image and venue name unchanged.
        if (object1 != null) {
            // The image URL is the fixed base path with the reply's "img" value appended.
            ImageLoadHelper.loadPic(this, "http://image.sportapp.example/app/" + object1.getString("img"), ivHeader);
            tvName.setText(object1.getString("venueName"));
        }
    }


    @Override
    protected void Failed(int actionId, int responseCode) {

    }

    @Override
    protected void Exception(int actionId, String ex) {

    }

    @Override
    protected void Success(int actionId, JSONObject response) {
        switch (actionId) {
            case 1:
                // A null order number leaves the user on this screen with no message.
                String orderNo = response.getString("infobean");
                if (orderNo != null) {
                    startActivity(new Intent(this, PaySelect2Act.class).putExtra("orderNo", orderNo));
                    // removeAct runs only after the payment screen has been started.
                    MyApplication.getInstance().removeAct(this);
                }
                break;
            case 10:

                // Reads the preview object and passes it to setData. setData ignores null.
                JSONObject object1 = response.getJSONObject("infobean");

                setData(object1);

                break;


        }
    }


    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Closes the dialog that onClick opened before posting the order.
        stopDialog();
    }
}
