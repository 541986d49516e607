/*
 * Shows the signed-in user's entry for one match and, for a team leader, lets them edit the team
 * photo, unit name, leader name and phone. Request 1 ("mycenter") loads the summary, and Success
 * case 1 fills the views and decides what is editable. Text edits are committed when a field loses
 * focus. Name and phone go straight to PATCH request 2, while the unit name first passes a verify
 * GET (request 3) whose success sends the PATCH. A photo goes through pick, crop, saving and
 * upload, and the handler then sends its PATCH. initId records which field the pending PATCH
 * changes, so Success case 2 can update initRegisterTeam, the saved values used for comparisons
 * and reverts.
 */
package com.misarix.dx.match.act;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchOfMineDetailsOrderAdapter;
import com.misarix.dx.match.data.MatchOfMyCenterInfo;
import com.misarix.dx.match.data.MatchTeamSummaryMessageInfo;
import com.misarix.dx.match.data.MatchVoInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchOfMineDetailsAct extends NetWorkBaseAct implements View.OnFocusChangeListener {
	@InjectView(R.id.vPage)
	LinearLayout vPage;

	@InjectView(R.id.ll_hide_softinput)
	LinearLayout hideSoftInput;

	@InjectView(R.id.headerIv)
	CircularImage headerIv;

	@InjectView(R.id.matchNameTv)
	TextView matchNameTv;

	@InjectView(R.id.et_unit_name)//战队名
	EditText unitNameEt;

	@InjectView(R.id.nameEt)//领队名字
	EditText nameEt;

	@InjectView(R.id.telEt)//电话号码
	EditText telEt;

	@InjectView(R.id.teamCodeTv)
	TextView teamCodeTv;

	@InjectView(R.id.copyTv)
	TextView copyTv;//点击复制

	@InjectView(R.id.matchDetailLayout)
	LinearLayout matchDetailLayout;

	@InjectView(R.id.lvList)
	ListView lvList;

	@InjectView(R.id.showInviteCodeLayout)
	LinearLayout showInviteCodeLayout;

	@InjectView(R.id.showOrderListLayout)
	LinearLayout showOrderListLayout;

	@InjectView(R.id.signUpTv)
	TextView signUpTv;

	@InjectView(R.id.teamPhotoIv)
	CircularImage teamPhotoIv;

	MatchHttpHelper matchHttpHelper;

	PopUtil popUtil;

	/**
	 * Both come from intent extras and are 0 when the extra is missing; matchID is sent with every
	 * request this screen makes.
	 */
	Long matchID, gameID;

	MatchOfMineDetailsOrderAdapter mAdapter;

	List<MatchOfMyCenterInfo.OrderInfoFoMyCener> orderInfoList = new ArrayList<>();

	/**
	 * Each holds its field's text with spaces removed, captured in onFocusChange; Success case 2
	 * and case 3 read them after the server answers.
	 */
	String lastUnitName = "", lastName = "", lastTel = "";
	/**
	 * It is set just before editTeamInformation and read when response 2 arrives. Being a single
	 * value, it reflects the most recent edit sent.
	 */
	int initId = 0;//记录正在修改的项。1代表头像；2代表战队名；3代表领队名字；4代表电话。

	MatchVoInfo matchVoInfo;
	MatchOfMyCenterInfo myCenterInfo;

	MatchTeamSummaryMessageInfo.RegisterTeam registerTeam;

	/**
	 * Success case 1 assigns it the same object as registerTeam, not a copy, so updates through
	 * either name are seen by both.
	 */
	MatchTeamSummaryMessageInfo.RegisterTeam initRegisterTeam;//记录已保存的领队信息

	boolean isLeader, signStatus;//判断是否为领队

	Intent intent;

	/**
	 * fileName is the camera output path chosen when the photo is tapped; filePath is where the
	 * cropped bitmap was saved; img is the uploaded object key with "app/" removed.
	 */
	String fileName = "";
	String filePath = "";
	String img = "";

	/**
	 * Message codes posted by the upload callbacks, so that dialog, toast and request work run on
	 * the thread that created the handler, the main thread for an activity field.
	 */
	private static final int H_CREATEACT = 1;
	private static final int H_STOPDIALOG = 2;
	private static final int H_SHOWFAILEDTOAST = 3;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: views must be injected after setContentView, initView reads them and
		// the intent, and initData needs matchID, which initView sets.
		setContentView(R.layout.match_of_mine_details);
		ButterKnife.inject(MatchOfMineDetailsAct.this);
		matchHttpHelper = MatchHttpHelper.getInstance();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setLeftBack();
		topBar.setTitle("我的详情");
		popUtil = new PopUtil(this, getLayoutInflater());
		matchID = getIntent().getLongExtra("matchID", 0);
		gameID = getIntent().getLongExtra("gameID", 0);
		// Underlines the copy link; anti-aliasing keeps the underlined text smooth.
		copyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		copyTv.getPaint().setAntiAlias(true);
		// The activity is the click listener for all of these views, and onClick tells them apart
		// by id.
		copyTv.setOnClickListener(this);
		matchDetailLayout.setOnClickListener(this);
		signUpTv.setOnClickListener(this);
		vPage.setOnClickListener(this);
		hideSoftInput.setOnClickListener(this);
		teamPhotoIv.setOnClickListener(this);

		lvList.setDividerHeight(0);//设置line为0
	}

	private void initData() {
		// Request 1 passes matchID as a path item plus the login parameters; Success case 1
		// handles the reply.
		showDialog();
		ArrayList<String> list = new ArrayList<>();
		list.add("" + matchID);
		HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
		matchHttpHelper.get(1, "mycenter", list, map, this);
	}


	@Override
	protected void statusOf300(int actionId, JSONObject object) {
		super.statusOf300(actionId, object);
		switch (actionId) {
			case 3:
				unitNameEt.setText(initRegisterTeam.getUnitName());
				break;
		}
	}

	@Override
	protected void Success(int actionId, JSONObject object) {
		String message = object.getString("message");
		switch (actionId) {
			case 1:
				// The infobean object is parsed with fastjson, and leader status, sign status,
				// match data, team and orders are all taken from it.
				JSONObject obj = object.getJSONObject("infobean");
				myCenterInfo = JSON.parseObject(obj.toString(), MatchOfMyCenterInfo.class);
				isLeader = myCenterInfo.isLeader();
				signStatus = myCenterInfo.isSignStatus();
				matchVoInfo = myCenterInfo.getMatchVo();
				registerTeam = myCenterInfo.getRegisterTeamVo();
				orderInfoList = myCenterInfo.getOrderInfoVo();

				// Photo fields hold only a name, which is appended to the image base path; the
				// mipmap is shown until loading succeeds or if it fails.
				ImageLoadHelper.loadPic(this, "http://image.sportsapp.example/app/" + matchVoInfo.getMatchPhoto(), headerIv, R.mipmap.my_headerno2);
				matchNameTv.setText(matchVoInfo.getMatchName());

				// With no registered team, the fields stay empty and initRegisterTeam stays null,
				// and the focus handlers then never send edits.
				if (registerTeam != null) {
					initRegisterTeam = registerTeam;
					ImageLoadHelper.loadPic(this, "http://image.sportsapp.example/app/" + registerTeam.getTeamPhoto(), teamPhotoIv, R.mipmap.event_bg_head_portrait_1);
					unitNameEt.setText(registerTeam.getUnitName());
					nameEt.setText(registerTeam.getName());
					telEt.setText(registerTeam.getTel());
				}

				if (isLeader) {

					teamPhotoIv.setEnabled(true);
					nameEt.setFocusable(true);
					telEt.setFocusable(true);

					// Focus listeners are attached only for leaders, so a non-leader's fields can
					// never trigger an edit request.
					nameEt.setOnFocusChangeListener(this);
					telEt.setOnFocusChangeListener(this);

					topBar.setRight("", R.mipmap.event_btn_players_information, this);

					if (registerTeam != null) {
						showInviteCodeLayout.setVisibility(View.VISIBLE);
						teamCodeTv.setText(registerTeam.getInviteCode());
					}

					// The unit name is editable only while the team has no orders. For example, 0
					// orders means it is editable and the list is hidden, while 1 or more orders
					// locks it and shows the list.
					if (orderInfoList.size() == 0) {
						unitNameEt.setFocusable(true);
						unitNameEt.setCursorVisible(true);//设置光标

						unitNameEt.setOnFocusChangeListener(this);

						showOrderListLayout.setVisibility(View.GONE);
					} else {
						unitNameEt.setFocusable(false);
						unitNameEt.setCursorVisible(false);//清除光标
						showOrderListLayout.setVisibility(View.VISIBLE);
						mAdapter = new MatchOfMineDetailsOrderAdapter(MatchOfMineDetailsAct.this, orderInfoList);
						lvList.setAdapter(mAdapter);
					}

					if (signStatus) {
						signUpTv.setVisibility(View.VISIBLE);
					} else {
						signUpTv.setVisibility(View.GONE);
					}
				} else {
					teamPhotoIv.setEnabled(false);
					unitNameEt.setFocusable(false);
					nameEt.setFocusable(false);
					telEt.setFocusable(false);
					showInviteCodeLayout.setVisibility(View.GONE);
					showOrderListLayout.setVisibility(View.GONE);
					signUpTv.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (message != null && !message.equals("")) {
					ToastUtil.showToast(message);
				}
				// initId says which edit this PATCH answered. For 1 the new photo is reloaded from
				// img, and for 2 to 4 the saved copy takes the sent value so later comparisons use
				// it.
				if (initId == 1) {//头像
					ImageLoadHelper.loadPic(this, "http://image.sportsapp.example/app/" + img, teamPhotoIv, R.mipmap.event_bg_head_portrait_1);
				} else if (initId == 2) {//战队名
					initRegisterTeam.setUnitName(lastUnitName);
				} else if (initId == 3) {//姓名
					initRegisterTeam.setName(lastName);
				} else if (initId == 4) {//电话
					initRegisterTeam.setTel(lastTel);
				}
				break;
			case 3:
				// The verify request passed, so the unit-name PATCH is sent with the value
				// captured when focus was lost.
				initId = 2;
				editTeamInformation(initId, lastUnitName);
				break;
		}
	}

	@Override
	protected void Exception(int actionId, String exception) {

	}

	@Override
	protected void Failed(int actionId, int exception) {

	}

	@Override
	public void requestInit() {

	}

	@Override
	public void requestOtherInit() {

	}

	@Override
	protected void Close() {
		// After the base close, the activity is taken out of the application's activity list.
		super.Close();
		MyApplication.getInstance().removeAct(this);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == H_CREATEACT) {
				changeHeaderPhoto();
			} else if (msg.what == H_STOPDIALOG) {
				dialogUtil.stopDialog();
			} else if (msg.what == H_SHOWFAILEDTOAST) {
				ToastUtil.showToast("图片上传失败，请稍候重试");
			}
		}
	};

	/**
	 * Nothing happens when filePath is empty. Otherwise the dialog is shown and the upload result
	 * is routed through the handler.
	 */
	void uploadFile() {
		if (!StrUtil.isEmpty(filePath)) {
			showDialog();
			PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
				@Override
				public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
					LOG.D("onSuccess objectKey=" + putObjectRequest.getObjectKey());
					// The dialog is stopped before H_CREATEACT is posted, because
					// changeHeaderPhoto shows a new one for the PATCH.
					handler.sendEmptyMessage(H_STOPDIALOG);
					img = putObjectRequest.getObjectKey();
					// replace removes every "app/" in the key, not only a leading one. For
					// example, "app/x.png" becomes "x.png", and Success case 2 later prefixes the
					// image base path to that name.
					img = img.replace("app/", "");
					handler.sendEmptyMessage(H_CREATEACT);
				}

				@Override
				public void onUploadProgress(long currentSize, long totalSize) {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks do nothing.
		if (resultCode == RESULT_OK) {
			// The handled codes form a chain: a camera shot (1002) is rotation-checked and then
			// cropped, a gallery pick (1003) is cropped, and the crop result (1004) becomes the
			// bitmap.
			if (requestCode == 1002) {//拍照
				// checkRotate may return a different path, so fileName is reassigned before
				// cropping.
				fileName = ImgUtil.checkRotate(fileName);
				ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
			} else if (requestCode == 1003) {//相册
				ImgUtil.toCrop(data.getData(), this);
			} else if (requestCode == 1004) {//裁剪
				Bitmap bitmap = null;
				// On devices where isPhone is true, the crop output is read from ImgUtil.fileUri;
				// otherwise the bitmap comes from the "data" extra.
				if (MyApplication.getInstance().isPhone()) {
					if (ImgUtil.fileUri != null) {
						Uri fileUri = ImgUtil.fileUri;
						InputStream in = null;
						// The stream is closed in finally whether decoding succeeds or not. A
						// missing file leaves the bitmap null.
						try {
							in = getContentResolver().openInputStream(fileUri);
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
					bitmap = data.getParcelableExtra("data");
				}
				// If no bitmap was obtained, nothing is shown, saved or uploaded.
				if (bitmap == null) {
					return;
				}
				teamPhotoIv.setImageBitmap(bitmap);//bitmap
				filePath = ImgUtil.saveImg(bitmap);
				// An empty path means saving failed, so the upload is skipped. changeHeaderPhoto
				// then sends only if img holds an earlier uploaded name that differs from the
				// saved photo.
				if (StrUtil.isEmpty(filePath)) {
					changeHeaderPhoto();//开始调用初始化的修改接口
				} else {
					uploadFile();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first. The keyboard is then hidden for every click before
		// dispatching on the view id.
		super.onClick(v);

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘


		switch (v.getId()) {
			// vRight is the top-bar button added only for leaders in Success case 1.
			case R.id.vRight:
				intent = new Intent(this, MatchOfMyMemberListAct.class);
				intent.putExtra("matchID", matchID);
				intent.putExtra("gameID", gameID);
				startActivity(intent);
				break;
			case R.id.signUpTv:
				intent = new Intent(this, MatchTeamsListAct2.class);
				intent.putExtra("matchID", matchID);
				startActivity(intent);
				break;
			case R.id.matchDetailLayout:
				intent = new Intent(this, MatchMainAct.class);
				// For gameType 2 the match screen gets gameID; for any other type it gets matchID.
				if (matchVoInfo.getGameType() == 2) {//多项赛
					intent.putExtra("gameID", matchVoInfo.getGameID());
				} else {//单项赛
					intent.putExtra("matchID", matchID);
				}
				startActivity(intent);
				break;
			case R.id.teamPhotoIv:
				// The millisecond timestamp gives each tap a new file name, which the camera
				// result (1002) reads back from fileName.
				fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
				popUtil.showGetPhotoView(vPage, fileName);
				break;
			case R.id.vPage:
			case R.id.ll_hide_softinput:
				//让输入失去焦点以及减小软键盘
				if (getCurrentFocus() != null) {
					getCurrentFocus().clearFocus();
				}
				break;
			case R.id.copyTv:
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setText(teamCodeTv.getText().toString());
				cmb.getText();
				ToastUtil.showToast("已复制");
				break;
		}
	}

	//修改领队信息
	private void editTeamInformation(int id, String info) {
		showDialog();
		HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
		if (id == 1) {
			map.put("teamPhoto", info);
		} else if (id == 2) {
			map.put("unitName", info);
		} else if (id == 3) {
			map.put("name", info);
		} else if (id == 4) {
			map.put("tel", info);
		}
		map.put("matchID", "" + matchID);
		map.put("leaderID", "" + registerTeam.getLeaderID());
		matchHttpHelper.patch(2, "leader", null, map, this);
	}

	//完成上传修改头像
	private void changeHeaderPhoto() {
		// Sends no request when no name is uploaded yet or it equals the saved photo name.
		if (!StrUtil.isEmpty(img) && !img.equals(initRegisterTeam.getTeamPhoto())) {//img为上传后的图片名，所以直接比较名字
			initId = 1;
			editTeamInformation(initId, img);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.nameEt://领队名字
				lastName = nameEt.getText().toString().replace(" ", "");
				if (!hasFocus) {
					if (lastName == null || lastName.equals("")) {
						ToastUtil.showToast("领队名字不能为空");
						if (initRegisterTeam != null) {
							nameEt.setText(initRegisterTeam.getName());
						}
					} else {
						if (initRegisterTeam != null && !lastName.equals(initRegisterTeam.getName())) {
							initId = 3;
							editTeamInformation(initId, lastName);
						}
					}
				}
				break;
			case R.id.telEt://电话
				lastTel = telEt.getText().toString().replace(" ", "");
				if (!hasFocus) {
					if (lastTel == null || lastTel.equals("")) {
						ToastUtil.showToast("联系电话不能为空");
						if (initRegisterTeam != null) {
							telEt.setText(initRegisterTeam.getTel());
						}
					} else {
						// The phone number must also pass ZhUtils.isMobile. An invalid number is
						// reverted to the saved one instead of being sent.
						if (!lastTel.equals("") && !ZhUtils.isMobile(lastTel)) {
							ToastUtil.showToast("联系电话格式不正确");
							if (initRegisterTeam != null) {
								telEt.setText(initRegisterTeam.getTel());
							}
						} else {
							if (initRegisterTeam != null && !lastTel.equals(initRegisterTeam.getTel())) {
								initId = 4;
								editTeamInformation(initId, lastTel);
							}
						}
					}
				}
				break;
			case R.id.et_unit_name://战队名
				lastUnitName = unitNameEt.getText().toString().replace(" ", "");
				if (!hasFocus) {
					if (lastUnitName == null || lastUnitName.equals("")) {
						ToastUtil.showToast("队伍名称不能为空");
						if (initRegisterTeam != null) {
							unitNameEt.setText(initRegisterTeam.getUnitName());
						}
					} else {
						// A changed unit name is not patched directly: request 3 verifies matchID
						// and the name as path items first. Success case 3 then sends the PATCH,
						// and a status-300 reply reverts the field.
						if (initRegisterTeam != null && !lastUnitName.equals(initRegisterTeam.getUnitName())) {
							showDialog();
							ArrayList<String> list = new ArrayList<>();
							list.add("" + matchID);
							list.add(lastUnitName);
							HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
							matchHttpHelper.get(3, "leader/verify", list, map, this);
						}
					}
				}
				break;
		}
	}
}
