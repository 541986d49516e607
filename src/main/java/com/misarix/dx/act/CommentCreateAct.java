/*
 * Lets the user rate and comment on the item whose id comes in the intent extras, with optional
 * photos attached. A sel_type of 0 posts a COMMENT2 request with three ratings. Any other value
 * hides the rating row, sets each rating to 5 and posts ACTIVE_COMMENT2. Photos come from popUtil
 * and onActivityResult, are cropped and saved to filePaths, and are shown in llPhotos. Tapping
 * publish checks the ratings and text, then uploads each path. The upload callbacks post to
 * handler, which sends the request once every upload has succeeded, and notifyData handles the
 * reply.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareq.ActiveCommon2Req;
import com.misarix.dx.data.datareq.Common2Req;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.view.RattingView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 评价
 */
public class CommentCreateAct extends BaseAct {

    LayoutInflater layoutInflater;
    PopUtil popUtil;

    LinearLayout vPage;
    LinearLayout llPhotos;
    ImageView ivImg;
    EditText etMsg;

    LinearLayout llPoints;
    RattingView rvPoint1;
    RattingView rvPoint2;
    RattingView rvPoint3;

    //传过来的数据
    int id;

    /**
     * Taken from the sel_type extra; stays 0 when the extra is missing, which picks the rated
     * comment path.
     */
    int selType;
    /**
     * Local paths of the saved cropped photos, in the order they were added; they are uploaded
     * when publish is tapped.
     */
    ArrayList<String> filePaths = new ArrayList<>();

    /**
     * img_up_c counts successful uploads in the current round; imgs collects their object keys,
     * which doCreateActHttp joins.
     */
    int img_up_c;
    ArrayList<String> imgs = new ArrayList<>();

    String fileName = "";
    /**
     * Comment text captured from etMsg when publish is tapped, and read later by doCreateActHttp.
     */
    String content = "";

    /**
     * Message codes for handler, so upload callbacks can stop the dialog, show the failure toast
     * or send the request through it.
     */
    private static final int H_CREATEACT = 1;   //创建活动
    private static final int H_STOPDIALOG = 2;
    private static final int H_SHOWFAILEDTOAST = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentcreate);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                // The cast unboxes, so the extra must be an Integer.
                id = (int) bundle.get("id");
            }
            if (bundle.containsKey("sel_type")) {
                selType = (int) bundle.get("sel_type");
            }
        }
        this.init();
        this.initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == this.RESULT_OK) {
            // 1002 reads the image written to fileName, fixes its rotation and crops it; 1003
            // crops the image picked through data; 1004 is the crop result, which is kept and
            // shown.
            if (requestCode == 1002) {
                fileName = ImgUtil.checkRotate(fileName);
                ImgUtil.toCrop(Uri.parse("file://" + fileName), CommentCreateAct.this);
            } else if (requestCode == 1003) {
                ImgUtil.toCrop(data.getData(), this);
            } else if (requestCode == 1004) {
                Bitmap bmp = null;
                // On phones the crop output is read from ImgUtil.fileUri; otherwise the bitmap
                // comes from the "data" extra of the result intent.
                if (MyApplication.getInstance().isPhone()) {
                    Uri fileUri = ImgUtil.fileUri;
                    if (fileUri != null) {
                        ContentResolver cr = this.getContentResolver();
                        try {
                            InputStream in = cr.openInputStream(fileUri);
                            try {
                                bmp = BitmapFactory.decodeStream(in);
                            } finally {
                                // Closing in finally releases the stream even if decoding throws.
                                in.close();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    bmp = data.getParcelableExtra("data");
                }
                // With no bitmap, because the uri was null or decoding failed, no path or
                // thumbnail is added.
                if (bmp == null) {
                    return;
                }
                // Saved to a file first, because uploads work from paths, not bitmaps.
                String filePath = ImgUtil.saveImg(bmp);
                filePaths.add(filePath);
                for (String s : filePaths) {
                }
                this.addImg(bmp);
            }
        }
    }

    void init() {
        this.layoutInflater = this.getLayoutInflater();
        popUtil = new PopUtil(this, this.getLayoutInflater());
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("评价");
        topBar.setLeftBack();
        topBar.setRight("发布", 0, this);

        vPage = (LinearLayout) this.findViewById(R.id.vPage);

        llPhotos = (LinearLayout) this.findViewById(R.id.llPhotos);
        ivImg = (ImageView) this.findViewById(R.id.ivImg);
        etMsg = (EditText) this.findViewById(R.id.etMsg);

        llPoints = (LinearLayout) this.findViewById(R.id.llPoints);
        rvPoint1 = (RattingView) this.findViewById(R.id.rvPoint1);
        rvPoint2 = (RattingView) this.findViewById(R.id.rvPoint2);
        rvPoint3 = (RattingView) this.findViewById(R.id.rvPoint3);

        ivImg.setOnClickListener(this);

        if (selType != 0) {
            llPoints.setVisibility(View.GONE);
            rvPoint1.point = 5;
            rvPoint2.point = 5;
            rvPoint3.point = 5;
        }
    }

    private void addImg(Bitmap bmp){
        View v = layoutInflater.inflate(R.layout.item_photoimg, null);

        ImageView iv0 = (ImageView) v.findViewById(R.id.ivImg);
        iv0.setImageBitmap(bmp);

        // Index 0 puts the newest photo before the earlier thumbnails.
        llPhotos.addView(v, 0);
    }

    void uploadFiles() {
        // With no photos the request goes out at once, with an empty image string.
        if(filePaths.size() > 0) {
            // The counter and key list are reset, so tapping publish again uploads every photo
            // from the start.
            img_up_c = 0;
            imgs.clear();
            // Each path starts its own upload; imgs fills in the order the success callbacks
            // arrive.
            for (String st : filePaths) {
                uploadFile(st);
            }
        }else {
            doCreateActHttp();
        }
    }

    void uploadFile(String filePath) {
        if (!StrUtil.isEmpty(filePath)) {
            this.showDialog();
            PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
                @Override
                public void onUploadProgress(long currentSize, long totalSize) {

                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LOG.D("onSuccess objectKey=" + request.getObjectKey());
                    // Keeps the object key without its "app/" part, e.g. "app/x.png" becomes
                    // "x.png".
                    String img = request.getObjectKey().replace("app/", "");
                    imgs.add(img);
                    img_up_c++;
                    // The request is sent only when the number of successes reaches the number of
                    // photos; the dialog is stopped first.
                    if (img_up_c >= filePaths.size()) {
                        handler.sendEmptyMessage(H_STOPDIALOG);
                        handler.sendEmptyMessage(H_CREATEACT);
                    }
                }

                @Override
                public void onFailed() {
                    // A failed upload stops the dialog and shows a toast, and sends no request.
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
                }
            });
        }else {
            ToastUtil.showToast("请上传认证照片");
        }
    }

    void doCreateActHttp() {

        // Joins the keys with commas, e.g. ["a","b"] gives "a,b"; no keys gives "".
        String s = "";
        for (int i = 0; i < imgs.size(); i++) {
            if (i == imgs.size() - 1) {
                s += imgs.get(i);
            } else {
                s += imgs.get(i) + ",";
            }
        }
        // Only the rated path sends the three ratings; the other path sends selType in their
        // place.
        if (selType == 0) {
            Common2Req req = new Common2Req(id, content, 0, s, rvPoint1.point, rvPoint2.point, rvPoint3.point);
            HcHttpRequest.getInstance().doReq(REQCODE.COMMENT2, req, new StatusRet(), CommentCreateAct.this, this);
        } else {
            ActiveCommon2Req req = new ActiveCommon2Req(id, selType, content, 0, s);
            HcHttpRequest.getInstance().doReq(REQCODE.ACTIVE_COMMENT2, req, new StatusRet(), CommentCreateAct.this, this);
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof StatusRet) {
            StatusRet ret = (StatusRet) data;

            // A COMMENT2 reply removes this screen through MyApplication and broadcasts IF_Finish
            // and IF_OrderListRefresh; an ACTIVE_COMMENT2 reply returns RESULT_OK to the caller
            // and finishes.
            if (ret.reqCode == REQCODE.COMMENT2) {
                ToastUtil.showToast(ret.message);
                MyApplication.getInstance().removeAct(this);
                CommentCreateAct.this.sendBroadcast(new Intent("IF_Finish"));
                CommentCreateAct.this.sendBroadcast(new Intent("IF_OrderListRefresh"));
            } else if (ret.reqCode == REQCODE.ACTIVE_COMMENT2) {
                ToastUtil.showToast(ret.message);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivImg) {
            // A timestamped name down to milliseconds gives each photo its own file, which request
            // 1002 reads back.
            fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
            popUtil.showGetPhotoView(vPage, fileName);
        } else if (v.getId() == R.id.vRight) {
            content = etMsg.getText().toString().trim();
            // Ratings are checked before the text, and both are checked before any upload starts.
            if(rvPoint1.point > 0 && rvPoint2.point > 0 && rvPoint3.point > 0){
                if (StrUtil.isEmpty(content)) {
                    ToastUtil.showToast("请输入评论");
                } else {
                    this.uploadFiles();
                }
            }else {
                ToastUtil.showToast("请先评分");
            }

        }
    }

    /**
     * Processes the upload messages on the looper of the thread that creates the activity, so
     * dialog and request calls run there and not in the upload callbacks.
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
}
