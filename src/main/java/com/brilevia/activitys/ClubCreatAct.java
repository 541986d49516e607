/*
 * Screen for creating a club: the user picks a badge image, types a name, phone and details, and
 * chooses categories, then the toolbar's right button validates and submits. The badge goes from
 * the photo popup through the camera or gallery result into a crop result, which is shown and
 * saved to filePath. uploadFile checks every input, uploads that file, stores the returned object
 * key in headImg and only then calls commit. commit posts the form as action 1, whose reply
 * arrives in onActionSuccess. Categories come back from CategoryChooseAct under request and result
 * code 10 and live in the adapter.
 */
package com.brilevia.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.brilevia.Receiver.MainReceiver;
import com.brilevia.adapters.LeagueCreateCategoryAdapter;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.arena.models.Leimu;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.PicUploadUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.MyToolBar;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.view.CircularImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class ClubCreatAct extends BaseAct implements OnActionListener {

    @InjectView(R.id.clubCreatToolBar)
    MyToolBar mToolBar;
    @InjectView(R.id.clubCreatLeagueImg)
    CircularImage mLeagueImg;
    @InjectView(R.id.clubCreatLeagueName)
    EditText mLeagueName;
    @InjectView(R.id.clubCreatLeaguePhone)
    EditText mLeaguePhone;
    @InjectView(R.id.clubCreatLeagueCategoryList)
    RecyclerView mLeagueCategoryList;
    @InjectView(R.id.clubCreatLeagueCategortMore)
    LinearLayout mLeagueCategortMore;
    @InjectView(R.id.clubCreatLeagueDetail)
    EditText mLeagueDetail;

    /**
     * Holds the chosen categories; its data is shown in the horizontal list and is read by
     * uploadFile and commit as the source of sportTypes.
     */
    LeagueCreateCategoryAdapter adapter;
    @InjectView(R.id.clubCreatLayout)
    LinearLayout clubCreatLayout;
    private PopUtil popUtil;
    /**
     * Target path for a camera photo, built in onClick before the popup opens and read back when
     * request 1002 returns; it is saved to and restored from the instance state so it survives the
     * activity being recreated while the camera runs.
     */
    private String fileName;
    /**
     * Uploaded badge key sent as leagueLogo; null until an upload succeeds, and replaced on each
     * later successful upload.
     */
    String headImg = null;
    /**
     * Set only by a crop result; uploadFile will not proceed while it is null or empty.
     */
    private String filePath = null;//本地图片路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_creat);
        ButterKnife.inject(this);
        // Only a recreated activity has saved state; on a first start fileName stays null until
        // the badge view is clicked.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
        }
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileName", fileName);
    }

    private void init() {
        popUtil = new PopUtil(this, LayoutInflater.from(this));
        initRecycler();
        mToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                MyApplication.getInstance().removeAct(ClubCreatAct.this);
            }
        });
        // Submit goes through uploadFile, which validates and uploads before anything is posted;
        // without a network only a toast is shown.
        mToolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZhUtils.isNetworkConnected(ClubCreatAct.this)) {
                    uploadFile();
                } else {
                    ZhUtils.ToastUtils.MyToast(ClubCreatAct.this, "网络不给力哦");
                }
            }
        });
    }
    private void commit() {
        String leagueName = mLeagueName.getText().toString().trim();
        String leaguePhone = mLeaguePhone.getText().toString().trim();
        String leagueDetail = mLeagueDetail.getText().toString().trim();
        // commit is reached only after uploadFile has checked that this list is not empty, which
        // the trailing-comma removal below depends on.
        List<Leimu.ChildrenBean> data = adapter.getData();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            buffer.append(data.get(i).getId() + ",");
        }
        // Drops the trailing comma, e.g. ids 3 and 7 give "3,7," and then "3,7".
        buffer.delete(buffer.length()-1,buffer.length());
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", "" + MyApplication.getInstance().userInfo.userid);
        params.put("sessionToken", "" + MyApplication.getInstance().userInfo.token);
        params.put("leagueType", "0");
        params.put("sportTypes", "" + buffer.toString());
        params.put("leagueName", "" + leagueName);
        params.put("leagueTel", "" + leaguePhone);
        // headImg was set by the upload callback just before commit was posted to the UI thread.
        params.put("leagueLogo", "" + headImg);
        params.put("leagueIntro", "" + leagueDetail);
        // Action id 1 is what onActionSuccess switches on to recognise this reply; this activity
        // receives it as the listener.
        ActionHelper.request(1, 1, "https://clubapi.example/", ParamsUtils.leagueCreateLeague, params, this);
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The category chooser returns with request and result code both 10 and the full chosen
        // list, which replaces the adapter data rather than adding to it.
        if (requestCode == 10 && resultCode == 10) {
            ArrayList<Leimu.ChildrenBean> parcelableArrayListExtra = (ArrayList<Leimu.ChildrenBean>) data.getSerializableExtra("data");
            adapter.setNewData(parcelableArrayListExtra);
        }
        // Image steps chain: camera (1002) and gallery (1003) each hand the picture to
        // ImgUtil.toCrop, and the cropped result is handled as 1004.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                //拍照
                fileName = ImgUtil.checkRotate(fileName);
                Uri uri = Uri.parse("file://" + fileName);
                ImgUtil.toCrop(uri, ClubCreatAct.this);
            } else if (requestCode == 1003) {
                //相册
                Uri uri = data.getData();
                ImgUtil.toCrop(uri, ClubCreatAct.this);
            } else if (requestCode == 1004) {
                //裁剪
                Bitmap tempBitmap = null;
                // On the isPhone branch the cropped image is read from ImgUtil.fileUri; otherwise
                // it is taken as a Bitmap from the result's data extra.
                if (MyApplication.getInstance().isPhone()) {
                    if (ImgUtil.fileUri != null) {
                        Uri mCropedImageUri = ImgUtil.fileUri;
                        try {
                            InputStream in = ClubCreatAct.this.getContentResolver().openInputStream(mCropedImageUri);
                            try {
                                tempBitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    tempBitmap = (Bitmap) data.getParcelableExtra("data");
                }
                mLeagueImg.setImageBitmap(tempBitmap);
                // filePath is what uploadFile checks and uploads, so a badge counts as chosen only
                // once this line has run.
                filePath = ImgUtil.saveImg(tempBitmap);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new LeagueCreateCategoryAdapter(ClubCreatAct.this);
        adapter.openLoadMore(false);
        mLeagueCategoryList.setAdapter(adapter);
        mLeagueCategoryList.setLayoutManager(manager);
        mLeagueCategoryList.setHasFixedSize(true);
        mLeagueCategoryList.setClickable(true);
        // Tapping the list opens CategoryChooseAct with the current list as its data extra; the
        // answer is handled under code 10 in onActivityResult.
        mLeagueCategoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubCreatAct.this.startActivityForResult(
                        new Intent(ClubCreatAct.this, CategoryChooseAct.class).putExtra("data", (ArrayList) adapter.getData()), 10);
            }
        });
        // A touch that ends without any ACTION_MOVE is treated as a tap and also opens the
        // chooser, while a drag only resets isMove. Returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        mLeagueCategoryList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        isMove = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isMove) {
                            isMove = false;
                        } else {
                            ClubCreatAct.this.startActivityForResult(
                                    new Intent(ClubCreatAct.this, CategoryChooseAct.class).putExtra("data", (ArrayList) adapter.getData()), 10);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mLeagueCategoryList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Set by a move and cleared on the next ACTION_UP, so it tells a drag from a tap within one
     * gesture.
     */
    boolean isMove = false;

    @Override
    @OnClick({R.id.clubCreatLeagueImg, R.id.clubCreatLeagueCategortMore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clubCreatLeagueImg:
                //上传社徽
                fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
                popUtil.showGetPhotoView(clubCreatLayout, fileName);
                // The keyboard is dismissed and the text fields lose focus while the popup is up.
                keybord(view);
                break;
            case R.id.clubCreatLeagueCategortMore:
                //选择社团分类
                startActivityForResult(
                        new Intent(ClubCreatAct.this, CategoryChooseAct.class).putExtra("data", (ArrayList) adapter.getData()), 10);
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public void keybord(View v) {
        // Shows the keyboard for v and then hides it through v's window token, after which all
        // three text fields drop their focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mLeagueName.clearFocus();
        mLeaguePhone.clearFocus();
        mLeagueDetail.clearFocus();
    }

    void uploadFile() {
        // Checks run in a fixed order and stop at the first failure with a toast: badge, name,
        // phone present, phone format via ZhUtils.isMobile, at least one category, then details.
        if (filePath != null && !TextUtils.isEmpty(filePath)) {

            String leagueName = mLeagueName.getText().toString().trim();
            String leaguePhone = mLeaguePhone.getText().toString().trim();
            String leagueDetail = mLeagueDetail.getText().toString().trim();
            List<Leimu.ChildrenBean> data = adapter.getData();

            if (leagueName != null && !TextUtils.isEmpty(leagueName)) {
                if (leaguePhone != null && !TextUtils.isEmpty(leaguePhone)) {
                    if (!ZhUtils.isMobile(leaguePhone)) {
                        //手机号不合法
                        ZhUtils.ToastUtils.MyToast(this, "社团电话不合法");
                    } else {
                        if (data != null && data.size() > 0) {
                            if (leagueDetail != null && !TextUtils.isEmpty(leagueDetail)) {
                                if (StrUtil.isEmpty(filePath))
                                    return;
                                // The dialog opened here is closed by onFailed, or by the onAction
                                // callbacks once commit's request answers.
                                showDialog();
                        /*上传文件*/
                                PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
                                    @Override
                                    public void onUploadProgress(long progress, long maxSize) {
                                    }

                                    @Override
                                    public void onSuccess(PutObjectRequest oSSRequest, PutObjectResult oSSResult) {
                                        LOG.D("onSuccess objectKey=" + oSSRequest.getObjectKey());
                                        String replace = oSSRequest.getObjectKey();
                                        // The object key with every "app/" removed becomes
                                        // headImg, e.g. "app/x.png" gives "x.png".
                                        headImg = replace.replace("app/", "");

                                        // commit reads the text fields and the adapter, so it is
                                        // posted to the UI thread rather than run inside this
                                        // callback.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                commit();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                stopDialog();
                                                ZhUtils.ToastUtils.MyToast(ClubCreatAct.this, "社徽上传失败");
                                            }
                                        });
                                    }
                                });
                            } else {
                                ZhUtils.ToastUtils.MyToast(this, "请输入社团详情");
                            }
                        } else {
                            ZhUtils.ToastUtils.MyToast(this, "请选择社团分类");
                        }
                    }
                } else {
                    ZhUtils.ToastUtils.MyToast(this, "请输入社团电话");
                }
            } else {
                ZhUtils.ToastUtils.MyToast(this, "请输入社团名称");
            }
        } else {
            ZhUtils.ToastUtils.MyToast(this, "请上传社徽");
        }
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject json = JSON.parseObject(ret);
        int status = json.getIntValue("status");
        String message = json.getString("message");
        // stopDialog runs before the switch, so the dialog closes for every reply whatever its
        // status.
        stopDialog();
        switch (actionId) {
            case 1:
                //创建社团
                if (status == 200) {
                    sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                    if (message != null)
                        ZhUtils.ToastUtils.MyToast(this, message);
                    MyApplication.getInstance().removeAct(this);
                    startActivity(new Intent(this, CreateCompleteAct.class).putExtra("_leagueId", json.getIntValue("infobean")));
                } else if (status == 1100) {
                    // Status 1100 logs the user out through StrUtil.setLogOut and broadcasts
                    // MainReceiver's tag; any other status only shows the message.
                    StrUtil.setLogOut(this);
                    if (message != null) {
                        ZhUtils.ToastUtils.MyToast(this, message);
                    }
                    sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                } else {
                    if (message != null) {
                        ZhUtils.ToastUtils.MyToast(this, message);
                    }
                }
                break;
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        // A failed HTTP status closes the dialog and shows nothing else.
        stopDialog();
    }

    @Override
    public void onActionException(int actionId, String exception) {
        // On an exception the dialog closes only after a 10000 ms delay; a Handler created here
        // posts to the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                stopDialog();
            }
        }, 10000);
    }
}
