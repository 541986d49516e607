/*
 * Collects a person's name, phone, ID card number, bank and bank card number, plus two ID card
 * photos, then submits them as a league authentication application. Tapping either photo records
 * its slot (type 1 or 2) and opens a camera/album chooser; onActivityResult stores the chosen file
 * in pics under that slot. The toolbar's right button validates the fields and compresses local
 * photos on a background task. uploadFile then uploads them one after another, collecting server
 * names in loadPic, and commit posts everything once loadPic holds as many entries as smart1Pic.
 */
package com.misarix.dx.club.league.acts;

import android.app.AlertDialog;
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

/**
 * The post made in commit uses action id 1, and its success comes back through Success with that
 * id.
 */
public class ClubPersonAuthAct extends NetWorkBaseAct {
    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.authPic1)
    ImageView authPic1;
    @InjectView(R.id.authPic2)
    ImageView authPic2;


    @InjectView(R.id.authName)
    EditText authName;
    @InjectView(R.id.authTel)
    EditText authTel;
    @InjectView(R.id.authIdCard)
    EditText authIdCard;
    @InjectView(R.id.authBankNo)
    EditText authBankNo;
    @InjectView(R.id.authBank)
    EditText authBank;

    /**
     * League the application is for; read from the "_leagueId" extra in init and sent as leagueID,
     * so a missing extra submits "-1".
     */
    int leagueId=-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path and the pending slot, because the camera app can run while
        // this activity is destroyed. Without them onActivityResult would drop the photo, since
        // type would be -1 or cameraPath null.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
            type = savedInstanceState.getInt("type", -1);
        }
        setContentView(R.layout.liu_activity_club_person_auth);
        // Must follow setContentView so the ids resolve in this layout, and must precede init,
        // which uses toolBar.
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
        outState.putInt("type", type);
    }


    private void init() {
        // commit posts through okHttpActionHelper, so it has to be set before any submit.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();

        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              MyApplication.getInstance().removeAct(ClubPersonAuthAct.this);
            }
        });

        toolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Validation runs in a fixed order: name, phone (non-empty, then
                // ZhUtils.isMobile), ID card (non-empty, then ZhUtils.isIDCard), bank, bank card
                // number, then both photos. The first failure shows a toast and nothing is
                // submitted.
                String name = authName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ZhUtils.ToastUtils.MyToast(ClubPersonAuthAct.this, "请输入姓名");
                } else {
                    String tel = authTel.getText().toString().trim();
                    if (TextUtils.isEmpty(tel)) {
                        ZhUtils.ToastUtils.MyToast(ClubPersonAuthAct.this, "请输入手机号码");
                    } else {
                        if (!ZhUtils.isMobile(tel)) {
                            ZhUtils.ToastUtils.MyToast(ClubPersonAuthAct.this, "你输入的手机号码不合法");
                        } else {

                            String idCardNo = authIdCard.getText().toString().trim();
                            if (TextUtils.isEmpty(idCardNo)) {
                                ZhUtils.ToastUtils.MyToast(ClubPersonAuthAct.this, "请输入身份证号码");
                            } else {
                                if (!ZhUtils.isIDCard(idCardNo)) {
                                    ZhUtils.ToastUtils.MyToast(ClubPersonAuthAct.this, "请输入18位有效身份证号码");
                                } else {


                                    String bankName = authBank.getText().toString().trim();
                                    if((TextUtils.isEmpty(bankName))||(TextUtils.isEmpty(bankName))){
                                        ZhUtils.ToastUtils.MyToast(ClubPersonAuthAct.this, "请输入银行卡开户行");
                                    }else{
                                        String bankNo = authBankNo.getText().toString().trim();
                                        if (TextUtils.isEmpty(bankNo)) {
                                            ZhUtils.ToastUtils.MyToast(ClubPersonAuthAct.this, "请输入本人银行卡号");
                                        } else {
                                            // pics is keyed by slot, so a size of 2 means slots 1
                                            // and 2 are both filled; re-picking a slot replaces
                                            // its entry instead of growing the map.
                                            if (pics.size() < 2) {
                                                ZhUtils.ToastUtils.MyToast(ClubPersonAuthAct.this, "请上传身份证正反面");
                                            } else {
                                                // Disabled so another tap can't start a parallel
                                                // submit while compression runs; it is re-enabled
                                                // one second after compression finishes, whatever
                                                // the upload later does.
                                                v.setEnabled(false);
                                                // Both lists are rebuilt on each attempt: smart1Pic
                                                // gets slot 1 then slot 2, and loadPic restarts
                                                // empty so uploadFile's count-based indexing begins
                                                // at 0.
                                                smart1Pic.clear();
                                                loadPic.clear();
                                                smart1Pic.add(pics.get(1));
                                                smart1Pic.add(pics.get(2));
                                                showDialog();

                                                // The task receives smart1Pic itself, so list and
                                                // smart1Pic are the same list, and setUri changes
                                                // the ImageUri objects that pics also holds.
                                                new AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>>() {

                                                    @Override
                                                    protected ArrayList<ImageUri> doInBackground(ArrayList<ImageUri>... params) {

                                                        ArrayList<ImageUri> list = params[0];
                                                        for (int i = 0; i < list.size(); i++) {
                                                            if (!list.get(i).isFromNet()) {//是否是网络图片 false：本地
                                                                // Only local images without a uriAfter are shrunk;
                                                                // an image uploaded on an earlier attempt keeps its
                                                                // uri and is reused by uploadFile without
                                                                // compressing it again.
                                                                if ((list.get(i).getUriAfter() == null) || (list.get(i).getUriAfter().equals(""))) {
                                                                    //原图缩小后存为本地图片
                                                                    Bitmap bitmap = ZhUtils.ImageZip.decodeSampledBitmapFromPath(list.get(i).getUri(), 360, 640);
                                                                    // The bitmap is decoded with targets 360 and 640 and
                                                                    // saved at quality 100; the returned path replaces
                                                                    // the original uri, so the upload reads the smaller
                                                                    // copy.
                                                                    String compressedPath = ImgUtil.saveImg(bitmap, 100);
                                                                    smart1Pic.get(i).setUri(compressedPath);


                                                                }
                                                            }
                                                        }
                                                        return smart1Pic;
                                                    }

                                                    @Override
                                                    protected void onPostExecute(ArrayList<ImageUri> strings) {
                                                        if (strings != null) {
                                                            if (strings.size() > 0) {
                                                                // Starts the upload chain with the first image only;
                                                                // uploadFile moves on to the next one itself.
                                                                uploadFile(strings.get(0));
                                                            }
                                                        }
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                v.setEnabled(true);
                                                            }
                                                        }, 1000);
                                                    }
                                                }.execute(smart1Pic);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        Intent intent=getIntent();
        if(intent!=null){
            leagueId=intent.getIntExtra("_leagueId",-1);
        }
    }


    /**
     * Built once by showListDialog and reused by onClick, so both photo slots share one chooser,
     * and only type tells them apart.
     */
    private AlertDialog listDialog;

    /**
     * Item order and listener order must match: index 0 is camera, 1 is album and 2 is cancel.
     */
    public void showListDialog(View view) {
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册选择");
        list.add("取消");

        ArrayList<View.OnClickListener> onClickListeners = new ArrayList<>();
        onClickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //拍照
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Also stores the target file in cameraPath, which onActivityResult reads instead
                // of the returned intent. If the folder can't be created this is null, and
                // cameraPath keeps its old value.
                Uri imageUri = getOutputMediaFileUri();
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);

                if (listDialog != null)
                    listDialog.dismiss();
            }
        });

        onClickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                //相册
                Intent intent = new Intent(ClubPersonAuthAct.this, SelectPictureActivity2.class);
                // SelectPictureActivity2 returns its paths under "intent_selected_picture", and
                // onActivityResult uses only the first one.
                startActivityForResult(intent, SELECT_TAG);
                if (listDialog != null)
                    listDialog.dismiss();
            }
        });

        onClickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the pending slot, so a late result for this request is ignored.
                type = -1;

                if (listDialog != null)
                    listDialog.dismiss();
            }
        });


        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, list, onClickListeners, -1, -2);
    }




    /**
     * Builds a file URI in a "Night" folder under the public Pictures directory, named IMG_ plus a
     * timestamp to the second and .jpg. Returns null when the folder can't be created.
     */
    protected Uri getOutputMediaFileUri() {
        // 外存sdcard上的文件夹
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Night"
        );
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // 文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }

    private String cameraPath = null;
    /**
     * Request codes that let onActivityResult tell a camera result (10) from an album result (20).
     */
    private int TAKE_PHOTO_WITH_DATA = 10;
    private int SELECT_TAG = 20;


    /**
     * Server-side names of the images, in smart1Pic order; its size is also the index of the next
     * image to process.
     */
    private ArrayList<String> loadPic = new ArrayList<>();
    /**
     * Images for the current submit, slot 1 then slot 2, holding the same objects as pics.
     */
    private ArrayList<ImageUri> smart1Pic = new ArrayList<>();


    /**
     * Handles one image, then either continues with smart1Pic.get(loadPic.size()) or calls commit
     * once loadPic.size() reaches smart1Pic.size(). With two images, the first adds one name; 1 <
     * 2, so index 1 is sent next. The second makes the size 2 and commit runs. An empty uri ends
     * the chain with neither commit nor stopDialog.
     */
    void uploadFile(ImageUri filePath) {
        if (!StrUtil.isEmpty(filePath.getUri())) {
            if (filePath.isFromNet()) {//网络图片
                Log.e("TAG", "远程图片：" + filePath.getUri());
                loadPic.add(filePath.getUri());
                if (loadPic.size() >= smart1Pic.size()) {
                    commit();
                } else {
                    uploadFile(smart1Pic.get(loadPic.size()));
                }
            } else if (filePath.getUriAfter() != null && !TextUtils.isEmpty(filePath.getUriAfter())) {//本地已压缩
                Log.e("TAG", "本地已压缩图片：" + filePath.getUriAfter());
                loadPic.add(filePath.getUriAfter());
                if (loadPic.size() >= smart1Pic.size()) {
                    commit();
                } else {
                    uploadFile(smart1Pic.get(loadPic.size()));
                }

            } else {//本地未压缩
                // Callbacks are moved to the UI thread with runOnUiThread because they touch
                // loadPic, pics, the dialog and toasts.
                PicUploadUtils.uploadSinglePic("", filePath.getUri(), new PicUploadUtils.UpLoadListener() {
                    @Override
                    public void onSuccess(final PutObjectRequest request,
                                          PutObjectResult result) {
                        ClubPersonAuthAct.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stored name is the object key with "app/" removed.
                                String img = request.getObjectKey().replace("app/", "");
                                Log.e("TAG", "上传成功：" + img);
                                // Slot keys are index + 1: with loadPic empty this is pics.get(1),
                                // and after one name it is pics.get(2). Saving the key on that
                                // ImageUri lets a retry skip this image.
                                ImageUri im = pics.get(loadPic.size() + 1);
                                im.setUriAfter(img);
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
                        ClubPersonAuthAct.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The chain stops here. loadPic keeps the names gathered so far,
                                // but the next submit clears it and relies on the saved uriAfter
                                // values.
                                stopDialog();
                                ZhUtils.ToastUtils.MyToast(ClubPersonAuthAct.this, "图片上传失败，请重试");
                            }
                        });
                    }
                });
            }
        }
    }


    /**
     * Reached only from uploadFile, once loadPic has at least smart1Pic.size() entries (two), so
     * the picture list is never empty here.
     */
    private void commit() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("leagueID", "" + leagueId);
        pa.put("name", "" + authName.getText().toString().trim());
        pa.put("tel", "" + authTel.getText().toString().trim());
        pa.put("idCardNo", "" + authIdCard.getText().toString().trim());
        pa.put("bank", "" + authBank.getText().toString().trim());
        pa.put("bankCardNo", "" + authBankNo.getText().toString().trim());
        pa.put("authenticationType", "" + "0");
        StringBuffer stringBuffer
                = new StringBuffer();
        // Joins the names with commas and drops the trailing one, e.g. [a.jpg, b.jpg] gives
        // "a.jpg,b.jpg".
        for (String p : loadPic) {
            stringBuffer.append(p + ",");
        }
        stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        pa.put("material", "" + stringBuffer.toString().trim());
        okHttpActionHelper.post(1, ParamsUtils.leagueAuthenticationApply, pa, this);
    }

    /**
     * -1 means no chooser result is expected; otherwise it is the slot the next result belongs to,
     * and the key used in pics.
     */
    int type = -1;//类型 1/2=相关资质
    /**
     * Chosen image per slot (1 or 2); the same ImageUri objects later carry the compressed path
     * and the uploaded key.
     */
    HashMap<Integer, ImageUri> pics = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO_WITH_DATA) {
                //相机结果回调
                if (cameraPath != null && !cameraPath.equals("") && type != -1) {
                    String photoPath = cameraPath;
                    if (type == 1) {
                        ImageLoadHelper.loadPic(ClubPersonAuthAct.this, "file://" + photoPath, authPic1);

                    } else if (type == 2) {
                        ImageLoadHelper.loadPic(ClubPersonAuthAct.this, "file://" + photoPath, authPic2);
                    }
                    // Stored as local (false) with no uriAfter, so the next submit compresses and
                    // uploads it. Clearing type and cameraPath makes a repeated result a no-op.
                    ImageUri im = new ImageUri(photoPath, null, false);
                    pics.put(type, im);
                    type = -1;
                    cameraPath = null;
                }
            }

            //相册回调
            if (requestCode == SELECT_TAG) {
                // Album picks use only the first selected path, with the same slot handling as the
                // camera branch.
                ArrayList<String> selectedPaths = data.getStringArrayListExtra("intent_selected_picture");
                if (selectedPaths != null) {
                    if (selectedPaths.size() > 0) {
                        if (type != -1) {
                            String path = selectedPaths.get(0);
                            if (type == 1) {
                                ImageLoadHelper.loadPic(ClubPersonAuthAct.this, "file://" + path, authPic1);
                            } else if (type == 2) {
                                ImageLoadHelper.loadPic(ClubPersonAuthAct.this, "file://" + path, authPic2);

                            }
                            ImageUri im = new ImageUri(path, null, false);
                            pics.put(type, im);
                            type = -1;
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * Setting type before the chooser opens decides which slot and ImageView the next result
     * fills.
     */
    @Override
    @OnClick({R.id.authPic1, R.id.authPic2})
    public void onClick(View v) {
        hideSoft(v);
        switch (v.getId()) {

            case R.id.authPic1:
                type = 1;
                if (listDialog == null)
                    showListDialog(v);
                else
                    listDialog.show();
                break;
            case R.id.authPic2:
                type = 2;
                if (listDialog == null)
                    showListDialog(v);
                else
                    listDialog.show();
                break;

        }
    }








    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // Notifies two other screens by broadcast action, then closes this one.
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
    public void requestInit() {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestOtherInit() {
        // Closes the progress dialog that the submit path opened with showDialog.
        stopDialog();
    }
}
