/*
 * Form screen for adding a team: the user enters a name, picks a picture by camera or gallery, and
 * on submit the cropped picture is uploaded before the create step. onClick sends the top-bar
 * submit to createAct and image taps to the photo popup. onActivityResult chains capture or
 * gallery pick into a crop, then decodes the crop, shows it and saves it to filePath. uploadFile's
 * callbacks post handler messages that close the progress dialog and then call doCreateActHttp,
 * and notifyData finishes the screen once a StatusRet for ACTIVE_CREATE arrives.
 */
package com.misarix.dx.act;

import android.content.ContentResolver;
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

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.DialogUtil;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Match4TeamAddAct extends BaseAct {
    // 表单元素
    EditText etName;
    EditText etPhone;
    EditText etContact;
    ImageView ivImg;

    PopUtil popUtil;
    InputMethodManager manager;
    LinearLayout vPage;

    /**
     * Message codes posted by the upload callbacks, so the dialog and toast work happens on the
     * main thread rather than the callback's thread.
     */
    private static final int H_CREATEACT = 1;    // 发起活动
    private static final int H_STOPDIALOG = 2;    // 关闭dialog
    private static final int H_SHOWFAILEDTOAST = 3;    // 提示图片上传失败

    /**
     * Set only after a crop is saved; createAct and uploadFile use its emptiness to tell whether a
     * picture has been chosen.
     */
    String filePath = "";
    String activityname = "";
    /**
     * Receives the uploaded object key with "app/" removed.
     */
    String img = "";

    /************************************ 拍照用数据 ************************************/
    String fileName = ""; // 拍照图片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match4teamadd);

        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        init();
        initView();
    }

    void init() {
        dialogUtil = new DialogUtil(this, getLayoutInflater(), false);
        popUtil = new PopUtil(this, getLayoutInflater());
    }

    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("添加队伍");
        topBar.setRight("提交", 0, this);

        vPage = (LinearLayout) findViewById(R.id.vPage);
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        ivImg = (ImageView) findViewById(R.id.ivImg);
        ivImg.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.vRight) {
            createAct();
        } else if (v.getId() == R.id.ivImg) {
            closeKeyBoard();
            // The yyyyMMddHHmmssSSS stamp gives each tap a new name down to the millisecond, so an
            // earlier photo file is not overwritten.
            fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
            popUtil.showGetPhotoView(vPage, fileName);
        }
    }

    void createAct() {
        activityname = etName.getText().toString();
        // The name is checked first, then the picture; the upload starts only when both are
        // present.
        if (StrUtil.isEmpty(activityname)) {
            ToastUtil.showToast("请输入活动名称");
        } else if (StrUtil.isEmpty(filePath)) {
            ToastUtil.showToast("请上传活动配图");
        } else {
            uploadFile();
        }
    }

    void doCreateActHttp() {
    }


    /************************************ 获取图片用函数 ************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The code's own comments map 1002 to the camera, 1003 to the gallery and 1004 to the
            // crop; the camera path replaces fileName with checkRotate's result, and that path is
            // what the crop reads.
            if (requestCode == 1002) {
                // 拍照返回
                fileName = ImgUtil.checkRotate(fileName);
                ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
            } else if (requestCode == 1003) {
                // 相册选图返回
                ImgUtil.toCrop(data.getData(), this);
            } else if (requestCode == 1004) {
                // 裁剪返回
                Bitmap bitmap = null;
                // On phones the crop output is read from ImgUtil.fileUri; otherwise the bitmap
                // comes from the result intent's "data" extra.
                if (MyApplication.getInstance().isPhone()) {
                    if (ImgUtil.fileUri != null) {
                        // 裁剪结果从 fileUri 读取
                        Uri uri = ImgUtil.fileUri;
                        ContentResolver cr = getContentResolver();
                        InputStream in = null;
                        try {
                            in = cr.openInputStream(uri);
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

                ivImg.setImageBitmap(bitmap);

                // The saved file path becomes filePath, which is what createAct checks and
                // uploadFile sends.
                filePath = ImgUtil.saveImg(bitmap);
            }
        }
    }

    /************************************ 图片上传阿里云 ************************************/
    void uploadFile() {
        if (!StrUtil.isEmpty(filePath)) {
            showDialog();
            PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
                @Override
                public void onUploadProgress(long currentSize, long totalSize) {

                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LOG.D("onSuccess objectKey=" + request.getObjectKey());
                    // STOPDIALOG is posted before CREATEACT, and the handler processes messages in
                    // the order sent, so the dialog closes before doCreateActHttp runs.
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    img = request.getObjectKey();
                    // replace removes every "app/" in the key, so "app/pic.png" becomes "pic.png".
                    img = img.replace("app/", "");
                    handler.sendEmptyMessage(H_CREATEACT);
                }

                @Override
                public void onFailed() {
                    // On failure the dialog is closed first and then the retry toast is shown.
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
                }
            });
        }
    }

    Handler handler = new Handler() {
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

    protected void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof StatusRet) {
            StatusRet status = (StatusRet) data;
            // Only a status for ACTIVE_CREATE closes the screen with RESULT_OK; other StatusRet
            // replies are left to the base class.
            if (status.reqCode == REQCODE.ACTIVE_CREATE) {
                ToastUtil.showToast(status.message);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void closeKeyBoard() {
        // The window token comes from the focused view, so when nothing holds focus the keyboard
        // is left alone.
        View focus = getCurrentFocus();
        if (focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
