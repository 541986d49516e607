/*
 * Lets a user create a club activity: the cover image comes from the camera or a picture picker,
 * text fields are edited in place, and times and detail text with pictures come back from two
 * sub-screens through onActivityResult. The toolbar's right button validates the form, compresses
 * the cover and detail pictures on a background task, then uploads them one at a time, each
 * success starting the next. Once every file has a key, commit sends the form. Three lists share
 * positions, cover first: smart1Pic holds source paths, smart2Pic compressed paths and loadPic
 * uploaded keys, so loadPic.size() is the next index to upload. The server reply arrives in
 * onActionSuccess, which closes the progress dialog and then closes the screen, triggers login or
 * shows the message.
 */
package com.brilevia.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brilevia.Receiver.MainReceiver;
import com.brilevia.Views.DoubleTextWatcher;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.DialogUtils;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.PicUploadUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.MyToolBar;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class ActivityCreateAct extends BaseAct implements OnActionListener {
    @InjectView(R.id.createToolBar)
    MyToolBar createToolBar;
    @InjectView(R.id.createActivityImg)
    ImageView createActivityImg;
    @InjectView(R.id.activityHint)
    TextView activityHint;
    @InjectView(R.id.createTitle)
    EditText createTitle;
    @InjectView(R.id.createAddress)
    EditText createAddress;
    @InjectView(R.id.createPrice)
    EditText createPrice;
    @InjectView(R.id.createPeopleNum)
    EditText createPeopleNum;
    @InjectView(R.id.createTel)
    EditText createTel;
    @InjectView(R.id.createTime)
    RelativeLayout createTime;
    @InjectView(R.id.createDetail)
    RelativeLayout createDetail;
    @InjectView(R.id.containerLayout)
    LinearLayout containerLayout;
    @InjectView(R.id.createImg)
    RelativeLayout createImg;
    @InjectView(R.id.createImg2)
    ImageView createImg2;
    private String fileName;

    private PopUtil popUtil;
    AlertDialog listDialog;

    /**
     * Request codes for startActivityForResult; onActivityResult tests the camera result with the
     * literal 1, which equals TAKE_PHOTO_WITH_DATA.
     */
    private static final int TAKE_PHOTO_WITH_DATA = 1;
    private static final int SELECT_TAG = 2;
    private static final int SELECT_TIME = 3;
    private static final int SELECT_DETAIL = 4;//活动详情

    /**
     * Intent extra keys shared with ActivityTimeSetAct and ActivityCreateDetail, used both to send
     * the current values and to read the returned ones.
     */
    public static final String _closeTime = "closeTime";
    public static final String _startTime = "startTime";
    public static final String _endTime = "endTime";
    public static final String _detail = "detail";
    public static final String _detailPics = "detailPics";
    /**
     * Filled from the time screen's result; submitting needs all three non-empty, and commit
     * parses them with the pattern yyyy年MM月dd日 hh:mm.
     */
    public String closeTime = "";
    public String startTime = "";
    public String endTime = "";
    ImageLoader imageLoader;
    private String filePath = null;
    /**
     * Set by getOutputMediaFileUri before the camera starts, so the camera result can show the
     * file the camera wrote.
     */
    private String cameraPath = null;
    /**
     * Local path of the chosen cover; it must be non-empty to submit and becomes index 0 of the
     * upload list.
     */
    private String uri = null;

    /**
     * Read from the _leagueId extra in init, staying -1 when the intent lacks it, and sent as
     * leagueID.
     */
    int leagueId = -1;
    /**
     * Replaced by the detail screen's result; submitting needs non-empty text and at least one
     * picture.
     */
    String detail = "";
    ArrayList<String> detailPic = new ArrayList<>();

    /**
     * Uploaded object keys in upload order, with app/ removed; commit reads index 0 as the cover
     * and the rest as show images.
     */
    ArrayList<String> loadPic = new ArrayList<>();
    /**
     * The source paths, cover then details, that smart2Pic was built from; compared with the
     * current selection to see whether compression must rerun.
     */
    ArrayList<String> smart1Pic = new ArrayList<>();
    /**
     * Compressed copies from ImgUtil.saveImg, in the same order as smart1Pic; these are the files
     * actually uploaded.
     */
    ArrayList<String> smart2Pic = new ArrayList<>();
    /**
     * True while the compression task runs; a submit tap in that time returns at once.
     */
    private boolean compressing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.liu_activity_activity_create);
        // Injection must follow setContentView so the ids exist, and precede init, which uses the
        // injected fields.
        ButterKnife.inject(this);

        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled; a cancelled pick or edit leaves the current values
        // unchanged.
        if (resultCode == RESULT_OK) {
            // The camera result's data is not read; the shot is located through cameraPath,
            // recorded before launch.
            if (requestCode == 1) {
                if (cameraPath != null && !cameraPath.equals("")) {
                    uri = cameraPath;
                    imageLoader.displayImage("file://" + uri, createImg2);
                    createImg2.setVisibility(View.VISIBLE);
                    createActivityImg.setVisibility(View.GONE);
                    activityHint.setVisibility(View.GONE);
                }
            }
            if (requestCode == SELECT_TAG) {
                // The picker returns a list, and only its first entry becomes the cover.
                ArrayList<String> da = data.getStringArrayListExtra("intent_selected_picture");

                if (da != null && da.size() > 0) {
                    uri = da.get(0);
                    imageLoader.displayImage("file://" + uri, createImg2);
                    createImg2.setVisibility(View.VISIBLE);
                    createActivityImg.setVisibility(View.GONE);
                    activityHint.setVisibility(View.GONE);
                }

            }
            if (requestCode == SELECT_TIME) {
                Log.e("TAG", "事件相关");

                // Returned times overwrite the fields; a missing extra gives null, which the
                // submit check treats like an empty string through TextUtils.isEmpty.
                closeTime = data.getStringExtra(_closeTime);
                startTime = data.getStringExtra(_startTime);
                endTime = data.getStringExtra(_endTime);


            }
            if (requestCode == SELECT_DETAIL) {
                Log.e("TAG", "详情相关");

                detail = data.getStringExtra(_detail);
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra(_detailPics);
                // The picture list is replaced as a whole, so it no longer matches smart1Pic
                // unless unchanged, and the next submit compresses again.
                detailPic.clear();
                detailPic.addAll(stringArrayListExtra);

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to -1 both when there is no intent and when the extra is missing.
            leagueId = intent.getIntExtra("_leagueId", -1);
        }

        createPrice.addTextChangedListener(new DoubleTextWatcher(createPrice));


        imageLoader = ImageLoader.getInstance();

        popUtil = new PopUtil(this, LayoutInflater.from(this));
        createToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ActivityCreateAct.this);
            }
        });
        // Submit button. Checks run in a fixed order: network, cover, title, address, phone
        // present, phone accepted by ZhUtils.isMobile, all three times, then detail text and
        // pictures; the first failing check shows its toast and stops.
        createToolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                if (!ZhUtils.isNetworkConnected(ActivityCreateAct.this)) {
                    ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请检查网络");
                } else {

                    //1检查必要项，标题，2集合地点，3手机号
                    //没有则提醒用户
                    if (uri != null && !TextUtils.isEmpty(uri)) {
                        String title = createTitle.getText().toString().trim();
                        if (title != null && !TextUtils.isEmpty(title)) {
                            String address = createAddress.getText().toString().trim();
                            if (address != null && !TextUtils.isEmpty(address)) {
                                String tel = createTel.getText().toString().trim();
                                if (tel != null && !TextUtils.isEmpty(tel)) {

                                    if (ZhUtils.isMobile(tel)) {

                                        //有时间相关内容，有详情相关内容

                                        if (!TextUtils.isEmpty(closeTime) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {

                                            if (detail != null && !TextUtils.isEmpty(detail) && detailPic != null && detailPic.size() > 0) {

                                                //点击验证无误之后

                                                //检查封面图片，详情图片
                                                //未压缩过则先压缩封面图片和详情图片，再上传
                                                //smart2Pic中的图片，成功一个加一个
                                                //暂时禁用按钮，防止重复点击发两个活动
                                                v.setEnabled(false);
                                                // The button is re-enabled after 1500 ms whatever
                                                // the upload state; the checks below decide what a
                                                // later tap does.
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        v.setEnabled(true);
                                                    }
                                                }, 1500);

                                                // Compresses when smart2Pic holds fewer files than
                                                // the cover plus the detail pictures, or when those
                                                // pictures changed. Otherwise a
                                                // later tap resumes from index loadPic.size(). For
                                                // example, with a cover and 3 details there are 4
                                                // files; if 2 are uploaded, the next tap uploads
                                                // smart2Pic.get(2).
                                                if (compressing) {
                                                    // Only one compression task can fill smart2Pic at a
                                                    // time.
                                                    return;
                                                }
                                                // Built in the same order as smart1Pic, so equals
                                                // compares element by element; the same pictures in
                                                // a different order also count as a change.
                                                ArrayList<String> src = new ArrayList<>();
                                                src.add(uri);
                                                src.addAll(detailPic);
                                                if (smart2Pic == null || smart2Pic.size() < (detailPic.size() + 1) || !src.equals(smart1Pic)) {

                                                    // Clearing loadPic discards keys from earlier
                                                    // uploads, so the whole new set is uploaded again
                                                    // from index 0.
                                                    smart1Pic.clear();
                                                    smart1Pic.add(uri);
                                                    smart1Pic.addAll(detailPic);
                                                    smart2Pic.clear();
                                                    loadPic.clear();
                                                    compressing = true;

                                                    // The dialog stays up through compression, every
                                                    // upload and the create request; stopDialog is
                                                    // called on upload failure and on the server reply.
                                                    showDialog();

                                                    // doInBackground runs off the main thread and
                                                    // onPostExecute on it, so only onPostExecute touches
                                                    // the fields and starts uploads.
                                                    new AsyncTask<ArrayList<String>, Integer, ArrayList<String>>() {
                                                        @Override
                                                        protected ArrayList<String> doInBackground(ArrayList<String>... params) {
                                                            ArrayList<String> paths = params[0];
                                                            ArrayList<String> out = new ArrayList<>();
                                                            for (int i = 0; i < paths.size(); i++) {
                                                                // Each file is decoded with loadImageSync and
                                                                // rewritten by ImgUtil.saveImg; the returned path
                                                                // keeps the position of its source.
                                                                Bitmap bitmap = imageLoader.loadImageSync("file://" + paths.get(i));
                                                                String newP = ImgUtil.saveImg(bitmap, 100);
                                                                // Collects into a local list; the field is
                                                                // filled on the main thread afterwards.
                                                                out.add(newP);
                                                            }

                                                            return out;
                                                        }

                                                        @Override
                                                        protected void onPostExecute(ArrayList<String> s) {
                                                            // The flag is cleared first so the next tap passes
                                                            // the compressing check.
                                                            compressing = false;
                                                            smart2Pic.clear();
                                                            if (s != null) {
                                                                smart2Pic.addAll(s);
                                                            }
                                                            if (s != null && s.size() > 0) {
                                                                // Starts the upload chain at index 0, the compressed
                                                                // cover; each success in uploadFile moves on to the
                                                                // next index.
                                                                uploadFile(s.get(0), true);
                                                            }

                                                        }
                                                    }.execute(smart1Pic);
                                                } else {

                                                    // When every compressed file already has a key, for
                                                    // example after a rejected create request, only the
                                                    // request is sent again.
                                                    if (loadPic.size() >= smart2Pic.size()) {
                                                        commit();

                                                    } else {
                                                        uploadFile(smart2Pic.get(loadPic.size()), false);
                                                    }
                                                }
                                            } else {
                                                ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请先完善详情信息");
                                            }
                                        } else {
                                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请先完善时间信息");
                                        }
                                    } else {
                                        ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "发起人手机号不合法");
                                    }


                                } else {
                                    ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请输入发起人手机号");

                                }

                            } else {
                                ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请输入集合地点");

                            }
                        } else {
                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请输入标题");

                        }

                    } else {
                        ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请先添加活动图片");

                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.createTime, R.id.createDetail, R.id.createImg})
    public void onClick(View view) {
        switch (view.getId()) {
            //选择封面图片
            case R.id.createImg:
                //拍照和相册
                showListDialog(view);
                // Hides the soft keyboard and drops focus from the text fields while the cover
                // dialog is shown.
                keybord(view);
                break;


            //选择时间
            case R.id.createTime:
                //时间选择界面

                Intent timeInt = new Intent(this, ActivityTimeSetAct.class);
                // Current values go out so the time screen can prefill them; results come back
                // under the same keys as SELECT_TIME.
                timeInt.putExtra(_closeTime, closeTime);
                timeInt.putExtra(_startTime, startTime);
                timeInt.putExtra(_endTime, endTime);
                startActivityForResult(timeInt, SELECT_TIME);
                break;
            //添加详情
            case R.id.createDetail:
                //详情编辑页面
                //添加，编辑
                Intent detailInt = new Intent(this, ActivityCreateDetail.class);
                detailInt.putExtra(_detail, detail);
                // The returned list replaces detailPic wholesale in onActivityResult.
                detailInt.putExtra(_detailPics, detailPic);
                startActivityForResult(detailInt, SELECT_DETAIL);
                break;

        }
    }

    /**
     * Calls showSoftInput with SHOW_FORCED and then hideSoftInputFromWindow on v's window token,
     * and clears focus from all five text fields so none keeps the cursor.
     */
    public void keybord(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示软键盘
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        createTitle.clearFocus();
        createAddress.clearFocus();
        createPrice.clearFocus();
        createPeopleNum.clearFocus();
        createTel.clearFocus();
    }

    /**
     * The three labels (take photo, choose from album, cancel) pair by index with the three
     * listeners passed to creatDialog, so both lists must keep the same order.
     */
    public void showListDialog(View view) {
        List<String> desc = new ArrayList<String>();
        desc.add("拍照");
        desc.add("相册选择");
        desc.add("取消");
        ArrayList<View.OnClickListener> onClickListeners = new ArrayList<View.OnClickListener>();
        onClickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera writes to imageUri; onActivityResult finds that file through
                // cameraPath, which getOutputMediaFileUri sets.
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                //要保存的目标图片保存地址
                Uri imageUri = getOutputMediaFileUri();
                //指定图片保存位置
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);

                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        onClickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SelectPictureActivity2's result is handled under SELECT_TAG, taking the first
                // selected path as the cover.
                startActivityForResult(new Intent(ActivityCreateAct.this, SelectPictureActivity2.class), SELECT_TAG);

                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        onClickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listDialog != null) {
                    listDialog.dismiss();
                }

            }
        });
        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, desc, onClickListeners, -1, -2);
    }


    /**
     * Builds a file path named IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg under a
     * subdirectory of the public Pictures directory, creating that directory first and returning
     * null if mkdirs fails. Two shots in the same second get the same name.
     */
    protected Uri getOutputMediaFileUri() {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        // Records the path as a side effect, because the camera result intent is not read and
        // onActivityResult shows this path instead.
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }


    /**
     * Uploads one file through PicUploadUtils.uploadSinglePic; an empty path returns without
     * uploading or calling back.
     */
    void uploadFile(String uri, final boolean isYasuo) {

        if (!StrUtil.isEmpty(uri)) {
            PicUploadUtils.uploadSinglePic("", uri, new PicUploadUtils.UpLoadListener() {
                @Override
                public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                    // The upload outcome is handled through runOnUiThread, on the main thread
                    // where the lists and views are otherwise used.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The stored key is the object key minus app/, e.g. app/x.jpg becomes
                            // x.jpg.
                            String img = request.getObjectKey().replace("app/", "");
                            Log.e("TAG", "上传成功：" + img);
                            loadPic.add(img);
                            // Each success uploads the next index until every file has a key, then
                            // commits; with 3 files, keys 1 and 2 start uploads of indexes 1 and
                            // 2, and key 3 calls commit.
                            if (loadPic.size() >= smart2Pic.size()) {

                                commit();
                            } else {
                                uploadFile(smart2Pic.get(loadPic.size()), false);

                            }

                        }
                    });

                }

                @Override
                public void onUploadProgress(long currentSize, long totalSize) {

                }

                @Override
                public void onFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The chain stops here; loadPic keeps the earlier keys, so the next
                            // submit tap resumes at the file that failed.
                            stopDialog();
                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "图片上传失败");
                        }
                    });
                }
            });
        }
    }


    /**
     * Sends the create request built from the form fields and the uploaded keys; it runs only once
     * loadPic has as many keys as smart2Pic has files.
     */
    private void commit() {

        HashMap<String, String> pa = new HashMap<>();
        pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        pa.put("leagueID", "" + leagueId);
        pa.put("activityName", "" + createTitle.getText().toString().trim());
        // Index 0 is the cover, because the cover is first in smart1Pic, smart2Pic and loadPic.
        pa.put("activityImg", "" + loadPic.get(0));
        // Each time string goes through ZhUtils.dateFormate with the time screen's pattern, and
        // the result is divided by 1000 before sending.
        pa.put("signUpEndTime", "" + ZhUtils.dateFormate(closeTime, "yyyy年MM月dd日 hh:mm") / 1000);
        pa.put("activityStartTime", "" + ZhUtils.dateFormate(startTime, "yyyy年MM月dd日 hh:mm") / 1000);
        pa.put("activityEndTime", "" + ZhUtils.dateFormate(endTime, "yyyy年MM月dd日 hh:mm") / 1000);
        pa.put("assemblyPlaceStr", "" + createAddress.getText().toString().trim());
        String num = createPeopleNum.getText().toString().trim();
        // Optional fields are left out entirely when empty rather than sent blank.
        if (!TextUtils.isEmpty(num)) {
            pa.put("persionNumLimit", "" + num);
        }
        String price = createPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(price)) {
            pa.put("price", "" + price);
        }
        pa.put("activityDesc", "" + detail);
        StringBuffer stringBuffer = new StringBuffer();
        // Detail keys from index 1 are joined with a trailing comma that the next step removes;
        // e.g. keys [c, d1, d2] give d1,d2.
        for (int i = 1; i < loadPic.size(); i++) {
            stringBuffer.append(loadPic.get(i) + ",");
        }
        stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        pa.put("showImgs", "" + stringBuffer.toString());
        pa.put("contactTel", "" + createTel.getText().toString().trim());

        // Action id 1 is what onActionSuccess switches on; the reply comes back to this activity
        // as the listener.
        ActionHelper.request(1, 1, "https://clubapi.example/", ParamsUtils.activityCreate, pa, this);
    }


    @Override
    public void onActionSuccess(final int actionId, final String ret) {
        // The reply is read as JSON with a status number and a message; the dialog closes before
        // any branch.
        final JSONObject object = JSON.parseObject(ret);
        final int status;
        status = object.getIntValue("status");
        final String msg;
        msg = object.getString("message");
        stopDialog();

        switch (actionId) {
            case 1:
                // Status 200 means the activity was created: the message is shown,
                // ClubDetailAct.receiver_tag is broadcast, and this screen is closed.
                if (status == 200) {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, msg);
                    }


                    //刷新列表
                    sendBroadcast(new Intent(ClubDetailAct.receiver_tag));

                    MyApplication.getInstance().removeAct(this);
                } else if (status == 1100) {

                    // Status 1100: StrUtil.setLogOut runs, then a RECEIVER_TAG broadcast without a
                    // type extra makes MainReceiver open LoginAct.
                    StrUtil.setLogOut(this);

                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, msg);
                    }


                } else {


                    // For any other status the screen stays open with loadPic intact, so another
                    // tap resends only the request.
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, msg);
                    }


                }

                break;


        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        // The dialog closes with no message, and the uploaded keys are kept for another attempt.
        stopDialog();
    }

    @Override
    public void onActionException(int actionId, String ex) {
        // The dialog is closed 10000 ms later rather than at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                stopDialog();
            }
        }, 10000);
    }
}
