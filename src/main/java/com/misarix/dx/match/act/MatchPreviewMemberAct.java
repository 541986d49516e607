/*
 * Edits one existing match team member. MatchHttpHelper requests for the member and for each
 * dropdown's options all report to Success, keyed by action id: 1 province, 2 city, 3 certificate
 * type, 4 clothes size, 5 level, 6 save, 7 member preview, 11 role. The preview reply fills the
 * form and copies the loaded values into the init* fields, which isChangeMessage compares against
 * before leaving. Saving runs from confirm through an optional header upload, doCreateActHttp
 * validation, background compression and a one-by-one photo upload chain. It ends in getPhotos,
 * which sends the record as action 6.
 */
package com.misarix.dx.match.act;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.adapters.GridPicAdapter;
import com.misarix.dx.club.interfaces.GridPicInterface;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.iinterface.IdtPickerOK;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.data.CertificateInfo;
import com.misarix.dx.match.data.CityInfo;
import com.misarix.dx.match.data.ClothesInfo;
import com.misarix.dx.match.data.MajorLevelInfo;
import com.misarix.dx.match.data.MatchMemberPriviewInfo;
import com.misarix.dx.match.data.ProvinceInfo;
import com.misarix.dx.match.data.RoleInfo;
import com.misarix.dx.match.utils.MyUtils;
import com.misarix.dx.match.view.SpinnerPopWindow;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.utils.IdcardValidator;
import com.misarix.dx.refactoring.view.MyGridView;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.DialogUtils;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.SelectPictureActivity;
import com.misarix.dx.venue.models.ImageUri;
import com.misarix.dx.view.CircularImage;
import com.misarix.dx.view.DateTimePicker2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MatchPreviewMemberAct extends NetWorkBaseAct implements GridPicInterface, IdtPickerOK {

    /**
     * Two-button alert shared by the choose-a-province-first notice and the unsaved-changes
     * prompt.
     */
    MyMessageAlert messageAlert;
    @InjectView(R.id.ll_show_card_id)
    LinearLayout showCardIDLayout;
    @InjectView(R.id.tv_card_id)
    TextView cardIDTv;

    @InjectView(R.id.tv_province)
    TextView provinceTv;
    @InjectView(R.id.tv_city)
    TextView cityTv;
    @InjectView(R.id.tv_professional_level)
    TextView professionalLevelTv;

    @InjectView(R.id.iv_male)
    ImageView maleIv;
    @InjectView(R.id.ll_male)
    LinearLayout llMale;
    @InjectView(R.id.iv_female)
    ImageView femaleIv;
    @InjectView(R.id.ll_female)
    LinearLayout llFeMale;
    @InjectView(R.id.et_birthday)
    EditText birthdayEt;

    @InjectView(R.id.ll_show_msg)
    LinearLayout showMsgLayout;
    @InjectView(R.id.tv_size)
    TextView sizeTv;
    @InjectView(R.id.v_pic)
    MyGridView picGridView;
    @InjectView(R.id.iv_header)
    CircularImage headerIv;
    @InjectView(R.id.tv_add_head)
    TextView addHeadTv;
    @InjectView(R.id.ll_header)
    LinearLayout llHeader;
    @InjectView(R.id.vPage)
    LinearLayout vPage;


    @InjectView(R.id.tv_male)
    TextView maleTv;
    @InjectView(R.id.tv_female)
    TextView femaleTv;
    @InjectView(R.id.et_name)
    EditText nameEt;
    @InjectView(R.id.et_tel)
    EditText telEt;
    @InjectView(R.id.et_id_card)
    EditText idCardEt;
    @InjectView(R.id.et_nationality)
    EditText nationalityEt;

    @InjectView(R.id.et_sos_name)
    EditText sosNameEt;
    @InjectView(R.id.et_sos_tel)
    EditText sosTelEt;
    @InjectView(R.id.et_wechat)
    EditText wechatEt;
    @InjectView(R.id.et_address)
    EditText addressEt;
    @InjectView(R.id.et_height)
    EditText heightEt;
    @InjectView(R.id.et_weight)
    EditText weightEt;
    @InjectView(R.id.et_clothe_num)
    EditText clotheNumEt;
    @InjectView(R.id.tv_comfirm)
    TextView confirmTv;
    @InjectView(R.id.ll_hide_softinput)
    LinearLayout hideSoftInput;
    @InjectView(R.id.iv_button)
    ImageView btnIv;
    @InjectView(R.id.tv_role)
    TextView tvRole;
    @InjectView(R.id.ll_role)
    LinearLayout llRole;

    GridPicAdapter gridAdapter;
    /**
     * Passed to GridPicAdapter as the picture limit of the photo grid.
     */
    private static final int MAX_NUM = 5;
    /**
     * DTP_TIME tags birthday picks sent to dtPicker and is checked again in onDateTimeOK; the H_
     * codes are the message types handleMessage dispatches on.
     */
    private static final int DTP_TIME = 0, H_CREATEACT = 1, H_STOPDIALOG = 2, H_SHOWFAILEDTOAST = 3;
    DateTimePicker2 dtPicker;
    PopUtil popUtil;
    MatchHttpHelper matchHttpHelper;

    /**
     * Keys of the photos already settled during a save, in grid order. Its size doubles as the
     * index of the next smart1Pic entry for uploadFile(ImageUri) to process.
     */
    ArrayList<String> pic;

    Calendar calendar;

    /**
     * Working copy of the grid entries for one save. The background task swaps local paths for
     * compressed files in it before the upload chain walks it.
     */
    private ArrayList<ImageUri> smart1Pic = new ArrayList<>();

    /**
     * Set by getOutputMediaFileUri just before the camera starts, and read back when
     * TAKE_PHOTO_WITH_DATA returns.
     */
    private String cameraPath;
    /**
     * Request codes for the grid's camera and album pickers; the header photo flow uses 1002 to
     * 1004 instead, see onActivityResult.
     */
    private int TAKE_PHOTO_WITH_DATA = 10, SELECT_TAG = 20;

    /**
     * Each *Infos list holds parsed options and its *Name twin holds their names at the same
     * indexes, so a dropdown position picks the matching info object.
     */
    private List<CertificateInfo> cardInfos;
    private List<String> cardName;
    private List<ProvinceInfo> provinceInfos;
    private List<String> provinceName;
    private List<CityInfo> cityInfos;
    private List<String> cityName;
    private List<MajorLevelInfo> levelInfos;
    private List<String> levelName;
    private List<ClothesInfo> closeSizeInfos;
    private List<String> closeSizeName;
    private List<RoleInfo> roleInfos;
    private List<String> roleName;
    /**
     * Dropdowns for certificate type, province, city, level, clothes size and role, in that
     * numeric order. 2 and 3 are rebuilt from each province or city reply; the others are built
     * once in initView.
     */
    private SpinnerPopWindow<String> mSpinerPopWindow;
    private SpinnerPopWindow<String> mSpinerPopWindow2;
    private SpinnerPopWindow<String> mSpinerPopWindow3;
    private SpinnerPopWindow<String> mSpinerPopWindow4;
    private SpinnerPopWindow<String> mSpinerPopWindow5;
    private SpinnerPopWindow<String> mSpinerPopWindow6;
    /**
     * 1 for male, 0 for female, as set by the gender rows. For certificate type 1 it is
     * overwritten from the ID number on save.
     */
    private int sex = 1;
    Long matchID, gameID, leaderID, memberID;
    String name, tel, nationality, idcard, sosName, sosTel, wechat, weight, height, address, clotheNum, otherPhoto;
    String birthday = "", fileName = "", filePath = "", img = "";
    /**
     * Birthday value sent on save. DateSet stores seconds since the epoch, while onDateTimeOK and
     * the ID-number path store whatever StrUtil and IdcardValidator return.
     */
    long birth;
    /**
     * Codes and ids of the current dropdown choices. For idcardType 1, nationality is fixed, sex
     * and birthday come from the number, and the extra section stays hidden.
     */
    Integer isDel, idcardType = 1, clothesSize = 0, province = 0, city = 0, level = 0, roleType = 0;

    /**
     * Set from the judge_can_edit extra; together with selectedId it decides in setRoleName
     * whether the role row is hidden.
     */
    private boolean editRole = false;
    private ArrayList<String> selectedId = new ArrayList<>();

/*
    初始化数据
 */
    String initImg = "", initName = "", initTel = "", initIdcatd = "", initNationality = "", initBirthday = "",
            initSosName = "", initSosTel = "", initWechat = "", initAddress = "", initHeight = "", initWeight = "", initClotheNum = "", initOtherPhoto = "";
    /**
     * Snapshot of the loaded member, taken at the end of the preview reply; isChangeMessage
     * compares the live fields against these.
     */
    Integer initIdcardType = 1, initSex = 1, initProvince = 0, initCity = 0, initClothesSize = 0, initLevel = 0, initRoleType = 0;
    /**
     * Upload callbacks post to this handler so that stopping the dialog, the failure toast and the
     * save itself run on the thread that created the activity.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // process incoming messages here
            switch (msg.what) {
                case H_CREATEACT:
                    // Runs the full validation again, now with img holding the uploaded header
                    // key.
                    doCreateActHttp();
                    break;
                case H_STOPDIALOG:
                    dialogUtil.stopDialog();
                    break;
                case H_SHOWFAILEDTOAST:
                    ToastUtil.showToast("图片上传失败，请稍候重试");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_edit_member_info);
        // Views are injected right after the layout is set, before initView touches them.
        ButterKnife.inject(this);
        matchHttpHelper = MatchHttpHelper.getInstance();
        // initView reads memberID from the intent, and initData needs it for the preview request,
        // so the two calls keep this order.
        initView();
        initData();
        Log.d("TAGDD", "origin editRole:" + editRole);
        // setRoleName consults editRole and selectedId whenever role or preview data is applied.
        if (getIntent().getBooleanExtra("judge_can_edit", false)) {
            Log.d("TAGDD", "judge_can_edit editRole:" + editRole);
            editRole = true;
            selectedId = getIntent().getStringArrayListExtra("selectedId");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        messageAlert = new MyMessageAlert(this);
        topBar.setTitle("编辑成员信息");
        // Top-bar back hides the keyboard, then takes the same unsaved-changes check as the
        // hardware back key.
        topBar.setLeft("", R.mipmap.btn_list_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                isCloseAct();
            }
        });

        // A missing extra gives 0, which is still sent as the member id in initData.
        memberID = getIntent().getLongExtra("memberID", 0L);

        popUtil = new PopUtil(this, getLayoutInflater());
        pic = new ArrayList<>();
        gridAdapter = new GridPicAdapter(this, MAX_NUM);
        gridAdapter.setPicInterface(this);
        picGridView.setAdapter(gridAdapter);
        // A fully transparent selector stops the grid from highlighting pressed cells.
        picGridView.setSelector(new ColorDrawable(0x00000000));
        // With no input type the keyboard stays closed on the birthday field; taps reach onClick,
        // which opens the date picker.
        birthdayEt.setInputType(InputType.TYPE_NULL);
        calendar = Calendar.getInstance();

        heightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus gain MyUtils.setNumType is given the range 90 to 230; the range itself
                // is enforced on focus loss.
                if (b) {
                    MyUtils.setNumType(heightEt, 90, 230, 1);
                } else {
                    // Empty text is left alone. Otherwise the value is floored and cleared with a
                    // toast when it falls outside 90 to 230, with 0 accepted. For example 175.6
                    // floors to 175 and stays, 80 is cleared, and 0.4 floors to 0 and stays. Text
                    // that is not a number is cleared through the NumberFormatException branch.
                    if (heightEt.getText().toString() == null || heightEt.getText().toString().equals("")) {
                    } else {
                        try {
                            int a = (int) Math.floor(Double.valueOf(heightEt.getText().toString()));
                            if (a != 0 && (a > 230 || a < 90)) {
                                ToastUtil.showToast("请输入有效数据");
                                heightEt.setText("");
                            }
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("请输入有效数据");
                            heightEt.setText("");
                        }
                    }
                }
            }
        });

        weightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    MyUtils.setNumType(weightEt, 30, 150, 1);
                } else {
                    // Same check as height, with the range 30 to 150: 150.9 floors to 150 and
                    // stays, while 151 and 29 are cleared.
                    if (weightEt.getText().toString() == null || weightEt.getText().toString().equals("")) {
                    } else {
                        try {
                            int a = (int) Math.floor(Double.valueOf(weightEt.getText().toString()));
                            if (a != 0 && (a > 150 || a < 30)) {
                                ToastUtil.showToast("请输入有效数据");
                                weightEt.setText("");
                            }
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("请输入有效数据");
                            weightEt.setText("");
                        }
                    }
                }
            }
        });
//        初始化下拉框
        cardInfos = new ArrayList<>();
        // The lists must exist before initSpinnerData, because the replies to actions 3, 4, 5 and
        // 11 add names to them.
        cardName = new ArrayList<>();
        provinceInfos = new ArrayList<>();
        provinceName = new ArrayList<>();
        cityInfos = new ArrayList<>();
        cityName = new ArrayList<>();
        levelInfos = new ArrayList<>();
        levelName = new ArrayList<>();
        closeSizeInfos = new ArrayList<>();
        closeSizeName = new ArrayList<>();
        roleName = new ArrayList<>();
        roleInfos = new ArrayList<>();

        initSpinnerData();

        // Only these four dropdowns are built now; the province and city windows are created in
        // Success when their lists arrive.
        mSpinerPopWindow = new SpinnerPopWindow<String>(this, cardName, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);

        mSpinerPopWindow4 = new SpinnerPopWindow<String>(this, levelName, itemClickListener4);
        mSpinerPopWindow4.setOnDismissListener(dismissListener4);

        mSpinerPopWindow5 = new SpinnerPopWindow<String>(this, closeSizeName, itemClickListener5);
        mSpinerPopWindow5.setOnDismissListener(dismissListener5);

        mSpinerPopWindow6 = new SpinnerPopWindow<String>(this, roleName, itemClickListener6);
        mSpinerPopWindow6.setOnDismissListener(dismissListener6);

        // Passes this activity as the picker's result target; picks come back through
        // onDateTimeOK.
        dtPicker = new DateTimePicker2(this, this, topBar);
    }

    private void initData() {
        // The member id travels as a path element of the action 7 request, and the dialog shown
        // here covers the wait for that reply.
        showDialog();
        ArrayList<String> list = new ArrayList<>();
        list.add(memberID + "");

        HashMap<String, String> param = ZhUtils.getLoginRequestMap(true);
        matchHttpHelper.get(7, "leaderMember/preview", list, param, this);
    }

    private void initSpinnerData() {
        // Loads the certificate, clothes, level and role options as actions 3, 4, 5 and 11.
        HashMap<String, String> param = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(3, "certificate", param, this);
        HashMap<String, String> param2 = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(4, "clothes", param2, this);
        HashMap<String, String> param3 = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(5, "major_level", param3, this);
        HashMap<String, String> param11 = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(11, "leaderMember/role", param11, this);
    }

    @Override
    protected void Failed(int actionId, int responseCode) {
    }

    @Override
    protected void Exception(int actionId, String exception) {
    }

    @Override
    protected void Success(int actionId, JSONObject resObj) {
        // Routes each reply by the action id its request was sent with.
        switch (actionId) {
            case 1:
                JSONArray obj1 = resObj.getJSONArray("infobean");
                if (obj1 != null) {
                    // Province names are cleared before refilling because the list is fetched
                    // again on every tap of the province field; without the clear, names would
                    // repeat.
                    provinceInfos = JSON.parseArray(obj1.toJSONString(), ProvinceInfo.class);
                    provinceName.clear();
                    for (int i = 0; i < provinceInfos.size(); i++) {
                        provinceName.add(provinceInfos.get(i).getName());
                    }
                }
                // A new window is built for every reply and opened at once under the province
                // field at the same width. Its arrow stays turned up until dismissal.
                mSpinerPopWindow2 = new SpinnerPopWindow<String>(this, provinceName, itemClickListener2);
                mSpinerPopWindow2.setOnDismissListener(dismissListener2);
                mSpinerPopWindow2.setWidth(provinceTv.getWidth());
                mSpinerPopWindow2.showAsDropDown(provinceTv);
                setTextImage(provinceTv, R.mipmap.btn_up_nor);
                break;

            case 2:
                JSONArray obj2 = resObj.getJSONArray("infobean");
                if (obj2 != null) {
                    // cityName is not cleared here; itemClickListener2 clears it before asking for
                    // a new province's cities.
                    cityInfos = JSON.parseArray(obj2.toJSONString(), CityInfo.class);
                    for (int i = 0; i < cityInfos.size(); i++) {
                        cityName.add(cityInfos.get(i).getName());
                    }
                }
                mSpinerPopWindow3 = new SpinnerPopWindow<String>(this, cityName, itemClickListener3);
                mSpinerPopWindow3.setOnDismissListener(dismissListener3);
                // The saved city stays the selection when the list holds it, else the first city
                // does. An empty list restores the placeholder label and leaves city null.
                int chosen = 0;
                for (int i = 0; i < cityInfos.size(); i++) if (cityInfos.get(i).getId().equals(city)) chosen = i;
                if (cityInfos.size() > 0) {
                    cityTv.setText(cityInfos.get(chosen).getName());
                    city = cityInfos.get(chosen).getId();
                } else {
                    cityTv.setText("市");
                    city = null;
                }
                break;
            case 3:
                JSONArray obj3 = resObj.getJSONArray("infobean");
                if (obj3 != null) {
                    // Names are appended in reply order so positions in cardName line up with
                    // cardInfos; cases 4, 5 and 11 follow the same pattern.
                    cardInfos = JSON.parseArray(obj3.toJSONString(), CertificateInfo.class);
                    for (int i = 0; i < cardInfos.size(); i++) {
                        cardName.add(cardInfos.get(i).getName());
                    }
                }
                break;
            case 4:
                JSONArray obj4 = resObj.getJSONArray("infobean");
                if (obj4 != null) {
                    closeSizeInfos = JSON.parseArray(obj4.toJSONString(), ClothesInfo.class);
                    for (int i = 0; i < closeSizeInfos.size(); i++) {
                        closeSizeName.add(closeSizeInfos.get(i).getName());
                    }
                }

                break;
            case 5:
                JSONArray obj5 = resObj.getJSONArray("infobean");
                if (obj5 != null) {
                    levelInfos = JSON.parseArray(obj5.toJSONString(), MajorLevelInfo.class);
                    for (int i = 0; i < levelInfos.size(); i++) {
                        levelName.add(levelInfos.get(i).getName());
                    }
                }
                break;
            case 6:
                // Shows any server message from the save reply, then broadcasts MemberTag with
                // Member_type 1 so listeners can refresh, and closes this screen.
                String message = resObj.getString("message");
                if (message != null && !message.equals("")) {
                    ToastUtil.showToast(message);
                }
                sendBroadcast(new Intent("MemberTag").putExtra("Member_type", 1));
                MyApplication.getInstance().removeAct(this);
                break;
            case 7:
                JSONObject obj7 = resObj.getJSONObject("infobean");
                MatchMemberPriviewInfo matchMemberPriviewInfo = JSON.parseObject(obj7.toString(), MatchMemberPriviewInfo.class);
                matchID = matchMemberPriviewInfo.getMatchID();
                gameID = matchMemberPriviewInfo.getGameID();
                leaderID = matchMemberPriviewInfo.getLeaderID();
                roleType = matchMemberPriviewInfo.getRoleType();
                //角色
                initRoleType = roleType;
                isDel = matchMemberPriviewInfo.getIsDel();
                img = matchMemberPriviewInfo.getMemberPhoto();
                // The header image is loaded only for a non-empty key, which also hides the
                // add-header hint.
                if (img == null || img.equals("")) {
                } else {
                    addHeadTv.setVisibility(View.GONE);
                    ImageLoadHelper.loadPic(this, "http://image.sports-app.example/app/" + img, headerIv, R.mipmap.my_headerno2);
                }

                name = matchMemberPriviewInfo.getName();
                tel = matchMemberPriviewInfo.getTel();
                idcard = matchMemberPriviewInfo.getIdentityCard();
                sex = matchMemberPriviewInfo.getSex();
                nationality = matchMemberPriviewInfo.getNationality();
                birth = matchMemberPriviewInfo.getBirthday();
                sosName = matchMemberPriviewInfo.getSosName();
                sosTel = matchMemberPriviewInfo.getSosTel();
                wechat = matchMemberPriviewInfo.getWeChat();
                // Each option object that is present sets both the stored code or id and the
                // visible label. Absent ones keep the field defaults, except level, which falls
                // back to 2 with a fixed label.
                if (matchMemberPriviewInfo.getCertificateVo() != null) {
                    idcardType = matchMemberPriviewInfo.getCertificateVo().getCode();
                    cardIDTv.setText(matchMemberPriviewInfo.getCertificateVo().getName());
                }
                if (matchMemberPriviewInfo.getProvinceVo() != null) {
                    province = matchMemberPriviewInfo.getProvinceVo().getId();
                    provinceTv.setText(matchMemberPriviewInfo.getProvinceVo().getName());
                }
                if (matchMemberPriviewInfo.getCityVo() != null) {
                    city = matchMemberPriviewInfo.getCityVo().getId();
                    cityTv.setText(matchMemberPriviewInfo.getCityVo().getName());
                }
                if (matchMemberPriviewInfo.getClothesVo() != null) {
                    clothesSize = matchMemberPriviewInfo.getClothesVo().getCode();
                    sizeTv.setText(matchMemberPriviewInfo.getClothesVo().getName());
                }
                if (matchMemberPriviewInfo.getMajorLevelVo() != null) {
                    level = matchMemberPriviewInfo.getMajorLevelVo().getLevel();
                    professionalLevelTv.setText(matchMemberPriviewInfo.getMajorLevelVo().getName());
                } else {
                    level = 2;
                    professionalLevelTv.setText("业余");
                }

                if (matchMemberPriviewInfo.getRoleType() != null) {
                    roleType = matchMemberPriviewInfo.getRoleType();
                    initRoleType = roleType;
                    setRoleName();
                }
                address = matchMemberPriviewInfo.getAddress();
                height = matchMemberPriviewInfo.getHeight();
                weight = matchMemberPriviewInfo.getWeight();
                clotheNum = matchMemberPriviewInfo.getClotheNum();
                otherPhoto = matchMemberPriviewInfo.getOtherPhoto();
//                填充数据
                nameEt.setText(name);
                telEt.setText(tel);

                // For certificate type 1, the section with sex, nationality and birthday stays
                // hidden and birthday stays empty. Other types show it, filled from the reply,
                // with birth formatted as yyyy-MM-dd.
                if (idcardType == 1) {
                    showMsgLayout.setVisibility(View.GONE);
                } else {
                    showMsgLayout.setVisibility(View.VISIBLE);
                    MyUtils.SetSex(this, sex, maleTv, maleIv, femaleTv, femaleIv);
                    nationalityEt.setText(nationality);
                    birthday = StrUtil.getTimeStrByTimestamp(birth, "yyyy-MM-dd");
                    birthdayEt.setText(birthday);
                }

                idCardEt.setText(idcard);
                sosNameEt.setText(sosName);
                sosTelEt.setText(sosTel);
                wechatEt.setText(wechat);
                addressEt.setText(address);
                heightEt.setText(height);
                weightEt.setText(weight);
                clotheNumEt.setText(clotheNum);
                // Cities are requested only for a saved nonzero province; the case 2 reply then
                // keeps the saved city selected when it is in the list.
                if (province == null || province == 0 || province.equals("")) {
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(province + "");
                    HashMap<String, String> param2 = ZhUtils.getLoginRequestMap(false);
                    matchHttpHelper.get(2, "province/city/list", list, param2, this);
                }
                // Additional photos come as one comma-separated string: a.jpg,b.jpg gives two
                // remote entries in the grid and two keys in pic.
                String showImages = matchMemberPriviewInfo.getOtherPhoto();
                ArrayList<ImageUri> imgs = new ArrayList<>();
                if (showImages == null || showImages.equals("")) {

                } else {
                    String[] split = showImages.split(",");
                    for (String strs : split
                            ) {
                        imgs.add(new ImageUri(strs, null, true));
                        pic.add(strs);
                    }
                    gridAdapter.setDa(imgs);
                }
                // The snapshot is taken after all fields are filled. initRoleType was set above,
                // and initBirthday is the formatted string, which is empty for certificate type 1.
                initImg = img;
                initName = name;
                initTel = tel;
                initIdcatd = idcard;
                initNationality = nationality;
                initBirthday = birthday;
                initSosName = sosName;
                initSosTel = sosTel;
                initWechat = wechat;
                initAddress = address;
                initHeight = height;
                initWeight = weight;
                initClotheNum = clotheNum;
                initOtherPhoto = showImages;
                initIdcardType = idcardType;
                initSex = sex;
                initProvince = province;
                initCity = city;
                initClothesSize = clothesSize;
                initLevel = level;
                break;
            case 11:
                JSONArray obj11 = resObj.getJSONArray("infobean");
                if (obj11 != null) {
                    roleInfos = JSON.parseArray(obj11.toJSONString(), RoleInfo.class);
                    for (int i = 0; i < roleInfos.size(); i++) {
                        roleName.add(roleInfos.get(i).getName());
                    }
                }
                // The role label needs both this list and the member's roleType, so case 7 and
                // case 11 both call setRoleName.
                setRoleName();
                break;
        }

    }

    /**
     * Finds the first role whose code equals roleType and shows its name. Only a role whose name
     * contains the fixed marker text touches llRole. Outside edit mode the row is shown; in edit
     * mode it is hidden when memberID, as text, is in selectedId, and left unchanged otherwise.
     * For example, memberID 42 with selectedId holding 17 and 42 hides the row.
     */
    private void setRoleName() {
        for (int i = 0; i < roleInfos.size(); i++) {
            if (roleInfos.get(i).getCode() == roleType) {
                tvRole.setText(roleInfos.get(i).getName());
                if (roleInfos.get(i).getName().contains("队员")) {
                    if (editRole) {
                        // 已选中的成员不显示角色栏
                        if (selectedId.size() > 0) {
                            for (int j = 0; j < selectedId.size(); j++) {
                                if ((memberID + "").equals(selectedId.get(j))) {
                                    llRole.setVisibility(View.GONE);
                                    return;
                                }
                            }
                            return;
                        }
                    } else {
                        llRole.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void Close() {
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is applied
     * first. The icon sits on the right and shows whether a dropdown is open.
     */
    private void setTextImage(TextView m, int p) {
        Drawable drawable = getResources().getDrawable(p);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        m.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Dismissal turns each dropdown's arrow back to the closed icon; the certificate row uses the
     * separate btnIv image rather than a compound drawable.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            btnIv.setImageResource(R.mipmap.btn_next_nor);
        }
    };
    private PopupWindow.OnDismissListener dismissListener2 = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(provinceTv, R.mipmap.btn_next_nor);
        }
    };
    private PopupWindow.OnDismissListener dismissListener3 = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(cityTv, R.mipmap.btn_next_nor);
        }
    };
    private PopupWindow.OnDismissListener dismissListener4 = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(professionalLevelTv, R.mipmap.btn_next_nor);
        }
    };
    private PopupWindow.OnDismissListener dismissListener5 = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(sizeTv, R.mipmap.btn_next_nor);
        }
    };
    private PopupWindow.OnDismissListener dismissListener6 = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(tvRole, R.mipmap.btn_next_nor);
        }
    };
    /**
     * Position indexes cardInfos directly because cardName was built in the same order. Any code
     * above 1 shows the section for sex, nationality and birthday, and code 1 or lower hides it,
     * matching the check in the preview reply.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            cardIDTv.setText(cardInfos.get(position).getName());
            idcardType = cardInfos.get(position).getCode();
            if (idcardType > 1) {
                showMsgLayout.setVisibility(View.VISIBLE);
            } else {
                showMsgLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Picking a province clears the city names and asks for that province's cities; city keeps its
     * old id until the case 2 reply replaces it.
     */
    private AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow2.dismiss();
            provinceTv.setText(provinceInfos.get(position).getName());
            province = provinceInfos.get(position).getId();
            cityName.clear();
            ArrayList<String> list = new ArrayList<>();
            list.add(province + "");
            HashMap<String, String> param = ZhUtils.getLoginRequestMap(false);
            matchHttpHelper.get(2, "province/city/list", list, param, MatchPreviewMemberAct.this);
        }
    };
    private AdapterView.OnItemClickListener itemClickListener3 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow3.dismiss();
            cityTv.setText(cityInfos.get(position).getName());
            city = cityInfos.get(position).getId();
        }
    };
    private AdapterView.OnItemClickListener itemClickListener4 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow4.dismiss();
            professionalLevelTv.setText(levelInfos.get(position).getName());
            level = levelInfos.get(position).getLevel();
        }
    };
    private AdapterView.OnItemClickListener itemClickListener5 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow5.dismiss();
            sizeTv.setText(closeSizeInfos.get(position).getName());
            clothesSize = closeSizeInfos.get(position).getCode();
        }
    };
    /**
     * roleType is sent as roleType on save and compared with initRoleType before leaving.
     */
    private AdapterView.OnItemClickListener itemClickListener6 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow6.dismiss();
            tvRole.setText(roleInfos.get(position).getName());
            roleType = roleInfos.get(position).getCode();
        }
    };
    /**
     * Formats the picked date, then reparses its digits so the calendar lands on local midnight of
     * that day, and stores birth in seconds. For the 3rd of May 1990 the string is 1990-05-03, the
     * parse input is 19900503, and birth is that midnight instant in milliseconds divided by 1000.
     */
    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            datePicker.clearFocus();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            birthday = DateFormat.format("yyyy-MM-dd", calendar).toString();
            String dateTime = birthday.replaceAll("-", "");
            try {
                calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(dateTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            birth = calendar.getTimeInMillis() / 1000L;
            birthdayEt.setText(birthday);
        }
    };

    //   调用拍照或者选择相册后
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK is ignored, leaving the grid and the header as they were.
        if (resultCode == RESULT_OK) {
            // A camera shot for the grid is added as one local entry, from the path prepared in
            // getOutputMediaFileUri.
            if (requestCode == TAKE_PHOTO_WITH_DATA && cameraPath != null && !(cameraPath.equals(""))) {
                ArrayList<ImageUri> d = new ArrayList<>();
                d.add(new ImageUri(cameraPath, null));
                gridAdapter.addDa(d);
            }
            // The album picker returns its paths under intent_selected_picture, and each path
            // becomes a local grid entry.
            if (requestCode == SELECT_TAG && data != null) {
                ArrayList<String> da = data.getStringArrayListExtra("intent_selected_picture");
                ArrayList<ImageUri> d = new ArrayList<>();
                for (int i = 0; i < da.size(); i++) {
                    d.add(new ImageUri(da.get(i), null));
                }
                gridAdapter.addDa(d);
            }
            // Codes 1002 to 1004 belong to the header photo. 1002 is a camera shot at fileName,
            // rotation-checked before cropping. 1003 is a gallery pick cropped from its uri. 1004
            // is the crop result.
            if (requestCode == 1002) {
                fileName = ImgUtil.checkRotate(fileName);
                ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
            } else if (requestCode == 1003) {
                ImgUtil.toCrop(data.getData(), this);
            } else if (requestCode == 1004) {
                Bitmap bitmap = null;
                // Depending on MyApplication.isPhone, the cropped image is read from
                // ImgUtil.fileUri or taken from the data extra; the stream is closed in finally
                // even if decoding throws.
                if (MyApplication.getInstance().isPhone()) {
                    if (ImgUtil.fileUri != null) {
                        Uri uri = ImgUtil.fileUri;
                        try {
                            InputStream in = getContentResolver().openInputStream(uri);
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    bitmap = data.getParcelableExtra("data");
                }
                headerIv.setImageBitmap(bitmap);
                // Saving the crop sets filePath, which makes the confirm button upload the header
                // before saving.
                filePath = ImgUtil.saveImg(bitmap);
                addHeadTv.setVisibility(View.GONE);


            }


        }
    }
    /**
     * 上传头像，成功后提交成员信息
     */
    void uploadFile() {
        // Does nothing without a pending header file. On success the object key becomes img and
        // H_CREATEACT starts the save; on failure the dialog is stopped and a toast shown, so
        // nothing is saved.
        if (!StrUtil.isEmpty(filePath)) {
            showDialog();

            PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LOG.D("onSuccess objectKey=" + request.getObjectKey());
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    img = request.getObjectKey();
                    // A returned key such as app/abc.png is stored as abc.png, the same form
                    // memberPhoto has in the preview reply, where the path prefix is added at load
                    // time.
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

    /**
     * Copies the form's text into the fields used by validation, the save request and the change
     * check. For certificate type 1, nationality is the fixed default and the nationality field is
     * ignored.
     */
    private void getTextOfEditText() {
        name = nameEt.getText().toString();
        tel = telEt.getText().toString();
        if (idcardType == 1) {
            nationality = "中国";
        } else {
            nationality = nationalityEt.getText().toString();
        }
        idcard = idCardEt.getText().toString();
        sosName = sosNameEt.getText().toString();
        sosTel = sosTelEt.getText().toString();
        wechat = wechatEt.getText().toString();
        address = addressEt.getText().toString();
        height = heightEt.getText().toString();
        weight = weightEt.getText().toString();
        clotheNum = clotheNumEt.getText().toString();
    }

    /**
     * 创建领队成员--Http请求
     */
    void doCreateActHttp() {

        // Checks run in this order, and the first failure shows a toast and returns without
        // sending anything.
        getTextOfEditText();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast("请输入手机号码");
            return;
        }
        if (!ZhUtils.isMobile(tel)) {
            ToastUtil.showToast("手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(idcard)) {
            ToastUtil.showToast("请输入证件号码");
            return;
        }
        IdcardValidator iv = new IdcardValidator();
        // For certificate type 1 the number must pass IdcardValidator, which then sets sex and
        // birth, overriding the gender rows. Other types instead need a nationality and a picked
        // birthday string.
        if (idcardType == 1) {//判断身份证是否正确
            if (!iv.isValidatedAllIdcard(idcard)) {
                ToastUtil.showToast("请输入合法身份证");
                return;
            } else {
                sex = iv.getSexByIdCard(idcard);
                birth = iv.getBirthdayByIdCard(idcard);
            }
        } else {
            if (TextUtils.isEmpty(nationality)) {
                ToastUtil.showToast("请输入国籍");
                return;
            }
            if (TextUtils.isEmpty(birthday)) {
                ToastUtil.showToast("请输入出生日期");
                return;
            }
        }
        // The emergency phone is optional, but when given it must pass the same mobile-number
        // check.
        if (!TextUtils.isEmpty(sosTel) && !ZhUtils.isMobile(sosTel)) {
            ToastUtil.showToast("手机号码格式不正确");
            return;
        }
        // When the grid has entries, they are copied into smart1Pic, compressed in the background,
        // and handed to the upload chain from index 0. pic is cleared so the chain's index starts
        // at zero.
        if (gridAdapter.getDa() != null && gridAdapter.getDa().size() > 0) {
            pic.clear();
            smart1Pic.clear();
            ArrayList<ImageUri> da = gridAdapter.getDa();
            if (da != null) {
                smart1Pic.addAll(da);
            }
            showDialog();
            new AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>>() {
                @Override
                protected ArrayList<ImageUri> doInBackground(ArrayList<ImageUri>... params) {
                    ArrayList<ImageUri> ar = params[0];
                    for (int i = 0; i < ar.size(); i++) {
                        // Only local entries without an uploaded key are compressed. Each is
                        // decoded sampled against 360 by 640, saved with quality argument 100, and
                        // its uri replaced with the new file; remote and already-uploaded entries
                        // pass through.
                        if (!ar.get(i).isFromNet() && (ar.get(i).getUriAfter() == null || ar.get(i).getUriAfter().equals(""))) {
                            String s = ImgUtil.saveImg(ZhUtils.ImageZip.decodeSampledBitmapFromPath(ar.get(i).getUri(), 360, 640), 100);
                            smart1Pic.get(i).setUri(s);
                        }
                    }
                    return smart1Pic;
                }

                @Override
                protected void onPostExecute(ArrayList<ImageUri> strings) {
                    if (strings != null && strings.size() > 0) {
                        // The chain starts with the first entry; uploadFile(ImageUri) reaches the
                        // later entries itself.
                        uploadFile(strings.get(0));
                    }
                }
            }.execute(smart1Pic);
        } else {
            // With no photos, otherPhoto is built from the emptied pic and the record goes out
            // directly.
            pic.clear();
            getPhotos();
        }
    }

    public void getPhotos() {
        if (pic != null) {
            // pic.toString gives text like [a.jpg, b.jpg], and JSON.toJSONString wraps it in
            // quotes. The two replaces strip the quoted brackets and all spaces are removed,
            // leaving a.jpg,b.jpg. An empty pic gives [] and ends as an empty string. Spaces
            // inside a key are removed as well.
            otherPhoto = JSON.toJSONString(pic.toString()).toString().replace("\"[", "").replace("]\"", "").replaceAll(" ", "");
        }
        // Every value is sent as text, so a null boxed id, such as city after an empty city list,
        // is concatenated as the word null.
        HashMap<String, String> request = ZhUtils.getLoginRequestMap(true);
        request.put("memberID", memberID + "");
        request.put("matchID", matchID + "");
        request.put("gameID", gameID + "");
        request.put("leaderID", leaderID + "");
        request.put("memberPhoto", img);
        request.put("name", name);
        request.put("tel", tel);
        request.put("idCardType", idcardType + "");
        request.put("identityCard", idcard);
        request.put("sex", sex + "");
        request.put("nationality", nationality);
        request.put("birthday", birth + "");
        request.put("sosName", sosName);
        request.put("sosTel", sosTel);
        request.put("weChat", wechat);
        request.put("province", province + "");
        request.put("city", city + "");
        request.put("address", address);
        request.put("height", height);
        request.put("weight", weight);
        request.put("clotheNum", clotheNum);
        request.put("clothesSize", clothesSize + "");//尺码
        request.put("level", level + "");
        request.put("otherPhoto", otherPhoto);
        request.put("roleType", roleType + "");
        request.put("isDel", isDel + "");
        // Sent as action 6; the reply to it in Success shows the message, broadcasts and closes.
        matchHttpHelper.put(6, "leaderMember", request, this);
    }

    /**
     * Settles one entry of smart1Pic and recurses to the next, using pic.size() as the next index;
     * once pic is as long as smart1Pic, getPhotos sends the record. Remote entries and entries
     * with an uploaded key just add their key; others are uploaded first. For remote r, local x
     * and local y, pic grows to r, then r plus kx, then r, kx and ky, and the save goes out.
     */
    void uploadFile(final ImageUri filePath) {
        if (!StrUtil.isEmpty(filePath.getUri())) {
            if (filePath.isFromNet()) {
                Log.e("TAG", "远程图片：" + filePath.getUri());
                pic.add(filePath.getUri());
                if (pic.size() >= smart1Pic.size()) {
                    getPhotos();
                } else {
                    uploadFile(smart1Pic.get(pic.size()));
                }
            } else if (filePath.getUriAfter() != null && !TextUtils.isEmpty(filePath.getUriAfter())) {
                Log.e("TAG", "本地已压缩图片：" + filePath.getUriAfter());
                pic.add(filePath.getUriAfter());
                if (pic.size() >= smart1Pic.size()) {
                    getPhotos();
                } else {
                    uploadFile(smart1Pic.get(pic.size()));
                }
            } else {
                // The next entry is processed only once this upload's callback returns, so uploads
                // run one at a time.
                PicUploadUtils.uploadSinglePic("", filePath.getUri(), new PicUploadUtils.UpLoadListener() {
                    @Override
                    public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                        // The success work moves to the UI thread because it touches the adapter
                        // data and can go on into the save request.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String img = request.getObjectKey();
                                img = img.replace("app/", "");
                                Log.e("TAG", "上传成功：" + img);
                                // The key is also stored as uriAfter on the entry at the current
                                // index, so a later save after a failure reuses it instead of
                                // uploading again.
                                if (pic.size() >= 1) {
                                    gridAdapter.getDa().get(pic.size()).setUriAfter(img);
                                }
                                if (pic.size() == 0) {
                                    smart1Pic.get(0).setUriAfter(img);
                                }
                                pic.add(img);

                                if (pic.size() >= smart1Pic.size()) {
                                    getPhotos();
                                } else {
                                    uploadFile(smart1Pic.get(pic.size()));
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadProgress(long currentSize, long totalSize) {

                    }

                    @Override
                    public void onFailed() {
                        // A failure ends the chain: the dialog is closed, a toast is shown, and no
                        // save is sent. The next confirm starts over with pic cleared.
                        handler.sendEmptyMessage(H_STOPDIALOG);
                        handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
                    }
                });
            }
        }
    }

    @Override
    @OnClick({R.id.ll_header, R.id.ll_show_card_id, R.id.ll_male, R.id.ll_female, R.id.et_birthday,
            R.id.tv_province, R.id.tv_city, R.id.tv_professional_level,
            R.id.tv_size, R.id.tv_comfirm,
            R.id.ll_hide_softinput, R.id.vPage, R.id.tv_role})
    public void onClick(View v) {
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.ll_header:
                // A fresh timestamped path is stored in fileName before the photo popup opens,
                // because the 1002 camera result reads fileName back.
                fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
                popUtil.showGetPhotoView(vPage, fileName);
                break;

            case R.id.ll_hide_softinput:
            case R.id.vPage:
                // Clearing focus is what fires the height and weight focus-loss checks when the
                // user taps outside those fields.
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
                break;
            case R.id.ll_show_card_id:
                mSpinerPopWindow.setWidth(showCardIDLayout.getWidth());
                mSpinerPopWindow.showAsDropDown(showCardIDLayout);
                btnIv.setImageResource(R.mipmap.btn_up_nor);
                break;
            // sex becomes 1 here or 0 in the next case, and MyUtils.SetSex updates both gender
            // rows to match.
            case R.id.ll_male:
                sex = 1;
                MyUtils.SetSex(this, 1, maleTv, maleIv, femaleTv, femaleIv);
                break;
            case R.id.ll_female:
                sex = 0;
                MyUtils.SetSex(this, 0, maleTv, maleIv, femaleTv, femaleIv);
                break;
            case R.id.et_birthday:
                // The picker opens on the current text read as yyyy-MM-dd and is tagged DTP_TIME;
                // the pick comes back in onDateTimeOK.
                dtPicker.dateTimePickerDialog(DTP_TIME, birthdayEt.getText().toString().trim(), "yyyy-MM-dd", 0);
                break;
            case R.id.tv_province:
                HashMap<String, String> param = ZhUtils.getLoginRequestMap(false);
                // The province list is fetched on every tap, and the case 1 reply opens the
                // dropdown.
                matchHttpHelper.get(1, "province/province/list", param, MatchPreviewMemberAct.this);
                break;
            case R.id.tv_city:
                // Without a province, a notice asks for one first. With a province but no city
                // reply yet, the window is still null and the tap does nothing.
                if (province == null || province.equals("") || province == 0) {
                    messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "请先选择省份"), new MyMessageAlert.TwoBtnListener() {
                        @Override
                        public void left() {

                        }

                        @Override
                        public void right() {

                        }
                    }, 2, true);
                } else if (mSpinerPopWindow3 != null) {
                    mSpinerPopWindow3.setWidth(cityTv.getWidth());
                    mSpinerPopWindow3.showAsDropDown(cityTv);
                    setTextImage(cityTv, R.mipmap.btn_up_nor);
                }
                break;
            case R.id.tv_size:
                mSpinerPopWindow5.setWidth(sizeTv.getWidth());
                mSpinerPopWindow5.showAsDropDown(sizeTv);
                setTextImage(sizeTv, R.mipmap.btn_up_nor);
                break;
            case R.id.tv_professional_level:
                mSpinerPopWindow4.setWidth(professionalLevelTv.getWidth());
                mSpinerPopWindow4.showAsDropDown(professionalLevelTv);
                setTextImage(professionalLevelTv, R.mipmap.btn_up_nor);
                break;
            case R.id.tv_role:
                mSpinerPopWindow6.setWidth(tvRole.getWidth());
                mSpinerPopWindow6.showAsDropDown(tvRole);
                setTextImage(tvRole, R.mipmap.btn_up_nor);
                break;
            case R.id.tv_comfirm:
                // With no pending header file the form is validated and sent directly; otherwise
                // the header upload runs first, and H_CREATEACT continues with doCreateActHttp.
                if (StrUtil.isEmpty(filePath)) {
                    doCreateActHttp();
                } else {
                    uploadFile();
                }
                break;
        }
    }


    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    /**
     * The last list dialog built, kept so each of its items can dismiss it.
     */
    private AlertDialog listDialog;

    /**
     * Offers camera, album and cancel, in that order, with their listeners at the same indexes;
     * each choice dismisses listDialog.
     */
    @Override
    public void showListDialog(View view) {
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("相册选择");
        items.add("取消");
        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // getOutputMediaFileUri keeps the output path in cameraPath; if the folder cannot
                // be created the uri is null.
                Uri imageUri = getOutputMediaFileUri();
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);
                if (listDialog != null) {
                    listDialog.dismiss();
                }

            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album picker gets 6 minus the grid's current count as its limit, so 4 when
                // the adapter reports 2.
                startActivityForResult(new Intent(MatchPreviewMemberAct.this, SelectPictureActivity.class).putExtra("intent_max_num", 6 - gridAdapter.getCount()), SELECT_TAG);
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, items, listeners, -1, -2);
    }

    /**
     * Builds a jpg path in a Night folder under the public pictures directory, creating the folder
     * when needed. The name is IMG_ plus a yyyyMMdd_HHmmss stamp, so two shots within one second
     * get the same name. When mkdirs fails it returns null and cameraPath is left unchanged.
     */
    protected Uri getOutputMediaFileUri() { //用来拍照时创建将要保存的实际文件地址

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Night");
        Uri uri;
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                uri = null;
            } else {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                cameraPath = mediaFile.getAbsolutePath();
                uri = Uri.fromFile(mediaFile);
            }
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            cameraPath = mediaFile.getAbsolutePath();
            uri = Uri.fromFile(mediaFile);
        }
        return uri;
    }

    /**
     * Back is consumed here and routed to the unsaved-changes check; other keys keep the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isCloseAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes at once when nothing changed. Otherwise the dialog's left button closes the screen
     * and the right button only dismisses the dialog.
     */
    private void isCloseAct() {
        if (isChangeMessage()) {
            messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "信息尚未保存，确认离开？", "确认", "取消")
                    , new MyMessageAlert.TwoBtnListener() {
                @Override
                public void left() {
                    MyApplication.getInstance().removeAct(MatchPreviewMemberAct.this);
                }

                @Override
                public void right() {

                }
            }, 2);
        } else {
            MyApplication.getInstance().removeAct(this);
        }
    }

    /**
     * Starts from changed and clears it only when every compared value equals its snapshot.
     * getTextOfEditText runs first so the fields reflect the form, which means this call also
     * overwrites them.
     */
    private boolean isChangeMessage() {
        boolean changed = true;
        getTextOfEditText();

        // For certificate type 1 the saved nationality is replaced with the fixed default that
        // getTextOfEditText uses, so the two compare equal whatever the server sent.
        if (initIdcardType == 1) {
            initNationality = "中国";
        }

        // isPhotoUnchanged() returns true when the pictures match the snapshot, which is why it sits
        // among the equality terms.
        if (roleType == initRoleType &&
                TextUtils.equals(initImg, img) && initName.equals(name) &&
                initTel.equals(tel) && initIdcardType.equals(idcardType) &&
                initIdcatd.equals(idcard) && initSex.equals(sex) &&
                initNationality.equals(nationality) && initBirthday.equals(birthday) &&
                initSosName.equals(sosName) && initSosTel.equals(sosTel) &&
                initWechat.equals(wechat) && initProvince.equals(province) && initCity.equals(city) &&
                initAddress.equals(address) && initHeight.equals(height) && initWeight.equals(weight) &&
                initClotheNum.equals(clotheNum) && initClothesSize.equals(clothesSize) && initLevel.equals(level)
                && isPhotoUnchanged()
                ) {
            changed = false;
        }
        return changed;
    }

    /**
     * Rebuilds the loaded list from initOtherPhoto and compares uris by position. Order counts:
     * a.jpg,b.jpg against a grid of b.jpg then a.jpg reports a change, as does any difference in
     * size.
     */
    private boolean isPhotoUnchanged() {
        ArrayList<ImageUri> imgs = new ArrayList<>();
        if (initOtherPhoto == null || initOtherPhoto.equals("")) {

        } else {
            String[] split = initOtherPhoto.split(",");
            for (String strs : split
                    ) {
                imgs.add(new ImageUri(strs, null, true));
            }
        }
        ArrayList<ImageUri> newImgs = new ArrayList<>();
        // A null adapter list is treated as empty.
        if (gridAdapter.getDa() != null) {
            newImgs = gridAdapter.getDa();
        }
        if (imgs.size() == newImgs.size()) {
            for (int i = 0; i < imgs.size(); i++) {
                if (!imgs.get(i).getUri().equals(newImgs.get(i).getUri())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Zero-pads month and day: year 1990 with month index 2 and day 7 becomes 1990-03-07. Only
     * picks tagged DTP_TIME are handled.
     */
    @Override
    public void onDateTimeOK(final Calendar c, int type) {
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        String s_year = year + "";
        String s_month = month < 10 ? "0" + month : "" + month;
        String s_day = day < 10 ? "0" + day : "" + day;
        String s_hour = hour < 10 ? "0" + hour : "" + hour;
        String s_min = minute < 10 ? "0" + minute : "" + minute;
        if (type == DTP_TIME) {//选择生日
            // A year equal to or after the current one is refused with a toast and leaves the
            // birthday unchanged.
            if (year < Calendar.getInstance().get(Calendar.YEAR)) {
                birthday = s_year + "-" + s_month + "-" + s_day;
                birth = StrUtil.getTimestamp(birthday, "yyyy-MM-dd");
                birthdayEt.setText(birthday);
            } else {
                ToastUtil.showToast("您输入的生日有误");
            }
        }
    }
}
