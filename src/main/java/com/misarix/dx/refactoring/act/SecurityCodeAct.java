/*
 * Shows an image captcha and sends the typed answer with a phone number and SMS type to request an
 * SMS verification code. initView reads the captcha, phone, SMS type and a request code from the
 * launching intent. The confirm button sends action 2, and its endpoint depends on that request
 * code. Tapping the change area requests a new captcha as action CHANGE. On success of action 2
 * the activity returns RESULT_OK with the SMS type. A 450 status response also swaps in a new
 * captcha and clears the input. The confirm button is enabled only while the input is non-empty.
 */
package com.misarix.dx.refactoring.act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.util.common.StringUtils;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.act.PayPwdAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.refactoring.utils.MyHelpUtils;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

public class SecurityCodeAct extends NetWorkBaseAct implements TextWatcher {

    @InjectView(R.id.changeCodeLayout)
    LinearLayout changeCodeLayout;
    @InjectView(R.id.securityCodeEt)
    EditText securityCodeEt;
    @InjectView(R.id.confirmTv)
    TextView confirmTv;
    @InjectView(R.id.securityCodeIv)
    ImageView securityCodeIv;
    @InjectView(R.id.changeTv)
    TextView changeTv;

    String securityStr;
    String tel;
    String securityCode;

    /**
     * Compared with RegisterAct.REGISTER, FindpwdAct.FINDPWD and PayPwdAct.PAYPWD to pick the
     * endpoint. A missing extra gives 0, and if no constant matches, confirm sends nothing.
     */
    int code;
    /**
     * Sent with the request and handed back to the caller in the result intent.
     */
    int smsType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_code);
        ButterKnife.inject(this);
        // initView touches the injected fields, so it must run after ButterKnife.inject.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("验证");
        okHttpActionHelper= MainOkHttpHelper.getInstance();

        code = getIntent().getIntExtra("code",0);
        securityStr=getIntent().getStringExtra("securityStr");
        smsType=getIntent().getIntExtra("smsType",0);
        tel=getIntent().getStringExtra("tel");
        // The first captcha comes from the intent, and later ones come from the server responses.
        MyHelpUtils.setSecurityView(securityStr,securityCodeIv);
        changeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        changeTv.getPaint().setAntiAlias(true);

        // The activity is its own watcher, and afterTextChanged keeps the confirm button in step
        // with the input.
        securityCodeEt.addTextChangedListener(this);

        changeCodeLayout.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }
    /**
     * Captcha refresh uses action id 1 while submit uses 2, which is how Success tells the two
     * responses apart.
     */
    private static final int CHANGE=1;
    private void changeCode(){
        // The refresh map is built with false, while the submit map below is built with true.
        HashMap<String, String> map= ZhUtils.getLoginRequestMap(false);
        okHttpActionHelper.get(CHANGE, "security/sc", map, this);

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.changeCodeLayout){
            changeCode();
        }else if(v.getId()==R.id.confirmTv){
            //提交图片验证码，请求发送短信验证码
            securityCode= securityCodeEt.getText().toString();
            if (TextUtils.isEmpty(securityCode)) {
                ToastUtil.showToast("请输入图片验证码");
            }else {
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                map.put("tel", tel);
                map.put("smsType", ""+smsType);
                map.put("securityCode", securityCode);
                // The register flow uses GET and the two reset flows use POST, and all three share
                // action id 2.
                if(code==RegisterAct.REGISTER){
                    okHttpActionHelper.get(2, "user/sms_verify_code", map, this);
                }else if(code== FindpwdAct.FINDPWD){
                    okHttpActionHelper.post(2, "user/getSmsVerifyCodeForResetPwd", map, this);
                }else if(code==PayPwdAct.PAYPWD){
                    okHttpActionHelper.post(2, "user/getSmsVerifyCodeForResetWalletPwd", map, this);
                }
            }
        }
    }

    @Override
    protected void statusOf450(JSONObject object) {
        super.statusOf450(object);
        securityStr = object.getString("infobean");
        MyHelpUtils.setSecurityView(securityStr, securityCodeIv);
        securityCodeEt.setText("");
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 2:
                // The caller reads smsType back under the key restultType.
                setResult(RESULT_OK,new Intent().putExtra("restultType",smsType));
                MyApplication.getInstance().removeAct(this);
                break;
            case CHANGE:
                // The new captcha image replaces the old one, but the typed text is kept, unlike
                // the 450 path.
                securityStr = object.getString("infobean");
                MyHelpUtils.setSecurityView(securityStr, securityCodeIv);
                break;
            default:
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }
    @Override
    protected void Failed(int actionId, int exception) {
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //防止代码为空
        if (StringUtils.isNotEmpty(securityCodeEt.getText().toString())) {
            // Non-empty text enables confirm with the "after" background and colour. Empty text
            // disables it with the "before" style.
            confirmTv.setEnabled(true);
            confirmTv.setBackgroundResource(R.drawable.bg_security_code_after);
            confirmTv.setTextColor(getResources().getColor(R.color._f95e00));
        } else {
            confirmTv.setEnabled(false);
            confirmTv.setBackgroundResource(R.drawable.bg_security_code_before);
            confirmTv.setTextColor(getResources().getColor(R.color._939393));
        }
    }
}
