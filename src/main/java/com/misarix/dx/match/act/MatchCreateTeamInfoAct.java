/*
 * A team leader fills in or confirms a team for a match on this screen, optionally with a cropped
 * team photo, and submits it. On start it fetches the leader's preview for the intent's matchID
 * and prefills the form and invite code; leaving the unit-name field triggers a server check of
 * the name. Either submit button validates the fields, uploads the photo first when one was
 * picked, then posts the team. The reply opens a screen chosen by the button pressed and closes
 * this one. Network replies arrive in Success or statusOf300 keyed by action codes, while upload
 * callbacks come back through the handler.
 */
package com.misarix.dx.match.act;

import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.data.LeaderPreviewTeamInfo;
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

public class MatchCreateTeamInfoAct extends NetWorkBaseAct implements View.OnFocusChangeListener {
    @InjectView(R.id.ll_hide_softinput)
    LinearLayout hideSoftInput;
    @InjectView(R.id.vPage)
    LinearLayout vPage;
    @InjectView(R.id.iv_header)
    CircularImage headerIv;
    @InjectView(R.id.tv_header)
    TextView headerTv;
    @InjectView(R.id.ll_header)
    LinearLayout llHeader;
    @InjectView(R.id.tv_copy)
    TextView copyTv;
    @InjectView(R.id.tv_team_code)
    TextView teamCodeTv;
    @InjectView(R.id.et_unit_name)
    EditText unitNameEt;
    @InjectView(R.id.et_leader_name)
    EditText leaderNameEt;
    @InjectView(R.id.et_tel)
    EditText telEt;
    @InjectView(R.id.tv_select_team)
    TextView selectTeamTv;

    @InjectView(R.id.tv_comfire)
    TextView confirmTv;

    /**
     * Trimmed form values captured by createTeam and sent by doCreateActHttp; inviteCode instead
     * comes from the preview reply.
     */
    String leaderName, tel, unitName, inviteCode;
    Intent intent;

    /**
     * Message codes for handler, numbered separately from the request action codes below even
     * though both start at 1.
     */
    private final static int H_CREATEACT = 1;
    private final static int H_STOPDIALOG = 2;
    private final static int H_SHOWFAILEDTOAST = 3;

    /**
     * Action codes passed to matchHttpHelper and handed back to Success and statusOf300 to tell
     * which request replied.
     */
    private final static int H_CREATEACT_INFO = 1;
    private final static int H_CREATEACT_ACTION = 2;
    private final static int H_CREATEACT_VERIFY = 3;
    Long matchID;
    /**
     * Taken from the preview reply and sent back unchanged with the create request; stays 0 if the
     * preview never succeeds.
     */
    Integer setTeamName = 0;
    /**
     * Upload callbacks post here instead of touching views; a Handler built without a Looper is
     * bound to the thread constructing the activity, and H_CREATEACT resumes the submit that
     * uploadFile began.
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

    MatchHttpHelper matchHttpHelper;
    PopUtil popUtil;
    /**
     * filePath is non-empty only after a cropped photo was saved in onActivityResult, and that
     * decides whether submit uploads first; fileName is the target path for a taken photo;
     * initUnitName is the last name sent for verification.
     */
    String initUnitName = "", fileName = "", filePath = "";
    /**
     * Object key of the uploaded photo, sent as teamPhoto; stays empty when no photo was chosen.
     */
    String img = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_create_team_info);
        ButterKnife.inject(this);
        matchHttpHelper = MatchHttpHelper.getInstance();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("参赛队伍");
        // Defaults to 0 when the extra is missing, and that value is still used in every request.
        matchID = getIntent().getLongExtra("matchID", 0);
        popUtil = new PopUtil(this, getLayoutInflater());

        copyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        copyTv.getPaint().setAntiAlias(true);// 抗锯齿
        selectTeamTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        selectTeamTv.getPaint().setAntiAlias(true);// 抗锯齿

        // Only the unit-name field gets focus handling; losing focus there drives the server name
        // check in onFocusChange.
        unitNameEt.setOnFocusChangeListener(this);
    }

    private void initData() {
        showDialog();
        ArrayList<String> list = new ArrayList<String>();
        // The matchID travels in the list of path parts and the login fields in the map; the reply
        // is handled under H_CREATEACT_INFO in Success.
        list.add("" + matchID);

        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        matchHttpHelper.get(H_CREATEACT_INFO, "leader/preview", list, map, this);

    }

    /**
     * Uploads the saved photo and, on success, keeps the returned key minus its "app/" part in
     * img, so "app/x.png" becomes "x.png", then posts the team via the handler. On failure only
     * the dialog is stopped and a toast shown, so nothing is submitted. Does nothing when filePath
     * is empty.
     */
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
                    // Both messages are queued in order, so the dialog is stopped before
                    // doCreateActHttp opens a new one.
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    img = request.getObjectKey();
                    img = img.replace("app/", "");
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

    /**
     * Checks the fields in the order team name, contact, phone presence, phone format, and toasts
     * only the first failure. Once all pass, the team is posted directly when no photo was saved,
     * otherwise after the upload completes.
     */
    private void createTeam() {
        // replace removes ordinary spaces anywhere in the text, so "A B" is kept as "AB".
        leaderName = leaderNameEt.getText().toString().replace(" ", "");
        tel = telEt.getText().toString().replace(" ", "");
        unitName = unitNameEt.getText().toString().replace(" ", "");
        if (unitName == null || unitName.equals("")) {
            ToastUtil.showToast("请输入队伍名称");
        } else if (leaderName == null || leaderName.equals("")) {
            ToastUtil.showToast("请输入联系人");
        } else if (tel == null || tel.equals("")) {
            ToastUtil.showToast("请输入手机号码");
        } else if (!ZhUtils.isMobile(tel)) {
            ZhUtils.ToastUtils.MyToast(this, "请输入正确手机号码");
        } else if (StrUtil.isEmpty(filePath)) {
            doCreateActHttp();
        } else {
            uploadFile();
        }
    }

    /**
     * Posts under H_CREATEACT_ACTION with the current field values, img (empty without a photo),
     * inviteCode and setTeamName from the preview, and matchID as text; the reply goes to Success.
     */
    void doCreateActHttp() {
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("teamPhoto", img);
        map.put("unitName", unitName);
        map.put("name", leaderName);
        map.put("tel", tel);
        map.put("inviteCode", inviteCode);
        map.put("matchID", "" + matchID);
        map.put("setTeamName", "" + setTeamName);
        matchHttpHelper.post(H_CREATEACT_ACTION, "leader", map, this);
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void statusOf300(int action, JSONObject json) {
        super.statusOf300(action, json);
        switch (action) {
            case H_CREATEACT_VERIFY:
                unitNameEt.setText("");
                initUnitName = "";
                break;
            default:
                break;
        }
    }

    @Override
    protected void Success(int action, JSONObject json) {
        String message = json.getString("message");

        switch (action) {
            case H_CREATEACT_INFO:
                // Parses infobean into LeaderPreviewTeamInfo; the local unitName, name and tel
                // shadow the fields of the same name and only fill the form.
                JSONObject infobeanJson = json.getJSONObject("infobean");
                LeaderPreviewTeamInfo leaderPreviewTeamInfo = JSON
                        .parseObject(infobeanJson.toString(),
                                LeaderPreviewTeamInfo.class);

                setTeamName = leaderPreviewTeamInfo.getSetTeamName();
                inviteCode = leaderPreviewTeamInfo.getInviteCode();
                String unitName = leaderPreviewTeamInfo.getUnitName();
                String name = leaderPreviewTeamInfo.getName();
                String tel = leaderPreviewTeamInfo.getTel();
                if (unitName != null && !unitName.equals("")) {
                    unitNameEt.setText(unitName);
                }
                // A prefilled contact name or phone is locked by making the field unfocusable,
                // while a prefilled team name stays editable.
                if (name != null && !name.equals("")) {
                    leaderNameEt.setText(name);
                    leaderNameEt.setFocusable(false);
                }
                if (tel != null && !tel.equals("")) {
                    telEt.setText(tel);
                    telEt.setFocusable(false);
                }
                teamCodeTv.setText(inviteCode);
                break;
            case H_CREATEACT_ACTION:
                 if(message != null && !message.equals("")) {
                     ToastUtil.showToast(message);
                 }
                // goInto was set by the button that started the submit: 0 opens the match details
                // screen, 1 the teams list, both given matchID; this screen is then removed either
                // way.
                if (goInto == 0) {
                    intent = new Intent(this, MatchOfMineDetailsAct.class);
                    intent.putExtra("matchID", matchID);
                    startActivity(intent);
                } else if (goInto == 1) {
                    intent = new Intent(this, MatchTeamsListAct2.class);
                    intent.putExtra("matchID", matchID);
                    startActivity(intent);
                }
                MyApplication.getInstance().removeAct(this);
                break;
        }
    }

    @Override
    protected void Failed(int action, int status) {
    }

    protected void Exception(int action, String exception) {
    }

    protected void Close() {
        super.Close();
        MyApplication.getInstance().removeAct(MatchCreateTeamInfoAct.this);
    }

    /**
     * 0 for the confirm button, 1 for the select-team button; read when the create reply arrives.
     */
    private int goInto = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. The three request codes form a chain: the first two hand
        // an image to ImgUtil.toCrop and the third receives the cropped result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                // Uses the path stored in fileName when the header was tapped; checkRotate may
                // return a different path, which replaces it.
                fileName = ImgUtil.checkRotate(fileName);
                ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
            } else if (requestCode == 1003) {
                ImgUtil.toCrop(data.getData(), this);
            } else if (requestCode == 1004) {
                Bitmap b = null;
                // Where the crop result comes from depends on isPhone: a stream opened on
                // ImgUtil.fileUri, or a Bitmap in the data extra; if opening the stream fails b
                // stays null.
                if (MyApplication.getInstance().isPhone()) {
                    if (ImgUtil.fileUri != null) {
                        Uri uri = ImgUtil.fileUri;
                        InputStream in = null;
                        try {
                            in = getContentResolver().openInputStream(uri);
                            b = BitmapFactory.decodeStream(in);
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
                    b = (Bitmap) data.getParcelableExtra("data");
                }
                headerIv.setImageBitmap(b);

                // Saving sets filePath, which makes the next submit upload the photo; the
                // placeholder text is hidden once an image is shown.
                filePath = ImgUtil.saveImg(b);
                headerTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @OnClick({R.id.vPage, R.id.ll_hide_softinput, R.id.ll_header, R.id.tv_copy, R.id.tv_comfire, R.id.tv_select_team})
    public void onClick(View v) {
        // Every click first hides the soft keyboard for the clicked view's window before acting on
        // the id.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.vPage:
            case R.id.ll_hide_softinput:
                // Tapping the page background clears focus, which also fires the unit-name check
                // if that field held it.
                if (getCurrentFocus() != null)
                    getCurrentFocus().clearFocus();
                break;
            case R.id.ll_header:
                // A millisecond timestamp name under CONSTANT.PHOTO_PATH gives each photo its own
                // file, kept in fileName for onActivityResult.
                fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
                popUtil.showGetPhotoView(vPage, fileName);
                break;
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(teamCodeTv.getText().toString());
                cmb.getText();
                ToastUtil.showToast("已复制");
                break;
            case R.id.tv_comfire:
                // Both submit buttons run the same createTeam; only goInto differs, choosing the
                // screen opened after success.
                goInto = 0;
                createTeam();
                break;
            case R.id.tv_select_team:
                goInto = 1;
                createTeam();
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.et_unit_name:
                if (!b) {
                    //失去焦点的操作
                    String unitName = unitNameEt.getText().toString().replace(" ", "");
                    // Verification runs only for a non-empty name that differs from the last one
                    // checked. initUnitName is updated before the reply, so each name is sent once
                    // unless the server rejects it.
                    if (unitName != null && !unitName.equals("") && !unitName.equals(initUnitName)) {
                        showDialog();
                        initUnitName = unitName;
                        ArrayList<String> list = new ArrayList<String>();
                        list.add("" + matchID);
                        list.add(unitName);
                        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                        matchHttpHelper.get(H_CREATEACT_VERIFY, "leader/verify", list, map, this);
                    }
                }
                break;
        }
    }
}
