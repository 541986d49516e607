/*
 * Phone-number registration form with an SMS code, a password and an optional invite code. "Get
 * code" sends "user/sms_verify_code" with smsType 0 (action 1), and the underlined link asks for a
 * voice code with smsType 1 (action 3). If the server answers with status 450, statusOf450 opens
 * SecurityCodeAct, and its result comes back through onActivityResult, which starts the same
 * countdowns that Success does. Both countdowns run in the handler as messages 101 and 107, and
 * each measures elapsed time against a timestamp kept in SettingHelper. "Next" posts
 * "user/register" (action 2). On success the user is cached and broadcast, the next step opens,
 * and other screens are told to refresh.
 */
package com.misarix.dx.refactoring.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.util.common.StringUtils;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.activitys.acts.ActivityDetailAct;
import com.misarix.dx.club.league.acts.ClubDetailAct;
import com.misarix.dx.club.league.acts.ClubMainAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.refactoring.data.LocalUserInfoCacheUtils;
import com.misarix.dx.refactoring.data.datainfo.UserInfo;
import com.misarix.dx.refactoring.utils.MyHelpUtils;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.ResizeLayout;

import java.util.HashMap;

/**
 * The activity is its own TextWatcher for the four inputs, focus listener for their icons, and
 * layout listener for resizeLayout.
 */
public class RegisterAct extends NetWorkBaseAct implements TextWatcher, View.OnFocusChangeListener, View.OnLayoutChangeListener {

    EditText phoneEt;
    ImageView phoneIv;
    EditText valcodeEt;
    ImageView valcodeIv;
    TextView tvGetValcode;
    TextView tvGetValcodeTime;
    EditText passwordEt;
    ImageView passwordIv;
    EditText invitecodeEt;
    ImageView invitecodeIv;
    TextView languageSmsTv;
    TextView nextTv;
    ImageView showpwdIv;
    LinearLayout vPage;
    ResizeLayout resizeLayout;
    /**
     * True while the password is shown in plain text; showpwdIv toggles it.
     */
    private boolean isShowPad = false;

    /**
     * Sent to SecurityCodeAct as the "code" extra.
     */
    static public int REGISTER = 1;
    /**
     * Request code for SecurityCodeAct; onActivityResult only acts on results carrying it.
     */
    public static Integer RESULT_ACTIVITY = 1000;
    /**
     * Remembered because statusOf450 forwards it, so SecurityCodeAct knows whether a text or a
     * voice code was asked for.
     */
    int smsType;

    String smsVerifyCode;
    String tel;
    String pwd;
    String introducer;

    /**
     * Copied from SecurityCodeAct's result: 0 means a text code was sent, 1 means a voice code was
     * sent.
     */
    int restultType;

    TranslateAnimation shiftUpAnim, shiftDownAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists from API 19 upward, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.refactoring_register);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Example: a 1920-pixel-tall screen gives keyHeight 640, so only a layout change larger
        // than 640 counts as the keyboard opening or closing.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("注册");
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        vPage = (LinearLayout) findViewById(R.id.vPage);
        resizeLayout = (ResizeLayout) findViewById(R.id.resizeLayout);
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        phoneIv = (ImageView) findViewById(R.id.phoneIv);
        valcodeEt = (EditText) findViewById(R.id.valcodeEt);
        valcodeIv = (ImageView) findViewById(R.id.valcodeIv);
        tvGetValcode = (TextView) findViewById(R.id.tvGetValcode);
        tvGetValcodeTime = (TextView) findViewById(R.id.tvGetValcodeTime);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        passwordIv = (ImageView) findViewById(R.id.passwordIv);
        invitecodeEt = (EditText) findViewById(R.id.invitecodeEt);
        invitecodeIv = (ImageView) findViewById(R.id.invitecodeIv);
        languageSmsTv = (TextView) findViewById(R.id.languageSmsTv);
        nextTv = (TextView) findViewById(R.id.nextTv);
        showpwdIv = (ImageView) findViewById(R.id.showpwdIv);

        languageSmsTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        languageSmsTv.getPaint().setAntiAlias(true);//抗锯齿

        passwordEt.setTypeface(Typeface.DEFAULT);
        passwordEt.setTransformationMethod(new PasswordTransformationMethod());
        tvGetValcodeTime.setVisibility(View.GONE);

        tvGetValcode.setOnClickListener(this);
        phoneEt.addTextChangedListener(this);
        valcodeEt.addTextChangedListener(this);
        passwordEt.addTextChangedListener(this);
        invitecodeEt.addTextChangedListener(this);
        phoneEt.setOnFocusChangeListener(this);
        valcodeEt.setOnFocusChangeListener(this);
        passwordEt.setOnFocusChangeListener(this);
        invitecodeEt.setOnFocusChangeListener(this);
        languageSmsTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        showpwdIv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resizeLayout.addOnLayoutChangeListener(this);
    }


    //软件盘键入变化
    private int screenHeight = 0;     //屏幕高度
    /**
     * Both fields are set in onCreate before resizeLayout gets its listener in onResume, so
     * onLayoutChange never sees the zero defaults.
     */
    private int keyHeight = 0;        //软件盘弹起后所占高度阀值

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom means the view has not been laid out yet, so that pass is skipped.
        // Example: bottom falls from 1800 to 1000, a shrink of 800, which is more than 640, so the
        // form slides up 200 pixels.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            shiftUpAnim = new TranslateAnimation(0, 0, 0, -200);
            shiftUpAnim.setInterpolator(new OvershootInterpolator());
            shiftUpAnim.setDuration(2000);
            // setFillAfter keeps the form at its shifted position after the 2000 ms animation
            // ends.
            shiftUpAnim.setFillAfter(true);
            resizeLayout.startAnimation(shiftUpAnim);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            shiftDownAnim = new TranslateAnimation(0, 0, -200, 0);
            shiftDownAnim.setInterpolator(new OvershootInterpolator());
            shiftDownAnim.setDuration(2000);
            shiftDownAnim.setFillAfter(true);
            resizeLayout.startAnimation(shiftDownAnim);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvGetValcode) {
            // tel is stored in the field because statusOf450 forwards it to SecurityCodeAct.
            tel = phoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(tel)) {
                ToastUtil.showToast(R.string.need_phone_put_in);
                return;
            }
            if (!StrUtil.isMobileNO(tel)) {
                ToastUtil.showToast(R.string.not_phone_put_in);
                return;
            }
            HashMap<String, String> map = ZhUtils
                    .getLoginRequestMap(false);
            // Type 0 asks for a text-message code; the reply arrives in Success as action 1.
            smsType = 0;
            map.put("tel", tel);
            map.put("smsType", smsType + "");
            okHttpActionHelper.get(1, "user/sms_verify_code", map, this);
        } else if (v.getId() == R.id.nextTv) {
            tel = phoneEt.getText().toString().trim();
            smsVerifyCode = valcodeEt.getText().toString().trim();
            pwd = passwordEt.getText().toString().trim();
            introducer = invitecodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(tel)) {
                ToastUtil.showToast(R.string.need_phone_put_in);
                return;
            }
            if (!StrUtil.isMobileNO(tel)) {
                ToastUtil.showToast(R.string.not_phone_put_in);
                return;
            }
            // Checks run in order: phone present, phone valid, code present, password present,
            // password at least 6 characters; the first failure shows a toast and stops.
            if (TextUtils.isEmpty(smsVerifyCode)) {
                ToastUtil.showToast("请输入验证码!");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast("请输入密码!");
                return;
            }
            if (pwd.length() < 6) {
                ToastUtil.showToast("密码长度不少于6个字符!");
                return;
            }
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            HashMap<String, String> map = ZhUtils
                    .getLoginRequestMap(false);
            map.put("tel", tel);
            // Only the MD5 hash of the trimmed password is sent.
            map.put("pwd", MD5Util.getMD5(pwd));
            map.put("deviceType", "0");
            map.put("deviceToken", MyApplication.getInstance().getDeviceToken());
            map.put("IMEI", tm.getDeviceId());
            map.put("smsVerifyCode", smsVerifyCode);
            // The invite code is optional and may be sent as an empty string.
            map.put("introducer", introducer);

            // Action id 2 routes the reply to the registration branch of Success.
            okHttpActionHelper.post(2, "user/register", map, this);
        } else if (v.getId() == R.id.showpwdIv) {
            pwd = passwordEt.getText().toString().trim();
            if (!isShowPad) {
                showpwdIv.setImageResource(R.mipmap.login_btn_password_show_hig);
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isShowPad = true;
            } else if (isShowPad) {
                showpwdIv.setImageResource(R.mipmap.login_btn_password_show_nor);
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isShowPad = false;
            }
            // Swapping the transformation method can move the caret, so it is put back at the end
            // of the text.
            passwordEt.setSelection(passwordEt.getText().length());

        } else if (v.getId() == R.id.languageSmsTv) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
            // Guards against rapid double taps opening two confirmation dialogs.
            if (!MyHelpUtils.isFastDoubleClick()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("动享网将给您拨打电话,通过语音播报验证码,请认真接听,谢谢!");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The voice request is sent only after the user confirms the dialog.
                        getLanguageSms();
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        }
    }

    /**
     * Re-reads the phone field, then asks for a voice code with smsType 1 as action 3. Unlike the
     * text-code path, it does not validate the number.
     */
    private void getLanguageSms() {
        tel = phoneEt.getText().toString().trim();
        HashMap<String, String> map = ZhUtils
                .getLoginRequestMap(false);
        smsType = 1;
        map.put("tel", tel);
        map.put("smsType", smsType + "");
        okHttpActionHelper.get(3, "user/sms_verify_code", map, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RESULT_ACTIVITY) {
            //此处的值也就是新页面返回的数据
            restultType = (Integer) data.getExtras().get("restultType");
            if (restultType == 0) {
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
            } else if (restultType == 1) {
                SettingHelper.setLong("Key_LastGetLanguageSms", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(107);
            }
        }
    }

    @Override
    protected void statusOf450(JSONObject object) {
        super.statusOf450(object);
        String securityStr = object.getString("infobean");
        Intent intent = new Intent(RegisterAct.this, SecurityCodeAct.class);
        intent.putExtra("code", REGISTER);
        intent.putExtra("securityStr", securityStr);
        intent.putExtra("smsType", smsType);
        intent.putExtra("tel", tel);
        startActivityForResult(intent, RESULT_ACTIVITY);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // The text code was sent: the button is swapped for the countdown label, the send
                // time is stored, and the countdown starts at once.
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
                break;
            case 2:
                JSONObject json = object.getJSONObject("infobean");
                // The "infobean" object is converted to UserInfo by round-tripping it through a
                // JSON string.
                UserInfo userInfo = JSON.parseObject(json.toJSONString(), UserInfo.class);

                //缓存登录数据
                LocalUserInfoCacheUtils.setUserInfoCache(userInfo);
                sendBroadcast(new Intent("IF_Login"));
                ChatUtil.loginUmeng(this, "", "", true);

                //把登录成功的用户手机号保存在本地
                SharedPreferences preferences = getSharedPreferences("UserInfo_Tel", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("tel", userInfo.tel);
                // commit writes synchronously, so the saved phone number is on disk before the
                // next screen starts.
                editor.commit();

                //跳转到第二个
                sendBroadcast(new Intent("LoginActCloseReceiver").putExtra("PayCode_type", 1));
                Intent intent = new Intent(this, CompleteOneAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                // This screen closes after CompleteOneAct starts. The broadcasts below still go
                // out, because sendBroadcast does not depend on the activity staying open.
                MyApplication.getInstance().removeAct(this);

                //updateActivity
                sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                // A type of 2 is sent to each of these detail and list screens.
                sendBroadcast(new Intent(ClubDetailAct.receiver_tag).putExtra("type", 2));
                sendBroadcast(new Intent(ActivityDetailAct.receiver_tag).putExtra("type", 2));
                sendBroadcast(new Intent("ClubMoreDetailAct").putExtra("type", 2));
                sendBroadcast(new Intent("ClubMemberAllAct2Tag").putExtra("type", 2));
                break;
            case 3:
                // The voice code was sent: the link's cooldown starts from this stored time.
                SettingHelper.setLong("Key_LastGetLanguageSms", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(107);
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
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field's icon switches to its selected image while the field has focus and back to
        // normal when it loses it.
        if (v.getId() == R.id.phoneEt) {
            if (hasFocus) {
                phoneIv.setImageResource(R.mipmap.login_btn_phone_sel);
            } else {
                phoneIv.setImageResource(R.mipmap.login_btn_phone_nor);
            }
        } else if (v.getId() == R.id.valcodeEt) {
            if (hasFocus) {
                valcodeIv.setImageResource(R.mipmap.login_btn_verification_code_sel);
            } else {
                valcodeIv.setImageResource(R.mipmap.login_btn_verification_code_nor);
            }

        } else if (v.getId() == R.id.passwordEt) {
            if (hasFocus) {
                passwordIv.setImageResource(R.mipmap.login_btn_password_sel);
            } else {
                passwordIv.setImageResource(R.mipmap.login_btn_password_nor);
            }

        } else if (v.getId() == R.id.invitecodeEt) {
            if (hasFocus) {
                invitecodeIv.setImageResource(R.mipmap.login_btn_invite_code_sel);
            } else {
                invitecodeIv.setImageResource(R.mipmap.login_btn_invite_code_nor);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The invite code is not required, so three filled fields enable Next. Text is not trimmed
        // here, so spaces alone count as filled, but onClick trims and rejects them.
        if (StringUtils.isNotEmpty(phoneEt.getText().toString()) && StringUtils.isNotEmpty(valcodeEt.getText().toString()) && StringUtils.isNotEmpty(passwordEt.getText().toString())) {
            nextTv.setEnabled(true);
            nextTv.setBackgroundResource(R.drawable.next_bg_sel);
            nextTv.setTextColor(getResources().getColor(R.color.langyalist_title));
        } else {
            nextTv.setEnabled(false);
            nextTv.setBackgroundResource(R.drawable.login_bg_nor);
            nextTv.setTextColor(getResources().getColor(R.color.langyalist_btnbg));
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code countdown. Example: 15 units have passed since the stored time, so the label
            // shows 60 - 15 = 45 and the voice link is visible because 15 > 10. Once 60 units have
            // passed, the button returns and the chain stops.
            if (msg.what == 101) {
                long getValCodeTime = StrUtil.getCurrentTime() - SettingHelper.getLong("Key_LastGetValCode", 0);
                if (getValCodeTime >= 60) {
                    tvGetValcodeTime.setVisibility(View.GONE);
                    tvGetValcode.setVisibility(View.VISIBLE);
                } else {
                    tvGetValcodeTime.setText(getResources().getString(R.string.get_valcode_time, 60 - getValCodeTime));
                    handler.sendEmptyMessageDelayed(101, 1000);
                    // The voice link stays hidden for the first 10 units after a text code is
                    // sent.
                    if (getValCodeTime > 10) {
                        languageSmsTv.setVisibility(View.VISIBLE);
                    } else {
                        languageSmsTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Voice-code cooldown: the link stays greyed out and disabled until 60 units have
            // passed since the last voice request, checked every 1000 ms.
            if (msg.what == 107) {
                long getValCodeTime = StrUtil.getCurrentTime() - SettingHelper.getLong("Key_LastGetLanguageSms", 0);
                if (getValCodeTime >= 60) {
                    languageSmsTv.setTextColor(getResources().getColor(R.color._c4c3c2));
                    languageSmsTv.setEnabled(true);
                } else {
                    handler.sendEmptyMessageDelayed(107, 1000);
                    languageSmsTv.setTextColor(getResources().getColor(R.color._e7e7e7));
                    languageSmsTv.setEnabled(false);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing every pending message before super.onDestroy stops both countdown chains from
        // touching views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
