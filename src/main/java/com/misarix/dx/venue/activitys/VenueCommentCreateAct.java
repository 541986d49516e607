/*
 * Screen for writing a venue comment with text and pictures. Pictures come from the camera or a
 * picture picker into a grid adapter. On submit, local pictures not yet uploaded are compressed on
 * a background task and then uploaded one at a time, with each result appended to loadPic. Once
 * loadPic is as long as the queue, the comment is posted with its text and picture keys. The
 * server reply arrives in Success, which closes the screen and sends a broadcast, while cameraPath
 * is kept across recreation so a pending camera result can still be found.
 */
package com.misarix.dx.venue.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.adapters.GridPicAdapter;
import com.misarix.dx.club.interfaces.GridPicInterface;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.widget.views.SpreadGridView;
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

public class VenueCommentCreateAct extends NetWorkBaseAct implements GridPicInterface {

    @InjectView(R.id.pinglunLeft)
    LinearLayout pinglunLeft;
    @InjectView(R.id.pinglunRight)
    LinearLayout pinglunRight;
    @InjectView(R.id.pinglunText)
    EditText pinglunText;
    @InjectView(R.id.pinglunGridView)
    SpreadGridView pinglunGridView;

    GridPicAdapter gridAdapter;
    /**
     * Intent extra key for the venue id; init reads it with -1 as the default when the extra is
     * absent.
     */
    public static final String _vennId = "vennId";
    int vennId;
    private AlertDialog listDialog;
    /**
     * Request code for the camera; onActivityResult matches it and adds the file at cameraPath.
     */
    private int TAKE_PHOTO_WITH_DATA = 10;
    /**
     * Path of the file the camera is asked to write, set by getOutputMediaFileUri before the
     * camera starts.
     */
    private String cameraPath;
    /**
     * Request code for the picture picker, whose result carries the chosen paths.
     */
    private int SELECT_TAG = 20;
    /**
     * 用于图片上传的队列
     */
    private ArrayList<ImageUri> smart1Pic = new ArrayList<>();
    /**
     * Keys or remote addresses of the processed pictures, in queue order. Its size is the index of
     * the next queue item to handle, and it is sent as the pictures parameter.
     */
    private ArrayList<String> loadPic = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera activity can run while this one is destroyed, so the pending path is restored
        // here. Without this, cameraPath would be null and the camera result would be ignored.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.liu_arena_pinglun_ui);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only the path is known, so the new ImageUri has no uploaded key and will be treated
            // as a local picture to compress and upload.
            if (requestCode == TAKE_PHOTO_WITH_DATA && cameraPath != null && !cameraPath.equals("")) {
                ArrayList<ImageUri> pics = new ArrayList<>();
                pics.add(new ImageUri(cameraPath, null));
                gridAdapter.addDa(pics);
            }
            if (requestCode == SELECT_TAG && data != null) {
                ArrayList<String> picPaths = data.getStringArrayListExtra("intent_selected_picture");
                ArrayList<ImageUri> pics = new ArrayList<>();

                for (int i = 0; i < picPaths.size(); i++) {
                    pics.add(new ImageUri(picPaths.get(i), null));
                }
                gridAdapter.addDa(pics);
            }
        }
    }

    /**
     * @param filePath
     */
    void uploadFile(final ImageUri filePath) {
        // Each item ends one of three ways: remote pictures and local ones that already have an
        // uploaded key are appended to loadPic directly, and the rest are uploaded first. Then the
        // item at index loadPic.size() is handled by a recursive call, or the comment is posted
        // once loadPic has caught up. For three items, loadPic has size 1 after the first, so item
        // 1 follows; after the third its size 3 equals the queue size and closeActivity runs.
        if (!StrUtil.isEmpty(filePath.getUri())) {
            if (filePath.isFromNet()) {
                //不需要压缩的远程图片
                Log.e("TAG", "远程图片：" + filePath.getUri());
                loadPic.add(filePath.getUri());
                if (loadPic.size() >= smart1Pic.size()) {
                    closeActivity();
                } else {
                    uploadFile(smart1Pic.get(loadPic.size()));
                }
            } else if (filePath.getUriAfter() != null && !TextUtils.isEmpty(filePath.getUriAfter())) {
                //已经压缩的图片
                Log.e("TAG", "本地已压缩图片：" + filePath.getUriAfter());
                // A key uploaded on an earlier attempt is reused, so a retry after a failure skips
                // pictures that were already sent.
                loadPic.add(filePath.getUriAfter());
                if (loadPic.size() >= smart1Pic.size()) {
                    closeActivity();
                } else {
                    uploadFile(smart1Pic.get(loadPic.size()));
                }
            } else {
                //需要上传的本地图片
                PicUploadUtils.uploadSinglePic("", filePath.getUri(), new PicUploadUtils.UpLoadListener() {
                    @Override
                    public void onFailed() {
                        // The result is handled through runOnUiThread, so the dialog, toast,
                        // adapter and shared lists are touched on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure loadPic keeps the items finished so far, so it no
                                // longer matches the grid. The next submit then rebuilds the
                                // queue, and pictures that already got an uploaded key are not
                                // uploaded again.
                                dialogUtil.stopDialog();
                                ZhUtils.ToastUtils.MyToast(VenueCommentCreateAct.this, "图片上传失败");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stored key drops "app/", so an object key "app/x.jpg"
                                // becomes "x.jpg".
                                final String img = request.getObjectKey().replace("app/", "");
                                Log.e("TAG", "上传成功：" + img);
                                // The adapter item at the current position gets the key as its
                                // uriAfter, so a later submit treats it as already uploaded.
                                ImageUri imageUri = (ImageUri) gridAdapter.getItem(loadPic.size());
                                imageUri.setUriAfter(img);
                                loadPic.add(img);
                                if (loadPic.size() >= smart1Pic.size()) {
                                    closeActivity();
                                } else {
                                    uploadFile(smart1Pic.get(loadPic.size()));
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadProgress(final long currentSize, final long totalSize) {

                    }
                });
            }
        }
    }

    /**
     * Shows and then at once hides the soft keyboard for v's window, and clears focus from the
     * text box, so the keyboard is out of the way before the picture dialog opens.
     */
    public void keybord(View v) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        //隐藏键盘
        im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        pinglunText.clearFocus();
    }

    @Override
    @OnClick({R.id.pinglunLeft, R.id.pinglunRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pinglunLeft:
                finish();
                break;
            case R.id.pinglunRight:
                if (!ZhUtils.isNetworkConnected(this)) {
                    ZhUtils.ToastUtils.netErrToast(this);
                    return;
                }
                // Submitting needs at least one picture or some text; text made only of whitespace
                // counts as none.
                if (gridAdapter.getDa() == null || gridAdapter.getDa().size() <= 0) {
                    if (pinglunText.getText().toString().trim().isEmpty()) {
                        ZhUtils.ToastUtils.MyToast(this, "请填写评价文字或选择图片");
                        return;
                    }
                }
                // The submit button is disabled for one second to absorb repeated taps.
                pinglunRight.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pinglunRight.setEnabled(true);
                    }
                }, 1000);
                if (gridAdapter.getDa() != null && gridAdapter.getDa().size() > 0) {
                    // If the grid still holds just the pictures uploaded on an earlier attempt,
                    // the post is sent straight away with the existing loadPic.
                    if (loadPicMatchesGrid()) {
                        dialogUtil.showDialog();
                        closeActivity();
                        return;
                    }
                    // A fresh queue is built from the grid's current items, and earlier results in
                    // loadPic are discarded.
                    smart1Pic.clear();
                    dialogUtil.showDialog();
                    loadPic.clear();
                    smart1Pic.addAll(gridAdapter.getDa());

                    AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>> task = new AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>>() {

                        @Override
                        protected ArrayList<ImageUri> doInBackground(ArrayList<ImageUri>... lists) {
                            // lists[0] is smart1Pic itself, so index i refers to the same item in
                            // both.
                            ArrayList<ImageUri> list1 = lists[0];
                            for (int i = 0; i < list1.size(); i++) {
                                if (list1.get(i).isFromNet()) {
                                    //远程图片，不需要压缩
                                } else {
                                    //没有压缩过则压缩
                                    if (list1.get(i).getUriAfter() == null || list1.get(i).getUriAfter().equals("")) {
                                        // A local picture without an uploaded key is decoded at
                                        // reduced size for a 360 by 640 target and saved at
                                        // quality 100. Its uri is then replaced by the saved
                                        // file's path.
                                        String saved = ImgUtil.saveImg(ZhUtils.ImageZip.decodeSampledBitmapFromPath(list1.get(i).getUri(), 360, 640), 100);
                                        smart1Pic.get(i).setUri(saved);
                                    }
                                }
                            }

                            return smart1Pic;
                        }

                        @Override
                        protected void onPostExecute(ArrayList<ImageUri> strings) {
                            // The upload chain starts with the first item; uploadFile reaches the
                            // later items itself.
                            if (strings != null && strings.size() > 0) {
                                uploadFile(strings.get(0));
                            }
                        }
                    };
                    task.execute(smart1Pic);
                } else {
                    // With no pictures, the comment is posted straight away with an empty picture
                    // list.
                    loadPic.clear();
                    closeActivity();
                }
                break;
        }
    }

    /**
     * True when loadPic already holds, position by position, what each grid item would contribute:
     * the address of a remote picture or the uploaded key of a local one. A size mismatch, such as
     * after a partly failed upload, returns false.
     */
    private boolean loadPicMatchesGrid() {
        if (loadPic.size() != gridAdapter.getDa().size()) {
            return false;
        }
        for (int i = 0; i < gridAdapter.getDa().size(); i++) {
            ImageUri u = gridAdapter.getDa().get(i);
            String s = u.isFromNet() ? u.getUri() : u.getUriAfter();
            if (!loadPic.get(i).equals(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提交评论
     *
     */
    private void closeActivity() {
        // Builds the post parameters; commentContent is left out when the trimmed text is empty.
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
        requestMap.put("venueID", vennId + "");
        if (!pinglunText.getText().toString().trim().equals("")) {
            requestMap.put("commentContent", pinglunText.getText().toString().trim());
        }
        if (loadPic != null) {
            // loadPic.toString() gives "[a, b]", and JSON encoding quotes it as "\"[a, b]\"". The
            // replaces strip the quoted brackets and all spaces, leaving "a,b", and an empty list
            // ends as an empty string.
            requestMap.put("pictures", JSON.toJSONString(loadPic.toString()).toString().replace("\"[", "").replace("]\"", "").replaceAll(" ", ""));
        }
        // Action 10 ties this request to the case handled in Success.
        okHttpActionHelper.post(10, ParamsUtils.changguanComment, requestMap, this);
    }

    /**
     * Sets up the HTTP helper and an empty picture adapter that calls back into this activity
     * through GridPicInterface, then reads the venue id.
     */
    private void init() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        loadPic = new ArrayList<>();
        gridAdapter = new GridPicAdapter(this, null);
        gridAdapter.setPicInterface(this);
        pinglunGridView.setAdapter(gridAdapter);
        // The literal 000000 is octal zero, so the selector is a fully transparent colour.
        pinglunGridView.setSelector(new ColorDrawable(000000));
        Intent intent = getIntent();
        if (intent != null) {
            vennId = intent.getIntExtra(_vennId, -1);
        }
    }

    @Override
    protected void Success(int action, JSONObject obj) {
        // The server message is read before dispatching; for the comment post it is shown as a
        // toast.
        String msg = obj.getString("message");
        dialogUtil.stopDialog();
        switch (action) {
            case 10:
                ZhUtils.ToastUtils.MyToast(this, msg);
                // The screen closes, and a broadcast with action "ArenaDetailTAG" lets any
                // registered receiver react to the new comment.
                finish();
                Intent intent = new Intent();
                intent.setAction("ArenaDetailTAG");
                sendBroadcast(intent);
                break;

        }
    }

    @Override
    protected void Exception(int action, String err) {

    }

    @Override
    protected void Failed(int action, int statu) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Stops the progress dialog that was shown during submit.
        dialogUtil.stopDialog();
    }

    /**
     * Returns a file uri for the camera in a "Night" folder under the public Pictures directory,
     * named "IMG_" plus a yyyyMMdd_HHmmss timestamp plus ".jpg", and stores its path in
     * cameraPath. If the folder is missing and cannot be created, it returns null and leaves
     * cameraPath unchanged.
     */
    protected Uri getOutputMediaFileUri() {
        String IMAGE_DIRECTORY_NAME = "Night";
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        Uri fileUri = null;
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
            } else {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");
                cameraPath = mediaFile.getAbsolutePath();
                fileUri = Uri.fromFile(mediaFile);
            }
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
            cameraPath = mediaFile.getAbsolutePath();
            fileUri = Uri.fromFile(mediaFile);
        }
        return fileUri;
    }

    /**
     * ListDialog
     *
     * @param anchor
     */
    @Override
    public void showListDialog(View anchor) {
        keybord(anchor);
        List<String> labels = new ArrayList<>();
        labels.add("拍照");
        labels.add("相册选择");
        labels.add("取消");

        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {//拍照

            @Override
            public void onClick(View arg0) {
                // 创建Intent，用于启动手机的拍照应用
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                // cameraPath is set inside this call, before the camera starts, so
                // onActivityResult can find the file.
                Uri imageUri = getOutputMediaFileUri(); // create a file to save the image
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // set the image file name

                // 开启一个带有返回值的Activity，请求码为TAKE_PHOTO_WITH_DATA
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);

                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        listeners.add(new View.OnClickListener() {//相册选择
            @Override
            public void onClick(View arg0) {
                // The picker is limited to 10 minus the adapter's current count, for example 7
                // when the adapter reports 3.
                startActivityForResult(new Intent(VenueCommentCreateAct.this, SelectPictureActivity.class).putExtra("intent_max_num", 10 - gridAdapter.getCount()), SELECT_TAG);

                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        listeners.add(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View arg0) {
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });

        listDialog = DialogUtils.ListAlertDialog.creatDialog(anchor, this, labels, listeners, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
