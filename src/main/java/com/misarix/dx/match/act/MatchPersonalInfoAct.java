/*
 * Edits and saves the signed-in user's match profile. onCreate binds the views, initView builds
 * the dropdown popups and field checks, initSpinnerData requests the option lists, and initData
 * requests the stored profile. Every reply arrives in Success, keyed by the request type (1
 * provinces, 2 cities, 3 certificate types, 4 clothes sizes, 5 levels, 6 save result, 7 profile,
 * 11 roles). When the profile loads, the form values are copied into init* fields, and
 * isChangeMessage compares against them before the screen closes. Confirm runs a chain: an
 * optional avatar upload, then validation, compression and one-by-one upload of the grid pictures,
 * and finally getPhotos submits the form.
 */
package com.misarix.dx.match.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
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
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.misarix.dx.match.data.MatchPersonalInfo;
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

/**
 * 个人信息编辑页面
 */
public class MatchPersonalInfoAct extends NetWorkBaseAct implements GridPicInterface, IdtPickerOK {


    @InjectView(R.id.ll_show_card_id)
    LinearLayout showCardIDLayout;//证件类型选择

    @InjectView(R.id.tv_card_id)
    TextView cardIDTv;//证件类型

    @InjectView(R.id.tv_province)
    TextView provinceTv;//省

    @InjectView(R.id.tv_city)
    TextView cityTv;//市

    @InjectView(R.id.tv_professional_level)
    TextView professionalLevelTv;//业余等级

    @InjectView(R.id.iv_male)
    ImageView maleIv;//男

    @InjectView(R.id.ll_male)
    LinearLayout llMale;//选择男

    @InjectView(R.id.iv_female)
    ImageView femaleIv;//女

    @InjectView(R.id.ll_female)
    LinearLayout llFeMale;//选择女

    @InjectView(R.id.et_birthday)
    EditText birthdayEt;//生日

    /**
     * Holds the sex, nationality and birthday inputs. It is visible only for certificate types
     * other than 1, because for type 1 those values come from the ID number.
     */
    @InjectView(R.id.ll_show_msg)
    LinearLayout showMsgLayout;//显示非证件类型的信息

    @InjectView(R.id.tv_size)
    TextView sizeTv;//服装尺码

    @InjectView(R.id.v_pic)
    MyGridView picGridView;//九宫格界面

    @InjectView(R.id.iv_header)
    CircularImage headerIv;//头像

    @InjectView(R.id.tv_add_head)
    TextView addHeadTv;//添加头像

    @InjectView(R.id.ll_header)
    LinearLayout llHeader;

    @InjectView(R.id.vPage)
    LinearLayout vPage;

    @InjectView(R.id.tv_male)
    TextView maleTv;//男

    @InjectView(R.id.tv_female)
    TextView femaleTv;//女

    @InjectView(R.id.et_name)
    EditText nameEt;//姓名

    @InjectView(R.id.et_tel)
    EditText telEt;//手机号码

    @InjectView(R.id.et_id_card)
    EditText idCardEt;//证件号码

    @InjectView(R.id.et_nationality)
    EditText nationalityEt;//国籍

    @InjectView(R.id.et_sos_name)
    EditText sosNameEt;//紧急联系人

    @InjectView(R.id.et_sos_tel)
    EditText sosTelEt;//紧急联系人电话

    @InjectView(R.id.et_wechat)
    EditText wechatEt;//微信

    @InjectView(R.id.et_address)
    EditText addressEt;//地址

    @InjectView(R.id.et_height)
    EditText heightEt;//身高

    @InjectView(R.id.et_weight)
    EditText weightEt;//体重

    @InjectView(R.id.et_clothe_num)
    EditText clotheNumEt;//衣服号码

    @InjectView(R.id.tv_comfirm)
    TextView confirmTv;//确定

    /**
     * Hidden in initView and never shown again by this class.
     */
    @InjectView(R.id.ll_show_clothe_num)
    LinearLayout showClotheNumLayout;

    @InjectView(R.id.ll_hide_softinput)
    LinearLayout hideSoftInput;

    @InjectView(R.id.iv_button)
    ImageView btnIv;

    @InjectView(R.id.tv_role)
    TextView tvRole;

    /**
     * The role row is hidden in initView. The role list is still fetched and roleType is still
     * submitted.
     */
    @InjectView(R.id.ll_role)
    LinearLayout llRole;


    /**
     * Message codes for the handler. The avatar upload callbacks use them to close the dialog,
     * show the failure toast, or continue the save on the handler's thread.
     */
    private static final int H_CREATEACT = 1;
    private static final int H_STOPDIALOG = 2;
    private static final int H_SHOWFAILEDTOAST = 3;
    /**
     * Working copy of the grid images for one save. Compression overwrites the uri of local
     * entries here, and uploadFile(ImageUri) walks this list in order.
     */
    private ArrayList<ImageUri> smart1Pic = new ArrayList<>();
    /**
     * Passed to GridPicAdapter as its limit.
     */
    private static final int MAX_NUM = 5;
    GridPicAdapter gridAdapter;
    /**
     * Set by getOutputMediaFileUri just before the camera starts, and read when request 10 returns
     * to add the shot to the grid.
     */
    private String cameraPath;
    PopUtil popUtil;
    MyMessageAlert messageAlert;

    /**
     * The popups are, in order: certificate type, province, city, level, clothes size and role.
     * Popups 2 and 3 are built only when the province and city lists arrive.
     */
    private SpinnerPopWindow<String> mSpinerPopWindow;
    private SpinnerPopWindow<String> mSpinerPopWindow2;
    private SpinnerPopWindow<String> mSpinerPopWindow3;
    private SpinnerPopWindow<String> mSpinerPopWindow4;
    private SpinnerPopWindow<String> mSpinerPopWindow5;

    private SpinnerPopWindow<String> mSpinerPopWindow6;

    /**
     * Each *Infos list runs parallel to its *Name list. The names feed a popup, and the clicked
     * position indexes the info list to get the id or code that is submitted.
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
    private AlertDialog listDialog;
    /**
     * Request codes for grid photos (10 camera, 20 album). The avatar uses 1002–1004, which
     * ImgUtil and PopUtil start.
     */
    private int TAKE_PHOTO_WITH_DATA = 10;
    private int SELECT_TAG = 20;

    MatchHttpHelper matchHttpHelper;
    DateTimePicker2 dtPicker;
    private static final int DTP_TIME = 0;

    /**
     * The click handlers set 1 for male and 0 for female. For certificate type 1, doCreateActHttp
     * replaces the value with the one derived from the ID number.
     */
    private int sex = 1;
    Calendar calendar;
    /**
     * birthday is the yyyy-MM-dd text that the form shows. birth is the value sent, filled by the
     * date picker, the loaded profile or the ID number.
     */
    String birthday = "";
    long birth;
    String fileName = "";
    String filePath = "";
    String otherPhoto;
    String img = "";
    String name;
    String tel;
    String idcard;
    String nationality;
    String sosName;
    String sosTel;
    String wechat;
    String address;
    String height;
    String weight;
    Integer isDel;

    /**
     * Snapshot of the loaded profile, filled at the end of response 7. isChangeMessage compares
     * the live values against it.
     */
    String initImg = "";
    String initName = "";
    String initTel = "";
    String initIdcatd = "";
    String initNationality = "";
    String initBirthday = "";
    String initSosName = "";
    String initSosTel = "";
    String initWechat = "";
    String initAddress = "";
    String initHeight = "";
    String initWeight = "";
    String initOtherPhoto = "";
    Integer initIdcardType = 1;
    Integer initSex = 1;
    Integer initProvince = 0;
    Integer initCity = 0;
    Integer initClothesSize = 0;
    Integer initLevel = 0;

    /**
     * The record id of an existing profile. getPhotos sends it only when updating.
     */
    Integer memberID = 0;
    Integer idcardType = 1;
    Integer roleType;
    Integer initRoleType;
    /**
     * A value of 0 means nothing is chosen. The tv_city click refuses to open while province is 0
     * or null.
     */
    Integer province = 0;
    Integer city = 0;
    Integer clothesSize = 0;
    Integer level = 0;

    private MatchPersonalInfo initPersonInfo = null;
    /**
     * Non-zero once the profile response names a user. getPhotos then sends a PUT with the id,
     * otherwise a POST.
     */
    private Integer initUserID = 0;


    /**
     * Keys of the grid pictures that are already processed, in upload order. Its size is the index
     * of the next entry in smart1Pic, and getPhotos turns it into the comma-separated otherPhoto.
     */
    ArrayList<String> pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject must run after setContentView so the views exist, and before
        // initView, which reads the bound fields. matchHttpHelper must be set before initView
        // because initSpinnerData sends requests through it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_edit_member_info);
        ButterKnife.inject(this);
        matchHttpHelper = MatchHttpHelper.getInstance();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        llRole.setVisibility(View.GONE);
        messageAlert = new MyMessageAlert(this);
        topBar.setTitle("个人信息");
        // The top-bar back button runs the same unsaved-changes check as the hardware back key.
        topBar.setLeft("", R.mipmap.btn_list_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Showing and then hiding the soft keyboard leaves it closed before the leave
                // check runs.
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                isCloseAct();
            }
        });

        popUtil = new PopUtil(this, getLayoutInflater());
        showClotheNumLayout.setVisibility(View.GONE);
        pic = new ArrayList<>();
        // The grid reports "add picture" requests back through GridPicInterface.showListDialog.
        gridAdapter = new GridPicAdapter(MatchPersonalInfoAct.this, MAX_NUM);
        gridAdapter.setPicInterface(this);
        picGridView.setAdapter(gridAdapter);
        // A transparent selector removes the grid's press highlight.
        picGridView.setSelector(new ColorDrawable(0));
        // With TYPE_NULL no keyboard opens, and the tap goes to onClick, which shows the date
        // picker.
        birthdayEt.setInputType(InputType.TYPE_NULL);
        calendar = Calendar.getInstance();

        // On gaining focus, MyUtils.setNumType formats the field with the range 90–230. On losing
        // focus, the text is floored and checked: "180.5" gives 180 and is kept, "250" triggers a
        // toast and the field is cleared, and text that is not a number is cleared too.
        heightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    MyUtils.setNumType(heightEt, 90, 230, 1);//获取焦点格式
                } else {
                    if (heightEt.getText().toString() != null && !heightEt.getText().toString().equals("")) {
                        try {
                            int num = (int) Math.floor(Double.valueOf(heightEt.getText().toString()));
                            // A floored value of 0, from input such as "0.4", is left in the field
                            // without a toast.
                            if (num == 0) {//num==0，未输入数据
                                return;
                            }
                            if (num > 230 || num < 90) {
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

        // Same check for weight, with the range 30–150. For example, "20" is cleared and "72.3" is
        // kept.
        weightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    MyUtils.setNumType(weightEt, 30, 150, 1);//获取焦点格式
                } else {
                    if (weightEt.getText().toString() != null && !weightEt.getText().toString().equals("")) {
                        try {
                            int num = (int) Math.floor(Double.valueOf(weightEt.getText().toString()));
                            if (num == 0) {//num==0，未输入数据
                                return;
                            }
                            if (num > 150 || num < 30) {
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
        // The lists must exist before initSpinnerData, because replies 3, 4 and 5 append names to
        // them.
        cardInfos = new ArrayList<>();
        cardName = new ArrayList<>();
        provinceInfos = new ArrayList<>();
        provinceName = new ArrayList<>();
        cityInfos = new ArrayList<>();
        cityName = new ArrayList<>();

        levelInfos = new ArrayList<>();
        levelName = new ArrayList<>();
        closeSizeInfos = new ArrayList<>();
        closeSizeName = new ArrayList<>();

        // roleInfos is not created here. It stays null until response 11 arrives, which is why
        // setRoleName checks it for null.
        roleName = new ArrayList<>();

        initSpinnerData();

        // The certificate, level, clothes and role popups are built over the name lists that the
        // option responses fill later.
        mSpinerPopWindow = new SpinnerPopWindow<String>(this, cardName, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);
        mSpinerPopWindow4 = new SpinnerPopWindow<String>(this, levelName, itemClickListener4);
        mSpinerPopWindow4.setOnDismissListener(dismissListener4);
        mSpinerPopWindow5 = new SpinnerPopWindow<String>(this, closeSizeName, itemClickListener5);
        mSpinerPopWindow5.setOnDismissListener(dismissListener5);

        mSpinerPopWindow6 = new SpinnerPopWindow<String>(this, roleName, itemClickListener6);
        mSpinerPopWindow6.setOnDismissListener(dismissListener6);

        // DateTimePicker2 reports the chosen date back through IdtPickerOK.onDateTimeOK.
        dtPicker = new DateTimePicker2(this, this, topBar);
    }

    private void initData() {
        // A progress dialog is shown while the profile loads.
        showDialog();
        /**
         * 取用户信息
         */
        ArrayList<String> userId = new ArrayList<>();
        userId.add(MyApplication.getInstance().userInfo.userid + "");
        HashMap<String, String> param0 = ZhUtils.getLoginRequestMap(true);
        // Type 7 fetches the person record, with the user id as a path argument. The reply fills
        // the form in Success.
        matchHttpHelper.get(7, "person", userId, param0, this);
    }

    private void initSpinnerData() {
        /**
         * 取证件类型
         */
        HashMap<String, String> param = ZhUtils.getLoginRequestMap(false);
        // Types 3, 4, 5 and 11 fill the certificate, clothes size, level and role lists. These
        // requests are independent and may complete in any order.
        matchHttpHelper.get(3, "certificate", param, this);
        /**
         * 取衣服尺码
         */
        HashMap<String, String> param2 = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(4, "clothes", param2, this);
        /**
         * 取业余等级
         */
        HashMap<String, String> param3 = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(5, "major_level", param3, this);

        /**
         * 取角色类型
         */
        HashMap<String, String> param5 = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(11, "leaderMember/role", param5, this);
    }

    private void setTextImage(TextView tv, int res) {
        // setCompoundDrawables draws with the drawable's bounds, so the bounds are set to its
        // intrinsic minimum size first. The arrow goes on the right side.
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void Success(int type, JSONObject obj) {
        switch (type) {
            case 1:
                // Province list (type 1). It is requested on each tap of the province field, so
                // the popup is rebuilt and opened here under that field.
                JSONArray provinceArray = obj.getJSONArray("infobean");
                if (provinceArray != null) {
                    provinceInfos = JSON.parseArray(provinceArray.toJSONString(), ProvinceInfo.class);
                    provinceName.clear();
                    for (int i = 0; i < provinceInfos.size(); i++) {
                        provinceName.add(provinceInfos.get(i).getName());
                    }
                }
                // If infobean is missing, the popup still opens with the names from the previous
                // load.
                mSpinerPopWindow2 = new SpinnerPopWindow<String>(this, provinceName, itemClickListener2);
                mSpinerPopWindow2.setOnDismissListener(dismissListener2);
                mSpinerPopWindow2.setWidth(provinceTv.getWidth());
                mSpinerPopWindow2.showAsDropDown(provinceTv);
                setTextImage(provinceTv, R.mipmap.btn_up_nor);
                break;
            case 2:
                JSONArray cityArray = obj.getJSONArray("infobean");
                if (cityArray != null) {
                    // New city names are appended. The province click clears cityName before it
                    // requests this list.
                    cityInfos = JSON.parseArray(cityArray.toJSONString(), CityInfo.class);
                    for (int i = 0; i < cityInfos.size(); i++) {
                        cityName.add(cityInfos.get(i).getName());
                    }
                }
                mSpinerPopWindow3 = new SpinnerPopWindow<String>(this, cityName, itemClickListener3);
                mSpinerPopWindow3.setOnDismissListener(dismissListener3);
                // The saved city stays the selection when the list holds it, else the first city
                // does. An empty list resets the label and sends city as null.
                int chosen = 0;
                // Example: city 12 and ids [10, 12, 15] give chosen = 1, so the field shows the
                // second city. If 12 is absent, chosen stays 0 and the first city replaces it.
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
                // Types 3–5 only fill the lists behind the popups built in initView.
                JSONArray cardArray = obj.getJSONArray("infobean");
                if (cardArray != null) {
                    cardInfos = JSON.parseArray(cardArray.toJSONString(), CertificateInfo.class);
                    for (int i = 0; i < cardInfos.size(); i++) {
                        cardName.add(cardInfos.get(i).getName());
                    }
                }
                break;
            case 4:
                JSONArray clothesArray = obj.getJSONArray("infobean");
                if (clothesArray != null) {
                    closeSizeInfos = JSON.parseArray(clothesArray.toJSONString(), ClothesInfo.class);
                    for (int i = 0; i < closeSizeInfos.size(); i++) {
                        closeSizeName.add(closeSizeInfos.get(i).getName());
                    }
                }
                break;
            case 5:
                JSONArray levelArray = obj.getJSONArray("infobean");
                if (levelArray != null) {
                    levelInfos = JSON.parseArray(levelArray.toJSONString(), MajorLevelInfo.class);
                    for (int i = 0; i < levelInfos.size(); i++) {
                        levelName.add(levelInfos.get(i).getName());
                    }
                }
                break;
            case 6://提交个人信息
                // Save result (type 6): a non-empty server message is shown as a toast, and the
                // screen closes.
                String message = obj.getString("message");
                if (message != null && !message.equals("")) {
                    ToastUtil.showToast(message);
                }

                MyApplication.getInstance().removeAct(MatchPersonalInfoAct.this);
                break;
            case 7:
                // Stored profile (type 7). Fields the record lacks keep their defaults, for
                // example province 0 and certificate type 1.
                JSONObject json = obj.getJSONObject("infobean");//获取返回的json对象
                initPersonInfo = JSON.parseObject(json.toString(), MatchPersonalInfo.class);

                if (initPersonInfo != null) {
                    initUserID = initPersonInfo.getUserID();//检查用户信息是否存在，查看用户id
                    memberID = initPersonInfo.getId();
                    img = initPersonInfo.getPhoto();

                    // The "add avatar" hint is hidden once the record has a photo.
                    if(img!=null&&!img.equals("")){
                        addHeadTv.setVisibility(View.GONE);
                    }

                    name = initPersonInfo.getName();
                    tel = initPersonInfo.getTel();
                    idcard = initPersonInfo.getIdentityCard();
                    sex = initPersonInfo.getSex();
                    nationality = initPersonInfo.getNationality();
                    birth = initPersonInfo.getBirthday();
                    sosName = initPersonInfo.getSosName();
                    sosTel = initPersonInfo.getSosTel();
                    wechat = initPersonInfo.getWeChat();

                    if (initPersonInfo.getIdCardType() != null) {
                        idcardType = initPersonInfo.getIdCardType().getCode();
                        cardIDTv.setText(initPersonInfo.getIdCardType().getName());
                    }

                    if (initPersonInfo.getProvince() != null) {
                        province = initPersonInfo.getProvince().getId();
                        provinceTv.setText(initPersonInfo.getProvince().getName());
                    }

                    if (initPersonInfo.getCity() != null) {
                        city = initPersonInfo.getCity().getId();
                        cityTv.setText(initPersonInfo.getCity().getName());
                    }
                    if (initPersonInfo.getClothesSize() != null) {
                        clothesSize = initPersonInfo.getClothesSize().getCode();
                        sizeTv.setText(initPersonInfo.getClothesSize().getName());
                    }

                    // When the record has no level, level 3 (业余) is used.
                    if (initPersonInfo.getLevel() != null) {
                        level = initPersonInfo.getLevel().getLevel();
                        professionalLevelTv.setText(initPersonInfo.getLevel().getName());
                    } else {
                        //默认为业余
                        level = 3;
                        professionalLevelTv.setText("业余");
                    }

                    address = initPersonInfo.getAddress();
                    height = initPersonInfo.getHeight();
                    weight = initPersonInfo.getWeight();
                    isDel = initPersonInfo.getIsDel();
                    roleType = initPersonInfo.getRoleType();
                    initRoleType = roleType;

                    // setRoleName fills the role label only if the role list is already loaded.
                    // Otherwise response 11 calls it later.
                    if (initPersonInfo.getRoleType() != null) {
                        roleType = initPersonInfo.getRoleType();
                        initRoleType = roleType;
                        setRoleName();
                    }

                    otherPhoto = initPersonInfo.getOtherPhoto();

                    // The avatar is loaded from a fixed image host path plus the stored key, with
                    // a default picture as placeholder.
                    ImageLoadHelper.loadPic(MatchPersonalInfoAct.this, "http://images.example/app/" + img, headerIv, R.mipmap.my_headerno2);//头像

                    nameEt.setText(name);
                    telEt.setText(tel);
                    // For certificate type 1, sex, nationality and birthday are not put into the
                    // form, so birthday stays "" and the snapshot records "".
                    if (idcardType == 1) {
                        showMsgLayout.setVisibility(View.GONE);
                    } else {
                        showMsgLayout.setVisibility(View.VISIBLE);
                        MyUtils.SetSex(this, sex, maleTv, maleIv, femaleTv, femaleIv);//性别
                        nationalityEt.setText(nationality);//国籍
                        birthday = StrUtil.getTimeStrByTimestamp(birth, "yyyy-MM-dd");//生日时间
                        birthdayEt.setText(birthday);//出生日期

                    }
                    idCardEt.setText(idcard);

                    sosNameEt.setText(sosName);
                    sosTelEt.setText(sosTel);
                    wechatEt.setText(wechat);
                    addressEt.setText(address);
                    heightEt.setText(height);
                    weightEt.setText(weight);
                    // Fetches the cities of the saved province so the city dropdown exists. That
                    // response, type 2, keeps the saved city selected.
                    if (province != null && !(province == 0) && !province.equals("")) {//若省份的id不为空
                        ArrayList<String> id = new ArrayList<String>();
                        id.add(province + "");
                        HashMap<String, String> param5 = ZhUtils.getLoginRequestMap(false);
                        matchHttpHelper.get(2, "province/city/list", id, param5, this);
                    }
                    String showImages = initPersonInfo.getOtherPhoto();//获取其它照片
                    if (showImages != null && !showImages.equals("")) {
                        ArrayList<ImageUri> imgs = new ArrayList<ImageUri>();
                        // otherPhoto is a comma-separated list of keys. Each key becomes a grid
                        // entry marked as a network image and is also added to pic. Example:
                        // "a.png,b.png" gives two entries.
                        String[] split = showImages.split(",");

                        for (String s : split) {
                            imgs.add(new ImageUri(s, null, true));
                            pic.add(s);//已有的照片
                        }

                        gridAdapter.setDa(imgs);
                    }

                    // The snapshot is taken after every value above is set. A later change to any
                    // of these values counts as unsaved.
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
                    initOtherPhoto = showImages;
                    initIdcardType = idcardType;
                    initSex = sex;
                    initProvince = province;
                    initCity = city;
                    initClothesSize = clothesSize;
                    initLevel = level;
                }
                break;

            case 11://取角色类型
                // Role list (type 11). setRoleName runs here as well because the profile may have
                // arrived first.
                JSONArray roleArray = obj.getJSONArray("infobean");
                if (roleArray != null) {
                    roleInfos = JSON.parseArray(roleArray.toJSONString(), RoleInfo.class);
                    for (int i = 0; i < roleInfos.size(); i++) {
                        roleName.add(roleInfos.get(i).getName());
                    }
                }
                setRoleName();
                break;
        }

    }

    /**
     * Failed and Exception do nothing, so any progress dialog from showDialog stays up on an
     * error.
     */
    @Override
    protected void Failed(int type, int result_code) {

    }

    @Override
    protected void Exception(int type, String textMsg) {

    }
    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }
    @Override
    protected void Close() {
        // Closing also removes this activity from the application's activity list.
        super.Close();
        MyApplication.getInstance().removeAct(MatchPersonalInfoAct.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, including a cancelled camera or picker.
        if (resultCode == Activity.RESULT_OK) {
            // Camera shot for the grid: the file whose path getOutputMediaFileUri prepared is
            // added as a local image.
            if (requestCode == TAKE_PHOTO_WITH_DATA) {
                if (cameraPath != null && !cameraPath.equals("")) {
                    ArrayList<ImageUri> im = new ArrayList<>();
                    im.add(new ImageUri(cameraPath, null));
                    gridAdapter.addDa(im);
                }
            }
            if (requestCode == SELECT_TAG) {
                if (data != null) {
                    // The picker returns the chosen paths under "intent_selected_picture". Each
                    // path is added as a local grid image.
                    ArrayList<String> list = data.getStringArrayListExtra("intent_selected_picture");
                    ArrayList<ImageUri> im = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        im.add(new ImageUri(list.get(i), null));
                    }
                    gridAdapter.addDa(im);
                }
            }

            // Avatar flow: 1002 is a photo taken to fileName, which is first corrected for
            // rotation; 1003 is a gallery pick. Both go to the crop screen, whose result returns
            // as 1004.
            if (requestCode == 1002) {// 拍照返回
                fileName = ImgUtil.checkRotate(fileName);// 旋转角度
                ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
            } else if (requestCode == 1003) {// 选图返回
                ImgUtil.toCrop(data.getData(), this);

            } else if (requestCode == 1004) {// 裁剪图片返回
                Bitmap bitmap = null;

                // On a phone the cropped image is read from ImgUtil.fileUri. Otherwise the crop
                // result carries the bitmap in the "data" extra.
                if (MyApplication.getInstance().isPhone()) {
                    if (ImgUtil.fileUri != null) {
                        Uri fileUri = ImgUtil.fileUri;
                        InputStream in = null;
                        try {
                            ContentResolver resolver = getContentResolver();
                            in = resolver.openInputStream(fileUri);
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
                headerIv.setImageBitmap(bitmap);
                // A non-empty filePath marks a new avatar. Confirm then uploads it first, and
                // isChangeMessage treats it as a change.
                filePath = ImgUtil.saveImg(bitmap);
                addHeadTv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Uploads the new avatar. When filePath is empty it does nothing, which is why confirm calls
     * doCreateActHttp directly in that case.
     */
    void uploadFile() {
        if (!StrUtil.isEmpty(filePath)) {
            showDialog();
            PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LOG.D("onSuccess objectKey=" + request.getObjectKey());

                    handler.sendEmptyMessage(H_STOPDIALOG);
                    // The object key, minus "app/", becomes the photo value. For example,
                    // "app/x.png" becomes "x.png".
                    img = request.getObjectKey();
                    img = img.replace("app/", "");

                    // After the avatar upload, the rest of the save continues through the handler,
                    // on the thread that created it.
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
     * The handler is created while the activity is constructed, so it runs these messages on the
     * main thread, where the dialog, toast and views can be touched.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == H_CREATEACT) {
                doCreateActHttp();
            } else if (msg.what == H_STOPDIALOG) {
                dialogUtil.stopDialog();
            } else if (msg.what == H_SHOWFAILEDTOAST) {
                ToastUtil.showToast("图片上传失败，请稍候重试");
            }
        }
    };

    /**
     * Copies the input texts into the fields that validation, getPhotos and isChangeMessage read.
     * Callers must run it before any of these.
     */
    private void getTextOfEditText() {
        name = nameEt.getText().toString();
        tel = telEt.getText().toString();
        if (idcardType == 1) {
            // Certificate type 1 always submits the nationality 中国, whatever is in the hidden
            // input.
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
    }

    void doCreateActHttp() {
        getTextOfEditText();
        // The checks run in order, and each failure shows a toast and stops the save: name, then
        // phone (present and a mobile format), then certificate number.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入真实姓名");
            return;
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast("请输入手机号码");
            return;
        } else if (!ZhUtils.isMobile(tel)) {
            ToastUtil.showToast("手机号码格式不正确");
            return;
        } else if (TextUtils.isEmpty(idcard)) {
            ToastUtil.showToast("请输入证件号码");
            return;
        } else {
            IdcardValidator validator = new IdcardValidator();
            // For type 1 the ID number must pass IdcardValidator, and sex and birth are taken from
            // it, replacing any earlier selection.
            if (idcardType == 1) {
                if (!validator.isValidatedAllIdcard(idcard)) {
                    ToastUtil.showToast("请输入合法身份证");
                    return;
                }
                sex = validator.getSexByIdCard(idcard);
                birth = validator.getBirthdayByIdCard(idcard);

            } else {
                // Other certificate types need a nationality and the birthday text, which comes
                // from the picker or the loaded profile.
                if (TextUtils.isEmpty(nationality)) {
                    ToastUtil.showToast("请输入国籍");
                    return;
                } else if (TextUtils.isEmpty(birthday)) {
                    ToastUtil.showToast("请输入出生日期");
                    return;
                }
            }
            // The emergency phone is optional, but if it is given it must be in a mobile format.
            if (!TextUtils.isEmpty(sosTel) && !ZhUtils.isMobile(sosTel)) {
                ToastUtil.showToast("手机号码格式不正确");
                return;
            }
            // With grid pictures present, the pictures are compressed and uploaded before the form
            // is sent. Without them, the form is sent directly.
            if (gridAdapter.getDa() != null && gridAdapter.getDa().size() > 0) {
                pic.clear();
                smart1Pic.clear();
                ArrayList<ImageUri> d = gridAdapter.getDa();
                if (d != null)
                    smart1Pic.addAll(d);
                showDialog();
                new AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>>() {

                    @Override
                    protected ArrayList<ImageUri> doInBackground(
                            ArrayList<ImageUri>... params) {
                        ArrayList<ImageUri> zl = params[0];

                        for (int i = 0; i < zl.size(); i++) {
                            // Only local images without an uploaded key (uriAfter) are compressed:
                            // they are decoded to about 360×640 and saved again. params[0] is
                            // smart1Pic itself, so index i addresses the same item in both.
                            if (!zl.get(i).isFromNet()) {
                                if (zl.get(i).getUriAfter() == null || zl.get(i).getUriAfter().equals("")) {
                                    //没有压缩过，则进行压缩
                                    Bitmap childBitmap = ZhUtils.ImageZip.decodeSampledBitmapFromPath(zl.get(i).getUri(), 360, 640);
                                    String saveImg = ImgUtil.saveImg(childBitmap, 100);
                                    //用压缩后的文件替换原路径
                                    smart1Pic.get(i).setUri(saveImg);
                                }
                            }
                        }
                        return smart1Pic;
                    }

                    @Override
                    protected void onPostExecute(
                            ArrayList<ImageUri> result) {
                        // Starts the upload chain at the first picture. Each step in
                        // uploadFile(ImageUri) moves to the next one.
                        if (result != null && result.size() > 0)
                            uploadFile(result.get(0));

                    }
                }.execute(smart1Pic);
            } else {
                // With no pictures, pic stays empty and getPhotos sends an empty otherPhoto.
                pic.clear();
                getPhotos();
            }

        }
    }

    /**
     * Builds the request from the current field values and sends it as type 6. Success then shows
     * the message and closes the screen.
     */
    public void getPhotos() {

        if (pic != null) {
            // The list is turned into comma-separated keys. For example, [a.png, b.png] prints as
            // "[a.png, b.png]", JSON quoting wraps it in quotes, the outer quote-bracket pairs are
            // stripped and the spaces removed, giving "a.png,b.png". An empty list gives "".
            otherPhoto = JSON.toJSONString(pic.toString()).toString().replace("\"[", "").replace("]\"", "").replaceAll(" ", "");
        }
        HashMap<String, String> param = ZhUtils.getLoginRequestMap(true);
        // A record loaded with a user id is updated with PUT and its member id. Otherwise a new
        // one is created with POST.
        if (initUserID != null && !initUserID.equals("") && initUserID != 0) {
            param.put("id", memberID + "");
        }
        param.put("idCardType", idcardType + "");
        param.put("identityCard", idcard);
        param.put("name", name);
        param.put("birthday", birth + "");
        param.put("sex", sex + "");
        param.put("tel", tel);
        param.put("weChat", wechat);
        param.put("address", address);
        param.put("city", city + "");
        param.put("height", height);
        param.put("weight", weight);
        param.put("nationality", nationality);
        param.put("level", level + "");
        param.put("clothesSize", clothesSize + "");
        param.put("photo", img);
        param.put("otherPhoto", otherPhoto);
        param.put("roleType", roleType + "");

        param.put("isDel", isDel + "");
        param.put("sosName", sosName);
        param.put("sosTel", sosTel);
        param.put("province", province + "");
        if (initUserID != null && !initUserID.equals("") && initUserID != 0) {
            matchHttpHelper.put(6, "person", param, this);
        } else {
            matchHttpHelper.post(6, "person", param, this);
        }

    }

    /**
     * Handles one grid image at a time. Its key is added to pic, and then either the next image is
     * started at index pic.size() or, once pic holds as many keys as smart1Pic has images, the
     * form is sent. An image with an empty uri ends the chain without sending anything.
     */
    void uploadFile(final ImageUri image) {
        if (!StrUtil.isEmpty(image.getUri())) {
            // Network images already have a key and are reused as is.
            if (image.isFromNet()) {
                Log.e("TAG", "远程图片：" + image.getUri());
                pic.add(image.getUri());
                if (pic.size() >= smart1Pic.size()) {
                    getPhotos();
                } else {
                    //处理下一张图片
                    uploadFile(smart1Pic.get(pic.size()));
                }
            } else {
                // A local image uploaded in an earlier attempt keeps its key in uriAfter, so it is
                // not uploaded again.
                if (image.getUriAfter() != null && !TextUtils.isEmpty(image.getUriAfter())) {
                    Log.e("TAG", "本地已压缩图片：" + image.getUriAfter());
                    pic.add(image.getUriAfter());
                    if (pic.size() >= smart1Pic.size()) {
                        getPhotos();
                    } else {
                        //处理下一张图片
                        uploadFile(smart1Pic.get(pic.size()));
                    }
                } else {
                    PicUploadUtils.uploadSinglePic("", image.getUri(), new PicUploadUtils.UpLoadListener() {

                        @Override
                        public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                            // Work moves to the UI thread because it touches the adapter data and
                            // continues the chain.
                            MatchPersonalInfoAct.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String img = request.getObjectKey().replace("app/",
                                            "");
                                    Log.e("TAG", "上传成功：" + img);
                                    // The uploaded key is stored as uriAfter on the item at the
                                    // current index, pic.size(). A later save then reuses it, and
                                    // the compression step skips it.
                                    if (pic.size() >= 1) {
                                        gridAdapter.getDa().get(pic.size())
                                                .setUriAfter(img);
                                    }
                                    if (pic.size() == 0) {
                                        smart1Pic.get(0).setUriAfter(img);
                                    }
                                    pic.add(img);
                                    if (pic.size() >= smart1Pic.size()) {
                                        getPhotos();
                                    } else {
                                        //上传下一张图片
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
                            // On failure the chain stops and the dialog closes. pic keeps the keys
                            // gathered so far until the next save clears it.
                            handler.sendEmptyMessage(H_STOPDIALOG);
                            handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
                        }
                    });
                }
            }
        }
    }

    @OnClick({R.id.ll_header, R.id.vPage, R.id.ll_show_card_id, R.id.ll_male, R.id.ll_female, R.id.et_birthday, R.id.tv_province, R.id.tv_city, R.id.tv_professional_level, R.id.tv_size, R.id.tv_comfirm, R.id.ll_hide_softinput,R.id.tv_role})
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        // Every handled click closes the soft keyboard first.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.vPage:
            case R.id.ll_hide_softinput:
                // Tapping the page or the blank area clears focus. This also triggers the height
                // and weight checks on losing focus.
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }

                break;
            case R.id.tv_role://角色

                mSpinerPopWindow6.setWidth(tvRole.getWidth());
                mSpinerPopWindow6.showAsDropDown(tvRole);
                setTextImage(tvRole, R.mipmap.btn_up_nor);

                break;
            case R.id.ll_header:
                // The avatar file is named from a millisecond timestamp. When request 1002
                // returns, the rotation fix reads this fileName.
                fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
                popUtil.showGetPhotoView(vPage, fileName);
                break;

            case R.id.ll_show_card_id://证件类型
                mSpinerPopWindow.setWidth(showCardIDLayout.getWidth());
                mSpinerPopWindow.showAsDropDown(showCardIDLayout);
                btnIv.setImageResource(R.mipmap.btn_up_nor);

                break;

            case R.id.ll_male:
                sex = 1;
                MyUtils.SetSex(this, sex, maleTv, maleIv, femaleTv, femaleIv);
                break;

            case R.id.ll_female:
                sex = 0;
                MyUtils.SetSex(this, sex, maleTv, maleIv, femaleTv, femaleIv);
                break;

            case R.id.et_birthday:
                // The picker opens at the current birthday text. Its choice arrives in
                // onDateTimeOK with DTP_TIME.
                dtPicker.dateTimePickerDialog(DTP_TIME, birthdayEt.getText().toString().trim(), "yyyy-MM-dd", 0);
                break;

            case R.id.tv_province:

                HashMap<String, String> param5 = ZhUtils.getLoginRequestMap(false);
                // Each tap refetches the province list, and Success type 1 opens the popup.
                matchHttpHelper.get(1, "province/province/list", param5, this);
                break;
            case R.id.tv_city:

                // Cities need a chosen province. Without one, a notice is shown and nothing opens.
                if (province == null || province.equals("") || province == 0) {
                    messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "请先选择省份"), new MyMessageAlert.TwoBtnListener() {
                        @Override
                        public void left() {

                        }

                        @Override
                        public void right() {

                        }
                    }, 2, true);
                    return;
                }
                // The city popup exists only after a type 2 reply, so a tap before the list
                // arrives does nothing.
                if (mSpinerPopWindow3 == null) {
                    break;
                }

                mSpinerPopWindow3.setWidth(cityTv.getWidth());
                mSpinerPopWindow3.showAsDropDown(cityTv);
                setTextImage(cityTv, R.mipmap.btn_up_nor);
                break;
            case R.id.tv_size://衣服尺寸
                mSpinerPopWindow5.setWidth(sizeTv.getWidth());
                mSpinerPopWindow5.showAsDropDown(sizeTv);
                setTextImage(sizeTv, R.mipmap.btn_up_nor);
                break;
            case R.id.tv_professional_level://业余等级
                mSpinerPopWindow4.setWidth(professionalLevelTv.getWidth());
                mSpinerPopWindow4.showAsDropDown(professionalLevelTv);
                setTextImage(professionalLevelTv, R.mipmap.btn_up_nor);
                break;
            case R.id.tv_comfirm:
                // With a new avatar, the save starts with its upload, and the handler then calls
                // doCreateActHttp. Otherwise the save runs immediately.
                if (StrUtil.isEmpty(filePath)) {
                    doCreateActHttp();
                } else {
                    uploadFile();
                }
                break;
        }
    }

    @Override
    public void showListDialog(final View view) {
        List<String> item = new ArrayList<String>();
        item.add("拍照");
        item.add("相册选择");
        item.add("取消");

        ArrayList<View.OnClickListener> onclick = new ArrayList<View.OnClickListener>();
        onclick.add(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // getOutputMediaFileUri also records cameraPath, which result 10 reads.
                Uri imageUri = getOutputMediaFileUri(); // create a file to save the image
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // set the image file name
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);
                if (listDialog != null)
                    listDialog.dismiss();
            }
        });

        onclick.add(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivityForResult(
                        new Intent(MatchPersonalInfoAct.this,
                                SelectPictureActivity.class)
                                .putExtra("intent_max_num", 6 - gridAdapter.getCount()),
                        SELECT_TAG);

                if (listDialog != null)
                    listDialog.dismiss();

            }
        });
        onclick.add(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listDialog != null)
                    listDialog.dismiss();
            }
        });

        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, MatchPersonalInfoAct.this, item, onclick, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Prepares a camera output file in a "Night" folder under the public Pictures directory. The
     * name is IMG_ plus a yyyyMMdd_HHmmss timestamp. If the folder cannot be created, it returns
     * null without setting cameraPath.
     */
    protected Uri getOutputMediaFileUri() {

        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Night");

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
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();


        return Uri.fromFile(mediaFile);

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mSpinerPopWindow.dismiss();
            cardIDTv.setText(cardInfos.get(position).getName());
            idcardType = cardInfos.get(position).getCode();
            // Certificate codes above 1 show the sex, nationality and birthday inputs. Code 1
            // hides them, because those values are derived from the ID number.
            if (idcardType > 1) {
                showMsgLayout.setVisibility(View.VISIBLE);
            } else {
                showMsgLayout.setVisibility(View.GONE);
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mSpinerPopWindow2.dismiss();
            provinceTv.setText(provinceInfos.get(position).getName());
            province = provinceInfos.get(position).getId();
            // Choosing a province clears the city names and fetches that province's cities.
            // Response type 2 keeps the current city if the new list contains it, otherwise it
            // selects the first city.
            cityName.clear();
            ArrayList<String> id = new ArrayList<String>();
            id.add(province + "");
            HashMap<String, String> param5 = ZhUtils.getLoginRequestMap(false);
            matchHttpHelper.get(2, "province/city/list", id, param5, MatchPersonalInfoAct.this);
        }
    };
    private AdapterView.OnItemClickListener itemClickListener3 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mSpinerPopWindow3.dismiss();
            // position indexes cityInfos, which runs parallel to the cityName list shown in the
            // popup.
            cityTv.setText(cityInfos.get(position).getName());
            city = cityInfos.get(position).getId();
        }
    };
    private AdapterView.OnItemClickListener itemClickListener4 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mSpinerPopWindow4.dismiss();
            professionalLevelTv.setText(levelInfos.get(position).getName());
            level = levelInfos.get(position).getLevel();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener5 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mSpinerPopWindow5.dismiss();
            sizeTv.setText(closeSizeInfos.get(position).getName());
            clothesSize = closeSizeInfos.get(position).getCode();
        }
    };
    private AdapterView.OnItemClickListener itemClickListener6 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mSpinerPopWindow6.dismiss();
            tvRole.setText(roleInfos.get(position).getName());
            roleType = roleInfos.get(position).getCode();
        }
    };
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Closing a popup switches its arrow back from "up" to "next".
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

    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            datePicker.clearFocus();
            // The chosen date is applied to a calendar that still holds the time of day.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            birthday = DateFormat.format("yyyy-MM-dd", calendar).toString();

            // Formatting and parsing again as yyyyMMdd resets the time to local midnight. For
            // example, "2001-03-09" becomes 20010309 and then midnight of that day.
            String dateTime = birthday.replaceAll("-", "");

            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                java.util.Date date = simpleDateFormat.parse(dateTime);
                calendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This listener stores birth in seconds, not milliseconds.
            birth = calendar.getTimeInMillis() / 1000;
            birthdayEt.setText(birthday);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is always consumed, so the activity closes only through isCloseAct.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            isCloseAct();
            return true;
        }else{
            handled=super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void isCloseAct() {
        // With unsaved changes, a confirm dialog closes the screen only when its left button
        // ("确认") is pressed. The right button does nothing.
        if (isChangeMessage()) {
            messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "信息尚未保存，确认离开？", "确认", "取消"), new MyMessageAlert.TwoBtnListener() {
                @Override
                public void left() {
                    MyApplication.getInstance().removeAct(MatchPersonalInfoAct.this);
                }

                @Override
                public void right() {

                }
            }, 2);
        } else {
            MyApplication.getInstance().removeAct(MatchPersonalInfoAct.this);
        }
    }

    /**
     * 判断信息是否改变
     */
    private boolean isChangeMessage() {
        // The text fields are read first, so typed but unsaved edits count as changes.
        getTextOfEditText();
        // For certificate type 1, getTextOfEditText forces the nationality to 中国, so the snapshot
        // is aligned to avoid a false change.
        if (initIdcardType == 1) {//中国

            initNationality = "中国";
        }
        // Returns "unchanged" only if every form value equals its snapshot, no new avatar file is
        // pending, and the grid still holds the original pictures in order.
        if (roleType == initRoleType && StrUtil.isEmpty(filePath) && sameText(initImg, img) && sameText(initName, name) && sameText(initTel, tel)
                && (initIdcardType).equals(idcardType) && sameText(initIdcatd, idcard) && (initSex).equals(sex) && sameText(initNationality, nationality)
                && sameText(initBirthday, birthday) && sameText(initSosName, sosName) && sameText(initSosTel, sosTel) && sameText(initWechat, wechat)
                && (initProvince).equals(province) && (initCity).equals(city) && sameText(initAddress, address) && sameText(initHeight, height)
                && sameText(initWeight, weight) && (initClothesSize).equals(clothesSize) && (initLevel).equals(level) && isPhotoUnchanged()) {
            return false;
        }
        return true;
    }

    private boolean sameText(String a, String b) {
        // Treats null and "" as equal, so an empty input matches a missing server value.
        return TextUtils.equals(a == null ? "" : a, b == null ? "" : b);
    }

    /**
     * Rebuilds the original picture list from the saved comma string and compares it with the grid
     * by size and then by uri in order. For example, "a.png,b.png" against a grid of [a.png]
     * returns false, and reordered pictures also return false.
     */
    private boolean isPhotoUnchanged() {
        ArrayList<ImageUri> imgs = new ArrayList<ImageUri>();
        if (initOtherPhoto != null && !initOtherPhoto.equals("")) {
            String[] split = initOtherPhoto.split(",");
            for (String s : split) {
                imgs.add(new ImageUri(s, null, true));
            }
        }
        ArrayList<ImageUri> newImgs = new ArrayList<>();
        if (gridAdapter.getDa() != null) {
            newImgs = gridAdapter.getDa();
        }
        if (imgs.size() != newImgs.size()) {
            return false;
        } else {
            for (int i = 0; i < imgs.size(); i++) {
                if (!imgs.get(i).getUri().equals(newImgs.get(i).getUri())) {
                    return false;
                }
            }
            return true;
        }
    }

    private void setRoleName() {
        int i;
        // The role name is written only when the role list and roleType both match an entry.
        // Otherwise the label is left unchanged.
        if (null != roleInfos) {
            for (i = 0; i < roleInfos.size(); i++) {
                if (roleInfos.get(i).getCode() == roleType) {
                    tvRole.setText(roleInfos.get(i).getName());
                    return;
                }
            }
        }

    }
    @Override
    public void onDateTimeOK(Calendar mCalendar, int requestCode) {

        int year = mCalendar.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added. Month and day are padded to two digits:
        // March 9 gives "03" and "09".
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        String s_year = year + "";
        String s_month = month + "";
        String s_day = day + "";
        String s_hour = hour + "";
        String s_minute = minute + "";

        if (month < 10)
            s_month = "0" + month;
        else
            s_month = month + "";
        if (day < 10)
            s_day = "0" + day;
        else
            s_day = day + "";
        if (hour < 10)
            s_hour = "0" + hour;
        else
            s_hour = hour + "";
        if (minute < 10)
            s_minute = "0" + minute;
        else
            s_minute = minute + "";

        if (requestCode == DTP_TIME) {
            //出生年份须早于今年
            if (year < Calendar.getInstance().get(Calendar.YEAR)) {
                birthday = s_year + "-" + s_month + "-" + s_day;
                // birth is derived from the formatted text through StrUtil, so it always matches
                // the shown birthday.
                birth = StrUtil.getTimestamp(birthday, "yyyy-MM-dd");
                birthdayEt.setText(birthday);
            } else {
                ToastUtil.showToast("您输入的生日有误");
            }
        }

    }

}
