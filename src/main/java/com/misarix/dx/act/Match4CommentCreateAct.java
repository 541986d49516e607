/*
 * Lets the user write a comment for the item given by the "id" extra, attach photos, and post it.
 * Photos come from PopUtil's chooser, pass through cropping in onActivityResult, and are saved to
 * files and previewed. Publishing uploads each saved file with PicUploadUtils and collects the
 * object keys in imgs. Once every upload has succeeded, the handler sends the MATCH4_COMMENT
 * request, and its StatusRet reply shows the message, sets RESULT_OK and finishes.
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

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareq.Match4CommentReq;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Match4CommentCreateAct extends BaseAct {

	LayoutInflater layoutInflater;
	LinearLayout vPage;
	LinearLayout llPhotos;
	ImageView ivImg;
	PopUtil popUtil;
	/**
	 * filePaths are the saved local photos; imgs are the uploaded keys for the current attempt.
	 */
	ArrayList<String> filePaths = new ArrayList<String>();
	ArrayList<String> imgs = new ArrayList<String>();
	EditText etMsg;
	/**
	 * Camera target path, set before the chooser opens and read back for request 1002.
	 */
	String fileName = "";
	String content = "";
	String commentImages = "";
	int id;
	/**
	 * Successful uploads counted in the current attempt.
	 */
	int img_up_c;
	private static final int H_CREATEACT = 1, H_STOPDIALOG = 2, H_SHOWFAILEDTOAST = 3;

	/**
	 * Upload callbacks post here so the dialog, toast and request run on the looper of the thread
	 * that created the activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == H_CREATEACT) {
				doCreateActHttp();
			}
			else if (msg.what == H_STOPDIALOG) {
				dialogUtil.stopDialog();
			}
			else if (msg.what == H_SHOWFAILEDTOAST) {
				ToastUtil.showToast("图片上传失败，请稍候重试");
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match4commentcreate);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("id")) {
				id = (Integer) bundle.get("id");
			}
		}
		init();
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 1002 is a camera shot (rotation checked, then cropped), 1003 a gallery pick sent to
			// crop, and 1004 the crop result.
			if (requestCode == 1002) {
				fileName = ImgUtil.checkRotate(fileName);
				ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
			}
			else if (requestCode == 1003) {
				ImgUtil.toCrop(data.getData(), this);
			}
			else if (requestCode == 1004) {
				Bitmap photo = null;
				// On phones the cropped image is read from ImgUtil.fileUri; otherwise it comes
				// from the "data" extra.
				if (MyApplication.getInstance().isPhone()) {
					if (ImgUtil.fileUri != null) {
						Uri fileUri = ImgUtil.fileUri;
						try {
							InputStream in = getContentResolver().openInputStream(fileUri);
							try {
								photo = BitmapFactory.decodeStream(in);
							}
							finally {
								in.close();
							}
						}
						catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				else {
					photo = (Bitmap) data.getParcelableExtra("data");
				}
				// If no bitmap was obtained, nothing is saved or previewed.
				if (photo == null) {
					return;
				}
				String filePath = ImgUtil.saveImg(photo);
				filePaths.add(filePath);
				for (String string : filePaths) {
				}
				addImg(photo);
			}
		}
	}

	void init() {
		layoutInflater = getLayoutInflater();
		popUtil = new PopUtil(this, getLayoutInflater());
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("评价");
		topBar.setLeftBack();
		topBar.setRight("发布", 0, this);
		vPage = (LinearLayout) findViewById(R.id.vPage);
		llPhotos = (LinearLayout) findViewById(R.id.llPhotos);
		ivImg = (ImageView) findViewById(R.id.ivImg);
		etMsg = (EditText) findViewById(R.id.etMsg);
		ivImg.setOnClickListener(this);
	}

	private void addImg(Bitmap bitmap) {
		View view = layoutInflater.inflate(R.layout.item_photoimg, null);
		ImageView iv0 = (ImageView) view.findViewById(R.id.ivImg);
		iv0.setImageBitmap(bitmap);
		// Index 0 puts the newest preview first.
		llPhotos.addView(view, 0);
	}

	void uploadFiles() {
		// Resets per attempt so a retry after a failure uploads every file again from scratch;
		// with no photos the request goes out at once.
		img_up_c = 0;
		imgs.clear();
		if (filePaths.size() > 0) {
			for (String filePath : filePaths) {
				uploadFile(filePath);
			}
		}
		else {
			doCreateActHttp();
		}
	}

	void uploadFile(String filePath) {
		if (!StrUtil.isEmpty(filePath)) {
			showDialog();
			PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
				@Override
				public void onUploadProgress(long currentSize, long totalSize) {
				}

				@Override
				public void onSuccess(PutObjectRequest request, PutObjectResult result) {
					// 成功
					LOG.D("onSuccess objectKey=" + request.getObjectKey());
					String img = request.getObjectKey();
					// The "app/" prefix is dropped from the stored key.
					img = img.replace("app/", "");
					imgs.add(img);
					img_up_c++;
					// With three photos the third success triggers the request; a failure never
					// increments, so that attempt never posts.
					if (img_up_c >= filePaths.size()) {
						handler.sendEmptyMessage(H_STOPDIALOG);
						handler.sendEmptyMessage(H_CREATEACT);
					}
				}

				@Override
				public void onFailed() {
					handler.sendEmptyMessage(H_STOPDIALOG);
					handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
				}
			});
		}
		else {
			ToastUtil.showToast("请上传认证照片");
		}
	}

	void doCreateActHttp() {
		// Keys are comma-joined in the order their uploads completed.
		String urls = "";
		for (int i = 0; i < imgs.size(); i++) {
			if (i == imgs.size() - 1) {
				urls += imgs.get(i);
			}
			else {
				urls += imgs.get(i) + ",";
			}
		}
		Match4CommentReq match4CommentReq = new Match4CommentReq(id, content, urls);
		HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_COMMENT, match4CommentReq, new StatusRet(), this, this);
	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof StatusRet) {
			StatusRet statusRet = (StatusRet) data;
			// Only the MATCH4_COMMENT reply closes the screen.
			if (statusRet.reqCode == REQCODE.MATCH4_COMMENT) {
				ToastUtil.showToast(statusRet.message);
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ivImg) {
			// A millisecond timestamp gives each capture its own path.
			fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
			popUtil.showGetPhotoView(vPage, fileName);
		}
		else if (v.getId() == R.id.vRight) {
			// Blank or whitespace-only text stops before any upload starts.
			content = etMsg.getText().toString().trim();
			if (StrUtil.isEmpty(content)) {
				ToastUtil.showToast("请输入评论");
				return;
			}
			uploadFiles();
		}
	}
}
