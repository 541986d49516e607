/*
 * Lets the user write a comment on a match, with optional photos taken by the camera or chosen in
 * a picker and shown in a grid. On submit, the photos are uploaded one at a time, and once each
 * photo has an object key the text and keys are sent as a MATCH4_COMMENT request. The upload
 * callbacks, the submit handler and the grid's delete control all share the pic list of uploaded
 * keys. The size of that list is the index of the next photo to upload. The screen closes with
 * RESULT_OK when notifyData receives the matching StatusRet.
 */
package com.misarix.dx.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareq.Match4CommentReq;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.venue.activitys.SelectPictureActivity;
import com.misarix.dx.venue.models.ImageUri;
import com.misarix.dx.utils.helper.DialogUtils;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.other.base.widget.views.SpreadGridView;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MatchOfCommentCreateAct extends BaseAct {


	private DisplayImageOptions options;
	/**
	 * Absolute path the camera is told to write to. getOutputMediaFileUri sets it and
	 * onActivityResult reads it back for TAKE_PHOTO_WITH_DATA.
	 */
	private String cameraPath;
	/**
	 * Request codes that onActivityResult uses to tell a camera shot from a picker result.
	 */
	private int TAKE_PHOTO_WITH_DATA = 10;
	private int SELECT_TAG = 20;
	GridAdapter gridAdapter;
	/**
	 * Match id from the launching intent's "id" extra; it stays 0 when the extra is absent and is
	 * sent unchanged in the request.
	 */
	int id;
	@InjectView(R.id.pinglunLeft)
	LinearLayout pinglunLeft;
	@InjectView(R.id.pinglunRight)
	LinearLayout pinglunRight;
	@InjectView(R.id.pinglunText)
	EditText pinglunText;
	@InjectView(R.id.pinglunGridView)
	SpreadGridView pinglunGridView;

	AsyncImageLoader loader;
	ImageLoader load2;
	String content = "";
	String commentImages = "";
	/**
	 * Object keys of uploaded photos, in grid order. Its size is used as the index of the next
	 * grid item to upload, so it has to stay aligned with the adapter's list.
	 */
	ArrayList<String> pic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchofcommentcreate);
		ButterKnife.inject(this);

		Bundle bundle = getIntent().getExtras();

		if(bundle!=null && bundle.containsKey("id")){
			id = (int) bundle.get("id");
		}

		loader = new AsyncImageLoader();
		HelpUtils.configImageLoader(this);
		load2 = ImageLoader.getInstance();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loader.recyle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == TAKE_PHOTO_WITH_DATA) {

				// The camera writes to cameraPath instead of returning the image, so the path
				// becomes a grid item only when one was set.
				if (cameraPath != null && !cameraPath.equals("")) {
					ArrayList<ImageUri> imageUris = new ArrayList<ImageUri>();
					imageUris.add(new ImageUri(cameraPath,null));

					gridAdapter.addDa(imageUris);
				}

			}
			if(requestCode == SELECT_TAG){
				// The picker returns file paths under "intent_selected_picture". Each one becomes
				// an ImageUri with a null second value, appended after the existing items.
				ArrayList<String> selectedPaths = data
						.getStringArrayListExtra("intent_selected_picture");
				ArrayList<ImageUri> imageUris = new ArrayList<ImageUri>();
				for (int i = 0; i < selectedPaths.size(); i++) {
					imageUris.add(new ImageUri(selectedPaths.get(i), null));
				}
				gridAdapter.addDa(imageUris);

			}
		}
	}


	/**
	 * @param path 图片地址
	 */
	void uploadFile(String path,final boolean isYasuo) {
		// Uploads one photo and, on success, moves on to the next. With isYasuo true the path is
		// sent as given; with false the file is first reloaded and re-saved before upload.
		if (StrUtil.isEmpty(path)) {
			return;
		}
		if(isYasuo){
			// 压缩过的地址
			PicUploadUtils.uploadSinglePic("", path, new PicUploadUtils.UpLoadListener() {

				@Override
				public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The stored key is the object key with "app/" removed. The work is
							// posted to the UI thread because it reads the adapter and may start
							// the request.
							String img = request.getObjectKey().replace("app/", "");
							pic.add(img);
							Log.e("上传成功：",img);
							ArrayList<ImageUri> da = gridAdapter.getDa();
							if (da != null && da.size() > 0) {
								Log.e("继续上传",
										"条件：" + (pic.size() < da.size()));
								// With three photos, the first success makes pic size 1, so item 1
								// uploads next, using its getUriAfter path when that is non-empty.
								// After the third success pic size is 3 and closeActivity sends
								// the request.
								if (pic.size() < da.size()) {
									if (da.get(pic.size()).getUriAfter() != null
											&& !da.get(pic.size()).getUriAfter()
											.equals("")) {
										uploadFile(da.get(pic.size())
												.getUriAfter(), true);
									} else {
										uploadFile(da.get(pic.size()).getUri(), false);
									}
								}
								if (pic.size() >= da.size()) {
									closeActivity();
								}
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
							// On failure the dialog is closed but keys already in pic are kept, so
							// the next submit resumes from the first photo not yet uploaded.
							dialogUtil.stopDialog();
							ZhUtils.ToastUtils.MyToast(MatchOfCommentCreateAct.this, "图片上传失败，请稍候重试");
						}
					});
				}
			});
		}else{
			// The original file is reloaded through ImageLoader, and the copy written by
			// ImgUtil.saveImg is what gets uploaded.
			String savedPath = ImgUtil.saveImg(load2.loadImageSync("file://" + path), 100);
			PicUploadUtils.uploadSinglePic("", savedPath, new PicUploadUtils.UpLoadListener() {
				@Override
				public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Same steps as the isYasuo branch: record the key, then upload item
							// pic.size(), or send the request once each item has a key.
							String img = request.getObjectKey().replace("app/", "");
							pic.add(img);
							Log.e("上传成功：",img);
							ArrayList<ImageUri> da = gridAdapter.getDa();
							if (da != null && da.size() > 0) {
								Log.e("继续上传",
										"条件：" + (pic.size() < da.size()));
								if (pic.size() < da.size()) {
									if (da.get(pic.size()).getUriAfter() != null
											&& !da.get(pic.size()).getUriAfter()
											.equals("")) {
										uploadFile(da.get(pic.size())
												.getUriAfter(), true);
									} else {
										uploadFile(da.get(pic.size()).getUri(), false);
									}
								}
								if (pic.size() >= da.size()) {
									closeActivity();
								}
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
							dialogUtil.stopDialog();
							ZhUtils.ToastUtils.MyToast(MatchOfCommentCreateAct.this, "图片上传失败，请稍候重试");
						}
					});
				}
			});
		}
	}

	private void closeActivity(){

		// When the field is blank, content keeps its empty-string default, so a comment with only
		// photos sends empty text.
		if(!pinglunText.getText().toString().trim().equals("")){
			content = pinglunText.getText().toString().trim();
		}
		if(pic!=null){
			// The keys become a comma list. For example, pic [a, b] has toString "[a, b]", JSON
			// wraps it as "\"[a, b]\"", and removing the bracket-quote pairs and spaces leaves
			// "a,b".
			commentImages= JSON.toJSONString(pic.toString()).toString().replace("\"[", "").replace("]\"", "").replaceAll(" ", "");
		}

		Match4CommentReq match4CommentReq = new Match4CommentReq(id, content, commentImages);

		// The response arrives through notifyData, which finishes the screen; this method itself
		// leaves the screen open.
		HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_COMMENT, match4CommentReq, new StatusRet(), this, MatchOfCommentCreateAct.this);
	}

	private void init() {
		pic = new ArrayList<>();
		// The adapter starts with a null list, which getCount and getView treat as a single add
		// tile.
		gridAdapter = new GridAdapter(null);
		pinglunGridView.setAdapter(gridAdapter);
		pinglunGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//重点是这个
	}

	@OnClick({R.id.pinglunLeft, R.id.pinglunRight})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//返回
			case R.id.pinglunLeft:
				finish();
				break;
			//完成
			case R.id.pinglunRight:
				// Submitting needs a network connection and either non-blank text or at least one
				// photo. Otherwise a toast is shown and nothing is sent.
				if(!ZhUtils.isNetworkConnected(this)){
					ZhUtils.ToastUtils.MyToast(this,"网络异常");
					return;
				}else if((gridAdapter.getDa() == null || gridAdapter.getDa().size() <= 0) && pinglunText.getText().toString().trim().isEmpty()){
					ZhUtils.ToastUtils.MyToast(this,"请填写评价文字或选择图片");
					return;
				}else{
					// Disables the submit bar for 1000 ms so a quick second tap cannot start a
					// second upload chain or request.
					pinglunRight.setEnabled(false);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							pinglunRight.setEnabled(true);
						}
					}, 1000);
				}

				if (gridAdapter.getDa() == null || gridAdapter.getDa().size() <= 0) {
					closeActivity();
				} else {
					// When every photo already has a key, for instance on a resubmit, the request
					// is sent without uploading again.
					if (pic.size() >= gridAdapter.getDa().size()) {
						dialogUtil.showDialog();
						closeActivity();
						return;
					}

					dialogUtil.showDialog();
					// After a 100 ms delay, the chain starts at index pic.size(), so photos
					// uploaded before a failure are skipped.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							if (gridAdapter.getDa().get(pic.size()).getUriAfter() != null && !gridAdapter.getDa().get(pic.size()).getUriAfter().equals(""))
								uploadFile(gridAdapter.getDa().get(pic.size()).getUriAfter(), true);
							else
								uploadFile(gridAdapter.getDa().get(pic.size()).getUri(), false);
						}
					}, 100);
				}
				break;
		}
	}

	/**
	 * Builds a timestamped JPEG path in a "Night" folder under the public Pictures directory and
	 * stores it in cameraPath. It returns null when the folder cannot be created.
	 */
	protected Uri getOutputMediaFileUri() {

		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Night");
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
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
		cameraPath = mediaFile.getAbsolutePath();
		return Uri.fromFile(mediaFile);
	}


	private AlertDialog listDialog;
	/**
	 * Shows a three-row chooser whose listeners line up with the items by position: camera,
	 * picker, cancel. Each row dismisses listDialog, which holds the dialog last created here.
	 */
	public void showListDialog(View v) {

		List<String> items = new ArrayList<>();
		items.add("拍照");
		items.add("相册选择");
		items.add("取消");

		ArrayList<View.OnClickListener> listeners = new ArrayList<>();

		listeners.add(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// This call sets cameraPath, so it has to happen before the camera starts;
				// onActivityResult reads that path when the shot returns.
				Uri imageUri = getOutputMediaFileUri();

				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);

				if(listDialog!=null)
					listDialog.dismiss();
			}
		});

		listeners.add(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker limit is 10 minus the grid's cell count. With 3 photos getCount is 4,
				// so up to 6 more can be chosen.
				startActivityForResult(
						new Intent(MatchOfCommentCreateAct.this,
								SelectPictureActivity.class).putExtra(
								"intent_max_num",
								10 - gridAdapter.getCount()), SELECT_TAG);
				if(listDialog!=null)
					listDialog.dismiss();
			}
		});




		listeners.add(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listDialog!=null)
					listDialog.dismiss();
			}
		});

		listDialog =  DialogUtils.ListAlertDialog.creatDialog(v,MatchOfCommentCreateAct.this,items,listeners,
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

	}





	/**
	 * Holds the chosen photos and shows them in the grid, followed by an add tile. The upload
	 * chain indexes this same list with pic.size().
	 */
	class GridAdapter extends BaseAdapter {

		ArrayList<ImageUri> data;

		public GridAdapter() {
			super();
		}

		public GridAdapter(ArrayList<ImageUri> da) {
			this.data = da;
		}

		public ArrayList<ImageUri> getDa() {
			return data;
		}

		public void setDa(ArrayList<ImageUri> da) {
			this.data = da;
			notifyDataSetChanged();
		}

		public void addDa(ArrayList<ImageUri> da) {
			// The list is created on the first add, so getDa returns null until a photo is added,
			// and callers check for null.
			if (this.data == null) {
				this.data = new ArrayList<ImageUri>();
				this.data.addAll(da);
			} else {
				this.data.addAll(da);
			}
			notifyDataSetChanged();
		}

		public void addDa(ImageUri da) {
			if (this.data == null) {
				this.data = new ArrayList<ImageUri>();
				this.data.add(da);
			} else {
				this.data.add(da);
			}
			notifyDataSetChanged();
		}

		/**
		 * A null list or an out-of-range index changes nothing, but the grid is still notified.
		 */
		public void removeDa(int index) {
			if (this.data == null) {
			} else {
				if (index >= 0 && index < this.data.size()) {
					this.data.remove(index);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The cell count is the photos plus one add tile. For example, null gives 1, three
			// photos give 4 and eight give 9. Nine or more photos give 9 with no add tile.
			if (data == null) {
				return 1;
			} else if (data.size() <= 8) {
				return data.size() + 1;
			} else if (data.size() < 9) {
				return 0;
			}
			return 9;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View view, ViewGroup parent) {

			// Each call inflates a new cell instead of reusing view.
			View v = LayoutInflater.from(MatchOfCommentCreateAct.this).inflate(
					R.layout.liu_pinglun_img_item, parent, false);

			ImageView itemImg = (ImageView) v.findViewById(R.id.itemImg);

			LinearLayout itemImg2 = (LinearLayout) v
					.findViewById(R.id.itemImg2);

			// Position i equal to data.size() is the add tile. Other positions show their photo
			// from the file path when one is set, or else from the ImageUri's bitmap.
			if (data == null) {
				// 第一次
				itemImg.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
				itemImg2.setVisibility(View.GONE);
			} else if (data.size() > 0 && data.size() <= 8) {
				// 第2次 1-8
				if (i == data.size()) {// 最后一个
					itemImg.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
					itemImg2.setVisibility(View.GONE);
				} else {
					ImageUri imageUri = data.get(i);

					if (imageUri.getUri() != null
							&& !imageUri.getUri().trim().equals("")) {
						load2.displayImage(
								"file://"+imageUri.getUri(),
								itemImg, options);
					} else {
						itemImg.setImageBitmap(imageUri.getBitmap());
					}
					itemImg2.setVisibility(View.VISIBLE);
				}
			} else if (data.size() == 0) {
				// 第一次 0
				itemImg.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
				itemImg2.setVisibility(View.GONE);
			} else {
				ImageUri imageUri = data.get(i);

				if (imageUri.getUri() != null
						&& !imageUri.getUri().trim().equals("")) {
					load2.displayImage(
							"file://"+imageUri.getUri(),
							itemImg, options);
				} else {
					itemImg.setImageBitmap(imageUri.getBitmap());
				}
				itemImg2.setVisibility(View.VISIBLE);
			}

			// Only the add tile opens the chooser; taps on photo cells do nothing.
			itemImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {

					if (data == null) {
						showListDialog(clicked);
					} else {
						if (data.size() <= 8) {
							if (i == data.size()) {
								showListDialog(clicked);
							}
						} else {
						}
					}
				}
			});

			// itemImg2 is visible only on photo cells, so i here is a real photo index.
			itemImg2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clicked) {
					// Removes the photo at this cell's position, drops its uploaded key, and redraws the grid.
					if (i < pic.size()) {
						pic.remove(i);
					}
					gridAdapter.removeDa(i);
				}
			});

			return v;
		}

	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if(data instanceof StatusRet){
			StatusRet statusRet = (StatusRet) data;
			if(statusRet.reqCode==REQCODE.MATCH4_COMMENT){
				ToastUtil.showToast(statusRet.message);
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
