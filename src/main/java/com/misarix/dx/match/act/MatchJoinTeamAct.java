/*
 * Screen where a member enters or edits their registration data and submits it to join a leader's
 * team for one match game. The launching intent's JoinLeaderMemberInfo supplies the fixed match,
 * game and leader ids and prefills the form in initData. Dropdown data (certificate types, clothes
 * sizes, major levels, provinces, cities) arrives through matchHttpHelper callbacks into Success,
 * keyed by action id. Submitting runs in order: an optional avatar upload, validation in
 * doCreateActHttp, background compression and one-by-one upload of the extra photos, and finally
 * the POST in getPhotos. When that POST succeeds, the match details screen opens. The init*
 * snapshots taken at load let isChangeMessage ask for confirmation before the user leaves with
 * unsaved edits.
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
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.data.CertificateInfo;
import com.misarix.dx.match.data.CityInfo;
import com.misarix.dx.match.data.ClothesInfo;
import com.misarix.dx.match.data.JoinLeaderMemberInfo;
import com.misarix.dx.match.data.MajorLevelInfo;
import com.misarix.dx.match.data.MatchMemberPriviewInfo;
import com.misarix.dx.match.data.ProvinceInfo;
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
 * Extends NetWorkBaseAct, whose Success, Failed, Exception and Close hooks receive the results of
 * every request made here with this activity as the callback.
 */
public class MatchJoinTeamAct extends NetWorkBaseAct implements GridPicInterface {
    /**
     * These fields are filled by the generated view injector when onCreate calls
     * ButterKnife.inject. They are null before that call.
     */
    @InjectView(R.id.unitNameTv)
    TextView unitNameTv;
    @InjectView(R.id.leaderNameTv)
    TextView leaderNameTv;
    @InjectView(R.id.telTv)
    TextView telTv;
    @InjectView(R.id.headerIv)
    CircularImage headerIv;
    @InjectView(R.id.addHeadTv)
    TextView addHeadTv;
    @InjectView(R.id.llHeader)
    LinearLayout llHeader;
    @InjectView(R.id.nameEt)
    EditText nameEt;
    @InjectView(R.id.telEt)
    EditText telEt;
    @InjectView(R.id.tv_card_id)
    TextView cardIDTv;
    @InjectView(R.id.idCardEt)
    EditText idCardEt;
    @InjectView(R.id.showCardIDLayout)
    LinearLayout showCardIDLayout;
    @InjectView(R.id.maleTv)
    TextView maleTv;
    @InjectView(R.id.maleIv)
    ImageView maleIv;
    @InjectView(R.id.llMale)
    LinearLayout llMale;
    @InjectView(R.id.femaleTv)
    TextView femaleTv;
    @InjectView(R.id.femaleIv)
    ImageView femaleIv;
    @InjectView(R.id.llFeMale)
    LinearLayout llFeMale;
    @InjectView(R.id.et_nationality)
    EditText nationalityEt;
    @InjectView(R.id.birthdayEt)
    EditText birthdayEt;
    @InjectView(R.id.ll_show_msg)
    LinearLayout showMsgLayout;
    @InjectView(R.id.et_wechat)
    EditText wechatEt;
    @InjectView(R.id.tv_province)
    TextView provinceTv;
    @InjectView(R.id.cityTv)
    TextView cityTv;
    @InjectView(R.id.addressEt)
    EditText addressEt;
    @InjectView(R.id.tv_size)
    TextView sizeTv;
    @InjectView(R.id.tv_professional_level)
    TextView professionalLevelTv;
    @InjectView(R.id.v_pic)
    MyGridView picGridView;
    @InjectView(R.id.confirmTv)
    TextView confirmTv;
    @InjectView(R.id.et_sos_name)
    EditText sosNameEt;
    @InjectView(R.id.et_sos_tel)
    EditText sosTelEt;
    @InjectView(R.id.heightEt)
    EditText heightEt;
    @InjectView(R.id.weightEt)
    EditText weightEt;
    @InjectView(R.id.et_clothe_num)
    EditText clotheNumEt;
    @InjectView(R.id.vPage)
    LinearLayout vPage;
    @InjectView(R.id.ll_hide_softinput)
    LinearLayout hideSoftInput;
    @InjectView(R.id.btnIv)
    ImageView btnIv;
    /**
     * The photo-source chooser built in showListDialog. Each of its three click handlers dismisses
     * it after acting.
     */
    private AlertDialog listDialog;
    GridPicAdapter gridAdapter;
    PopUtil popUtil;
    MyMessageAlert messageAlert;
    /**
     * Collects the final photo keys of one submit in grid order. Its size also serves as the index
     * of the next item uploadFile(ImageUri) processes, and getPhotos turns it into the otherPhoto
     * text.
     */
    ArrayList<String> pic;
    /**
     * Working list of the grid's images for one submit. The background task swaps local uris in it
     * for compressed file paths before the uploads start.
     */
    private ArrayList<ImageUri> smart1Pic = new ArrayList<>();
    /**
     * Request codes for the camera and the picture picker. They must stay distinct from the
     * literal 1002 to 1004 codes that onActivityResult uses for the avatar.
     */
    private int TAKE_PHOTO_WITH_DATA = 10;
    private int SELECT_TAG = 20;
    Calendar calendar;

    /**
     * Passed to GridPicAdapter as the capacity of the photo grid.
     */
    public static final int MAX_NUM=5;//最多选取图片个数

    /**
     * Set by getOutputMediaFileUri before the camera starts. onActivityResult reads it back for
     * TAKE_PHOTO_WITH_DATA instead of reading the result intent.
     */
    private String cameraPath;
    /**
     * 1 comes from the male row and 0 from the female row in onClick. For certificate type 1,
     * doCreateActHttp overwrites it with the value derived from the id number.
     */
    private int sex = 1;
    /**
     * birthday is the yyyy-MM-dd text used for display and the change check. birth is the seconds
     * timestamp sent as the birthday parameter.
     */
    String birthday = "";
    long birth;
    /**
     * fileName is the camera target for the avatar, built in onClick. filePath holds the saved
     * cropped avatar. A non-empty filePath makes confirmTv upload the avatar before submitting.
     */
    String fileName = "";
    String filePath = "";
    /**
     * The avatar key without its folder prefix. It comes from the saved member or from a finished
     * upload and is sent as memberPhoto.
     */
    String img = "";
    String name;
    String tel;
    String wechat;
    String idcard;
    /**
     * Certificate type code. The default of 1 takes the id-number path in both validation and
     * display.
     */
    Integer idcardType = 1;
    String nationality;
    String sosName;
    String sosTel;
    /**
     * 0 means no province or city has been picked. The city case in Success can also set city to
     * null.
     */
    Integer province = 0;
    Integer city = 0;
    String address;
    String height;
    String weight;
    String clotheNum;
    Integer clothesSize = 0;
    Integer level = 0;
    /**
     * The comma-joined photo keys that getPhotos builds from pic.
     */
    String otherPhoto;

    /**
     * The upload callbacks post these codes so that stopping the dialog, the failure toast and the
     * continued submit all run on the Handler's thread.
     */
    private static final int H_CREATEACT = 1;
    private static final int H_STOPDIALOG = 2;
    private static final int H_SHOWFAILEDTOAST = 3;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == H_CREATEACT) {
                // Posted after the avatar upload succeeds, so validation and the photo uploads
                // continue with img already set.
                doCreateActHttp();
            } else if (msg.what == H_STOPDIALOG) {
                dialogUtil.stopDialog();
            }else if (msg.what == H_SHOWFAILEDTOAST) {
                ToastUtil.showToast("图片上传失败，请稍候重试");

            }
        }
    };
    MatchHttpHelper matchHttpHelper;
    //判断是否变更信息
    String initImg = "";
    /**
     * Snapshots filled at the end of initData. Most string snapshots go through orEmpty, so an
     * untouched empty field compares equal to them. They keep these defaults when the member has
     * no saved data.
     */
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
    String initClotheNum = "";
    String initOtherPhoto = "";
    Integer initIdcardType = 1;
    Integer initSex = 1;
    Integer initProvince = 0;
    Integer initCity = 0;
    Integer initClothesSize = 0;
    Integer initLevel = 0;
    /**
     * Both fields are assigned the same getLeaderMember() result in initData.
     */
    MatchMemberPriviewInfo matchMemberPriviewInfo;
    private MatchMemberPriviewInfo initLeaderMemberInfo;
    Long matchID;//赛事ID
    Long gameID;//参赛项目ID
    Long leaderID;//领队ID
    /**
     * Read from the "joinLeaderMember" extra in initView. initData dereferences it without a null
     * check, so the launching intent must carry it.
     */
    JoinLeaderMemberInfo joinLeaderMemberInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. inject must run before initView touches the views, matchHttpHelper
        // must be set before initView fires the dropdown requests, and initData needs
        // joinLeaderMemberInfo, which initView reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_join_team);
        ButterKnife.inject(this);
        matchHttpHelper = MatchHttpHelper.getInstance();
        initView();
        initData();
    }


    @Override
    protected void initView() {
        // Besides wiring the UI, this reads the intent extra and starts the three dropdown
        // fetches. The certificate, level and size popups are built here, but the province and
        // city popups only once their responses arrive.
        super.initView();
        messageAlert = new MyMessageAlert(this);
        topBar.setTitle("加入队伍");
        topBar.setLeft("", R.mipmap.btn_list_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is asked to show and is then hidden from this view's window.
                // Leaving goes through isCloseAct, so the top-bar back button gets the same
                // unsaved-changes check as the hardware back key.
                InputMethodManager imm = (InputMethodManager) MatchJoinTeamAct.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                isCloseAct();
            }
        });
        joinLeaderMemberInfo = (JoinLeaderMemberInfo) getIntent().getSerializableExtra("joinLeaderMember");


        popUtil = new PopUtil(this, getLayoutInflater());
        pic=new ArrayList<>();

        // The adapter calls back into this activity through setPicInterface.
        gridAdapter = new GridPicAdapter(this, MAX_NUM);
        gridAdapter.setPicInterface(this);
        picGridView.setAdapter(gridAdapter);
        // A transparent selector removes the grid's pressed highlight.
        picGridView.setSelector(new ColorDrawable(0));

        // TYPE_NULL keeps the keyboard from opening, so the field is set only through the date
        // picker that onClick opens.
        birthdayEt.setInputType(InputType.TYPE_NULL);
        // Shared with the date picker. It starts at today and afterwards holds the last picked
        // date.
        calendar = Calendar.getInstance();

        heightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    // The range 90 to 230 is handed to MyUtils.setNumType while the field is being
                    // edited, and the same range is checked again when focus leaves.
                    MyUtils.setNumType(heightEt,90,230,1);
                }else {
                    // On losing focus, the integer part must be between 90 and 230. 0 is allowed,
                    // so "0.5" floors to 0 and is kept. "230.9" floors to 230 and is also kept.
                    // Text that is not numeric is cleared as well.
                    if (heightEt.getText().toString()!=null&&!heightEt.getText().toString().equals("")) {
                        try {
                            double value = Double.valueOf(heightEt.getText().toString());
                            int result = (int) Math.floor(value);
                            if (result != 0&&(result > 230||result<90)) {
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
        // Same rule as height, with the range 30 to 150. For example, 25 floors to 25 and is
        // cleared with a toast, 0.4 floors to 0 and is kept, and 150.7 floors to 150 and is kept.
        weightEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    MyUtils.setNumType(weightEt,30,150,1);
                }else {
                    if (weightEt.getText().toString()!=null&&!weightEt.getText().toString().equals("")) {
                        try {
                            double value = Double.valueOf(weightEt.getText().toString());
                            int result = (int) Math.floor(value);
                            if (result != 0&&(result > 150||result<30)) {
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

        //初始化所有下拉菜单所需的数据
        cardInfos = new ArrayList<>();
        // The name lists must exist before the popups below are built on them and before any
        // Success callback appends to them.
        cardName = new ArrayList<>();
        provinceInfos = new ArrayList<>();
        provinceName = new ArrayList<>();
        cityInfos = new ArrayList<>();
        cityName = new ArrayList<>();
        levelInfos = new ArrayList<>();
        levelName = new ArrayList<>();
        closeSizeInfos = new ArrayList<>();
        closeSizeName = new ArrayList<>();
        initSpinnerData();

        // Built now over name lists that are still empty. Success for actions 3 to 5 appends to
        // these same list objects and does not rebuild the popups.
        mSpinerPopWindow = new SpinnerPopWindow<>(this, cardName, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);
        mSpinerPopWindow4 = new SpinnerPopWindow<>(this, levelName, itemClickListener4);
        mSpinerPopWindow4.setOnDismissListener(dismissListener4);
        mSpinerPopWindow5 = new SpinnerPopWindow<>(this, closeSizeName, itemClickListener5);
        mSpinerPopWindow5.setOnDismissListener(dismissListener5);
    }


    /**
     * The form prefill runs only when getLeaderMember() is not null. Otherwise every field and
     * snapshot keeps its default. The ids and the team header come from their own optional parts.
     */
    private void initData(){
        //获取必传固定数据
        if (joinLeaderMemberInfo.getLeaderMemberCommonVo()!=null){
            matchID=joinLeaderMemberInfo.getLeaderMemberCommonVo().getMatchID();
            gameID=joinLeaderMemberInfo.getLeaderMemberCommonVo().getGameID();
            leaderID=joinLeaderMemberInfo.getLeaderMemberCommonVo().getLeaderID();
        }
        if (joinLeaderMemberInfo.getRegisterTeamVo()!=null){
            unitNameTv.setText(joinLeaderMemberInfo.getRegisterTeamVo().getUnitName());
            leaderNameTv.setText(joinLeaderMemberInfo.getRegisterTeamVo().getName());
            telTv.setText(joinLeaderMemberInfo.getRegisterTeamVo().getTel());
        }
        //共用可修改信息
        initLeaderMemberInfo=joinLeaderMemberInfo.getLeaderMember();
        if (initLeaderMemberInfo!=null){
            matchMemberPriviewInfo = joinLeaderMemberInfo.getLeaderMember();
            img = matchMemberPriviewInfo.getMemberPhoto();
            // Hides the add-avatar hint only when a saved avatar key exists. The key is appended
            // to a fixed image base path for loading.
            if (img!=null&&!img.equals("")){
                addHeadTv.setVisibility(View.GONE);
                ImageLoadHelper.loadPic(MatchJoinTeamAct.this, "http://images.example/app/" + img, headerIv, R.mipmap.my_headerno2);
            }
            name = matchMemberPriviewInfo.getName();
            tel = matchMemberPriviewInfo.getTel();
            idcard = matchMemberPriviewInfo.getIdentityCard();
            sex = matchMemberPriviewInfo.getSex();
            nationality=matchMemberPriviewInfo.getNationality();
            birth=matchMemberPriviewInfo.getBirthday();
            sosName=matchMemberPriviewInfo.getSosName();
            sosTel=matchMemberPriviewInfo.getSosTel();
            wechat=matchMemberPriviewInfo.getWeChat();
            // Each optional part sets both the stored code and the label shown. When a part is
            // absent, the code keeps its default and the view keeps its layout text.
            if (matchMemberPriviewInfo.getProvinceVo()!=null){
                province=matchMemberPriviewInfo.getProvinceVo().getId();
                provinceTv.setText(matchMemberPriviewInfo.getProvinceVo().getName());
            }

            if (matchMemberPriviewInfo.getCityVo()!=null){
                city=matchMemberPriviewInfo.getCityVo().getId();
                cityTv.setText(matchMemberPriviewInfo.getCityVo().getName());
            }

            if (matchMemberPriviewInfo.getClothesVo()!=null){
                clothesSize=matchMemberPriviewInfo.getClothesVo().getCode();
                sizeTv.setText(matchMemberPriviewInfo.getClothesVo().getName());
            }

            if (matchMemberPriviewInfo.getMajorLevelVo()!=null){
                level=matchMemberPriviewInfo.getMajorLevelVo().getLevel();
                professionalLevelTv.setText(matchMemberPriviewInfo.getMajorLevelVo().getName());
            }

            if (matchMemberPriviewInfo.getCertificateVo()!=null){
                idcardType=matchMemberPriviewInfo.getCertificateVo().getCode();
                cardIDTv.setText(matchMemberPriviewInfo.getCertificateVo().getName());
            }

            address=matchMemberPriviewInfo.getAddress();
            height=matchMemberPriviewInfo.getHeight();
            weight=matchMemberPriviewInfo.getWeight();
            clotheNum=matchMemberPriviewInfo.getClotheNum();
            otherPhoto=matchMemberPriviewInfo.getOtherPhoto();

            nameEt.setText(name);
            telEt.setText(tel);

            // Only types other than 1 get sex, nationality and birthday shown and filled here. For
            // type 1, birthday stays empty, and doCreateActHttp later derives sex and birth from
            // the id number.
            if (idcardType==1){
                showMsgLayout.setVisibility(View.GONE);
            }else {
                showMsgLayout.setVisibility(View.VISIBLE);
                MyUtils.SetSex(this,sex,maleTv,maleIv,femaleTv,femaleIv);
                nationalityEt.setText(nationality);
                birthday=StrUtil.getTimeStrByTimestamp(birth, "yyyy-MM-dd");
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

            // A preset province triggers a city-list fetch so that the city popup gets created.
            // The response (Success case 2) keeps the city loaded above selected.
            if (province!=null&&province!=0&&!province.equals("")){
                ArrayList<String> li = new ArrayList<>();
                li.add(province+"");
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
                matchHttpHelper.get(2, "province/city/list", li, map, this);
            }

            // Saved photos are comma-separated keys. For example, "a,b" yields two grid items
            // built in the same form isPhotoUnchanged uses, plus two entries in pic.
            String showImages = matchMemberPriviewInfo.getOtherPhoto();
            if (showImages!=null&& !showImages.equals("")){
                ArrayList<ImageUri> imageUris=new ArrayList<>();
                String[] images_url = showImages.split(",");
                for (String s : images_url) {
                    imageUris.add(new ImageUri(s,null,true));
                    pic.add(s);
                }
                gridAdapter.setDa(imageUris);
            }
            initImg = img;
            initName = orEmpty(name);
            initTel = orEmpty(tel);
            initIdcatd = orEmpty(idcard);
            initNationality = orEmpty(nationality);
            initBirthday = birthday;
            initSosName = orEmpty(sosName);
            initSosTel = orEmpty(sosTel);
            initWechat = orEmpty(wechat);
            initAddress = orEmpty(address);
            initHeight = orEmpty(height);
            initWeight = orEmpty(weight);
            initClotheNum = orEmpty(clotheNum);
            // The raw value may be null or empty. isPhotoUnchanged treats both as having no
            // initial photos.
            initOtherPhoto = showImages;
            initIdcardType = idcardType;
            initSex = sex;
            initProvince = province;
            initCity = city;
            initClothesSize = clothesSize;
            initLevel = level;
        }
    }



    /**
     * Maps null to an empty string, so a snapshot equals the empty text that getTextOfEditText
     * reads back from an untouched empty field.
     */
    private String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Each dismiss listener restores its field's closed-arrow icon after onClick has switched it
     * to the open icon. The certificate listener changes btnIv rather than a compound drawable.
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

    private List<CertificateInfo> cardInfos;
    private SpinnerPopWindow<String> mSpinerPopWindow;
    private List<String> cardName;
    /**
     * position indexes cardInfos. This works because Success case 3 filled cardName from cardInfos
     * in the same order.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            cardIDTv.setText(cardInfos.get(position).getName());
            idcardType = cardInfos.get(position).getCode();
            // Codes above 1 show the extra block. A code of 1 or less hides it.
            if (idcardType > 1) {
                showMsgLayout.setVisibility(View.VISIBLE);
            } else {
                showMsgLayout.setVisibility(View.GONE);
            }
        }
    };
    private List<ProvinceInfo> provinceInfos;
    private SpinnerPopWindow<String> mSpinerPopWindow2;
    private List<String> provinceName;
    /**
     * cityName is cleared before the refetch, so the case 2 response rebuilds it from empty. The
     * old city id stays in city, so when the new province's list does not contain it, the first
     * city is selected.
     */
    private AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow2.dismiss();
            provinceTv.setText(provinceInfos.get(position).getName());
            province = provinceInfos.get(position).getId();
            cityName.clear();
            String provinceId = ""+province;
            //重新获取数据
            ArrayList<String> li = new ArrayList<>();
            li.add(provinceId);
            HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
            matchHttpHelper.get(2, "province/city/list", li, map, MatchJoinTeamAct.this);

        }
    };
    private List<CityInfo> cityInfos;
    private SpinnerPopWindow<String> mSpinerPopWindow3;
    private List<String> cityName;
    /**
     * Indexes cityInfos, which matches the popup rebuilt on the latest city response.
     */
    private AdapterView.OnItemClickListener itemClickListener3 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow3.dismiss();
            cityTv.setText(cityInfos.get(position).getName());
            city = cityInfos.get(position).getId();
        }
    };
    private List<MajorLevelInfo> levelInfos;
    private SpinnerPopWindow<String> mSpinerPopWindow4;
    private List<String> levelName;
    /**
     * The level number is stored, not the list position.
     */
    private AdapterView.OnItemClickListener itemClickListener4 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow4.dismiss();
            professionalLevelTv.setText(levelInfos.get(position).getName());
            level = levelInfos.get(position).getLevel();

        }
    };
    private List<ClothesInfo> closeSizeInfos;
    private SpinnerPopWindow<String> mSpinerPopWindow5;
    private List<String> closeSizeName;
    /**
     * The size code is stored, not the list position.
     */
    private AdapterView.OnItemClickListener itemClickListener5 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow5.dismiss();
            sizeTv.setText(closeSizeInfos.get(position).getName());
            clothesSize = closeSizeInfos.get(position).getCode();
        }
    };

    /**
     * Action ids 3, 4 and 5 select the matching Success cases. Each response fills only its own
     * list pair, so the order in which they arrive does not matter.
     */
    private void initSpinnerData() {
        //证件类型
        HashMap<String, String> cardMap = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(3, "certificate", cardMap, this);
        //服装尺寸
        HashMap<String, String> closeMap = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(4, "clothes", closeMap, this);
        // 专业级别
        HashMap<String, String> levelMap = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(5, "major_level", levelMap, this);



    }


    /**
     * 设置TextView右侧的图标
     */
    private void setTextImage(TextView textView, int res) {
        // setCompoundDrawables uses whatever bounds the drawable has, so they are set to its
        // minimum size first. The left, top and bottom drawables are cleared.
        Drawable drawableRight = getResources().getDrawable(res);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawableRight, null);
    }



    @Override
    public void requestInit() {
    }

    @Override
    public void requestOtherInit() {
    }

    /**
     * actionId is the first argument given to matchHttpHelper.get or post. Each list case reads
     * the "infobean" array.
     */
    @Override
    protected void Success(int actionId, JSONObject response) {
        // The cases differ in how they keep their popups in step with the lists.
        JSONArray infobean;
        switch (actionId) {
            case 2://城市列表
                infobean = response.getJSONArray("infobean");
                if (infobean != null) {
                    // Appends to cityName. The province picker clears it before each request, so
                    // on that path the names match cityInfos index for index.
                    cityInfos = JSON.parseArray(infobean.toJSONString(), CityInfo.class);
                    for (int i = 0; i < cityInfos.size(); i++) {
                        cityName.add(cityInfos.get(i).getName());
                    }
                }
                // A new popup is built on each response and replaces the previous one, so the city
                // click handler always indexes the current cityInfos.
                mSpinerPopWindow3 = new SpinnerPopWindow<>(this, cityName, itemClickListener3);
                mSpinerPopWindow3.setOnDismissListener(dismissListener3);
                // The saved city stays selected when the list holds it, else the first city is
                // selected. A province with no cities sets city to null, and the city label falls
                // back to its placeholder.
                int chosen = 0;
                for (int i = 0; i < cityInfos.size(); i++) if (cityInfos.get(i).getId().equals(city)) chosen = i;
                if (cityInfos.size()>0){
                    cityTv.setText(cityInfos.get(chosen).getName());
                    city = cityInfos.get(chosen).getId();
                }else {
                    cityTv.setText("市");
                    city = null;
                }
                break;
            case 1://省份列表
                // The province list is requested on every tap of its field. That is why
                // provinceName is cleared before refilling and the popup opens under the field as
                // soon as the data arrives.
                infobean = response.getJSONArray("infobean");
                if (infobean != null) {
                    provinceInfos = JSON.parseArray(infobean.toJSONString(), ProvinceInfo.class);
                    provinceName.clear();
                    for (int i = 0; i < provinceInfos.size(); i++) {
                        provinceName.add(provinceInfos.get(i).getName());
                    }
                }
                mSpinerPopWindow2 = new SpinnerPopWindow<>(this, provinceName, itemClickListener2);
                mSpinerPopWindow2.setOnDismissListener(dismissListener2);
                mSpinerPopWindow2.setWidth(provinceTv.getWidth());
                mSpinerPopWindow2.showAsDropDown(provinceTv);
                setTextImage(provinceTv, R.mipmap.btn_up_nor);
                break;
            case 3:// 证件类型
                // Cases 3 to 5 append without clearing. initSpinnerData requests each of them
                // once, from initView.
                infobean = response.getJSONArray("infobean");
                if (infobean != null) {
                    cardInfos = JSON.parseArray(infobean.toJSONString(), CertificateInfo.class);
                    for (int i = 0; i < cardInfos.size(); i++) {
                        cardName.add(cardInfos.get(i).getName());
                    }
                }
                break;
            case 4://服装尺寸
                infobean = response.getJSONArray("infobean");
                if (infobean != null) {
                    closeSizeInfos = JSON.parseArray(infobean.toJSONString(), ClothesInfo.class);
                    for (int i = 0; i < closeSizeInfos.size(); i++) {
                        closeSizeName.add(closeSizeInfos.get(i).getName());
                    }
                }
                break;
            case 5://专业级别
                infobean = response.getJSONArray("infobean");
                if (infobean != null) {
                    levelInfos = JSON.parseArray(infobean.toJSONString(), MajorLevelInfo.class);
                    for (int i = 0; i < levelInfos.size(); i++) {
                        levelName.add(levelInfos.get(i).getName());
                    }
                }
                break;
            case 6://提交队员信息
                // Any server message is shown as a toast first. The rest always runs: it opens the
                // details screen with matchID, broadcasts MatchMainActReceiver with type 2, and
                // removes this activity.
                String errorMessage = response.getString("message");
                if (errorMessage != null && !errorMessage.equals("")) {
                    ToastUtil.showToast(errorMessage);
                }
                Intent intent = new Intent(this, MatchOfMineDetailsAct.class);
                intent.putExtra("matchID",matchID);
                startActivity(intent);
                sendBroadcast(new Intent().setAction("MatchMainActReceiver").putExtra("type",2));
                MyApplication.getInstance().removeAct(this);

                break;


        }

    }


    @Override
    protected void Failed(int actionId, int error_statu) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Close() {
        // Runs the base handling first, then removes this activity from MyApplication's list.
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Camera and picker results add local items to the photo grid.
        // Codes 1002 to 1004 form the avatar chain: a photo or gallery uri goes to crop, and the
        // crop result becomes the avatar.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO_WITH_DATA) {
                if (cameraPath != null && !cameraPath.equals("")) {
                    ArrayList<ImageUri> da = new ArrayList<>();
                    // The two-argument form creates a local grid item. Compression and upload
                    // happen later, at submit.
                    da.add(new ImageUri(cameraPath,null));
                    gridAdapter.addDa(da);
                }
            }
            if (requestCode == SELECT_TAG) {
                if (data != null) {
                    ArrayList<String> da= data.getStringArrayListExtra("intent_selected_picture");
                    ArrayList<ImageUri> d = new ArrayList<>();
                    for (int i=0;i<da.size();i++){
                        d.add(new ImageUri(da.get(i),null));
                    }
                    gridAdapter.addDa(d);
                }
            }
            if (requestCode==1002){
                // fileName was set in onClick before the photo popup opened. The path returned by
                // checkRotate replaces it before cropping.
                fileName = ImgUtil.checkRotate(fileName);
                ImgUtil.toCrop(Uri.parse("file://" +  fileName),MatchJoinTeamAct.this);
            }else if (requestCode==1003) {
                ImgUtil.toCrop(data.getData(),MatchJoinTeamAct.this);
            }else if (requestCode==1004) {
                Bitmap bmCrop = null;
                // When isPhone() is true, the cropped image is read back from ImgUtil.fileUri.
                // Otherwise it comes from the "data" extra of the result.
                if (MyApplication.getInstance().isPhone()) {
                    if (ImgUtil.fileUri != null) {
                        Uri uriCrop = ImgUtil.fileUri;
                        InputStream in = null;
                        try {
                            in = getContentResolver().openInputStream(uriCrop);
                            bmCrop = BitmapFactory.decodeStream(in);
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
                    bmCrop = (Bitmap) data.getParcelableExtra("data");
                }
                headerIv.setImageBitmap(bmCrop);
                // Setting filePath here makes the next confirm tap upload the avatar before
                // validating.
                filePath = ImgUtil.saveImg(bmCrop);
                addHeadTv.setVisibility(View.GONE);
            }
        }
    }

    void uploadFile(){
        // The avatar upload step. On success, every "app/" in the object key is removed (for
        // example, "app/x.png" becomes "x.png"), the result becomes img, and H_CREATEACT continues
        // into doCreateActHttp. On failure, the dialog stops, a toast is shown and the submit goes
        // no further.
        if (!StrUtil.isEmpty(filePath)) {
            showDialog();
            PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LOG.D("onSuccess objectKey=" + request.getObjectKey());
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    img = request.getObjectKey();
                    img = img.replace("app/", "");//去除文件夹名称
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
    private void getTextOfEditText(){
        // Copies the form text into the fields used by the submit and by isChangeMessage. Sex,
        // birthday and the dropdown codes are not read here because their own handlers keep them
        // current.
        name = nameEt.getText().toString();
        tel = telEt.getText().toString();
        // For type 1 the nationality field is not read and a fixed value is used instead.
        // isChangeMessage sets the same value on its snapshot.
        if (idcardType==1) {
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
    void doCreateActHttp() {
        // Each rule stops at the first failure with a toast. The order is name, phone presence,
        // phone format, certificate number, the type-specific checks, and then the optional
        // emergency phone format.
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

        IdcardValidator idcardValidator = new IdcardValidator();

        // Type 1 must pass IdcardValidator, and sex and birth then come from the number,
        // overriding the form. Other types only need a non-empty nationality and birthday text.
        if (idcardType==1) {
            if (!idcardValidator.isValidatedAllIdcard(idcard)) {
                ToastUtil.showToast("请输入合法身份证");
                return;
            }
            sex = idcardValidator.getSexByIdCard(idcard);
            birth = idcardValidator.getBirthdayByIdCard(idcard);
        }else {
            if (TextUtils.isEmpty(nationality)) {
                ToastUtil.showToast("请输入国籍");
                return;
            }
            if (TextUtils.isEmpty(birthday)) {
                ToastUtil.showToast("请输入出生日期");
                return;
            }


        }

        // The emergency phone is optional, but when it is filled in it must pass the same mobile
        // check as tel.
        if (!TextUtils.isEmpty(sosTel)) {
            if (!ZhUtils.isMobile(sosTel)) {
                ToastUtil.showToast("手机号码格式不正确");
                return;
            }
        }

        // When there are photos, the grid list is copied into smart1Pic, compressed in the
        // background and uploaded one at a time starting at index 0. Without photos the request
        // goes out directly, and an empty pic produces an empty otherPhoto.
        if (gridAdapter.getDa()!=null&&gridAdapter.getDa().size()>0){
            pic.clear();
            smart1Pic.clear();
            ArrayList<ImageUri> da=gridAdapter.getDa();
            if (da!=null){
                smart1Pic.addAll(da);
            }
            //图片压缩
            showDialog();
            // Runs off the main thread. params[0] is smart1Pic itself, so index i in mlist and in
            // smart1Pic point at the same item. An item is compressed only if it is not from the
            // network and has no uploaded key in uriAfter.
            new AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>>(){

                @Override
                protected ArrayList<ImageUri> doInBackground(ArrayList<ImageUri>... params) {
                    ArrayList<ImageUri> mlist = params[0];

                    for (int i=0;i<mlist.size();i++){
                        if (!mlist.get(i).isFromNet()&&(mlist.get(i).getUriAfter()==null||mlist.get(i).getUriAfter().equals(""))){
                            // The image is decoded at a size sampled for 360 by 640 and saved
                            // again. The new path replaces the item's uri, so the upload sends the
                            // smaller file.
                            String filePath = ImgUtil.saveImg(ZhUtils.ImageZip.decodeSampledBitmapFromPath(mlist.get(i).getUri(),360,640), 100);
                            smart1Pic.get(i).setUri(filePath);
                            //这里不为空说明有压缩图片，有的不需要压缩
                        }
                    }
                    return smart1Pic;
                }

                @Override
                protected void onPostExecute(ArrayList<ImageUri> strings) {
                    // Starts the chain at the first item. Each step of uploadFile(ImageUri) moves
                    // on to the next index by itself.
                    if (strings!=null&&strings.size()>0) {
                        uploadFile(strings.get(0));
                    }
                }
            }.execute(smart1Pic);
        }else {
            pic.clear();
            getPhotos();
        }


    }


    public void getPhotos(){
        if (pic!=null){
            // For example, pic [a, b] prints as "[a, b]". JSON quoting wraps that in quotes, the
            // two replace calls strip the quoted brackets, and removing the spaces leaves "a,b".
            // Spaces inside a key are removed too.
            otherPhoto = JSON.toJSONString(pic.toString()).toString().replace("\"[","").replace("]\"","").replaceAll(" ","");
        }

        // Numeric and id values are sent as text through string concatenation. Action 6 routes the
        // response to the submit case in Success.
        HashMap<String, String> params = ZhUtils.getLoginRequestMap(true);
        params.put("matchID", matchID + "");
        params.put("gameID", gameID + "");
        params.put("leaderID", leaderID + "");
        params.put("memberPhoto", img);
        params.put("name", name);
        params.put("tel", tel);
        params.put("idCardType", idcardType + "");
        params.put("identityCard", idcard);
        params.put("sex", sex + "");
        params.put("nationality", nationality);
        params.put("birthday", birth+"");
        params.put("sosName", sosName);
        params.put("sosTel", sosTel);
        params.put("weChat", wechat);
        params.put("province", province + "");
        params.put("city", city + "");
        params.put("address", address);
        params.put("height", height);
        params.put("weight", weight);
        params.put("clotheNum", clotheNum);
        params.put("clothesSize", clothesSize+"");
        params.put("level", level + "");
        params.put("otherPhoto", otherPhoto);
        matchHttpHelper.post(6, "leaderMember/self", params, this);
    }


    //依次处理图片（已上传的直接使用，本地的上传），全部完成后提交
    void uploadFile(ImageUri filePath){
        // pic.size() is both the count of finished photos and the index of the next one. Every
        // branch appends one key to pic before going on, and the POST is sent when pic reaches the
        // size of smart1Pic.
        if (!StrUtil.isEmpty(filePath.getUri())) {
            // A photo loaded from the server is reused by its key without uploading.
            if (filePath.isFromNet()){
                Log.e("TAG","远程图片："+filePath.getUri());
                pic.add(filePath.getUri());
                if (pic.size() >= smart1Pic.size()) {
                    getPhotos();
                } else {
                    uploadFile(smart1Pic.get(pic.size()));
                }
            }else if (filePath.getUriAfter()!=null&&!TextUtils.isEmpty(filePath.getUriAfter())){
                Log.e("TAG","本地已压缩图片："+filePath.getUriAfter());
                pic.add(filePath.getUriAfter());
                if (pic.size() >= smart1Pic.size()) {
                    getPhotos();
                } else {
                    uploadFile(smart1Pic.get(pic.size()));
                }
            }
            else {
                PicUploadUtils.uploadSinglePic("", filePath.getUri(), new PicUploadUtils.UpLoadListener() {
                    @Override
                    public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                        // The continuation runs through runOnUiThread, so pic, the grid items and
                        // the next step are touched only on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final String img = request.getObjectKey().replace("app/", "");
                                Log.e("TAG","上传成功："+img);
                                if (pic.size()>=1) gridAdapter.getDa().get(pic.size()).setUriAfter(img);
                                if (pic.size()==0) smart1Pic.get(0).setUriAfter(img);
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
                        // A failure ends the chain. The next submit clears pic and starts over
                        // from the grid.
                        handler.sendEmptyMessage(H_STOPDIALOG);
                        handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
                    }
                });
            }
        }
    }



    @Override
    @OnClick({R.id.vPage, R.id.showCardIDLayout, R.id.llMale,R.id.llHeader, R.id.llFeMale, R.id.tv_province,
            R.id.ll_hide_softinput, R.id.confirmTv, R.id.birthdayEt, R.id.tv_size, R.id.cityTv, R.id.tv_professional_level})
    public void onClick(View view) {
        // Every bound click first asks for the keyboard and then hides it from this view's window,
        // before dispatching on the view id.
        InputMethodManager imm = (InputMethodManager) MatchJoinTeamAct.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.vPage:
            case R.id.ll_hide_softinput://
                // Clearing focus here fires the focus-loss range checks of the height and weight
                // fields when one of them is focused.
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
                break;
            case R.id.tv_province://省份
                // The list is fetched on every tap. The popup is built and shown when the response
                // reaches Success case 1.
                HashMap<String, String> provinceMap = ZhUtils.getLoginRequestMap(false);
                matchHttpHelper.get(1, "province/province/list", provinceMap, this);
                break;
            case R.id.cityTv://城市
                // A city can only be picked after a province. If the city response has not arrived
                // yet, mSpinerPopWindow3 is null and the tap does nothing.
                if (province==null||province.equals("")||province==0){
                    messageAlert.showDialog(null,MyMessageAlert.showMessage("温馨提示","请先选择省份"), new MyMessageAlert.TwoBtnListener() {
                        @Override
                        public void left() {

                        }
                        @Override
                        public void right() {

                        }
                    },2,true);
                }else if (mSpinerPopWindow3 != null) {
                    mSpinerPopWindow3.setWidth(cityTv.getWidth());
                    mSpinerPopWindow3.showAsDropDown(cityTv);
                    setTextImage(cityTv, R.mipmap.btn_up_nor);
                }
                break;
            case R.id.tv_size://尺寸
                // The size and level popups are created in initView, so they already exist here,
                // although their lists may still be empty.
                mSpinerPopWindow5.setWidth(sizeTv.getWidth());
                mSpinerPopWindow5.showAsDropDown(sizeTv);
                setTextImage(sizeTv, R.mipmap.btn_up_nor);
                break;
            case R.id.tv_professional_level://专业级别
                mSpinerPopWindow4.setWidth(professionalLevelTv.getWidth());
                mSpinerPopWindow4.showAsDropDown(professionalLevelTv);
                setTextImage(professionalLevelTv, R.mipmap.btn_up_nor);
                break;
            case R.id.llHeader://添加头像
                // The name is a timestamp down to milliseconds under CONSTANT.PHOTO_PATH. popUtil
                // receives the same path that the 1002 result later reads back from fileName.
                fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
                popUtil.showGetPhotoView(vPage,fileName);
                break;
            case R.id.showCardIDLayout://选择证件类型
                mSpinerPopWindow.setWidth(showCardIDLayout.getWidth());
                mSpinerPopWindow.showAsDropDown(showCardIDLayout);
                btnIv.setImageResource(R.mipmap.btn_up_nor);
                break;
            case R.id.llMale:
                // These two cases give sex its only values on this screen, 1 and 0.
                sex=1;
                MyUtils.SetSex(this,1,maleTv,maleIv,femaleTv,femaleIv);
                break;
            case R.id.llFeMale:
                sex=0;
                MyUtils.SetSex(this,0,maleTv,maleIv,femaleTv,femaleIv);
                break;
            case R.id.birthdayEt:
                // The picker opens at the date calendar holds, which is today or the last picked
                // date.
                DatePickerDialog dialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,DateSet, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.confirmTv://确定提交
                // With a cropped avatar waiting, the submit goes through uploadFile first and then
                // H_CREATEACT. Otherwise validation starts now.
                if (StrUtil.isEmpty(filePath))doCreateActHttp();
                else uploadFile();
                break;

        }
    }

    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
        //重写OnDateSetListener监听
        @Override
        public void onDateSet(DatePicker datepicker, int year, int month, int day) {
            // DatePicker and Calendar both count months from 0, so month passes through unchanged.
            datepicker.clearFocus();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            birthday = DateFormat.format("yyyy-MM-dd", calendar).toString();
            //获取转换
            String dateTime = birthday.replaceAll("-", "");
            try {
                // Reparsing the yyyyMMdd text resets the time of day to midnight in the default
                // time zone. For example, 2000-03-05 becomes 20000305, and birth is the seconds at
                // the start of that local day.
                calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(dateTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            birth = calendar.getTimeInMillis()/1000;//秒级时间戳
            birthdayEt.setText(birthday);
        }
    };


    @Override
    public void showListDialog(View view) {
        // The three labels and the listeners in cLisr are matched by position, so both lists must
        // keep the same order.
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("相册选择");
        items.add("取消");
        ArrayList<View.OnClickListener> cLisr = new ArrayList<>();
        cLisr.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 直接调用系统照相机
                Intent open_camera_intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 创建一个file，用来存储拍摄得到的图片
                Uri uri = getOutputMediaFileUri();
                // 设置系统相机拍摄完成后图片文件的存储位置
                open_camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The camera writes to the uri set in EXTRA_OUTPUT, and onActivityResult takes the
                // path from cameraPath.
                startActivityForResult(open_camera_intent, TAKE_PHOTO_WITH_DATA);
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        cLisr.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker limit passed to SelectPictureActivity is 6 minus the adapter's
                // current count.
                startActivityForResult(new Intent(MatchJoinTeamAct.this, SelectPictureActivity.class)
                                .putExtra("intent_max_num",6-gridAdapter.getCount()),
                        SELECT_TAG);
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        cLisr.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, items, cLisr, -1, -2);

    }

    /**
     * 创建一个保存照片的文件
     *
     * @return 文件Uri，目录创建失败时为null
     */
    protected Uri getOutputMediaFileUri() {
        // Besides returning the uri, this sets cameraPath, which the TAKE_PHOTO_WITH_DATA result
        // reads. Files are named by the second, as IMG_ followed by the timestamp.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");
        // 创建图片存储目录
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // 存储图片文件的名字
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and goes to isCloseAct instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isCloseAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void isCloseAct(){
        // When changes are detected, a confirmation dialog is shown. The left button removes the
        // activity, and the right button does nothing, so the screen stays open.
        if (isChangeMessage()){
            messageAlert.showDialog(null,MyMessageAlert.showMessage("温馨提示","信息尚未保存，确认离开？","确认","取消"), new MyMessageAlert.TwoBtnListener() {
                @Override
                public void left() {
                    //离开
                    MyApplication.getInstance().removeAct(MatchJoinTeamAct.this);

                }

                @Override
                public void right() {

                }
            }, 2);
        }else {
            MyApplication.getInstance().removeAct(this);
        }
    }

    /**
     * 判断用户信息是否变更
     *
     * @return false 未变更  true 变更
     */
    private boolean isChangeMessage() {
        // Rereads the form first so the comparison sees the current text. Integers are compared
        // with equals so boxed values compare by value, and img uses TextUtils.equals because
        // either side may be null. For example, editing only the phone number makes tel differ, so
        // the result is true.
        boolean changed = true;
        getTextOfEditText();
        if (initIdcardType==1) {
            initNationality = "中国";
        }
        if (TextUtils.equals(initImg, img) && initName.equals(name) &&
                initTel.equals(tel) && initIdcardType.equals(idcardType)
                && initIdcatd.equals(idcard)&&initSex.equals(sex)
                && initNationality.equals(nationality)&&initBirthday.equals(birthday)
                &&initSosName.equals(sosName)&&initSosTel.equals(sosTel)&&initWechat.equals(wechat)
                &&initProvince.equals(province)
                &&initCity.equals(city)&&initAddress.equals(address)&&initHeight.equals(height)
                &&initWeight.equals(weight)&&initClotheNum.equals(clotheNum)
                &&initClothesSize.equals(clothesSize)&&initLevel.equals(level)
                &&isPhotoUnchanged()) {
            changed = false;
        }
        return changed;
    }

    /**
     * 判断图片是否与初始图片一致
     * @return true 未变更  false 变更
     */
    private boolean isPhotoUnchanged(){
        // Compares the grid with the initial photos in order, by uri. "a,b" against a grid of [b,
        // a] counts as a change, and so does a different count.
        ArrayList<ImageUri> oldPhoto=new ArrayList<>();
        if (initOtherPhoto!=null&&!initOtherPhoto.equals("")){
            String[] images_url = initOtherPhoto.split(",");
            for (String s : images_url) {
                oldPhoto.add(new ImageUri(s,null,true));
            }
        }
        ArrayList<ImageUri> da=new ArrayList<>();
        if (gridAdapter.getDa()!=null)da=gridAdapter.getDa();
        if (oldPhoto.size()==da.size()){
            for (int i = 0;i<oldPhoto.size();i++){
                if (!oldPhoto.get(i).getUri().equals(da.get(i).getUri() )) return false;
            }
            return true;
        }else {
            return false;
        }
    }

}
