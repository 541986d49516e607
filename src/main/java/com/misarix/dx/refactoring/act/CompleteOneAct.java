/*
 * Collects a new user's basic profile: an optional avatar image, a nickname, a sex and a birthday,
 * then saves it. Picking an avatar goes through a popup, then onActivityResult, which ends by
 * saving a bitmap and storing its path in filePath. On Next, an empty filePath sends the save
 * request straight away; otherwise uploadFile uploads the image first and its listener triggers
 * the save through the handler. A successful "user/saveBaseInfo" answer is cached as the local
 * user and opens CompleteTwoAct with it. The skip button closes this screen and broadcasts
 * "LoginActCloseReceiver".
 */
package com.misarix.dx.refactoring.act;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.navisdk.util.common.StringUtils;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.refactoring.data.LocalUserInfoCacheUtils;
import com.misarix.dx.refactoring.data.datainfo.UserInfo;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CompleteOneAct extends NetWorkBaseAct implements TextWatcher {

    /**
     * Message codes for the handler below; the upload listener sends these instead of touching
     * views or starting the request itself.
     */
    private static final int H_CREATEACT = 1;
    private static final int H_STOPDIALOG = 2;
    private static final int H_SHOWFAILEDTOAST = 3;

    LinearLayout vPage;

    TextView jumpTv;

    LinearLayout llHeader;
    ImageView headerIv;
    TextView headerTv;
    LinearLayout llMale, llFemale;
    ImageView maleSelectedIv, maleUnselectedIv, femaleSelectedIv, femaleUnselectedIv;

    EditText usernameEt, birthdayEt;
    Calendar calendar;

    TextView nextTv;
    PopUtil popUtil;

    String fileName = "", filePath = "";
    String img = "";
    String userName = "";
    /**
     * Birthday as whole seconds from the epoch to local midnight of the chosen day; sent as the
     * "birthday" parameter.
     */
    long birth;
    /**
     * 1 is set by the male option and 0 by the female option; 1 is the default.
     */
    int sex = 1;
    String birthday = "";
    String birthStr[];
    private UserInfo userInfo;

    /**
     * Created with the no-argument constructor while the activity is built, so messages are
     * handled on the thread that created the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == H_CREATEACT) {
                doCreateActHttp();
            } else if (msg.what == H_STOPDIALOG) {
                dialogUtil.stopDialog();
            } else if (msg.what == H_SHOWFAILEDTOAST) {
                ToastUtil.showToast("图片上传失败，请稍候重试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window myWindow = this.getWindow();
        myWindow.setFlags(flag, flag);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.refactoring_complete_one);

        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");


        calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Default birthday is today; formatting to "yyyy-MM-dd" and parsing back without dashes
        // drops the time of day, so birth is today's local midnight in seconds.
        birthday = df.format(new Date());
        String birthday2 = birthday.replaceAll("-", "");
        try {
            calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(birthday2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        birth = calendar.getTimeInMillis() / 1000;

        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        popUtil = new PopUtil(this, getLayoutInflater());

        vPage = (LinearLayout) findViewById(R.id.vPage);
        jumpTv = (TextView) findViewById(R.id.jumpTv);
        llHeader = (LinearLayout) findViewById(R.id.llHeader);
        headerIv = (ImageView) findViewById(R.id.headerIv);
        headerTv = (TextView) findViewById(R.id.headerTv);

        llMale = (LinearLayout) findViewById(R.id.llMale);
        maleSelectedIv = (ImageView) findViewById(R.id.maleSelectedIv);
        maleUnselectedIv = (ImageView) findViewById(R.id.maleUnselectedIv);

        llFemale = (LinearLayout) findViewById(R.id.llFeMale);
        femaleSelectedIv = (ImageView) findViewById(R.id.femaleSelectedIv);
        femaleUnselectedIv = (ImageView) findViewById(R.id.femaleUnselectedIv);

        usernameEt = (EditText) findViewById(R.id.usernameEt);
        birthdayEt = (EditText) findViewById(R.id.birthdayEt);

        nextTv = (TextView) findViewById(R.id.nextTv);

        usernameEt.addTextChangedListener(this);
        setBirthEtText(birthday);
        // TYPE_NULL keeps the keyboard from opening; tapping the field opens the date picker in
        // onClick instead.
        birthdayEt.setInputType(InputType.TYPE_NULL);
        // Calendar is reset to the current time here, so the first date picker opens on today.
        calendar = Calendar.getInstance();

        jumpTv.setOnClickListener(this);
        llHeader.setOnClickListener(this);
        llMale.setOnClickListener(this);
        llFemale.setOnClickListener(this);
        birthdayEt.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    public void doCreateActHttp() {
        HashMap<String, String> params = ZhUtils.getLoginRequestMap(true);
        params.put("img", img);
        params.put("userName", userName);
        params.put("sex", sex + "");
        params.put("birthday", birth + "");
        // Action id 1 is the only one Success handles; img is still empty when no avatar was
        // uploaded.
        okHttpActionHelper.post(1, "user/saveBaseInfo", params, this);
    }

    void uploadFile() {
        // Nothing is uploaded and no request is sent when no avatar has been saved.
        if (!StrUtil.isEmpty(filePath)) {

            //开启msg
            showDialog();

            PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LOG.D("onSuccess objectKey=" + request.getObjectKey());

                    //关闭msg
                    handler.sendEmptyMessage(H_STOPDIALOG);

                    // img is set before H_CREATEACT is sent, so the save request posted by the
                    // handler carries the uploaded key with its "app/" prefix removed.
                    img = request.getObjectKey();
                    img = img.replace("app/", "");
                    handler.sendEmptyMessage(H_CREATEACT);
                }

                @Override
                public void onUploadProgress(long currentSize, long totalSize) {
                }

                @Override
                public void onFailed() {
                    //关闭msg
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    //showToast
                    handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 1002 crops from fileName, the path built when the avatar area was tapped, after
            // ImgUtil.checkRotate; 1003 crops from the URI returned in the intent.
            if (requestCode == 1002) {
                fileName = ImgUtil.checkRotate(fileName);
                ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
            } else if (requestCode == 1003) {
                ImgUtil.toCrop(data.getData(), this);
            } else if (requestCode == 1004) {
                Bitmap bitmap = null;
                // Depending on isPhone(), the bitmap is read from ImgUtil.fileUri or taken from
                // the intent's "data" extra.
                if (MyApplication.getInstance().isPhone()) {
                    Uri uri = ImgUtil.fileUri;
                    if (uri != null) {
                        InputStream in = null;
                        try {
                            in = getContentResolver().openInputStream(uri);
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
                    bitmap = (Bitmap) data.getParcelableExtra("data");
                }
                headerIv.setImageBitmap(bitmap);
                // filePath is what later makes Next upload before saving; the header hint text is
                // hidden once an image is shown.
                filePath = ImgUtil.saveImg(bitmap);
                headerTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                JSONObject jsonObject = object.getJSONObject("infobean");
                // This local userInfo shadows the field passed in by the intent; the server's copy
                // is what gets cached and forwarded.
                UserInfo userInfo = JSON.parseObject(jsonObject.toJSONString(), UserInfo.class);

                LocalUserInfoCacheUtils.setUserInfoCache(userInfo);

                Intent intent = new Intent(this, CompleteTwoAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                // Called after startActivity so this screen is closed once the next step has been
                // launched.
                MyApplication.getInstance().removeAct(this);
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
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.jumpTv) {
            MyApplication.getInstance().removeAct(this);

            Intent intent = new Intent();
            intent.setAction("LoginActCloseReceiver");
            // Skipping sends a broadcast with action "LoginActCloseReceiver" after closing this
            // screen; nothing is saved.
            sendBroadcast(intent);

        } else if (v.getId() == R.id.llHeader) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            // Showing and then hiding the soft input leaves the keyboard closed before the photo
            // popup appears.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // A timestamp down to milliseconds gives each attempt its own file under
            // CONSTANT.PHOTO_PATH; the same name is needed later when result 1002 arrives.
            fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
            popUtil.showGetPhotoView(vPage, fileName);
        } else if (v.getId() == R.id.llMale) {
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

        } else if (v.getId() == R.id.birthdayEt) {
            // The picker opens on the calendar's date, which is today at first and the last picked
            // day afterwards.
            DatePickerDialog d = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, DateSet, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            d.show();

        } else if (v.getId() == R.id.nextTv) {
            // The name is trimmed here, so a name of only spaces enables Next in afterTextChanged
            // but is still rejected with a toast.
            userName = usernameEt.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showToast("昵称不能为空!");
            } else {
                // Without an avatar the profile is saved at once; with one, uploadFile saves it
                // only after the upload succeeds.
                if (StrUtil.isEmpty(filePath)) {
                    doCreateActHttp();
                } else {
                    uploadFile();
                }
            }
        }
    }

    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            datePicker.clearFocus();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // The calendar still carries the current time of day; formatting and reparsing the
            // date resets it to midnight before birth is taken in seconds.
            birthday = DateFormat.format("yyyy-MM-dd", calendar).toString();
            String birthday2 = birthday.replaceAll("-", "");
            try {
                calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(birthday2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            birth = calendar.getTimeInMillis() / 1000;

            setBirthEtText(birthday);
        }
    };

    public void setBirthEtText(String birthday) {
        // Expects "yyyy-MM-dd"; the span offsets below assume a 4-digit year and 2-digit month and
        // day.
        birthStr = birthday.split("-");
        // Example: parts of 4, 2 and 2 digits with two "  -  " separators give 4 + 5 + 2 + 5 + 2 =
        // 18 characters.
        String temp = birthStr[0] + "  -  " + birthStr[1] + "  -  " + birthStr[2];
        SpannableString ss = new SpannableString(temp);
        // Year, month and day are colored at [0,4), [9,11) and [16,18); the two separators at
        // [4,9) and [11,16) get the second color.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color._f95e00)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color._c4c3c2)), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color._f95e00)), 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color._c4c3c2)), 11, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color._f95e00)), 16, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        birthdayEt.setText(ss);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty text, even only spaces, enables Next with the selected background; empty
        // text disables it.
        if (StringUtils.isNotEmpty(usernameEt.getText().toString()) && StringUtils.isNotEmpty(usernameEt.getText().toString())) {
            nextTv.setEnabled(true);
            nextTv.setBackgroundResource(R.drawable.next_bg_sel);
            nextTv.setTextColor(getResources().getColor(R.color.langyalist_title));
        } else {
            nextTv.setEnabled(false);
            nextTv.setBackgroundResource(R.drawable.login_bg_nor);
            nextTv.setTextColor(getResources().getColor(R.color.langyalist_btnbg));
        }
    }
}
