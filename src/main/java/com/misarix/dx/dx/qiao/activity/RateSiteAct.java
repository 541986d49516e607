/*
 * Screen for rating an order with three star bars, a text message and a picture grid filled from
 * the camera or the album. The order number and type come from the launching intent, and the type
 * picks which comment endpoint servelt holds. On submit, saveDate checks the input and compresses
 * local pictures off the UI thread. uploadFile then handles the pictures one at a time, using the
 * size of loadPic as the index of the next one, before finishRate posts the text, ratings and
 * picture names. Success shows the server message and closes the screen.
 */
package com.misarix.dx.dx.qiao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.adapters.GridPicAdapter;
import com.misarix.dx.club.interfaces.GridPicInterface;
import com.misarix.dx.other.base.widget.views.SpreadGridView;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.DialogUtils;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.SelectPictureActivity;
import com.misarix.dx.venue.models.ImageUri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 各种订单评价
 */
public class RateSiteAct extends NetWorkBaseAct implements GridPicInterface {
    @InjectView(R.id.pinglunGridView)
    SpreadGridView pinglunGridView;
    @InjectView(R.id.rate_rb_star_1)
    RatingBar rateRbStar1;
    @InjectView(R.id.rate_rb_star_2)
    RatingBar rateRbStar2;
    @InjectView(R.id.rate_rb_star_3)
    RatingBar rateRbStar3;
    @InjectView(R.id.rate_et_message)
    EditText rateEtMessage;
    @InjectView(R.id.rate_tv_star_1)
    TextView rateTvStar1;
    @InjectView(R.id.rate_tv_star_2)
    TextView rateTvStar2;
    @InjectView(R.id.rate_tv_star_3)
    TextView rateTvStar3;

    String orderNo;
    Integer orderType;
    /**
     * Endpoint path for the comment request; getView replaces it for order types 10, 11 and 12.
     */
    String servelt = "order/venue/site/comment";//场地预定评论、 order/venue/ticket/comment 购票， order/venue/course/comment教练评论
    GridPicAdapter gridAdapter;
    /**
     * Request codes that let onActivityResult tell camera results (10) from album results (20).
     */
    private int TAKE_PHOTO_WITH_DATA = 10;
    private int SELECT_TAG = 20;
    /**
     * Absolute path of the file the camera was told to write to; getOutputMediaFileUri sets it and
     * onActivityResult reads it back.
     */
    private String cameraPath;

    private AlertDialog listDialog;


    /**
     * Names of the pictures already resolved for the current submission, in grid order. Its size
     * doubles as the index of the next entry in smart1Pic, and finishRate sends it as the pictures
     * value.
     */
    private ArrayList<String> loadPic = new ArrayList<>();
    /**
     * Snapshot of the adapter's pictures taken when an upload round starts; background compression
     * replaces the uri of local entries with the compressed copy.
     */
    private ArrayList<ImageUri> smart1Pic = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        ButterKnife.inject(this);
        Intent i = getIntent();
        orderNo = i.getStringExtra("orderNo");
        // A missing orderType gives -1, which getView treats as not rateable.
        orderType = i.getIntExtra("orderType",-1);
        initView();
    }

    /**
     * Submit handler: it needs a network connection plus text or pictures. With pictures, text is
     * still required. If loadPic already covers every picture, it submits at once; otherwise it
     * restarts the round from the first picture. Without pictures it goes straight to finishRate,
     * which itself rejects empty text.
     */
    private void saveDate() {
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
        } else if ((gridAdapter.getDa() == null || gridAdapter.getDa().size() <= 0) && rateEtMessage.getText().toString().trim().isEmpty()) {
            ZhUtils.ToastUtils.MyToast(this,"请填写评价文字或选择图片");
        } else {
            if (gridAdapter.getDa() != null && gridAdapter.getDa().size() > 0) {
                if (!rateEtMessage.getText().toString().trim().equals("")) {
                    if (loadPic.size() >= gridAdapter.getDa().size()) {
                        dialogUtil.showDialog();
                        finishRate();
                    } else {
                        dialogUtil.showDialog();
                        // Both lists are reset so that loadPic.size() starts at 0 and indexes
                        // smart1Pic from its first entry.
                        smart1Pic.clear();
                        loadPic.clear();
                        smart1Pic.addAll(gridAdapter.getDa());
                        new AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>>() {
                            @Override
                            protected ArrayList<ImageUri> doInBackground(ArrayList<ImageUri>... params) {
                                // params[0] is smart1Pic itself, so the setUri calls below rewrite
                                // the same entries that onPostExecute hands to uploadFile.
                                ArrayList<ImageUri> list = params[0];
                                for (int i = 0; i < list.size(); i++) {
                                    //如果没经过压缩，先进行压缩并保存缓存
                                    if (!list.get(i).isFromNet() && (list.get(i).getUriAfter() == null || list.get(i).getUriAfter().equals(""))) {
                                        // Only local pictures without an uploaded name are
                                        // compressed. Each is decoded with sampling toward 360 by
                                        // 640 and saved through ImgUtil.saveImg, and the entry's
                                        // uri is swapped for the saved path.
                                        Bitmap bitmap = ZhUtils.ImageZip.decodeSampledBitmapFromPath(list.get(i).getUri(), 360, 640);//图片压缩
                                        //先保存后替换
                                        String compressedPath = ImgUtil.saveImg(bitmap, 100);
                                        smart1Pic.get(i).setUri(compressedPath);
                                    }
                                }
                                //返回待上传的压缩图
                                return smart1Pic;
                            }

                            @Override
                            protected void onPostExecute(ArrayList<ImageUri> strings) {
                                if (strings != null && strings.size() > 0) {
                                    // Starts the upload chain with the first picture; uploadFile
                                    // calls itself for each following one.
                                    uploadFile(strings.get(0));
                                }
                            }
                        }.execute(smart1Pic);
                    }
                } else {
                    ZhUtils.ToastUtils.MyToast(getBaseContext(), "请输入评论~~");
                }
            } else {//无图片评论直接提交
                finishRate();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Camera result: the photo sits at cameraPath, because the capture intent's
            // EXTRA_OUTPUT pointed there.
            if (requestCode == TAKE_PHOTO_WITH_DATA && cameraPath != null && !cameraPath.equals("")) {
                ArrayList<ImageUri> newPics = new ArrayList<>();
                newPics.add(new ImageUri(cameraPath, null));
                gridAdapter.addDa(newPics);
            }
            if (requestCode == SELECT_TAG && data != null) {
                // Album result: each returned path becomes a new grid entry.
                ArrayList<String> selectedPaths = data.getStringArrayListExtra("intent_selected_picture");
                ArrayList<ImageUri> newPics = new ArrayList<>();
                for (int i = 0; i < selectedPaths.size(); i++) {
                    newPics.add(new ImageUri(selectedPaths.get(i), null));
                }
                gridAdapter.addDa(newPics);
            }
        }
    }

    /**
     * Builds the login request map with the order number, text, picture names and the three
     * ratings, and posts it to servelt; Success handles the reply. Empty text instead stops the
     * dialog and shows a toast.
     */
    private void finishRate() {

        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("orderNo", orderNo + "");
        if (!rateEtMessage.getText().toString().trim().equals("")) {
            pa.put("commentContent", rateEtMessage.getText().toString().trim());
            if (loadPic != null) {
                // Turns loadPic into a comma list. For [a.jpg, b.jpg], toString gives the
                // bracketed text and toJSONString wraps it in quotes. The two replaces drop the
                // quoted brackets, and removing spaces leaves a.jpg,b.jpg. An empty list yields an
                // empty string.
                pa.put("pictures", JSON.toJSONString(loadPic.toString()).toString().replace("\"[", "").replace("]\"", "").replaceAll(" ", ""));
            }
            // Each rating is sent as the float's text, for example 4.0 for four stars.
            pa.put("authenticity", rateRbStar1.getRating() + "");
            pa.put("serviceQuality", rateRbStar2.getRating() + "");
            pa.put("facilityQuality", rateRbStar3.getRating() + "");
            ActionHelper.request(1, 1, servelt, pa, this);
        } else {
            stopDialog();
            ZhUtils.ToastUtils.MyToast(getBaseContext(), "请输入评论~~");
        }


    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("评价");
        topBar.setLeftBack();
        topBar.setRight("提交", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDate();
            }
        });
        // Each opened screen starts with no resolved pictures; the adapter starts with no data and
        // gets this activity as its GridPicInterface.
        loadPic = new ArrayList<>();
        gridAdapter = new GridPicAdapter(this, null);
        gridAdapter.setPicInterface(this);
        pinglunGridView.setAdapter(gridAdapter);
        pinglunGridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The endpoint is chosen last, after the views exist; for an unknown type the screen is
        // removed right away.
        getView(orderType);
    }

    private void getView(Integer orderType) {
        // Maps the order type to an endpoint: 10 for site booking, 11 for tickets and 12 for
        // courses. Any other value, including the -1 default, shows a toast and removes the
        // activity.
        switch (orderType){
            case 10:
                servelt = "order/venue/site/comment";
                break;
            case 11:
                servelt = "order/venue/ticket/comment";
                break;
            case 12:
                servelt = "order/venue/course/comment";
                break;
            default:
                ZhUtils.ToastUtils.MyToast(getBaseContext(), "该场地不能评价");
                MyApplication.getInstance().removeAct(this);
                break;
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // Only action 1 is handled, the value finishRate passes first to ActionHelper.request. The
        // server message is shown and the screen closes.
        if (actionId == 1) {
            String msg = object.getString("message");
            ZhUtils.ToastUtils.MyToast(this, msg);
            MyApplication.getInstance().removeAct(this);
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    /**
     * Handles one picture and then, recursively, the next. Remote pictures and already uploaded
     * ones only add their name to loadPic; others are uploaded first. After each addition, if
     * loadPic has as many entries as smart1Pic the comment is submitted. Otherwise
     * smart1Pic.get(loadPic.size()) comes next: with 3 pictures and 2 names gathered, index 2 is
     * handled.
     */
    void uploadFile(final ImageUri filePath) {
        if (!StrUtil.isEmpty(filePath.getUri())) {
            if (filePath.isFromNet()) { //如果是远程
                Log.e("TAG", "远程图片：" + filePath.getUri());
                loadPic.add(filePath.getUri());
                //判断图片是否传完
                if (loadPic.size() >= smart1Pic.size()) {
                    finishRate();//没有变化再发表
                } else {
                    uploadFile(smart1Pic.get(loadPic.size()));//上传下一张
                }
            } else if (filePath.getUriAfter() != null && !TextUtils.isEmpty(filePath.getUriAfter())) { //本地已经压缩过的
                Log.e("TAG", "本地已压缩图片：" + filePath.getUriAfter());
                loadPic.add(filePath.getUriAfter());

                if (loadPic.size() >= smart1Pic.size()) {
                    finishRate();//没有变化再发表
                } else {
                    uploadFile(smart1Pic.get(loadPic.size()));//上传下一张
                }
            } else {
                PicUploadUtils.uploadSinglePic("", filePath.getUri(), new PicUploadUtils.UpLoadListener() {
                    @Override
                    public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                        // The upload callback is posted to the UI thread, so loadPic, the adapter
                        // and the dialog are only touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stored name is the object key without its app/ prefix.
                                // Writing it into the adapter's entry at the same index lets a
                                // later round reuse it through the uriAfter branch instead of
                                // uploading again.
                                String img = request.getObjectKey().replace("app/", "");
                                Log.e("TAG", "上传成功：" + img);
                                ImageUri imageUri = (ImageUri) gridAdapter.getItem(loadPic.size());
                                imageUri.setUriAfter(img);
                                loadPic.add(img);
                                //判断图片是否传完
                                if (loadPic.size() >= smart1Pic.size()) {
                                    finishRate();
                                } else {
                                    uploadFile(smart1Pic.get(loadPic.size()));//上传下一张
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure, loadPic keeps the names gathered so far; the next
                                // submit clears it and starts over, reusing any uriAfter values
                                // already set.
                                stopDialog();
                                ZhUtils.ToastUtils.MyToast(getBaseContext(), "图片上传失败，请重试");
                            }
                        });
                    }

                    @Override
                    public void onUploadProgress(long currentSize, long totalSize) {

                    }
                });
            }


        }
    }


    /**
     * Shows and then hides the soft keyboard for v's window and clears the message box's focus, so
     * the keyboard is down when the picture dialog opens.
     */
    public void keybord(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);    //显示软键盘
        //关闭软键盘
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        rateEtMessage.clearFocus();
    }

    /**
     * Create a file Uri for saving an image or video
     */
    protected Uri getOutputMediaFileUri() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null if the Pictures/Night folder cannot be created, leaving cameraPath as
            // it was.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_" + timeStamp + ".jpg");
        // Kept so that onActivityResult knows where the camera wrote the photo; the file name is
        // IMG_ plus a yyyyMMdd_HHmmss time stamp.
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }

    @Override
    public void showListDialog(View v) {
        keybord(v);
        // Labels and listeners are matched by position: camera, album, cancel.
        List<String> al = new ArrayList<>();
        al.add("拍照");
        al.add("相册选择");
        al.add("取消");
        ArrayList<View.OnClickListener> onClickLists = new ArrayList<>();
        onClickLists.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = getOutputMediaFileUri();
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);
                if (listDialog != null)
                    listDialog.dismiss();
            }
        });
        onClickLists.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album allows at most 10 minus the grid's current count, so 3 items leave
                // room for 7 more.
                Intent intent = new Intent(RateSiteAct.this, SelectPictureActivity.class).putExtra("intent_max_num", 10 - gridAdapter.getCount());
                startActivityForResult(intent, SELECT_TAG);
                if (listDialog != null)
                    listDialog.dismiss();
            }
        });

        onClickLists.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listDialog != null)
                    listDialog.dismiss();
            }
        });
        // The created dialog is kept in listDialog so that each option can dismiss it.
        listDialog = DialogUtils.ListAlertDialog.creatDialog(v, this, al, onClickLists, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);


    }


}
