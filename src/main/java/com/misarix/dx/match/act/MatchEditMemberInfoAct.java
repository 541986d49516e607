/*
 * Collects one member's details for a match entry and posts them to the server; matchID, gameID
 * and leaderID come from the starting intent. On creation it fetches certificate types, clothes
 * sizes, levels and roles into dropdown lists, while provinces and then cities are fetched on
 * demand. Confirming first uploads a cropped header picture if there is one. It then validates the
 * form, compresses and uploads the grid pictures one at a time, and posts every field as action 6.
 * Replies arrive in Success keyed by action id, and upload callbacks return through the handler or
 * runOnUiThread before touching views. Leaving with changes, measured against the init snapshot
 * fields, asks for confirmation first.
 */
package com.misarix.dx.match.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.RoleSelectAdapter;
import com.misarix.dx.match.data.CertificateInfo;
import com.misarix.dx.match.data.CityInfo;
import com.misarix.dx.match.data.ClothesInfo;
import com.misarix.dx.match.data.LeaderMemberWithGameInfo;
import com.misarix.dx.match.data.MajorLevelInfo;
import com.misarix.dx.match.data.ProvinceInfo;
import com.misarix.dx.match.data.RoleInfo;
import com.misarix.dx.match.utils.MyUtils;
import com.misarix.dx.match.view.SpinnerPopWindow;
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
 * Acts as the callback for every matchHttpHelper request made here, since each passes this, and as
 * the grid adapter's picture interface through showListDialog.
 */
public class MatchEditMemberInfoAct extends NetWorkBaseAct implements GridPicInterface {

    /**
     * Message codes for the handler below: 1 submits the form, 2 stops the loading dialog, 3 shows
     * the upload failure toast.
     */
    private static final int H_CREATEACT = 1;
    private static final int H_STOPDIALOG = H_CREATEACT + 1;
    private static final int H_SHOWFAILEDTOAST = H_STOPDIALOG + 1;
    @InjectView(R.id.ll_show_card_id)
    LinearLayout llShowCardID;
    @InjectView(R.id.tv_card_id)
    TextView tvCardID;
    @InjectView(R.id.tv_province)
    TextView tvProvince;
    @InjectView(R.id.tv_city)
    TextView tvCity;
    @InjectView(R.id.tv_professional_level)
    TextView tvProfessionalLevel;
    @InjectView(R.id.iv_male)
    ImageView ivMale;
    @InjectView(R.id.ll_male)
    LinearLayout llMale;
    @InjectView(R.id.iv_female)
    ImageView ivFemale;
    @InjectView(R.id.ll_female)
    LinearLayout llFeMale;
    @InjectView(R.id.et_birthday)
    EditText etBirthday;
    @InjectView(R.id.ll_show_msg)
    LinearLayout llShowMsg;
    @InjectView(R.id.tv_size)
    TextView tvSize;
    @InjectView(R.id.v_pic)
    MyGridView picGridView;
    @InjectView(R.id.iv_header)
    CircularImage ivHeader;
    @InjectView(R.id.tv_add_head)
    TextView tvAddHead;
    @InjectView(R.id.ll_header)
    LinearLayout llHeader;
    @InjectView(R.id.vPage)
    LinearLayout vPage;
    @InjectView(R.id.tv_male)
    TextView tvMale;
    @InjectView(R.id.tv_female)
    TextView tvFemale;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_tel)
    EditText etTel;
    @InjectView(R.id.et_id_card)
    EditText etIDCard;
    @InjectView(R.id.et_nationality)
    EditText etNationality;
    @InjectView(R.id.et_sos_name)
    EditText etSOSName;
    @InjectView(R.id.et_sos_tel)
    EditText etSOSTel;
    @InjectView(R.id.et_wechat)
    EditText etWeChat;
    @InjectView(R.id.et_address)
    EditText etAddress;
    @InjectView(R.id.et_height)
    EditText etHeight;
    @InjectView(R.id.et_weight)
    EditText etWeight;
    @InjectView(R.id.et_clothe_num)
    EditText etClotheNum;
    @InjectView(R.id.tv_comfirm)
    TextView tvComfirm;
    @InjectView(R.id.ll_hide_softinput)
    LinearLayout llHideSoftInput;
    @InjectView(R.id.iv_button)
    ImageView ivButton;
    @InjectView(R.id.tv_role)
    TextView tvRole;
    @InjectView(R.id.ll_role)
    LinearLayout llRole;
    /**
     * Upper bound on grid pictures, passed to GridPicAdapter and used to size the album picker
     * request.
     */
    public final static int MAX_NUM = 5;
    GridPicAdapter gridAdapter;
    /**
     * Uploaded picture keys collected in grid order; its size is also the index of the next
     * picture uploadFile handles.
     */
    ArrayList<String> pic;
    PopUtil popUtil;
    /**
     * Birth date in seconds since the epoch, set either from the ID number or from the date
     * picker, and sent as the birthday parameter.
     */
    long birth;
    Calendar calendar;
    /**
     * Role code chosen from the role dropdown; it stays null until one is picked.
     */
    Integer roleType;
    IPopupWindow iPopupWindow;
    MatchHttpHelper matchHttpHelper;
    /**
     * Comma separated picture keys built by getPhotos from pic.
     */
    String otherPhoto;
    private AlertDialog listDialog;
    /**
     * Path of the file the camera was asked to write; set by getOutputMediaFileUri and read back
     * when the camera request returns.
     */
    private String cameraPath;
    //获取图片的id值
    private int TAKE_PHOTO_WITH_DATA = 10;
    /**
     * Request code for the album picker; the camera request code above it is 10, and both are
     * checked in onActivityResult.
     */
    private int SELECT_TAG = 20;
    /**
     * Working copy of the grid's pictures for one submit; compression rewrites its uris and
     * uploadFile walks it by index.
     */
    private ArrayList<ImageUri> smart1Pic = new ArrayList<>();
    MyMessageAlert messageAlert;

    /**
     * The content view must be set before ButterKnife.inject, and the helper must exist before
     * initView, because initView already starts requests through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_edit_member_info);
        ButterKnife.inject(this);
        matchHttpHelper = MatchHttpHelper.getInstance();
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
        messageAlert = new MyMessageAlert(this);
        llRole.setVisibility(View.VISIBLE);
        topBar.setTitle("编辑成员信息");
        // Showing and then hiding the soft input with the back button's window token closes the
        // keyboard before the leave check runs.
        topBar.setLeft("", R.mipmap.btn_list_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                isCloseAct();
            }
        });
        popUtil = new PopUtil(this, getLayoutInflater());
        // Match, game and leader ids for the submit come from this extra, which getPhotos reads,
        // so the screen expects to be started with it.
        leaderMemberCommon = (LeaderMemberWithGameInfo.LeaderMemberCommon) getIntent().getSerializableExtra("leaderMemberCommon");
        pic = new ArrayList<>();
        // The adapter starts with no pictures and accepts up to MAX_NUM; it calls back into this
        // activity through setPicInterface.
        gridAdapter = new GridPicAdapter(this, null, MAX_NUM);
        gridAdapter.setPicInterface(this);
        picGridView.setAdapter(gridAdapter);
        picGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // With no input type the field cannot be typed into; its value only changes through the
        // date picker opened in onClick.
        etBirthday.setInputType(InputType.TYPE_NULL);
        calendar = Calendar.getInstance();

        // While focused, MyUtils.setNumType is applied with the range 90 to 230; on losing focus
        // the text is checked again here.
        etHeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    MyUtils.setNumType(etHeight, 90, 230, 1);
                } else {
                    // Empty text is left alone; otherwise the value is floored to an int. 250.7
                    // becomes 250 and is cleared, 89.9 becomes 89 and is cleared, and 0.5 becomes
                    // 0 and is kept because zero is exempt. Text that is not a number is cleared
                    // through the catch.
                    if (etHeight.getText().toString() != null && !etHeight.getText().toString().equals("")) {
                        try {
                            int num = (int) Math.floor(Double.valueOf(etHeight.getText().toString()));
                            if (num != 0 && (num > 230 || num < 90)) {
                                ToastUtil.showToast("请输入有效数据");
                                etHeight.setText("");
                            }
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("请输入有效数据");
                            etHeight.setText("");
                        }
                    }
                }
            }
        });

        // Same check as height with the range 30 to 150: 151 is cleared, while 30.9 floors to 30
        // and is kept.
        etWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    MyUtils.setNumType(etWeight, 30, 150, 1);
                } else {
                    if (etWeight.getText().toString() != null && !etWeight.getText().toString().equals("")) {
                        try {
                            int num = (int) Math.floor(Double.valueOf(etWeight.getText().toString()));
                            if (num != 0 && (num > 150 || num < 30)) {
                                ToastUtil.showToast("请输入有效数据");
                                etWeight.setText("");
                            }
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("请输入有效数据");
                            etWeight.setText("");
                        }
                    }
                }
            }
        });

        // The lists must exist before initSpinnerData and the spinner windows below, since replies
        // append into them and the windows are built on the name lists.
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
        roleInfos = new ArrayList<>();
        roleName = new ArrayList<>();

        // The requests are asynchronous, so the windows below are built on name lists that are
        // still empty and get filled later by Success.
        initSpinnerData();
        // Province and city windows are not created here; Success builds them once their lists
        // arrive.
        mSpinerPopWindow = new SpinnerPopWindow<>(this, cardName, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);
        mSpinerPopWindow4 = new SpinnerPopWindow<>(this, levelName, itemClickListener4);
        mSpinerPopWindow4.setOnDismissListener(dismissListener4);
        mSpinerPopWindow5 = new SpinnerPopWindow<>(this, closeSizeName, itemClickListener5);
        mSpinerPopWindow5.setOnDismissListener(dismissListener5);
        mSpinerPopWindow6 = new SpinnerPopWindow<>(this, roleName, itemClickListener6);
        mSpinerPopWindow6.setOnDismissListener(dismissListener6);
    }

    private List<RoleInfo> roleInfos;
    private List<String> roleName;


    /**
     * Starts four lookups, each tagged with the action id Success switches on: 3 certificate
     * types, 4 clothes sizes, 5 levels and 11 roles. The loading dialog is shown once for all of
     * them.
     */
    private void initSpinnerData() {
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(3, "certificate", map, this);

        HashMap<String, String> map2 = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(4, "clothes", map2, this);

        HashMap<String, String> map3 = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(5, "major_level", map3, this);

        HashMap<String, String> map11 = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(11, "leaderMember/role", map11, this);
    }


    /**
     * Each dismiss listener puts the down arrow back on the field whose window closed; the card
     * type row uses the separate ivButton image instead of a compound drawable.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            ivButton.setImageResource(R.mipmap.btn_next_nor);
        }
    };

    private PopupWindow.OnDismissListener dismissListener2 = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setTextImage(tvProvince, R.mipmap.btn_next_nor);
        }
    };

    private PopupWindow.OnDismissListener dismissListener3 = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setTextImage(tvCity, R.mipmap.btn_next_nor);
        }
    };

    private PopupWindow.OnDismissListener dismissListener4 = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setTextImage(tvProfessionalLevel, R.mipmap.btn_next_nor);
        }
    };

    private PopupWindow.OnDismissListener dismissListener5 = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setTextImage(tvSize, R.mipmap.btn_next_nor);
        }
    };

    private PopupWindow.OnDismissListener dismissListener6 = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setTextImage(tvRole, R.mipmap.btn_next_nor);
        }
    };


    /**
     * Window 1 is card type, 2 province, 3 city, 4 level, 5 clothes size and 6 role; windows 2 and
     * 3 stay null until their data has been fetched.
     */
    private SpinnerPopWindow<String> mSpinerPopWindow;
    private SpinnerPopWindow<String> mSpinerPopWindow2;
    private SpinnerPopWindow<String> mSpinerPopWindow3;
    private SpinnerPopWindow<String> mSpinerPopWindow4;
    private SpinnerPopWindow<String> mSpinerPopWindow5;
    private SpinnerPopWindow<String> mSpinerPopWindow6;

    /**
     * position indexes both the shown names and cardInfos, which line up because the names were
     * added in the order of cardInfos.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            tvCardID.setText(cardInfos.get(position).getName());
            idcardType = cardInfos.get(position).getCode();
            // Codes of 1 or less hide the extra block and any higher code shows it;
            // doCreateActHttp then requires nationality and a picked birthday instead of reading
            // them from the ID number.
            if (idcardType > 1) {
                llShowMsg.setVisibility(View.VISIBLE);
            } else {
                llShowMsg.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Picking a province clears the old city names and requests that province's cities as action
     * 2, passing the province id as the path argument.
     */
    private AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow2.dismiss();
            tvProvince.setText(provinceInfos.get(position).getName());
            province = provinceInfos.get(position).getId();
            // Only the names are cleared here; Success case 2 replaces cityInfos and appends the
            // new names.
            cityName.clear();
            ArrayList<String> list = new ArrayList<>();
            list.add("" + province);
            HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
            matchHttpHelper.get(2, "province/city/list", list, map, MatchEditMemberInfoAct.this);
        }
    };

    /**
     * city holds the id of the picked entry and tvCity shows its name.
     */
    private AdapterView.OnItemClickListener itemClickListener3 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow3.dismiss();
            tvCity.setText(cityInfos.get(position).getName());
            city = cityInfos.get(position).getId();
        }
    };
    /**
     * Stores the value from getLevel, not an id or code.
     */
    private AdapterView.OnItemClickListener itemClickListener4 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow4.dismiss();
            tvProfessionalLevel.setText(levelInfos.get(position).getName());
            level = levelInfos.get(position).getLevel();
        }
    };

    /**
     * clothesSize holds the code of the picked size.
     */
    private AdapterView.OnItemClickListener itemClickListener5 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow5.dismiss();
            tvSize.setText(closeSizeInfos.get(position).getName());
            clothesSize = closeSizeInfos.get(position).getCode();
        }
    };

    /**
     * roleType holds the code of the picked role and is sent as roleType in getPhotos.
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
     * Puts the given arrow drawable on the right side of the text view.
     */
    private void setTextImage(TextView textView, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first; without this the arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Each info list is paired with a name list holding the same entries' names in the same order,
     * which the item click listeners rely on when they index by position.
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

    /**
     * Dispatches replies by the action id given when the request was made. Each list reply reads
     * the infobean array and leaves the lists unchanged when it is missing.
     */
    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                JSONArray array = object.getJSONArray("infobean");
                if (array != null) {
                    provinceInfos = JSON.parseArray(array.toJSONString(), ProvinceInfo.class);
                    // Province names are cleared before refilling because the list is fetched
                    // again on every province tap, and a new window is built around the refreshed
                    // names each time.
                    provinceName.clear();
                    for (int i = 0; i < provinceInfos.size(); i++) {
                        provinceName.add(provinceInfos.get(i).getName());
                    }
                }
                mSpinerPopWindow2 = new SpinnerPopWindow<>(this, provinceName, itemClickListener2);
                mSpinerPopWindow2.setOnDismissListener(dismissListener2);

                // The window is sized to the province field and dropped below it straight away, so
                // one tap both fetches and shows.
                mSpinerPopWindow2.setWidth(tvProvince.getWidth());
                mSpinerPopWindow2.showAsDropDown(tvProvince);
                setTextImage(tvProvince, R.mipmap.btn_up_nor);
                break;
            case 2:
                JSONArray array2 = object.getJSONArray("infobean");
                if (array2 != null) {
                    cityInfos = JSON.parseArray(array2.toJSONString(), CityInfo.class);
                    // cityName was cleared when the province was picked, so appending here leaves
                    // only this province's cities.
                    for (int i = 0; i < cityInfos.size(); i++) {
                        cityName.add(cityInfos.get(i).getName());
                    }
                }
                mSpinerPopWindow3 = new SpinnerPopWindow<>(this, cityName, itemClickListener3);
                mSpinerPopWindow3.setOnDismissListener(dismissListener3);
                // The first city is picked automatically; an empty list resets the label and sets
                // city to null.
                if (cityInfos.size() > 0) {
                    tvCity.setText(cityInfos.get(0).getName());
                    city = cityInfos.get(0).getId();
                } else {
                    tvCity.setText("市");
                    city = null;
                }
                break;
            case 3:
                JSONArray array3 = object.getJSONArray("infobean");
                if (array3 != null) {
                    // cardInfos is replaced while cardName is appended to; itemClickListener
                    // indexes both by the same position.
                    cardInfos = JSON.parseArray(array3.toJSONString(), CertificateInfo.class);
                    for (int i = 0; i < cardInfos.size(); i++) {
                        cardName.add(cardInfos.get(i).getName());
                    }
                }
                break;
            case 4:
                JSONArray array4 = object.getJSONArray("infobean");
                if (array4 != null) {
                    closeSizeInfos = JSON.parseArray(array4.toJSONString(), ClothesInfo.class);
                    for (int i = 0; i < closeSizeInfos.size(); i++) {
                        closeSizeName.add(closeSizeInfos.get(i).getName());
                    }
                }
                break;
            case 5:
                JSONArray array5 = object.getJSONArray("infobean");
                if (array5 != null) {
                    levelInfos = JSON.parseArray(array5.toJSONString(), MajorLevelInfo.class);
                    for (int i = 0; i < levelInfos.size(); i++) {
                        levelName.add(levelInfos.get(i).getName());
                    }
                }
                break;
            // Action 6 is the submit reply: any server message is shown, a MemberTag broadcast
            // with Member_type 1 is sent, and the screen is closed.
            case 6:
                String message = object.getString("message");
                if (message != null && !message.equals("")) {
                    ToastUtil.showToast(message);
                }
                sendBroadcast(new Intent("MemberTag").putExtra("Member_type", 1));
                MyApplication.getInstance().removeAct(this);
                break;

            // Role names are appended in the order of roleInfos, which itemClickListener6 relies
            // on.
            case 11:
                JSONArray array11 = object.getJSONArray("infobean");
                if (array11 != null) {
                    roleInfos = JSON.parseArray(array11.toJSONString(), RoleInfo.class);
                    for (int i = 0; i < roleInfos.size(); i++) {
                        roleName.add(roleInfos.get(i).getName());
                    }
                }
                break;
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int ErrorCode) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    LeaderMemberWithGameInfo.LeaderMemberCommon leaderMemberCommon;

    /**
     * 1 for male and 0 for female, as set by the sex rows; for ID type 1 it is overwritten from
     * the ID number on submit.
     */
    private int sex = 1;
    /**
     * Date picker text in yyyy-MM-dd form; it stays empty until a date is chosen, which
     * doCreateActHttp checks for types other than 1.
     */
    String birthday="";
    /**
     * File the header camera shot is written to; it is chosen when ll_header is tapped and read
     * back for request code 1002.
     */
    String fileName = "";

    /**
     * Acts only on RESULT_OK. Codes 10 and 20 add pictures to the grid. Codes 1002, 1003 and 1004
     * belong to the header: a camera or gallery picture goes to cropping, and the crop result
     * becomes the header image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PHOTO_WITH_DATA) {
                if (cameraPath != null && !cameraPath.equals("")) {
                    ArrayList<ImageUri> d = new ArrayList<>();
                    d.add(new ImageUri(cameraPath, null));
                    gridAdapter.addDa(d);
                }
            }
            if (requestCode == SELECT_TAG) {
                if (data != null) {
                    // The picker returns file paths; each becomes an ImageUri with no uploaded key
                    // yet, so uploadFile will compress and upload it.
                    ArrayList<String> da = data.getStringArrayListExtra("intent_selected_picture");
                    ArrayList<ImageUri> d = new ArrayList<>();
                    for (int i = 0; i < da.size(); i++) {
                        d.add(new ImageUri(da.get(i), null));
                    }
                    gridAdapter.addDa(d);
                }

            }
            if (requestCode == 1002) {
                // Camera shots go through rotation correction first, and the path it returns
                // replaces fileName before cropping.
                fileName = ImgUtil.checkRotate(fileName);
                ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
            } else if (requestCode == 1003) {
                ImgUtil.toCrop(data.getData(), this);
            } else if (requestCode == 1004) {
                // On a phone the cropped image is read from ImgUtil.fileUri; otherwise it comes
                // back as a bitmap in the data extra. If reading fails, the bitmap stays null.
                Bitmap bitmap = null;
                if (MyApplication.getInstance().isPhone()) {
                    if (ImgUtil.fileUri != null) {
                        Uri fileUri = ImgUtil.fileUri;
                        try {
                            InputStream in = getContentResolver().openInputStream(fileUri);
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
                    bitmap = (Bitmap) data.getParcelableExtra("data");
                }
                ivHeader.setImageBitmap(bitmap);
                // A non-empty filePath marks a header picture waiting to be uploaded; the confirm
                // button then uploads it before submitting.
                filePath = ImgUtil.saveImg(bitmap);
                tvAddHead.setVisibility(View.GONE);
            }
        }
    }

    /**
     * filePath is the local header file to upload and img the key it receives; img stays empty
     * when no header was uploaded.
     */
    String filePath = "";
    String img = "";


    /**
     * Uploads the header picture, then has the handler stop the dialog and run doCreateActHttp on
     * the handler's thread. It does nothing when filePath is empty.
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
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    // The object key with app/ removed is sent as memberPhoto; for example
                    // app/x.png becomes x.png.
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
     * Created in a field initializer while the activity is constructed, so it handles messages on
     * the main thread. Upload callbacks post here before touching dialogs, toasts or the form.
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

    /**
     * Snapshot of the form that isChangeMessage compares against; these match the starting values
     * of the form fields further down.
     */
    String initImg = "";
    String initName = "";
    String initTel = "";
    Integer initIdcardType = 1;
    String initIdcatd = "";
    Integer initSex = 1;
    String initNationality = "";
    String initBirthday = "";
    String initSosName = "";
    String initSosTel = "";
    String initWechat = "";
    Integer initProvince = 0;
    Integer initCity = 0;
    String initAddress = "";
    String initHeight = "";
    String initWeight = "";
    String initClotheNum = "";
    Integer initClothesSize = 0;
    Integer initLevel = 0;
    String initOtherPhoto = "";

    /**
     * Copies the text inputs into the string fields used by validation, submit and the change
     * check. For ID type 1, nationality is set to a fixed value rather than read from its field.
     */
    private void getTextOfEditText(){
        name = etName.getText().toString();
        tel = etTel.getText().toString();
        if (idcardType == 1) {
            nationality = "中国";
        } else {
            nationality = etNationality.getText().toString();
        }
        idcard = etIDCard.getText().toString();
        sosName = etSOSName.getText().toString();
        sosTel = etSOSTel.getText().toString();
        wechat = etWeChat.getText().toString();
        address = etAddress.getText().toString();
        height = etHeight.getText().toString();
        weight = etWeight.getText().toString();
        clotheNum = etClotheNum.getText().toString();
    }


    /**
     * Validates name, phone, phone format and ID number in that order, stopping with a toast at
     * the first problem. It then submits either through picture compression and uploads, or
     * straight through getPhotos when the grid is empty.
     */
    void doCreateActHttp() {
        getTextOfEditText();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast("请输入手机号码");
        } else if (!ZhUtils.isMobile(tel)) {
            ToastUtil.showToast("手机号码格式不正确");
        } else if (TextUtils.isEmpty(idcard)) {
            ToastUtil.showToast("请输入证件号码");
        } else {
            IdcardValidator validator = new IdcardValidator();
            // Type 1 must pass the ID validator; sex and birth are then taken from the number,
            // overriding the sex rows and the date picker.
            if (idcardType == 1) {// 身份证为1
                if (!validator.isValidatedAllIdcard(idcard)) {
                    ToastUtil.showToast("请输入合法身份证");
                    return;
                }
                sex = validator.getSexByIdCard(idcard);
                birth = validator.getBirthdayByIdCard(idcard);
            } else {
                // Other types need a nationality and a date picked in the date picker; birth then
                // holds the value set in DateSet.
                if (TextUtils.isEmpty(nationality)) {
                    ToastUtil.showToast("请输入国籍");
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtil.showToast("请输入出生日期");
                    return;
                }
            }
            // The emergency phone is optional but must be a valid number when given.
            if (!TextUtils.isEmpty(sosTel) && !ZhUtils.isMobile(sosTel)) {
                ToastUtil.showToast("手机号码格式不正确");
            } else {
                if (gridAdapter.getDa() != null && gridAdapter.getDa().size() > 0) {
                    // Both lists are reset so that a repeated submit starts again from the first
                    // picture.
                    pic.clear();
                    smart1Pic.clear();
                    ArrayList<ImageUri> da = gridAdapter.getDa();
                    if (da != null) {
                        smart1Pic.addAll(da);
                    }
                    showDialog();
                    // Compression runs off the main thread. Each local picture without an uploaded
                    // key is decoded with the 360 and 640 size arguments and saved again, and its
                    // uri in smart1Pic is replaced by the new file.
                    new AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>>() {
                        @Override
                        protected ArrayList<ImageUri> doInBackground(ArrayList<ImageUri>... params) {
                            // params[0] is smart1Pic itself, passed to execute, so index i refers
                            // to the same picture in both.
                            ArrayList<ImageUri> list = params[0];
                            for (int i = 0; i < list.size(); i++) {
                                if (!list.get(i).isFromNet()) {
                                    if (list.get(i).getUriAfter() == null || list.get(i).getUriAfter().equals("")) {
                                        Bitmap bitmap = ZhUtils.ImageZip.decodeSampledBitmapFromPath(list.get(i).getUri(), 360, 640);
                                        String path = ImgUtil.saveImg(bitmap, 100);
                                        smart1Pic.get(i).setUri(path);
                                    }
                                }
                            }
                            return smart1Pic;
                        }

                        @Override
                        protected void onPostExecute(ArrayList<ImageUri> strings) {
                            // Uploading starts from the first picture; uploadFile chains to the
                            // rest and submits once all have keys.
                            if (strings != null && strings.size() > 0) {
                                uploadFile(strings.get(0));
                            }
                        }
                    }.execute(smart1Pic);
                } else {
                    pic.clear();
                    getPhotos();
                }
            }
        }
    }

    /**
     * Form values filled by getTextOfEditText and sent by getPhotos.
     */
    String sosName;
    String sosTel;
    String wechat;
    String name;
    String tel;
    String nationality;
    String idcard;
    String height;
    String weight;
    String clotheNum;
    String address;
    /**
     * idcardType starts at 1, the type that hides the extra fields; province 0 means none has been
     * picked, which the city tap checks.
     */
    Integer idcardType = 1;
    Integer province = 0;
    Integer city = 0;
    Integer level = 0;
    Integer clothesSize = 0;

    /**
     * Builds the submit request from the form fields, the header key img and the joined picture
     * keys, and posts it as action 6; the reply is handled in Success.
     */
    public void getPhotos() {
        if (pic != null) {
            // Turns pic into comma separated text. For example [a.png, b.png] is serialised as a
            // quoted string, the quote and bracket pairs at both ends are stripped, and spaces are
            // removed, giving a.png,b.png. An empty pic gives empty text.
            otherPhoto = JSON.toJSONString(pic.toString()).toString();
            otherPhoto = otherPhoto.replace("\"[", "").replace("]\"", "")
                    .replaceAll(" ", "");
        }
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("matchID", leaderMemberCommon.getMatchID() + "");
        map.put("gameID", leaderMemberCommon.getGameID() + "");
        map.put("leaderID", leaderMemberCommon.getLeaderID() + "");
        map.put("memberPhoto", img);
        map.put("name", name);
        map.put("tel", tel);
        map.put("idCardType", idcardType + "");
        map.put("identityCard", idcard);
        map.put("sex", sex + "");
        map.put("nationality", nationality);
        // birthday is sent as birth in seconds, not as the yyyy-MM-dd text.
        map.put("birthday", birth + "");
        map.put("sosName", sosName);
        map.put("sosTel", sosTel);
        map.put("weChat", wechat);
        map.put("province", province + "");
        map.put("city", city + "");
        map.put("address", address);
        map.put("height", height);
        map.put("weight", weight);
        map.put("clotheNum", clotheNum);
        map.put("clothesSize", clothesSize + "");
        map.put("level", level + "");
        map.put("otherPhoto", otherPhoto);
        map.put("roleType",roleType+"");

        matchHttpHelper.post(6, "leaderMember", map, this);
    }

    // 依次上传图片，全部完成后提交成员信息
    void uploadFile(ImageUri filePath) {
        // Handles the picture at index pic.size() of smart1Pic and then recurses into the next
        // one, so pictures are processed strictly one after another. A picture from the server
        // reuses its uri, one uploaded on an earlier attempt reuses its uriAfter key, and any
        // other is uploaded. Once pic has as many entries as smart1Pic, getPhotos submits. A
        // picture with an empty uri ends the chain without submitting.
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
                // A failed upload stops the dialog, shows a toast and ends the chain. Pictures
                // uploaded before it keep their key in uriAfter, so the next submit does not
                // upload them again.
                PicUploadUtils.uploadSinglePic("", filePath.getUri(), new PicUploadUtils.UpLoadListener() {

                    @Override
                    public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                        // The success callback moves to the UI thread because it updates the
                        // adapter's data and may start the next upload or the submit.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String img = request.getObjectKey().replace("app/", "");
                                Log.e("TAG", "上传成功：" + img);
                                // The key is stored as uriAfter on the picture at index
                                // pic.size(). smart1Pic was filled by addAll from the adapter's
                                // list, so both lists hold the same ImageUri objects.
                                if (pic.size() >= 1) {
                                    gridAdapter.getDa().get(pic.size()).setUriAfter(img);
                                }
                                if (pic.size() == 0) {
                                    smart1Pic.get(0).setUriAfter(img);
                                }
                                // Adding the key advances the index, so the check below compares
                                // the number done with the total; with three pictures, the third
                                // success makes pic size 3 and submits.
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
                        handler.sendEmptyMessage(H_STOPDIALOG);
                        handler.sendEmptyMessage(H_SHOWFAILEDTOAST);
                    }
                });
            }
        }
    }

    /**
     * Every click first hides the keyboard, then acts by view id.
     */
    @OnClick({R.id.vPage, R.id.tv_comfirm, R.id.ll_header, R.id.ll_show_card_id, R.id.ll_male, R.id.ll_female,
            R.id.tv_province, R.id.et_birthday, R.id.tv_city, R.id.tv_size, R.id.tv_professional_level, R.id.ll_hide_softinput,R.id.tv_role})
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.vPage:
            case R.id.ll_hide_softinput:
                // Tapping the background clears focus, which also runs the height and weight range
                // checks in their focus listeners.
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
                break;
            case R.id.tv_role:
                mSpinerPopWindow6.setWidth(tvRole.getWidth());
                mSpinerPopWindow6.showAsDropDown(tvRole);
                setTextImage(tvRole, R.mipmap.btn_up_nor);
                break;
            case R.id.ll_header:
                // A new timestamped name is chosen for each header shot; request code 1002 later
                // reads this same field.
                fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
                popUtil.showGetPhotoView(vPage, fileName);
                break;
            case R.id.ll_show_card_id:
                mSpinerPopWindow.setWidth(llShowCardID.getWidth());
                mSpinerPopWindow.showAsDropDown(llShowCardID);
                ivButton.setImageResource(R.mipmap.btn_up_nor);
                break;
            case R.id.ll_male:
                sex = 1;
                MyUtils.SetSex(this, 1, tvMale, ivMale, tvFemale, ivFemale);
                break;
            case R.id.ll_female:
                sex = 0;
                MyUtils.SetSex(this, 0, tvMale, ivMale, tvFemale, ivFemale);
                break;
            case R.id.et_birthday:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, DateSet,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.tv_province:
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
                // Provinces are fetched again on every tap; the window opens when action 1
                // returns.
                matchHttpHelper.get(1, "province/province/list", map, this);
                break;
            case R.id.tv_city:
                // Without a province (0 by default) a notice is shown instead. The city window
                // also needs a city reply to have been handled first, so the tap does nothing
                // while it is still null.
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
                    mSpinerPopWindow3.setWidth(tvCity.getWidth());
                    mSpinerPopWindow3.showAsDropDown(tvCity);
                    setTextImage(tvCity, R.mipmap.btn_up_nor);
                }
                break;

            case R.id.tv_size:
                mSpinerPopWindow5.setWidth(tvSize.getWidth());
                mSpinerPopWindow5.showAsDropDown(tvSize);
                setTextImage(tvSize, R.mipmap.btn_up_nor);
                break;
            case R.id.tv_professional_level:
                mSpinerPopWindow4.setWidth(tvProfessionalLevel.getWidth());
                mSpinerPopWindow4.showAsDropDown(tvProfessionalLevel);
                setTextImage(tvProfessionalLevel, R.mipmap.btn_up_nor);
                break;

            // A cropped header is uploaded first, and the form is submitted from the handler once
            // it has a key; otherwise the form is submitted at once.
            case R.id.tv_comfirm:
                if (StrUtil.isEmpty(filePath)) {
                    doCreateActHttp();
                } else {
                    uploadFile();
                }
                break;
        }
    }

    /**
     * Offers camera, album and cancel; each option dismisses the dialog after starting its
     * activity.
     */
    @Override
    public void showListDialog(View v) {
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("相册选择");
        items.add("取消");
        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
                // The picker is limited to MAX_NUM + 1 minus the adapter's count; with a count of
                // 3 it allows 3 more.
                startActivityForResult(new Intent(MatchEditMemberInfoAct.this, SelectPictureActivity.class).putExtra("intent_max_num", MAX_NUM + 1 - gridAdapter.getCount()), SELECT_TAG);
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

        // The created dialog is kept so that each option can dismiss it.
        listDialog = DialogUtils.ListAlertDialog.creatDialog(v,
                this, items, listeners, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns a uri for a new jpg under a folder in the public pictures directory and stores its
     * path in cameraPath. It returns null if the folder cannot be created.
     */
    protected Uri getOutputMediaFileUri() {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Night");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names have second precision, so two shots within the same second get the same file name.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }


    /**
     * Stores the picked date in calendar, so the picker reopens on it, and derives from it both
     * the shown text and birth.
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
                // Re-parsing the yyyyMMdd text sets the time of day to midnight, so birth is the
                // start of that day and the current time of day is dropped. If parsing fails, the
                // calendar keeps the picked date with its current time.
                calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(dateTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dividing by 1000 gives seconds, the unit birth is sent in.
            birth = calendar.getTimeInMillis() / 1000;
            etBirthday.setText(birthday);
        }
    };

    /**
     * Back is consumed and routed through the unsaved-change check instead of closing directly.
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
     * Closes through MyApplication.removeAct; with unsaved changes it asks first, and only the
     * left button closes.
     */
    private void isCloseAct() {
        if (isChangeMessage()) {
            messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示",
                    "信息尚未保存，确认离开？", "确认", "取消"), new MyMessageAlert.TwoBtnListener() {

                @Override
                public void left() {
                    MyApplication.getInstance().removeAct(MatchEditMemberInfoAct.this);
                }

                @Override
                public void right() {
                }
            }, 2);
        } else {
            MyApplication.getInstance().removeAct(MatchEditMemberInfoAct.this);
        }
    }

    /**
     * Reads the current inputs and compares every form value and the picture list with the init
     * snapshot; any difference counts as a change.
     */
    private boolean isChangeMessage() {
        getTextOfEditText();
        // For type 1, getTextOfEditText sets nationality to a fixed value, so the snapshot is
        // given the same value to keep the two equal.
        if(initIdcardType==1){
            initNationality="中国";
        }
        return !(initImg.equals(img) && initName.equals(name) && initTel.equals(tel) && initIdcardType.equals(idcardType) && initIdcatd.equals(idcard) && initSex.equals(sex) && initNationality.equals(nationality) && initBirthday.equals(birthday) && initSosName.equals(sosName) && initSosTel.equals(sosTel) && initWechat.equals(wechat) && initProvince.equals(province) && initCity.equals(city) && initAddress.equals(address) && initHeight.equals(height) && initWeight.equals(weight) && initClotheNum.equals(clotheNum) && initClothesSize.equals(clothesSize) && initLevel.equals(level) && isPhotoUnchanged());
    }

    /**
     * Splits the comma separated initOtherPhoto into remote pictures and compares their uris in
     * order with the grid. A different count, or any different uri at the same position, counts as
     * changed. An empty initOtherPhoto means no pictures.
     */
    private boolean isPhotoUnchanged() {
        ArrayList<ImageUri> imgs = new ArrayList<>();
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
        }
        return true;
    }

    //选择角色弹框
    public PopupWindow showRoleSelectPop(View header, LayoutInflater inflater){
        // Builds a 400 pixel wide dropdown listing seven fixed option labels in a RecyclerView,
        // shows it 20 pixels below tvRole, and returns it so the caller can dismiss it.
        ArrayList<String> datas = new ArrayList<>();
        datas.add("选项1");
        datas.add("选项2");
        datas.add("选项3");
        datas.add("选项4");
        datas.add("选项5");
        datas.add("选项6");
        datas.add("选项7");
        View popupView = getLayoutInflater().inflate(R.layout.pop_match_role, null);
        RecyclerView rvRole = (RecyclerView) popupView.findViewById(R.id.rv_role);
        rvRole.setLayoutManager(new LinearLayoutManager(this));
        RoleSelectAdapter adapter = new RoleSelectAdapter(this, datas);
        adapter.setNewData(datas);
        rvRole.setAdapter(adapter);
        // 创建PopupWindow对象，指定宽度和高度
        PopupWindow window = new PopupWindow(popupView, 400, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景颜色
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置可以获取焦点
        window.setFocusable(true);
        // 设置可以触摸弹出框以外的区域
        window.setOutsideTouchable(true);
        // 更新popupwindow的状态
        window.update();
        // 以下拉方式显示popupwindow
        window.showAsDropDown(tvRole, 0, 20);
        return window;
    }
}
