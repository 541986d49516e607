/*
 * Lets the signed-in user edit their profile (avatar, name, sex, birthday, city, sport tags and
 * signature), starting from the values in MyApplication's userInfo and saving them with one
 * "user/updatePersonalInfo" request. Pickers and popups write into this activity's fields. Sport
 * tags come back from SelSporttypeAct2, and addSels folds them into the comma string in sb.
 * Saving, from the top bar's right button or from the back-press dialog, first uploads a newly
 * cropped avatar when filePath is set, and the handler then calls doCreateActHttp. Success copies
 * the submitted values into userInfo, persists them with StrUtil.setLogin and finishes.
 */
package com.misarix.dx.act;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.iinterface.IdtPickerOK;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.models.BaseCategory;
import com.misarix.dx.venue.models.BaseCategory.ChildrenBean;
import com.misarix.dx.view.DateTimePicker2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class UserInfoAct2 extends NetWorkBaseAct implements IdtPickerOK, IPopupWindow, OnActionListener, View.OnLayoutChangeListener {

    /**
     * SEX and CITY are the values kept in state, so that onItemOnclick knows which popup list
     * produced the pick.
     */
    public static int SEX = 0;
    public static int CITY = 1;

    LinearLayout llSels;
    TextView tvSport;
    RelativeLayout llSport,llSex,rlHeader,llName,llTime,llCity;

    MyMessageAlert myMessageAlert;
    List<String> sport;
    PopupWindow mPop;
    LinearLayout vPage;
    DateTimePicker2 dtPicker;
    /**
     * sportPros holds the selected sport categories. sportInt holds their ids as integers and is
     * passed to SelSporttypeAct2 so it can preselect them. sb holds the same ids joined by commas,
     * e.g. "3,7", and is sent as sportTypes.
     */
    ArrayList<ChildrenBean> sportPros = new ArrayList<>();
    ArrayList<Integer> sportInt = new ArrayList<>();
    StringBuffer sb = new StringBuffer();
    ImageView ivHeader;
    TextView tvSex, tvTime, tvCity;
    EditText etName, etMsg;
    PopUtil popUtil;
    LayoutInflater layoutInflater;
    /**
     * Local path of the cropped avatar saved in onActivityResult. While it is empty, saving skips
     * the upload.
     */
    String filePath = "";
    /**
     * Avatar key in the same form as userInfo.img. After cropping it holds the local path, and
     * after a successful upload it holds the uploaded object key.
     */
    String img="";
    String username = "";
    String signature = "";
    /**
     * -1 means no city has been chosen, and doCreateActHttp will not send the request while it
     * stays -1.
     */
    int citycode = -1;
    String cityname = "";
    int areacode = -1;
    String address = "";
    String birthday = "";
    long birth = -1;
    int sex = 0;
    int isment = -1;
    private static final int DTP_TIME=0;
    Calendar calendar;

    String[] birthStr;
    private static final int H_CREATEACT = 1;
    private static final int H_STOPDIALOG = 2;
    private static final int H_SHOWFAILEDTOAST = 3;
    String fileName = "";

    /**
     * Upload callbacks post message codes here instead of touching views directly. H_CREATEACT
     * sends the profile request, H_STOPDIALOG hides the progress dialog and H_SHOWFAILEDTOAST
     * reports a failed upload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.what == H_CREATEACT) {
                    doCreateActHttp();
                } else if (msg.what == H_STOPDIALOG) {
                    dialogUtil.stopDialog();
                } else if (msg.what == H_SHOWFAILEDTOAST) {
                    ToastUtil.showToast("图片上传失败，请稍候重试");
                }
            }
        }
    };

    /**
     * Puts the picked date into calendar, formats it as yyyy-MM-dd, and keeps birth as epoch
     * seconds. For example, picking 1990-05-02 gives birthday "1990-05-02", which is reparsed from
     * "19900502". monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored unchanged.
     */
    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            birthday = DateFormat.format("yyyy-MM-dd", calendar).toString();
            String dateTime = birthday.replaceAll("-", "");
            try {
                // Reparsing the digits only drops the hour and minute the calendar carried over
                // from getInstance, so birth becomes local midnight of the chosen day.
                calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(dateTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // seconds since the epoch
            birth = calendar.getTimeInMillis() / 1000;
            setBirthEtText(birthday);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo2);
        /**
         * 获取日历的一个实例，里面包含了当前的年月日
         */
        calendar = Calendar.getInstance();
        Log.e("doinit", "cityname" + MyApplication.getInstance().userInfo.birth + "!!");

        init();
        initView();
    }


    void init() {
        layoutInflater = getLayoutInflater();
        popUtil = new PopUtil(this, getLayoutInflater());
    }

    @Override
    protected void initView() {
        super.initView();
        myMessageAlert = new MyMessageAlert(this);

        topBar.setTitle("个人资料", "#f95e00", 15);
        topBar.setLeft("", R.mipmap.btn_list_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBar.setRight("保存", 0, this, "#f95e00", 15);
        topBar.setBackColor("#f8f8f8");
        vPage = (LinearLayout) findViewById(R.id.vPage);
        rlHeader = (RelativeLayout) findViewById(R.id.rlHeader);
        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        llName = (RelativeLayout)findViewById(R.id.llName);
        etName = (EditText) findViewById(R.id.tvName);
        llSex = (RelativeLayout)findViewById(R.id.llSex);
        tvSex = (TextView) findViewById(R.id.tvSex);
        llTime = (RelativeLayout)findViewById(R.id.llTime);
        tvTime = (TextView) findViewById(R.id.tvTime);
        llCity = (RelativeLayout)findViewById(R.id.llCity);
        tvCity = (TextView) findViewById(R.id.tvCity);
        llSport = (RelativeLayout)findViewById(R.id.llSport);
        tvSport = (TextView) findViewById(R.id.tvSport);
        llSels = (LinearLayout) findViewById(R.id.llSels);
        etMsg = (EditText) findViewById(R.id.etMsg);
        sport = new ArrayList<>();
        etName.setSelection(etName.getText().length());
        etMsg.setSelection(etMsg.getText().length());


        // The avatar URL is the fixed image host path followed by the stored key.
        ImageLoadHelper.loadPicWithHead(this,
                "http://image.example/app/" + MyApplication.getInstance().userInfo.img, ivHeader);
        etName.setText(MyApplication.getInstance().userInfo.username);
        // Sex code 1 shows male and 0 shows female, as in the request parameter comment. Any other
        // value also displays as male.
        if (MyApplication.getInstance().userInfo.sex == 0) {
            tvSex.setText("女");
        } else if (MyApplication.getInstance().userInfo.sex == 1) {
            tvSex.setText("男");
        } else {
            tvSex.setText("男");
        }
        tvTime.setText(StrUtil.getTimeStrByTimestamp(MyApplication.getInstance().userInfo.birth, "yyyy-MM-dd"));
        LOG.Http("WOCA" + MyApplication.getInstance().userInfo.sportTypes);
        // Turns the stored string, e.g. "3,7", into ids. It returns null for an empty string, and
        // that skips the tag preload below.
        List<Integer> list = getList(MyApplication.getInstance().userInfo.sportTypes);
        citycode = MyApplication.getInstance().userInfo.citycode;
        tvCity.setText(HelpUtils.getCityById(citycode) == null ? "未填写" : HelpUtils.getCityById(citycode).getCityName());
        etMsg.setText(MyApplication.getInstance().userInfo.signature);
        sex = MyApplication.getInstance().userInfo.sex;
        img = MyApplication.getInstance().userInfo.img;

        //添加已有的标签
        ArrayList<BaseCategory> sportType = HelpUtils.baseCategories;
        if (list != null) {
            for (int listIndex = 0; listIndex < list.size(); listIndex++) {
                if (sportType == null || sportType.size() == 0) {
                    continue;
                }
                for (int j = 0; j < sportType.size(); j++) {
                    for (int i = 0; i < sportType.get(j).getChildren().size(); i++) {
                        ChildrenBean sportProInfo = sportType.get(j).getChildren().get(i);
                        if (sportProInfo.getId().equals(String.valueOf(list.get(listIndex)))) {
                            sportPros.add(sportProInfo);
                            sportProInfo.isChecked = true;
                        }
                    }
                }
            }

            // sportInt is rebuilt only from the matched categories, so stored ids with no known
            // category are dropped from the form.
            sportInt.clear();
            for (int i = 0; i < sportPros.size(); i++) {
                sportInt.add(Integer.valueOf(sportPros.get(i).getId()));
            }
            addSels(sportPros);
        }
        llName.setOnClickListener(this);
        rlHeader.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llTime.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llSport.setOnClickListener(this);
        llSels.setOnClickListener(this);
        // The picker reports back through onDateTimeOK, because this activity is passed in as the
        // IdtPickerOK listener.
        dtPicker = new DateTimePicker2(this, this, topBar);
    }

    @Override
    public void onDateTimeOK(Calendar c, int type) {
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        String s_year = "" + year;
        String s_month = "" + (month < 10 ? ("0" + month) : month);
        String s_day = "" + (day < 10 ? ("0" + day) : day);
        String s_hour = "" + (hour < 10 ? ("0" + hour) : hour);
        String s_minute = "" + (minute < 10 ? ("0" + minute) : minute);
        if (type == DTP_TIME) {
            birthday = s_year + "-" + s_month + "-" + s_day ;
            if(year < Calendar.getInstance().get(Calendar.YEAR)){
                tvTime.setText(birthday);
            }else {
                ToastUtil.showToast("您输入的生日有误");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Save: with no new avatar the request goes out at once. Otherwise the avatar is uploaded
        // first, and the handler sends the request after the upload succeeds.
        if (v.getId() == R.id.vRight) {
            if (StrUtil.isEmpty(filePath)) {
                doCreateActHttp();
            } else {
                uploadFile();
            }
        } else if (v.getId() == rlHeader.getId()) {
            // The photo file name is timestamped to the millisecond, so each capture gets a new
            // file. onActivityResult reads it back from this field for request 1002.
            fileName = CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
            popUtil.showGetPhotoView(vPage, fileName);
            keybord(v);
        } else if (v.getId() == llSex.getId()) {
            state = SEX;
            ArrayList<SelInfo> selInfos = new ArrayList<>();
            // The entries list male and then female with codes 1 and 0, matching the labels used
            // in initView.
            selInfos.add(new SelInfo(0, 1, "男"));
            selInfos.add(new SelInfo(0, 0, "女"));
            mPop = ViewUtil.showListPop(this, this, topBar, layoutInflater, 1, selInfos);
            keybord(v);
        } else if (v.getId() == llTime.getId()) {
            keybord(v);
            // The current text is passed in so the picker opens on the date already shown, in
            // yyyy-MM-dd.
            dtPicker.dateTimePickerDialog(DTP_TIME, tvTime.getText().toString().trim(), "yyyy-MM-dd",0);
        } else if (v.getId() == llCity.getId()) {
            state = CITY;
            mPop = ViewUtil.showCityListPopCenter(this, this, vPage, layoutInflater, 0.8f);
            keybord(v);
        } else if (v.getId() == llSport.getId() || v.getId() == llSels.getId()) {
            // Request 1006. The current ids go along so the selection screen can preselect them,
            // and the result replaces sportPros.
            Intent intent = new Intent(this, SelSporttypeAct2.class);
            intent.putExtra("sportInt", sportInt);
            startActivityForResult(intent, 1006);
        }
    }

    /**
     * Which list popup is open, SEX or CITY; -1 before any has opened.
     */
    public int state = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {

                fileName = ImgUtil.checkRotate(fileName);

                ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
            } else if (requestCode == 1003) {
                ImgUtil.toCrop(data.getData(), this);
            } else if (requestCode == 1004) {

                Bitmap bitmap = null;
                // On phones the crop is read from ImgUtil.fileUri; otherwise the bitmap arrives in
                // the "data" extra. The stream is closed in finally, and a read error leaves
                // bitmap null.
                if (MyApplication.getInstance().isPhone()) {
                    if (ImgUtil.fileUri != null) {
                        Uri tempUri = ImgUtil.fileUri;
                        try {
                            InputStream in = getContentResolver().openInputStream(tempUri);
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                if (in != null) {
                                    in.close();
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    bitmap = (Bitmap) data.getParcelableExtra("data");
                }
                ivHeader.setImageBitmap(bitmap);
                // Setting filePath makes the next save upload the image, and img holds the local
                // path until the upload replaces it.
                filePath = ImgUtil.saveImg(bitmap);
                LOG.Http("filePath" + filePath);
                img = filePath;
            } else if (requestCode == 1006) {
                // The returned list replaces the old selection, and sportInt and sb are rebuilt to
                // match it.
                sportPros = (ArrayList<ChildrenBean>) data.getExtras().get("SportProInfos");
                sportInt.clear();
                for (int i = 0; i < sportPros.size(); i++) {
                    sportInt.add(Integer.valueOf(sportPros.get(i).getId()));
                }
                addSels(sportPros);
            }
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        int code = object.getInteger("status");
        String msg = object.getString("message");

        if (!StrUtil.isEmpty(img)) {
            MyApplication.getInstance().userInfo.img = img;
        }
        MyApplication.getInstance().userInfo.username = username;
        MyApplication.getInstance().userInfo.signature = signature;
        if (citycode >= 0) {
            MyApplication.getInstance().userInfo.citycode = citycode;
            MyApplication.getInstance().userInfo.cityname = cityname;
        }
        MyApplication.getInstance().userInfo.sportTypes = sb.toString();
        if (!StrUtil.isEmpty(birthday)) {
            // Uses the same StrUtil.getTimestamp conversion as the birthday parameter that was
            // sent, so the stored and submitted values agree.
            MyApplication.getInstance().userInfo.birth = StrUtil.getTimestamp(birthday, "yyyy-MM-dd");
        }
        if (sex >= 0) {
            MyApplication.getInstance().userInfo.sex = sex;
        }

        StrUtil.setLogin(MyApplication.getInstance().userInfo);

        ToastUtil.showToast(msg);
        finish();
    }


    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Close() {
        // Removes this activity from the application's activity list.
        MyApplication.getInstance().removeAct(this);
    }

    /**
     * 动态添加标签
     *
     * @param sportPros
     */
    private void addSels(ArrayList<ChildrenBean> sportPros) {
        // Adds one tag view per category and rebuilds sb with each id prefixed by a comma; the
        // final delete then drops the first character. Ids 3 and 7 give ",3,7" and then "3,7". An
        // empty list appends a lone ",", which leaves "" after the delete and shows the
        // placeholder text.
        llSels.removeAllViews();
        sb.delete(0, sb.length());
        if (sportPros.size() > 0) {
            tvSport.setVisibility(View.GONE);
            for (int i = 0; i < sportPros.size(); i++) {
                ChildrenBean sportProInfo = sportPros.get(i);
                View view = layoutInflater.inflate(R.layout.item_sporttype_sel, null);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(sportProInfo.getText());
                llSels.addView(view);
                sb.append("," + sportProInfo.getId());
            }
        } else {
            tvSport.setVisibility(View.VISIBLE);
            sb.append(",");
        }

		sb.delete(0, 1);
    }

    @Override
    public void onPopDismiss() {

    }

    @Override
    public void onItemOnclick(int index, int id, String value) {
        if (index == 0) {
			ViewUtil.hidePop(mPop);
			if (state == SEX) {
				tvSex.setText(value);
				sex = id;
			} else {
				cityname=value;
				citycode=id;
				tvCity.setText(cityname);
			}
        }
    }

    /**
     * Reads the form into the fields, checks the city and sport selection, and sends the update
     * through ActionHelper, after which Success handles the reply. When a check fails, a toast
     * shows and nothing is sent. birthday goes out as the timestamp of its yyyy-MM-dd text,
     * sportTypes as sb, and img as the current key.
     */
    void doCreateActHttp(){
        username = etName.getText().toString().trim();
        signature = etMsg.getText().toString().trim();
        birthday = tvTime.getText().toString().trim();
        if (citycode == -1) {
            ZhUtils.ToastUtils.MyToast(UserInfoAct2.this, "请选择城市");
        } else if (birthday == null) {
            ZhUtils.ToastUtils.MyToast(UserInfoAct2.this, "请选择出生年月");
        } else if (sportInt == null || sportInt.size() <= 0) {
            ZhUtils.ToastUtils.MyToast(UserInfoAct2.this, "请选择运动爱好");
        } else if (birthday == null || citycode == -1) {
            ZhUtils.ToastUtils.MyToast(UserInfoAct2.this, "请完善资料");
        } else {
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("userName", username);
            //sex 用户性别 1:男 0:女
            pa.put("sex", "" + sex);
            pa.put("birthday", "" + StrUtil.getTimestamp(birthday, "yyyy-MM-dd"));
            LOG.Http(sb.toString() + "WOCA2" + birthday);
            pa.put("city", "" + citycode);
            pa.put("signature", signature);
            pa.put("sportTypes", sb.toString());
            pa.put("img", img);

            ActionHelper.request(1, 1, "user/updatePersonalInfo", pa, this);
        }
    }

    /**
     * 上传文件
     */
    void uploadFile() {
        if (!StrUtil.isEmpty(filePath)) {
            showDialog();

            PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LOG.D("onSuccess objectKey=" + request.getObjectKey());
                    //点击改变头像成功
                    handler.sendEmptyMessage(H_STOPDIALOG);
                    img = request.getObjectKey();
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
    public void requestInit() {

    }

    /**
     * Splits "3,7" into [3, 7], and an empty string gives null. A piece that is not a number
     * throws NumberFormatException.
     */
    public List<Integer> getList(String sportTypes) {
        List<Integer> list;
        if (sportTypes.equals("")) {
            list = null;
        } else {
            String x[] = sportTypes.split(",");
            list = new ArrayList<Integer>();
            for (int i = 0; i < x.length; i++) {
                list.add(Integer.valueOf(x[i]));
            }
        }

        return list;
    }

    /**
     * Hides the soft keyboard for v's window and clears focus from both text fields before a
     * picker or popup opens.
     */
    public void keybord(View v) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        etName.clearFocus();
        etMsg.clearFocus();
    }


    @Override
    public void requestOtherInit() {
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }


    /**
     * Splits a yyyy-MM-dd string on "-" and rejoins the parts; it needs at least three parts, or
     * the indexing throws.
     */
    public void setBirthEtText(String birthday){
        birthStr = birthday.split("-");
        String str = birthStr[0] + "-" +birthStr[1]   + "-" + birthStr[2];
        SpannableString ss = new SpannableString(str);
        tvTime.setText(ss);
    }

    @Override
    public void onBackPressed() {
        username = etName.getText().toString().trim();
        signature = etMsg.getText().toString().trim();
        birthday = tvTime.getText().toString().trim();
        if(MyApplication.getInstance().userInfo.img != null &&
                !MyApplication.getInstance().userInfo.img.equals(img) || !MyApplication.getInstance().userInfo.username.equals(username)||
        !MyApplication.getInstance().userInfo.signature.equals(signature) || MyApplication.getInstance().userInfo.citycode != citycode||
                !MyApplication.getInstance().userInfo.sportTypes.equals(sb.toString()) || MyApplication.getInstance().userInfo.birth != StrUtil.getTimestamp(birthday, "yyyy-MM-dd") ||
                MyApplication.getInstance().userInfo.sex != sex){
            myMessageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", "您的信息发生改变，是否保存？", "保存", "取消"), new MyMessageAlert.TwoBtnListener() {
                @Override
                public void left() {
                    if (StrUtil.isEmpty(filePath)) {
                        doCreateActHttp();
                    } else {
                        uploadFile();
                    }
                }

                @Override
                public void right() {
                    MyApplication.getInstance().removeAct(UserInfoAct2.this);
                }
            }, 2);
        }else{
            super.onBackPressed();
        }
    }
}
