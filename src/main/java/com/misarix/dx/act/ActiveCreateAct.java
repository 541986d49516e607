/*
 * Form for publishing an activity. The user fills in text fields, picks three date-times through
 * DateTimePicker2, which reports back via onDateTimeOK, and picks a picture through PopUtil; the
 * camera, gallery and crop results arrive in onActivityResult, and the crop is saved to filePath.
 * On submit, createAct validates the fields in order and uploadFile uploads the picture through
 * PicUploadUtils. The upload callbacks post messages to the handler, which stops the dialog and
 * then sends the create request. A StatusRet reply for ACTIVE_CREATE shows its message, returns
 * RESULT_OK and closes the screen.
 */
package com.misarix.dx.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareq.ActiveCreateReq;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IdtPickerOK;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.DialogUtil;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.view.DateTimePicker2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

//发布活动
public class ActiveCreateAct extends BaseAct implements IdtPickerOK {
    /**
     * Type codes handed to the picker and received back in onDateTimeOK, so one callback can tell
     * which field was picked.
     */
    private final static int DTP_TIME=0, DTP_START_TIME =1, DTP_END_TIME =2;
    /**
     * Message.what codes for the handler that the upload callbacks post to.
     */
    private final static int H_CREATEACT=1, H_STOPDIALOG=2,H_SHOWFAILEDTOAST=3;

    LinearLayout vPage;
    EditText etName, etAddress, etPhone, etCount, etMsg;
    TextView tvTime, tvStartTime, tvEndTime;
    ImageView ivImg;

    DateTimePicker2 dtPicker;
    InputMethodManager manager;
    PopUtil popUtil;
    /**
     * Form values shared between validation, upload and the request. fileName is the camera target
     * path, filePath is the saved cropped image, and img is the uploaded object key.
     */
    String filePath = "", activityname = "", activitytime = "", starttime = "", endtime = "", address = "", maxuser = "", content = "", img = "", fileName = "";
    /**
     * Epoch values set only by accepted start and end picks; they stay 0 until then.
     */
    long starttimestamp, endtimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activecreate);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        init();
        initView();
    }

    /**
     * Defers to the base class only; none of the String fields or timestamps are written to the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    void init() {
        // dialogUtil is declared in the base class; it must exist before an upload starts, because
        // the handler calls stopDialog on it.
        dialogUtil = new DialogUtil(this, getLayoutInflater(), false);
        popUtil = new PopUtil(this, getLayoutInflater());
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("发起活动");
        topBar.setRight("提交", 0, this);

        vPage = (LinearLayout) findViewById(R.id.vPage);
        etName = (EditText) findViewById(R.id.etName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        etAddress = (EditText) findViewById(R.id.etAddress);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCount = (EditText) findViewById(R.id.etCount);
        etMsg = (EditText) findViewById(R.id.etMsg);
        ivImg = (ImageView) findViewById(R.id.ivImg);

        tvTime.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        ivImg.setOnClickListener(this);
        // The picker receives this activity as its IdtPickerOK callback, which is how onDateTimeOK
        // gets called.
        dtPicker = new DateTimePicker2(this, this, topBar);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.vRight) {
            createAct();
        } else if (v.getId() == R.id.tvTime) {
            // The field's current text is passed along with the type code; it is empty until a
            // first accepted pick.
            dtPicker.dateTimePickerDialog(DTP_TIME, tvTime.getText().toString().trim());
        } else if (v.getId() == R.id.tvStartTime) {
            dtPicker.dateTimePickerDialog(DTP_START_TIME, tvStartTime.getText().toString().trim());
        } else if (v.getId() == R.id.tvEndTime) {
            dtPicker.dateTimePickerDialog(DTP_END_TIME, tvEndTime.getText().toString().trim());
        } else if (v.getId() == R.id.ivImg) {
            closeKeyBoard();
            // The camera target name is unique to the millisecond under CONSTANT.PHOTO_PATH; the
            // camera branch of onActivityResult reads it back.
            fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
            popUtil.showGetPhotoView(vPage,fileName);
        }
    }

    /**
     * Checks run in a fixed order, and the first empty or invalid field shows its toast and stops
     * the submit.
     */
    void createAct(){
        activityname = etName.getText().toString();
        if (StrUtil.isEmpty(activityname)) {
            ToastUtil.showToast("请输入活动名称");
            return;
        }
        activitytime = tvTime.getText().toString();
        if (StrUtil.isEmpty(activitytime)) {
            ToastUtil.showToast("请输入活动时间");
            return;
        }
        starttime = tvStartTime.getText().toString();
        if (StrUtil.isEmpty(starttime)) {
            ToastUtil.showToast("请选择开始报名时间");
            return;
        }
        endtime = tvEndTime.getText().toString();
        if (StrUtil.isEmpty(endtime)) {
            ToastUtil.showToast("请选择报名截止时间");
            return;
        }
        // Compares the stored timestamps rather than the text; an end equal to the start is also
        // rejected.
        if (endtimestamp <= starttimestamp) {
            ToastUtil.showToast("报名截止时间不得早于报名开始时间");
            return;
        }
        address = etAddress.getText().toString();
        if (StrUtil.isEmpty(address)) {
            ToastUtil.showToast("请输入活动地址");
            return;
        }
        maxuser = etCount.getText().toString();
        if (StrUtil.isEmpty(maxuser)) {
            ToastUtil.showToast("请输入人数限制");
            return;
        }
        content = etMsg.getText().toString();
        if (StrUtil.isEmpty(content)) {
            ToastUtil.showToast("请填写活动介绍");
            return;
        }
        // filePath is set only after a crop has decoded and been saved, so this also catches a
        // crop that failed.
        if (StrUtil.isEmpty(filePath)) {
            ToastUtil.showToast("请上传活动配图");
            return;
        }

        // The create request is not sent here; only a successful upload posts H_CREATEACT.
        uploadFile();
    }

    void doCreateActHttp() {
        // img must already hold the uploaded key, and latitude and longitude are read from the
        // application's locInfo at submit time.
        ActiveCreateReq activeryReq = new ActiveCreateReq(activityname, img, address, maxuser, activitytime, starttime, endtime
                , MyApplication.getInstance().locInfo.lat, MyApplication.getInstance().locInfo.lon, content);
        HcHttpRequest.getInstance().doReq(REQCODE.ACTIVE_CREATE, activeryReq, new StatusRet(), this, this);
    }

    @Override
    public void onDateTimeOK(Calendar c, int type) {
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
        final int month = c.get(Calendar.MONTH) + 1;
        final int day = c.get(Calendar.DAY_OF_MONTH);
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        String s_year = year + "";
        String s_month, s_day, s_hour, s_minute;
        // Zero-padding gives the fixed "yyyy-MM-dd HH:mm" shape; for example, month 3 and minute 5
        // become "03" and "05".
        if (month < 10) s_month = "0" + month;
        else s_month = month + "";
        if (day < 10) s_day = "0" + day;
        else s_day = day + "";
        if (hour < 10) s_hour = "0" + hour;
        else s_hour = hour + "";
        if (minute < 10) s_minute = "0" + minute;
        else s_minute = minute + "";

        // The activity time keeps only its text; no timestamp is stored and no range is checked.
        if (type == DTP_TIME) {
            activitytime = s_year + "-" + s_month + "-" + s_day + " " + s_hour + ":" + s_minute;
            tvTime.setText(activitytime);
        } else if (type == DTP_START_TIME) {
            starttime = s_year + "-" + s_month + "-" + s_day + " " + s_hour + ":" + s_minute;
            // The start time is not compared with the current time; only the end pick is checked
            // below.
            starttimestamp=StrUtil.getTimestamp(starttime);
            tvStartTime.setText(starttime);
        } else if (type == DTP_END_TIME) {
            endtime = s_year + "-" + s_month + "-" + s_day + " " + s_hour + ":" + s_minute;
            long pickedEnd=StrUtil.getTimestamp(endtime);

            // An end before now is refused with a toast and the field text is left as it was.
            // endtimestamp is updated only once the pick is accepted.
            if(pickedEnd<StrUtil.getCurrentTime()){
                ToastUtil.showToast("报名截止日期不能早于当前时间");
                return;
            }

            endtimestamp=pickedEnd;
            tvEndTime.setText(endtime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            // A camera photo has its rotation corrected, and the possibly new path is saved back
            // into fileName before cropping from that file URI.
            if (requestCode == 1002) {//拍照
                fileName = ImgUtil.checkRotate(fileName);
                ImgUtil.toCrop(Uri.parse("file://" + fileName) , this);
            } else if (requestCode == 1003) {//相册
                // A gallery pick is cropped straight from the returned content URI.
                ImgUtil.toCrop(data.getData(), this);
            } else if (requestCode == 1004) {//裁剪完成
                Bitmap bitmap = null;
                // On phones the cropped image is read from ImgUtil.fileUri through the content
                // resolver; otherwise it comes as a bitmap in the "data" extra.
                if(MyApplication.getInstance().isPhone()){
                    if (ImgUtil.fileUri != null) {
                        Uri uri=ImgUtil.fileUri;
                        InputStream in = null;
                        try {
                            in = getContentResolver().openInputStream(uri);
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            // Closed in finally so the stream is released even when decoding
                            // fails.
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }else{
                    bitmap=data.getParcelableExtra("data");
                }
                if(bitmap!=null)ivImg.setImageBitmap(bitmap);

                // A null bitmap leaves both the preview and filePath as they were, so an earlier
                // picture stays selected.
                if(bitmap!=null)filePath=ImgUtil.saveImg(bitmap);
            }
        }
    }

    /**
     * The upload callbacks post here instead of touching the dialog or the UI directly. The
     * handler is created with the activity on the main thread, so its messages are handled there,
     * in the order they were sent.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==H_CREATEACT){
                doCreateActHttp();
            }
            else if(msg.what==H_STOPDIALOG){
                dialogUtil.stopDialog();
            }
            else if(msg.what==H_SHOWFAILEDTOAST){
                ToastUtil.showToast("图片上传失败，请稍候重试");
            }
        }
    };

    void uploadFile() {
        if (!StrUtil.isEmpty(filePath)) {
            // showDialog is inherited; every path through the callbacks below posts H_STOPDIALOG
            // to close it.
            showDialog();
            PicUploadUtils.uploadSinglePic("",filePath,new PicUploadUtils.UpLoadListener() {
                @Override
                public void onUploadProgress(long currentSize, long totalSize) {
                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LOG.D("onSuccess objectKey="+request.getObjectKey());
                    // img is assigned before H_CREATEACT is posted, so doCreateActHttp reads the
                    // new key; the dialog-stop message is handled first.
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    img = request.getObjectKey();
                    // Every "app/" in the object key is removed; for example, "app/x.png" becomes
                    // "x.png".
                    img=img.replace("app/","");
                    handler.sendEmptyMessage(H_CREATEACT);
                }

                @Override
                public void onFailed() {
                    // On failure nothing is sent and the form stays filled, so the user can submit
                    // again.
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
                }
            });
        }
    }

    @Override
    protected void notifyData(Object data){
        super.notifyData(data);
        if(data instanceof StatusRet){
            StatusRet statusRet = (StatusRet) data;
            // The server's message is shown, and RESULT_OK lets the caller know something was
            // created before this screen closes.
            if(statusRet.reqCode==REQCODE.ACTIVE_CREATE){
                ToastUtil.showToast(statusRet.message);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void closeKeyBoard() {
        // Hides the soft keyboard, using the focused view's window token, before the photo popup
        // is shown.
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
