/*
 * Collects a company's name, fixed phone, bank, account number and one licence photo, then submits
 * them as a league authentication request. The photo comes from the camera (path held in
 * cameraPath) or from a picker, and is stored under key 1 of pics. On submit, a background task
 * processes local images, then uploadFile walks smart1Pic one item at a time, using loadPic's size
 * as the cursor, and calls commit once every item has a remote key. commit posts action 1, and
 * Success broadcasts the result and closes the screen.
 */
package com.misarix.dx.club.league.acts;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.activitys.acts.SelectPictureActivity2;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.DialogUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.models.ImageUri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ClubBusinessAuthAct extends NetWorkBaseAct{

    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.authName)
    EditText authName;
    @InjectView(R.id.authTel)
    EditText authTel;
    @InjectView(R.id.authBank)
    EditText authBank;
    @InjectView(R.id.authBankNo)
    EditText authBankNo;
    @InjectView(R.id.authPic)
    ImageView authPic;

    private AlertDialog listDialog;
    /**
     * Set by getOutputMediaFileUri before the camera starts and read back in onActivityResult; it
     * is saved in the instance state so it survives recreation of this activity while the camera
     * is open.
     */
    private String cameraPath = null;//存储路径
    private int TAKE_PHOTO_WITH_DATA = 10;
    private int SELECT_TAG = 20;
    /**
     * Remote keys collected in upload order; its size is also the index of the next smart1Pic item
     * to upload.
     */
    private ArrayList<String> loadPic = new ArrayList<>();      //上传成功存储List
    /**
     * Snapshot of the images to send, rebuilt on each submit; with the current code it holds
     * exactly one entry, pics.get(1).
     */
    private ArrayList<ImageUri> smart1Pic = new ArrayList<>();
    /**
     * Only key 1 is ever written, so a new photo or pick replaces the previous one.
     */
    HashMap<Integer, ImageUri> pics = new HashMap<>();
    /**
     * Stays 0 if there is no intent and becomes -1 when the "_leagueId" extra is absent; commit
     * sends it as a string.
     */
    int leagueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path has to be restored before any onActivityResult for the camera request reads it.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.liu_activity_club_business_auth);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    private void init() {
        okHttpActionHelper = ClubOkHttpHelper.getInstance();

        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().removeAct(ClubBusinessAuthAct.this);
            }
        });
        // Fields are checked in order: name, phone, bank, account number, then the photo. The
        // first empty one shows a toast and returns before the button is disabled.
        toolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                String name = authName.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    ZhUtils.ToastUtils.MyToast(ClubBusinessAuthAct.this,"请输入公司全称");
                    return;
                }
                String tel = authTel.getText().toString().trim();
                if(TextUtils.isEmpty(tel)){
                    ZhUtils.ToastUtils.MyToast(ClubBusinessAuthAct.this,"请输入公司固定电话");
                    return;
                }
                String bank = authBank.getText().toString().trim();
                if(TextUtils.isEmpty(bank)){
                    ZhUtils.ToastUtils.MyToast(ClubBusinessAuthAct.this,"请输入对公账户开户行");
                    return;
                }
                String bankNo = authBankNo.getText().toString().trim();
                if(TextUtils.isEmpty(bankNo)){
                    ZhUtils.ToastUtils.MyToast(ClubBusinessAuthAct.this,"请输入对公账户");
                    return;
                }
                if(pics.get(1) == null){
                    ZhUtils.ToastUtils.MyToast(ClubBusinessAuthAct.this,"请上传营业执照");
                    return;
                }

                // The button is disabled to block repeat taps, and the Handler below enables it
                // again 1000 ms after the background step finishes, whether or not the upload or
                // commit has completed.
                view.setEnabled(false);

                // Both lists are cleared so that the upload cursor (loadPic.size()) starts at 0
                // and no key from an earlier attempt ends up in the request.
                smart1Pic.clear();  //每次提交前清空值
                loadPic.clear();
                smart1Pic.add(pics.get(1));

                showDialog();
                new AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>>() {
                    @Override
                    protected ArrayList<ImageUri> doInBackground(ArrayList<ImageUri>... params) {
                        // params[0] is the same list as smart1Pic, because execute is passed
                        // smart1Pic, so changing smart1Pic.get(i) changes the same item.
                        ArrayList<ImageUri> images = params[0];
                        for (int i = 0; i < images.size(); i++) {
                            // Only local images with no remote key yet are processed: each is
                            // passed through decodeSampledBitmapFromPath with 360 and 640, saved
                            // by ImgUtil.saveImg, and the returned path replaces the item's uri.
                            if (!images.get(i).isFromNet() && (images.get(i).getUriAfter() == null || images.get(i).getUriAfter().equals(""))) {
                                String afImg = ImgUtil.saveImg(ZhUtils.ImageZip.decodeSampledBitmapFromPath(images.get(i).getUri(), 360, 640), 100);
                                smart1Pic.get(i).setUri(afImg);
                            }
                        }
                        return smart1Pic;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<ImageUri> strings) {
                        // Only the first item is handed to uploadFile; it then moves on to the
                        // rest by itself through loadPic.size().
                        if (strings != null && strings.size() > 0) {
                            uploadFile(strings.get(0));
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 1000);
                    }
                }.execute(smart1Pic);

            }
        });
        Intent intent = getIntent();
        if(intent != null){
            leagueId = intent.getIntExtra("_leagueId",-1);
        }
    }

    public void showListDialog(View view) {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册选择");
        names.add("取消");
        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The returned Uri is passed as EXTRA_OUTPUT so the camera writes to the file
                // whose path getOutputMediaFileUri stored in cameraPath.
                Uri _uri = getOutputMediaFileUri();
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, _uri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);
                if (listDialog != null) listDialog.dismiss();
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ClubBusinessAuthAct.this, SelectPictureActivity2.class), SELECT_TAG);
                if (listDialog != null) listDialog.dismiss();
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listDialog != null) listDialog.dismiss();
            }
        });
        // Listeners are matched to names by position, so the three entries and the three listeners
        // must stay in the same order.
        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, names, listeners, -1, -2);
    }

    protected Uri getOutputMediaFileUri() {
        // Builds a file named IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg under the Night
        // folder of the public Pictures directory, and records its absolute path in cameraPath. It
        // returns null when the folder cannot be created.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Night");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }


    /**
     * Handles one image, adds its remote key to loadPic, and then either commits or calls itself
     * on smart1Pic.get(loadPic.size()). For example, with one image: after the first add the size
     * is 1, which is at least smart1Pic.size() of 1, so commit runs. An empty uri returns at once,
     * without committing or stopping the dialog.
     */
    void uploadFile(final ImageUri filePath) {
        if (StrUtil.isEmpty(filePath.getUri())) return;
        // Images already on the server are used as they are: their uri is the key.
        if (filePath.isFromNet()) {
            Log.e("TAG", "远程图片：" + filePath.getUri());
            loadPic.add(filePath.getUri());

            if (loadPic.size() >= smart1Pic.size()) {
                //全部上传完成
                commit();
            } else {
                uploadFile(smart1Pic.get(loadPic.size()));
            }
        } else {
            if (filePath.getUriAfter() == null || TextUtils.isEmpty(filePath.getUriAfter())) {
                // The upload callbacks switch to the UI thread before they touch loadPic, pics or
                // the views, so the chain always continues on the main thread.
                PicUploadUtils.uploadSinglePic("", filePath.getUri(), new PicUploadUtils.UpLoadListener() {
                    @Override
                    public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stored key is the object key with "app/" removed.
                                String img = request.getObjectKey().replace("app/", "");
                                Log.e("TAG", "上传成功：" + img);
                                // The key is pics index loadPic.size()+1 because pics starts at 1.
                                // For the first upload, loadPic is empty, so key 1, the licence
                                // photo, gets its remote key in uriAfter. A later retry then skips
                                // re-uploading it.
                                ImageUri imageUri = pics.get(loadPic.size()+1);
                                imageUri.setUriAfter(img);
                                loadPic.add(img);
                                if (loadPic.size() >= smart1Pic.size()) {
                                    commit();
                                } else {
                                    uploadFile(smart1Pic.get(loadPic.size()));
                                }
                            }
                        });
                    }
                    @Override
                    public void onUploadProgress(long currentSize, long totalSize) {
                    }
                    @Override
                    public void onFailed() {
                        // On failure the chain ends here: the dialog is stopped and a toast is
                        // shown, and commit is never reached.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopDialog();
                                ZhUtils.ToastUtils.MyToast(ClubBusinessAuthAct.this, "图片上传失败");
                            }
                        });
                    }
                });
            }else{
                // An image that already has a remote key from an earlier attempt is reused without
                // being uploaded again.
                Log.e("TAG", "本地已压缩图片：" + filePath.getUriAfter());
                loadPic.add(filePath.getUriAfter());
                if (loadPic.size() >= smart1Pic.size()) {
                    commit();
                } else {
                    uploadFile(smart1Pic.get(loadPic.size()));
                }
            }
        }
    }

    private void commit(){
        // The fields are read again from the inputs at commit time, not from the values checked on
        // submit.
        HashMap<String, String> par = ZhUtils.getLoginRequestMap(true);
        par.put("leagueID",leagueId+"");
        par.put("name",authName.getText().toString().trim()+"");
        par.put("tel",authTel.getText().toString().trim()+"");
        par.put("bank",authBank.getText().toString().trim()+"");
        par.put("bankCardNo",authBankNo.getText().toString().trim()+"");
        par.put("authenticationType","1");//认证类型1：企业
        StringBuffer sb = new StringBuffer();
        for(String s:loadPic){
            sb.append(s+",");
        }
        // Removes the trailing comma. For example, the keys a.jpg and b.jpg become "a.jpg,b.jpg,",
        // which is trimmed to "a.jpg,b.jpg". This relies on loadPic holding at least one key,
        // which the upload chain ensures before it calls commit.
        sb.delete(sb.length()-1,sb.length());
        par.put("material",sb.toString().trim()+"");//相关资料
        // Action id 1 is the id that Success matches to finish the screen.
        okHttpActionHelper.post(1, ParamsUtils.leagueAuthenticationApply, par, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            if (requestCode == TAKE_PHOTO_WITH_DATA) {
                // cameraPath is cleared after use, so a later camera result without a new path is
                // ignored.
                if (cameraPath != null && !cameraPath.equals("")) {
                    String path = cameraPath;
                    ImageLoadHelper.loadPic(this,"file://"+path,authPic);
                    ImageUri uri = new ImageUri(path, null, false);
                    pics.put(1,uri);
                    cameraPath = null;
                }
            }
            if (requestCode == SELECT_TAG) {
                // Only the first selected path is used; the picker's result list is read from the
                // "intent_selected_picture" extra.
                ArrayList<String> selectedPaths = data.getStringArrayListExtra("intent_selected_picture");
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    String path = selectedPaths.get(0);
                    ImageLoadHelper.loadPic(this,"file://"+path,authPic);
                    ImageUri uri = new ImageUri(path, null, false);
                    pics.put(1,uri);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.authPic})
    @Override
    public void onClick(View view) {
        hideSoft(view);
        switch (view.getId()){
            case R.id.authPic:
                // The chooser dialog is built once on the first tap and shown again on later taps.
                if(listDialog == null){
                    showListDialog(view);
                }else {
                    listDialog.show();
                }
                break;
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Dismisses the progress dialog opened by showDialog on submit.
        stopDialog();
    }

    @Override
    protected void Success(int actionId, JSONObject results) {
        switch (actionId){
            case 1:
                // After a successful request, two broadcasts go out, on actions
                // "ClubAuthChooseActTag" with type 1 and "ClubMoreDetailAct" with type 2, before
                // the activity closes.
                sendBroadcast(new Intent().setAction("ClubAuthChooseActTag").putExtra("type",1));
                sendBroadcast(new Intent().setAction("ClubMoreDetailAct").putExtra("type",2));
                finish();
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int failedType) {

    }
}
