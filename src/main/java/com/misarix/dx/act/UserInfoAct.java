/*
 * Android screen for editing the signed-in user's profile: avatar, name, sex, birthday, city,
 * sports and signature. It pre-fills its views from the application-wide userInfo and then gathers
 * edits into its own fields. Those edits come from click handlers, the date picker callback, the
 * city popup callback and activity results. Saving either sends the update request at once, or
 * first uploads the new avatar and sends the request from the handler once the upload succeeds.
 * When the UPDATE_INFO response reaches notifyData, fields that hold a value are copied back into
 * userInfo, a broadcast goes out and the screen closes.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.SportProInfo;
import com.misarix.dx.data.datareq.UpdateUserInfoReq;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.iinterface.IdtPickerOK;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.view.DateTimePicker2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class UserInfoAct extends BaseAct implements IdtPickerOK, IPopupWindow
{
    /**
     * DTP_TIME is the picker flag that onDateTimeOK checks. The H_ codes are message kinds that
     * the handler dispatches.
     */
    private static final int DTP_TIME = 0;
    private static final int H_CREATEACT = 1;
    private static final int H_STOPDIALOG = 2;
    private static final int H_SHOWFAILEDTOAST = 3;

    DateTimePicker2 dtPicker;


    LinearLayout vPage;
    RelativeLayout rlHeader;
    ImageView ivHeader;
    EditText etName;
    TextView tvMale, tvFemale;
    LinearLayout llTime;
    TextView tvTime;
    LinearLayout llCity;
    TextView tvCity;
    LinearLayout llSport;
    TextView tvSport;
    LinearLayout llSels;
    EditText etMsg;

    PopupWindow mPop;
    LayoutInflater layoutInflater;
    PopUtil popUtil;

    /**
     * filePath holds the saved cropped avatar, and an empty value makes save skip the upload. img
     * holds the uploaded object key. The -1 values mean unset, and notifyData copies citycode and
     * sex back only when they are 0 or more.
     */
    String filePath = "";
    String img = "";
    String username = "";
    String signature = "";
    int citycode = -1;
    String cityname = "";
    int areacode = -1;
    String address = "";
    String birthday = "";
    int sex = -1;
    int isment = -1;
    /**
     * Target path for the camera photo, rebuilt on each avatar tap and read back when request 1002
     * returns.
     */
    String fileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo);
        init();
        initView();
    }

    void init()
    {
        // Kept for addSels and the city popup, which inflate views later.
        layoutInflater = getLayoutInflater();
        popUtil = new PopUtil(this, getLayoutInflater());
    }

    @Override
    protected void initView()
    {
        super.initView();
        topBar.setTitle("个人资料");
        topBar.setLeftBack();
        // onClick treats a click on vRight as the save action.
        topBar.setRight("保存", 0, this);

        vPage = (LinearLayout) findViewById(R.id.vPage);
        rlHeader = (RelativeLayout) findViewById(R.id.rlHeader);
        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        etName = (EditText) findViewById(R.id.etName);
        tvMale = (TextView) findViewById(R.id.tvMale);
        tvFemale = (TextView) findViewById(R.id.tvFemale);
        llTime = (LinearLayout) findViewById(R.id.llTime);
        tvTime = (TextView) findViewById(R.id.tvTime);
        llCity = (LinearLayout) findViewById(R.id.llCity);
        tvCity = (TextView) findViewById(R.id.tvCity);
        llSport = (LinearLayout) findViewById(R.id.llSport);
        tvSport = (TextView) findViewById(R.id.tvSport);
        llSels = (LinearLayout) findViewById(R.id.llSels);
        etMsg = (EditText) findViewById(R.id.etMsg);

        // The stored img key is appended to this base URL, which is why uploadFile strips "app/"
        // from the object key before saving it.
        asyncImageLoader.showImageAsyn(ivHeader, "http://image.example/app/" + MyApplication.getInstance().userInfo.img, R.mipmap.header_no);
        etName.setText(MyApplication.getInstance().userInfo.username);
        // Sex 0 ticks female and 1 ticks male; any other value ticks neither. The local sex field
        // is not seeded here, so it stays -1 unless the user taps one.
        if (MyApplication.getInstance().userInfo.sex == 0)
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_tick), null);
        else if (MyApplication.getInstance().userInfo.sex == 1)
            tvMale.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_tick), null);
        // Birth is a timestamp shown as yyyy-MM-dd, the same pattern the picker and notifyData
        // use.
        tvTime.setText(StrUtil.getTimeStrByTimestamp(MyApplication.getInstance().userInfo.birth, "yyyy-MM-dd"));
        tvCity.setText(MyApplication.getInstance().userInfo.cityname);
        etMsg.setText(MyApplication.getInstance().userInfo.signature);

        rlHeader.setOnClickListener(this);
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
        llTime.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llSport.setOnClickListener(this);
        llSels.setOnClickListener(this);

        /**
         * 初始化时间选择器
         */
        dtPicker = new DateTimePicker2(this, this, topBar);
    }

    @Override
    public void onDateTimeOK(Calendar c, int flag)
    {
        // Calendar.MONTH is zero-based, hence the +1.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        String s_year = year + "";
        // Values below ten are zero-padded, e.g. 1990, month index 2 and day 7 become
        // "1990-03-07".
        String s_month = month < 10 ? "0" + month : month + "";
        String s_day = day < 10 ? "0" + day : day + "";
        String s_hour = hour < 10 ? "0" + hour : hour + "";
        String s_minute = minute < 10 ? "0" + minute : minute + "";

        // Only the DTP_TIME flag, the one llTime passes, updates birthday.
        if (flag == DTP_TIME)
        {
            birthday = s_year + "-" + s_month + "-" + s_day;
            tvTime.setText(birthday);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        if (v.getId() == R.id.vRight)
        {
            // With no new avatar the request is sent at once with the current img. Otherwise the
            // upload runs first and its success callback triggers the request.
            if (StrUtil.isEmpty(filePath))
                doCreateActHttp();
            else
                uploadFile();
        }
        else if (v.getId() == R.id.rlHeader)
        {
            // A millisecond timestamp gives each tap a distinct file name for the camera to write
            // to.
            fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
            popUtil.showGetPhotoView(vPage, fileName);
        }
        else if (v.getId() == R.id.tvMale)
        {
            // Sex code 1 is male and 0 is female, matching the tick logic in initView. Only one
            // tick is shown at a time.
            sex = 1;
            tvMale.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_tick), null);
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else if (v.getId() == R.id.tvFemale)
        {
            sex = 0;
            tvMale.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_tick), null);
        }
        else if (v.getId() == R.id.llTime)
        {
            // The current text is passed so the picker opens on the shown date.
            dtPicker.dateTimePickerDialog(DTP_TIME, tvTime.getText().toString().trim(), "yyyy-MM-dd", 0);
        }
        else if (v.getId() == R.id.llCity)
        {
            // The popup is kept so onItemOnclick can hide it after a pick.
            mPop = ViewUtil.showCityListPopCenter(this, this, vPage, layoutInflater, 0.8f);
        }
        else if (v.getId() == R.id.llSport || v.getId() == R.id.llSels)
        {
            Intent intent = new Intent(this, SelSporttypeAct.class);
            // Request code 1006 is matched in onActivityResult, which expects a "SportProInfos"
            // extra.
            startActivityForResult(intent, 1006);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than OK, such as a cancel, is ignored for every request code.
        if (resultCode != RESULT_OK)
            return;
        else if (requestCode == 1002)
        {
            // Camera result: checkRotate may return a different path, so fileName is replaced
            // before cropping through a file URI.
            fileName = ImgUtil.checkRotate(fileName);
            ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
        }
        else if (requestCode == 1003)
        {
            // Gallery result: the picked content URI is cropped directly.
            Uri uri = data.getData();
            ImgUtil.toCrop(uri, this);
        }
        else if (requestCode == 1004)
        {
            // Crop result. On a phone the image is read from ImgUtil.fileUri; otherwise it comes
            // from the "data" extra. If the stream cannot be opened, bitmap stays null.
            Bitmap bitmap = null;
            if (MyApplication.getInstance().isPhone())
            {
                if (ImgUtil.fileUri != null)
                {
                    Uri uri = ImgUtil.fileUri;
                    InputStream in = null;
                    try
                    {
                        in = getContentResolver().openInputStream(uri);
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // Closing in finally releases the stream whether or not decoding
                        // succeeded.
                        if (in != null)
                        {
                            try
                            {
                                in.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            else
                bitmap = data.getParcelableExtra("data");
            ivHeader.setImageBitmap(bitmap);
            // A non-empty filePath routes the next save through uploadFile.
            filePath = ImgUtil.saveImg(bitmap);
        }
        else if (requestCode == 1006)
        {
            // The list replaces any earlier selection, because addSels clears llSels first.
            ArrayList<SportProInfo> sportPros = (ArrayList<SportProInfo>) data.getExtras().get("SportProInfos");
            addSels(sportPros);
        }
    }

    /**
     * Rebuilds the selected-sport labels, one inflated item per entry. An empty list brings back
     * the tvSport placeholder.
     */
    private void addSels(ArrayList<SportProInfo> sportPros)
    {
        llSels.removeAllViews();
        if (sportPros.size() > 0)
        {
            tvSport.setVisibility(View.GONE);
            View view;
            SportProInfo sportProInfo;
            for (int i = 0; i < sportPros.size(); i++)
            {
                sportProInfo = sportPros.get(i);
                view = layoutInflater.inflate(R.layout.item_sporttype_sel, null);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(sportProInfo.sportname);
                llSels.addView(view);
            }
        }
        else
            tvSport.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPopDismiss()
    {

    }

    @Override
    public void onItemOnclick(int page, int selindex, String selstr)
    {
        // Page 0 is the city list. selindex becomes citycode, so a pick makes citycode 0 or more,
        // which notifyData requires.
        if (page == 0)
        {
            ViewUtil.hidePop(mPop);
            cityname = selstr;
            tvCity.setText(cityname);
            citycode = selindex;
        }
    }

    /**
     * Name and signature are read at send time, so the latest text is used even when the request
     * is sent from the handler after an upload. The StatusRet response comes back through
     * notifyData.
     */
    void doCreateActHttp()
    {
        username = etName.getText().toString().trim();
        signature = etMsg.getText().toString().trim();
        UpdateUserInfoReq updateUserInfoReq = new UpdateUserInfoReq(img, username, signature, citycode, areacode, address, birthday, sex, isment);
        HcHttpRequest.getInstance().doReq(REQCODE.UPDATE_INFO, updateUserInfoReq, new StatusRet(), this, this);
    }

    /**
     * The upload callbacks only post messages, and the handler runs them on the thread that
     * created it. That thread is the one constructing the activity.
     */
    void uploadFile()
    {
        if (!StrUtil.isEmpty(filePath))
        {
            showDialog();
            PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener()
            {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result)
                {
                    LOG.D("onSuccess objectKey=" + request.getObjectKey());
                    // img is assigned before H_CREATEACT is posted, so doCreateActHttp sends the
                    // new key.
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    img = request.getObjectKey();
                    // For example, "app/x.png" becomes "x.png"; replace removes every "app/" in
                    // the key.
                    img = img.replace("app/", "");
                    handler.sendEmptyMessage(H_CREATEACT);
                }

                @Override
                public void onUploadProgress(long currentSize, long totalSize)
                {

                }

                @Override
                public void onFailed()
                {
                    // On failure the dialog closes, a toast is shown and no request is sent.
                    // filePath is kept, so the next save retries the upload.
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
                }
            });
        }
    }

    /**
     * Created during construction, so it uses that thread's looper to handle upload callbacks.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == H_CREATEACT)
                doCreateActHttp();
            else if (msg.what == H_STOPDIALOG)
                dialogUtil.stopDialog();
            else if (msg.what == H_SHOWFAILEDTOAST)
                ToastUtil.showToast("图片上传失败，请稍候重试");
        }
    };

    @Override
    protected void notifyData(Object object)
    {
        super.notifyData(object);
        // Only a StatusRet for UPDATE_INFO is handled here; other responses reach only the base
        // class.
        if (object instanceof StatusRet)
        {
            StatusRet ret = (StatusRet) object;
            if (ret.reqCode == REQCODE.UPDATE_INFO)
            {
                // The "IF_Login" broadcast lets listeners for that action react to the profile
                // change.
                sendBroadcast(new Intent("IF_Login"));
                if (!StrUtil.isEmpty(img))
                    MyApplication.getInstance().userInfo.img = img;
                if (!StrUtil.isEmpty(username))
                    MyApplication.getInstance().userInfo.username = username;
                if (!StrUtil.isEmpty(signature))
                    MyApplication.getInstance().userInfo.signature = signature;
                // cityname is copied only together with a valid citycode, so both change as a
                // pair.
                if (citycode >= 0)
                {
                    MyApplication.getInstance().userInfo.citycode = citycode;
                    MyApplication.getInstance().userInfo.cityname = cityname;
                }
                if (!StrUtil.isEmpty(birthday))
                    MyApplication.getInstance().userInfo.birth = StrUtil.getTimestamp(birthday, "yyyy-MM-dd");
                if (sex >= 0)
                    MyApplication.getInstance().userInfo.sex = sex;

                // Saving the login state runs after userInfo is updated, and then the toast shows
                // the server's message before the screen closes.
                StrUtil.setLogin();

                ToastUtil.showToast(ret.message);
                finish();
            }
        }
    }
}
