/*
 * A form for registering a doubles partner at a venue, with fields for name, sex, phone, SMS code,
 * ID number and photo. A photo taken with the camera or picked from the gallery comes back through
 * onActivityResult, is cropped, shown in the form and saved to filePath. Pressing add uploads that
 * file first if there is one. The upload callback posts H_CREATEACT to the handler, so
 * doCreateActHttp runs only after img holds the uploaded key. notifyData handles the team reply,
 * which closes the screen, and the SMS-code reply, which starts a 60-second countdown. The
 * countdown is driven by handler message 101 and a saved timestamp.
 */
package com.misarix.dx.langyalist.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.langyalist.data.datareq.GetvalcodeReq;
import com.misarix.dx.langyalist.data.datareq.MyPartnerReq;
import com.misarix.dx.langyalist.http.HcHttpRequest;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.SettingHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.PicUploadUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description: 我的挑战—— 我的搭档
 *
 */
public class MyPartnerAct extends LangyaBaseAct_SSO {

    ImageView headerIv, maleSelectedIv, maleUnselectedIv, femaleSelectedIv, femaleUnselectedIv;
    LinearLayout llMale, llFemale, llHeader;
    EditText usernameEt, telEt, valcodeEt, cardEt;
    TextView addTv;
    LinearLayout vPage;
    PopUtil popUtil;

    /**
     * This is the camera output path, regenerated on each tap of the header row. It is read back
     * in onActivityResult for request 1002.
     */
    String fileName = "";
    /**
     * The path of the saved cropped image, which stays empty until a crop completes. The add
     * button uses its emptiness to choose between submitting directly and uploading first.
     */
    String filePath = "";
    /**
     * The uploaded object key with "app/" removed. doCreateActHttp refuses to submit while this is
     * empty, so at least one upload must succeed first.
     */
    String img = "";
    String userName = "";
    /**
     * Starts at 1 (male) until a sex row is tapped. It is sent as is in the team request.
     */
    int sex = 1;//男1 女0
    String tel, idcard, smsVerifyCode;

    TextView tvGetValcode;
    TextView tvGetValcodeTime;// 验证码获取倒计时剩余时间
    /**
     * Read from the intent extras in onCreate and sent with the team request.
     */
    private int venueID;
    private final static int H_CREATEACT = 1; //提交搭档信息
    private final static int H_STOPDIALOG = 2; //隐藏dialog
    private final static int H_SHOWFAILEDTOAST = 3;

    /**
     * Upload callbacks post here instead of touching views directly. Message 101 reposts itself
     * every second while the SMS countdown is still running.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == H_CREATEACT) {
                doCreateActHttp();
            } else if (msg.what == H_STOPDIALOG) {
                // dialogUtil comes from the base class; H_STOPDIALOG closes the progress dialog
                // opened by uploadFile.
                dialogUtil.stopDialog();
            } else if (msg.what == H_SHOWFAILEDTOAST) {
                ToastUtil.showToast("图片上传失败，请稍候重试");
            } else if (msg.what == 101) {
                long currentTime = StrUtil.getCurrentTime();
                long lastGetValCodeTime = SettingHelper.getLong("Key_LastGetValCode", 0);
                // The elapsed time is measured from the timestamp saved in settings and is
                // compared against 60 as seconds. For example, a code sent at 100 and checked at
                // 145 gives 45, so the label shows 15 and the tick is reposted. At 160 the elapsed
                // time reaches 60 and the button returns.
                long getValCodeTime = currentTime - lastGetValCodeTime;
                if (getValCodeTime >= 60) {// 60秒后可以重新发送短信
                    tvGetValcodeTime.setVisibility(View.GONE);
                    tvGetValcode.setVisibility(View.VISIBLE);
                } else {
                    // The label is filled from a string resource with the seconds that remain.
                    tvGetValcodeTime.setText(getResources().getString(R.string.get_valcode_time, 60 - getValCodeTime));
                    handler.sendEmptyMessageDelayed(101, 1000); // 1秒后执行
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks and upload messages so none of them run against this
        // activity's views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypartner);
        // The starting intent must carry extras, or getExtras returns null and this throws. A
        // missing venueID reads as 0.
        venueID = getIntent().getExtras().getInt("venueID");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("我的搭档");
        popUtil = new PopUtil(this, getLayoutInflater());
        vPage = (LinearLayout) findViewById(R.id.vPage);
        llHeader = (LinearLayout) findViewById(R.id.llHeader);
        headerIv = (ImageView) findViewById(R.id.headerIv);
        usernameEt = (EditText) findViewById(R.id.usernameEt);
        llMale = (LinearLayout) findViewById(R.id.llMale);
        maleSelectedIv = (ImageView) findViewById(R.id.maleSelectedIv);
        maleUnselectedIv = (ImageView) findViewById(R.id.maleUnselectedIv);
        llFemale = (LinearLayout) findViewById(R.id.llFeMale);
        femaleSelectedIv = (ImageView) findViewById(R.id.femaleSelectedIv);
        femaleUnselectedIv = (ImageView) findViewById(R.id.femaleUnselectedIv);
        telEt = (EditText) findViewById(R.id.telEt);
        valcodeEt = (EditText) findViewById(R.id.valcodeEt);
        tvGetValcode = (TextView) findViewById(R.id.tvGetValcode);
        tvGetValcodeTime = (TextView) findViewById(R.id.tvGetValcodeTime);
        cardEt = (EditText) findViewById(R.id.cardEt);
        addTv = (TextView) findViewById(R.id.addTv);

        // Only the get-code button shows at first; the countdown label appears after a code is
        // sent.
        tvGetValcodeTime.setVisibility(View.GONE);

        tvGetValcode.setOnClickListener(this);
        llHeader.setOnClickListener(this);
        llMale.setOnClickListener(this);
        llFemale.setOnClickListener(this);
        addTv.setOnClickListener(this);
    }

    /**
     * @Title: doCreateActHttp
     * @Description: 校验输入并提交组队请求
     */
    public void doCreateActHttp() {
        // Every field is read fresh and trimmed on each call, so spaces alone count as empty.
        userName = usernameEt.getText().toString().trim();
        tel = telEt.getText().toString().trim();
        idcard = cardEt.getText().toString().trim();
        smsVerifyCode = valcodeEt.getText().toString().trim();
        // Checks run in order: name, phone, ID, photo, code. Only the first failure is toasted,
        // and nothing is sent in that case.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("姓名不能为空!");
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast("手机号不能为空!");
        } else if (TextUtils.isEmpty(idcard)) {
            ToastUtil.showToast("身份证号码不能为空!");
        } else if (TextUtils.isEmpty(img)) {
            ToastUtil.showToast("头像不能为空!");
        } else if (TextUtils.isEmpty(smsVerifyCode)) {
            ToastUtil.showToast("验证码不能为空");
        } else {
            MyPartnerReq myPartnerReq = new MyPartnerReq(img, userName, sex, tel, idcard, smsVerifyCode, venueID);
            HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_FROMATEAM, myPartnerReq, new StatusRet(), this, this);
        }
    }

    void uploadFile() {
        // Does nothing when no cropped image has been saved; the add button calls this only when
        // filePath is set.
        if (!StrUtil.isEmpty(filePath)) {
            showDialog();
            PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {

                @Override
                public void onUploadProgress(long currentSize, long totalSize) {

                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LOG.D("onSuccess objectKey=" + request.getObjectKey());
                    // The dialog is closed before the submit message so the form is usable again
                    // when validation toasts appear.
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    img = request.getObjectKey();
                    // String.replace removes every "app/" in the key, so "app/abc.png" becomes
                    // "abc.png".
                    img = img.replace("app/", "");
                    // Submitting through the handler keeps doCreateActHttp, which reads the
                    // EditTexts and sends the request, on the handler's thread.
                    handler.sendEmptyMessage(H_CREATEACT);
                }

                @Override
                public void onFailed() {
                    // On failure img keeps its old value and filePath is kept, so pressing add
                    // again retries the upload.
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves the form and filePath unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Request 1002 is the camera result. The photo saved at fileName is rotation-checked
            // and then sent to cropping as a file URI.
            if (requestCode == 1002) {
                // 拍照
                fileName = ImgUtil.checkRotate(fileName);
                ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
            } else if (requestCode == 1003) {
                // 相册图片
                ImgUtil.toCrop(data.getData(), this);
            } else if (requestCode == 1004) {
                // 裁剪
                Bitmap bitmap = null;
                // On phones the cropped image is read from ImgUtil.fileUri. Otherwise it comes as
                // a bitmap in the "data" extra.
                if (MyApplication.getInstance().isPhone()) {
                    if (ImgUtil.fileUri != null) {
                        Uri originalUri = ImgUtil.fileUri;
                        InputStream in = null;
                        try {
                            in = getContentResolver().openInputStream(originalUri);
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    bitmap = data.getParcelableExtra("data");
                }
                headerIv.setImageBitmap(bitmap);
                // Setting filePath here makes the next press of add upload this image.
                filePath = ImgUtil.saveImg(bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.llHeader) {
            // The call to show the keyboard followed by the call to hide it closes the soft
            // keyboard before the photo chooser opens over vPage.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // A timestamp down to milliseconds gives each tap its own camera file name.
            fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
            popUtil.showGetPhotoView(vPage, fileName);
        } else if (v.getId() == R.id.llMale) {
            // The two image pairs act as a radio choice: selecting one sex shows its selected icon
            // and the other's unselected icon.
            sex = 1;
            maleSelectedIv.setVisibility(View.VISIBLE);
            maleUnselectedIv.setVisibility(View.GONE);
            femaleSelectedIv.setVisibility(View.GONE);
            femaleUnselectedIv.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.llFeMale) {
            sex = 0;
            maleSelectedIv.setVisibility(View.GONE);
            maleUnselectedIv.setVisibility(View.VISIBLE);
            femaleSelectedIv.setVisibility(View.VISIBLE);
            femaleUnselectedIv.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvGetValcode) {
            /** 验证手机合法性 */
            tel = telEt.getText().toString().trim();
            // The phone number is checked for being empty and then for mobile format before any
            // code is requested.
            if (TextUtils.isEmpty(tel)) {
                ToastUtil.showToast(R.string.need_phone_put_in);
                return;
            }
            if (!StrUtil.isMobileNO(tel)) {
                ToastUtil.showToast(R.string.not_phone_put_in);
                return;
            }
            GetvalcodeReq getvalcodeReq = new GetvalcodeReq(tel);
            HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_GETVALCODE, getvalcodeReq, new StatusRet(), this, this);
        } else if (v.getId() == R.id.addTv) {
            // With no new image the form is submitted directly. That submit still needs img from
            // an earlier successful upload.
            if (StrUtil.isEmpty(filePath)) {
                doCreateActHttp();
            } else {
                uploadFile();
            }
        }
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) data;
            // A successful team registration broadcasts a login-state change, marks the login
            // state, shows the server message and closes the form.
            if (statusRet.reqCode == REQCODE.LANGYA_FROMATEAM) {
                sendBroadcast(new Intent("IF_Login"));//广播登录状态变化
                StrUtil.setLogin();
                ToastUtil.showToast(statusRet.message);
                finish();
            } else if (statusRet.reqCode == REQCODE.LANGYA_GETVALCODE) {// 获取验证码成功
                tvGetValcode.setVisibility(View.GONE);
                tvGetValcodeTime.setVisibility(View.VISIBLE);
                SettingHelper.setLong("Key_LastGetValCode", StrUtil.getCurrentTime());
                handler.sendEmptyMessage(101);
            }
        }
    }
}
