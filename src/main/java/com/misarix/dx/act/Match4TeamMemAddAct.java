/*
 * Lets the user add a member by naming it and attaching a cropped photo, then uploading that photo
 * before the create step runs. Tapping the image opens a camera or album picker. The camera, album
 * and crop results return through onActivityResult, and the crop result sets the preview and
 * filePath. Submitting checks the name and then filePath, and only then starts the upload. The
 * upload callbacks do no UI work themselves: they post codes to handler, which stops the dialog,
 * shows the failure toast or runs the create step. A StatusRet for ACTIVE_CREATE shows the server
 * message and closes the screen with RESULT_OK.
 */
package com.misarix.dx.act;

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

public class Match4TeamMemAddAct extends BaseAct {
	
	LinearLayout vPage;
	EditText etName,etPhone,etContact;
	ImageView ivImg;
	
	InputMethodManager manager ;
	
	PopUtil popUtil;
	
	/**
	 * Local path of the saved cropped image; it stays empty until a crop result arrives, and
	 * createAct will not upload while it is empty.
	 */
	String filePath = "";
	/**
	 * fileName is the camera output path handed to the photo popup; img receives the uploaded
	 * object key with "app/" removed.
	 */
	String activityname = "", img = "", fileName = "";
	
	//定义handler里的动作
	private static final int H_CREATEACT = 1;
	private static final int H_STOPDIALOG = 2;
	private static final int H_SHOWFAILEDTOAST = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match4teammemadd);
		//设置键盘
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		// init must run before any click reaches onClick, because the image click uses popUtil.
		init();
		initView();
	}

	void init() {
		dialogUtil = new DialogUtil(this, getLayoutInflater(), false);
		popUtil = new PopUtil(this, getLayoutInflater());
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setLeftBack();
		topBar.setTitle("添加成员");
		
		// The submit button uses this activity as its listener, so its click arrives in onClick
		// with the id vRight.
		topBar.setRight("提交", 0, this);
		
		vPage = (LinearLayout) findViewById(R.id.vPage);
		
		etName = (EditText) findViewById(R.id.etName);
		etPhone = (EditText) findViewById(R.id.etPhone);
		ivImg = (ImageView) findViewById(R.id.ivImg);
		
		ivImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		//创建活动
		if (v.getId() == R.id.vRight) {
			createAct();
		} else if (v.getId() == R.id.ivImg) {
			//点击图片(图片照片选择)
			closeKeyBoard();
			// A 17-digit timestamp down to milliseconds gives each capture its own .png path under
			// PHOTO_PATH.
			fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
			// vPage anchors the popup, and fileName becomes the capture target that the 1002
			// branch of onActivityResult reads back.
			popUtil.showGetPhotoView(vPage, fileName);
		}
	}

	void createAct() {
		activityname = etName.getText().toString();

		// The name is checked first and the image second; uploadFile runs only when both are
		// present.
		if (StrUtil.isEmpty(activityname)) {
			ToastUtil.showToast("请输入活动名称");
		} else if(StrUtil.isEmpty(filePath)){
			ToastUtil.showToast("请上传活动配图");
		} else {
			//上传图片
			uploadFile();
		}
	}
	
	void doCreateActHttp() {
		
	}

	//处理拍照、相册、裁剪的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the preview and filePath unchanged.
		if (resultCode == RESULT_OK) {
			// The camera result is the photo at fileName; checkRotate returns the path that is
			// then sent to cropping, whose result comes back as 1004.
			if (requestCode == 1002) {
				//拍照
				fileName = ImgUtil.checkRotate(fileName);
				ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
			} else if (requestCode == 1003) {
				//相册
				ImgUtil.toCrop(data.getData(), this);
			} else if (requestCode == 1004) {
				//裁剪
				Bitmap bitmap = null;
				// On a phone the crop output is read from ImgUtil.fileUri through the content
				// resolver; otherwise the cropped bitmap comes back in the "data" extra.
				if(MyApplication.getInstance().isPhone()){
					if (ImgUtil.fileUri != null) {
						Uri uri = ImgUtil.fileUri;
						InputStream in = null;
						try {
							in = getContentResolver().openInputStream(uri);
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
				}else{
					bitmap = (Bitmap) data.getParcelableExtra("data");
				}
				ivImg.setImageBitmap(bitmap);
				// This is the only place filePath is set, which is why the crop step must finish
				// before submit can pass validation.
				filePath = ImgUtil.saveImg(bitmap);
			}
		}
	}
	
	//上传图片
	void uploadFile(){
		//上传图片 success继续上传活动信息；failed显示提示
		if(!StrUtil.isEmpty(filePath)){
			showDialog();
			// The listener methods only assign img and post messages, so the dialog and toasts are
			// handled in handleMessage on the thread that created handler.
			PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
				@Override
				public void onUploadProgress(long currentSize, long totalSize) {
				}
				
				@Override
				public void onSuccess(PutObjectRequest request, PutObjectResult result) {
					LOG.D("onSuccess objectKey=" + request.getObjectKey());
					// The dialog stop is queued before the create message, and the handler
					// processes the two in send order.
					handler.sendEmptyMessage(H_STOPDIALOG);
					img = request.getObjectKey();
					// String.replace removes every "app/" occurrence, so the key "app/abc.png"
					// becomes "abc.png".
					img = img.replace("app/", "");
					// img is assigned before this message is sent, so the create step sees the
					// stripped key.
					handler.sendEmptyMessage(H_CREATEACT);
				}
				
				@Override
				public void onFailed() {
					handler.sendEmptyMessage(H_STOPDIALOG);
					handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
					
				}
			});
		}
	}
	
	@Override
	protected void notifyData(Object bean) {
		super.notifyData(bean);
		if (bean instanceof StatusRet) {
			StatusRet statusRet = (StatusRet) bean;
			// Only the ACTIVE_CREATE status closes the screen, and it reports RESULT_OK to the
			// caller.
			if (statusRet.reqCode == REQCODE.ACTIVE_CREATE) {
				ToastUtil.showToast(statusRet.message);
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	// Handler接收图片上传回调发来的消息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == H_CREATEACT) {
				doCreateActHttp();
			}else if(msg.what == H_STOPDIALOG){
				dialogUtil.stopDialog();
			}else if(msg.what == H_SHOWFAILEDTOAST){
				ToastUtil.showToast("图片上传失败，请稍候重试");
			}
		};
	};
	
	//隐藏虚拟键盘
		private void closeKeyBoard(){
				// The keyboard is hidden from the focused view's window before the photo popup is
				// shown.
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
}
