/*
 * Screen for creating or editing a club activity, or, in a restricted mode, only raising its
 * participant limit. init reads the launch extras, wires the toolbar and, when an activity id is
 * given, loads that activity as request 100, whose reply fills the form through setInitData. Child
 * screens return the times, place, detail and notice through onActivityResult, and the cover image
 * comes from the camera or a picture picker. Publishing validates the form, then compresses local
 * images in the background. uploadFile then uploads the cover and the detail images one after
 * another into loadPic, and commit posts the create (request 1) or edit (request 2); Success
 * handles every reply.
 */
package com.misarix.dx.club.activitys.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.activitys.models.NewAddress;
import com.misarix.dx.club.league.acts.ClubDetailAct;
import com.misarix.dx.club.models.LeagueCampaign;
import com.misarix.dx.club.views.DoubleTextWatcher;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.DialogUtils;
import com.misarix.dx.utils.helper.ExtraUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.models.ImageUri;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Field state is shared between the input handlers and the upload chain. uri holds the cover,
 * detailPic the detail images, smart1Pic the cover followed by the detail images for one publish
 * attempt, and loadPic the resulting image keys in the same order.
 */
public class ActivityCreateAct extends NetWorkBaseAct {

    @InjectView(R.id.v_toolbar)
    MyToolBar vToolbar;
    @InjectView(R.id.iv_image_placeholder)
    ImageView ivImagePlaceholder;
    @InjectView(R.id.tv_image_hint)
    TextView tvImageHint;
    @InjectView(R.id.et_title)
    EditText etTitle;
    @InjectView(R.id.et_address)
    EditText etAddress;
    @InjectView(R.id.et_price)
    EditText etPrice;
    @InjectView(R.id.et_number_limit)
    EditText etNumberLimit;
    @InjectView(R.id.et_tel)
    EditText etTel;
    @InjectView(R.id.iv_image)
    ImageView ivImage;
    @InjectView(R.id.cb_open)
    CheckBox cbOpen;

    /**
     * Extra keys shared with the time screen. The three strings must be in the pattern yyyy年MM月dd日
     * HH:mm, which commit parses and setInitData produces.
     */
    public static final String CLOSE_TIME = "closeTime";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public String closeTime = "";
    public String startTime = "";
    public String endTime = "";
    /**
     * Extra keys for the notice and detail screens; DETAIL_PICS carries the detail image list both
     * ways.
     */
    public static final String NOTICE = "notice";
    public static final String DETAIL = "detail";
    public static final String DETAIL_PICS = "detailPics";
    public String createNoticeString = "";

    AlertDialog listDialog;
    /**
     * Set by getOutputMediaFileUri just before the camera starts, because the camera result
     * carries no path; saved in onSaveInstanceState so it survives recreation while the camera is
     * open.
     */
    private String cameraPath = null;//相机拍照路径
    /**
     * Request codes that onActivityResult switches on.
     */
    private static final int TAKE_PHOTO_WITH_DATA = 1;//相机
    private static final int SELECT_TAG = 2;//相册选图
    private static final int SELECT_TIME = 3;//select时间
    private static final int SELECT_DETAIL = 4;//select详情
    private static final int SELECT_Notice = 5;//select notice
    private static final int SELECT_Address = 6;//select address
    /**
     * Cover image: a local file path when picked on the device, or the server key when loaded from
     * an existing activity.
     */
    private String uri = null;
    /**
     * Name is shown in etAddress; location is a "lon,lat" string that commit splits into longitude
     * and latitude.
     */
    public NewAddress address;

    /**
     * League of a new activity, from the "_leagueId" extra; commit uses it only when no activity
     * was loaded.
     */
    int leagueId = -1;
    String detail = "";
    /**
     * loadPic is rebuilt on each publish attempt, with index 0 the cover key and 1..n the detail
     * keys.
     */
    ArrayList<ImageUri> detailPic = new ArrayList<>();
    ArrayList<String> loadPic = new ArrayList<>();
    ArrayList<ImageUri> smart1Pic = new ArrayList<>();
    /**
     * Index picked in the save dialog (0 draft, 1 publish), sent as status; -1 until a choice is
     * made.
     */
    int type = -1;

    /**
     * From the "activityId" extra; any value other than -1 triggers loading that activity in init.
     */
    int activityId = -1;//需要更新的活动id
    LeagueCampaign leagueCampaign;
    /**
     * Chooses which request commit builds: 0 create, 1 edit; any other value sends nothing.
     */
    int createOrUpdate = 0;//0是创建活动，1是更新活动
    /**
     * True when uri is a server key from setInitData, so the cover is not uploaded again.
     */
    private boolean isNetHead = false;//标记头像来自服务器

    /**
     * 1 puts the screen into limit-only mode: fields lock, onClick refuses, and the toolbar sends
     * only the new limit.
     */
    private int addMember = 0;//标识是否是增加人数，如果是则只可以改人数

    /**
     * True after a new cover is picked; cleared once a publish attempt has queued it, so a retry
     * reuses the already-uploaded cover entry.
     */
    boolean isNew;//标记是否新增了图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // cameraPath is restored before init so a camera result that arrives after recreation
        // still finds its file.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        // Layout must be set and views injected before init, which uses the bound views straight
        // away.
        setContentView(R.layout.liu_activity_activity_create);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_WITH_DATA:
                    // The camera wrote to cameraPath, so it is shown as a local file and marked
                    // new, not from the server.
                    if (cameraPath != null && !cameraPath.equals("")){
                        uri = cameraPath;
                        ImageLoadHelper.loadPic(ActivityCreateAct.this, "file://" + uri, ivImage);
                        ivImage.setVisibility(View.VISIBLE);
                        ivImagePlaceholder.setVisibility(View.GONE);
                        tvImageHint.setVisibility(View.GONE);

                        isNew = true;
                        isNetHead = false;
                    }
                    break;
                case SELECT_TAG:
                    // Only the first picked picture becomes the cover.
                    ArrayList<String> pictures = Intent.getStringArrayListExtra("intent_selected_picture");
                    if (pictures != null && pictures.size() > 0) {
                        uri = pictures.get(0);
                        ImageLoadHelper.loadPic(ActivityCreateAct.this, "file://" + uri, ivImage);
                        ivImage.setVisibility(View.VISIBLE);
                        ivImagePlaceholder.setVisibility(View.GONE);
                        tvImageHint.setVisibility(View.GONE);

                        isNew = true;
                        isNetHead = false;
                    }
                    break;
            }
            // The time screen returns all three strings together; a null here later fails the
            // publish check.
            if (requestCode == SELECT_TIME) {
                closeTime = Intent.getStringExtra(CLOSE_TIME);
                startTime = Intent.getStringExtra(START_TIME);
                endTime = Intent.getStringExtra(END_TIME);
            }
            if (requestCode == SELECT_Address && Intent != null)
            {
                address = (NewAddress) Intent.getSerializableExtra("address");
                if (address != null) {
                    etAddress.setText(address.getName());
                }
            }
            // The detail text is always replaced, but the picture list only when one comes back,
            // keeping the old list otherwise.
            if (requestCode == SELECT_DETAIL) {
                detail = Intent.getStringExtra(DETAIL);
                ArrayList<ImageUri> pics = (ArrayList<ImageUri>) Intent.getSerializableExtra(DETAIL_PICS);
                if (pics != null) {
                    detailPic.clear();
                    detailPic.addAll(pics);
                }
            }
            if (requestCode == SELECT_Notice) {
                createNoticeString = Intent.getStringExtra(NOTICE);
            }
            super.onActivityResult(requestCode, resultCode, Intent);
        }
    }

    /**
     * Reads the launch extras with defaults: league and activity -1, create mode and full edit
     * mode.
     */
    private void init() {
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            leagueId = intent.getIntExtra("_leagueId", -1);
            activityId = intent.getIntExtra("activityId", -1);
            createOrUpdate = intent.getIntExtra(ExtraUtils.ActivityCreateOrUpdate, 0);
            addMember = intent.getIntExtra(ExtraUtils.addMember, 0);
        }

        // In limit-only mode typing is blocked in title, price and phone, and the open box is
        // disabled; the number limit stays editable.
        if (addMember == 1) {
            etTitle.setFocusable(false);
            etPrice.setFocusable(false);
            etTel.setFocusable(false);
            cbOpen.setEnabled(false);
        }

        etPrice.addTextChangedListener(new DoubleTextWatcher(etPrice));

        vToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ActivityCreateAct.this);
            }
        });

        // Toolbar submit. It needs a network connection, then branches on addMember; values other
        // than 0 or 1 do nothing.
        vToolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ZhUtils.isNetworkConnected(ActivityCreateAct.this)) {
                    ZhUtils.ToastUtils.netErrToast(ActivityCreateAct.this);
                } else {
                    // Only raising the limit is allowed. Example: a stored limit of 20 with 15
                    // entered shows a toast; 25, or an empty field, goes to doAddMember. It relies
                    // on leagueCampaign having been set by request 100.
                    if (addMember == 1) {
                        String num = etNumberLimit.getText().toString().trim();

                        if (!TextUtils.isEmpty(num) && leagueCampaign.getPersionNumLimit() != null && leagueCampaign.getPersionNumLimit() > Integer.parseInt(num)) {
                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "报名人数只能增加");
                        } else {
                            doAddMember();
                        }
                    } else if (addMember == 0) {
                        // Checks run in a fixed order and stop at the first failure with a toast:
                        // cover, title, place, phone and its format, price, limit, times, detail,
                        // notice.
                        if (uri == null || TextUtils.isEmpty(uri)) {
                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请先添加活动图片");
                            return;
                        }
                        String title = etTitle.getText().toString().trim();
                        if (title == null || TextUtils.isEmpty(title)) {
                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请输入标题");
                            return;
                        }
                        if (address == null || TextUtils.isEmpty(address.getName())) {
                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请选择集合地点");
                            return;
                        }
                        String tel = etTel.getText().toString().trim();
                        if (tel == null || TextUtils.isEmpty(tel)) {
                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请输入发起人手机号");
                            return;
                        } else {
                            if (!ZhUtils.isMobile(tel)) {
                                ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "发起人手机号不合法");
                                return;
                            }
                        }
                        String price = etPrice.getText().toString().trim();
                        // An empty price passes and commit omits it. Example: "-1" is rejected,
                        // "0" is accepted.
                        if (!TextUtils.isEmpty(price)) {
                            double priceValue = Double.parseDouble(price);
                            if (priceValue < 0) {
                                ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请输入大于等于0的价格");
                                return;
                            }
                        }
                        String peopleNum = etNumberLimit.getText().toString().trim();
                        if (!TextUtils.isEmpty(peopleNum)) {
                            // An empty limit passes and is omitted by commit; "0" is rejected.
                            double numberLimit = Double.parseDouble(peopleNum);
                            if (numberLimit <= 0) {
                                ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请输入大于等于1的人数");
                                return;
                            }
                        }

                        if (TextUtils.isEmpty(closeTime) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请先完善时间信息");
                            return;
                        }
                        // Detail needs both text and at least one picture.
                        if (detail == null || TextUtils.isEmpty(detail) || detailPic == null || detailPic.size() <= 0) {
                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请先完善详情信息");
                            return;
                        }
                        if (createNoticeString == null || TextUtils.isEmpty(createNoticeString)) {
                            ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "请输入须知内容");
                            return;
                        }

                        //创建活动dialog
                        AlertDialog dialog = new AlertDialog.Builder(ActivityCreateAct.this)
                                .setItems(new String[]{"存草稿", "发布"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        type = which;
                                        // The submit view stays disabled until one second after
                                        // compression ends, so repeated taps cannot start parallel
                                        // attempts.
                                        v.setEnabled(false);
                                        // The previous cover entry is kept before the lists are
                                        // cleared. On a retry it still holds any key stored by
                                        // uploadFile, so a cover that already uploaded is not
                                        // uploaded again.
                                        ImageUri headUri = null;
                                        if (smart1Pic != null && smart1Pic.size() > 0) {
                                            headUri = smart1Pic.get(0);
                                        }
                                        smart1Pic.clear();
                                        loadPic.clear();
                                        // A newly picked cover always starts a fresh entry;
                                        // otherwise, without an earlier entry, the flag passed
                                        // follows isNetHead.
                                        if (isNew) {
                                            smart1Pic.add(new ImageUri(uri, "", null, false));
                                        } else {
                                            if (headUri == null) {
                                                if (isNetHead) {
                                                    smart1Pic.add(new ImageUri(uri, "", null, true));
                                                } else {
                                                    smart1Pic.add(new ImageUri(uri, "", null, false));
                                                }
                                            } else {
                                                smart1Pic.add(headUri);
                                            }
                                        }

                                        isNew = false;

                                        // The same detail objects are added, not copies, so a key
                                        // that uploadFile records on detailPic shows on smart1Pic
                                        // too.
                                        if (detailPic != null) {
                                            smart1Pic.addAll(detailPic);
                                        }
                                        showDialog();

                                        // Compression runs off the UI thread. params[0] is
                                        // smart1Pic itself, so compressed paths replace the local
                                        // uris in place.
                                        new AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>>() {
                                            @Override
                                            protected ArrayList<ImageUri> doInBackground(ArrayList<ImageUri>... params) {
                                                ArrayList<ImageUri> list1 = params[0];
                                                for (int i = 0; i < list1.size(); i++) {
                                                    // Only local images that have no uploaded key yet
                                                    // are decoded at 360 by 640 and saved again; server
                                                    // images and already-uploaded ones are skipped.
                                                    if (!list1.get(i).isFromNet()) {
                                                        if (list1.get(i).getUriAfter() == null || list1.get(i).getUriAfter().equals("")) {
                                                            String compressedPath = ImgUtil.saveImg(ZhUtils.ImageZip.decodeSampledBitmapFromPath(list1.get(i).getUri(), 360, 640), 100);
                                                            smart1Pic.get(i).setUri(compressedPath);
                                                        }
                                                    }
                                                }
                                                return smart1Pic;
                                            }

                                            @Override
                                            protected void onPostExecute(ArrayList<ImageUri> strings) {
                                                // Starts the sequential upload at index 0;
                                                // uploadFile carries on to the next item and finally
                                                // calls commit.
                                                if (strings != null && strings.size() > 0)  {
                                                    uploadFile(strings.get(0));
                                                }
                                                // Runs as soon as compression ends, whatever the
                                                // upload outcome.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        v.setEnabled(true);
                                                    }
                                                }, 1000);
                                            }
                                        }.execute(smart1Pic);
                                    }
                                }).create();
                        dialog.show();
                    }
                }
            }
        });
        // Request 100 fetches the activity; Success passes its infobean to setInitData.
        if (activityId != -1) {
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("activityID", activityId + "");
            okHttpActionHelper.post(100, ParamsUtils.activityGet, pa, this);
        }
    }

    /**
     * Request 1000 sends only the activity id and, when entered, the new limit. It needs
     * leagueCampaign loaded by request 100.
     */
    private void doAddMember() {
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("activityID", leagueCampaign.getActivityID() + "");
        if (!TextUtils.isEmpty(etNumberLimit.getText().toString().trim())) {
            pa.put("persionNumLimit", etNumberLimit.getText().toString().trim());
        }
        okHttpActionHelper.post(1000, ParamsUtils.activityUpdatePersionNumLimit, pa, this);
    }

    @Override
    @OnClick({R.id.rl_image, R.id.et_address, R.id.rl_time, R.id.ll_open, R.id.rl_detail, R.id.rl_notice, R.id.et_price, R.id.et_tel, R.id.et_title})
    public void onClick(View view) {
        if (addMember == 1) {
            ZhUtils.ToastUtils.MyToast(this, "当前只可增加活动人数");
            return;
        } else if (addMember == 0) {
        } else {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_image:
                showListDialog(view);
                break;
            case R.id.et_address:
                hideSoft(view);
                startActivityForResult(new Intent(this, AddressSearchAct.class), SELECT_Address);
                break;
            case R.id.rl_time:
                hideSoft(view);
                // The current times are passed in so the time screen can start from them.
                startActivityForResult(new Intent(this, ActivityTimeSetAct.class)
                        .putExtra(CLOSE_TIME, closeTime)
                        .putExtra(START_TIME, startTime)
                        .putExtra(END_TIME, endTime), SELECT_TIME);
                break;
            case R.id.rl_detail:
                hideSoft(view);
                // detailPic is sent as the serializable list, and the result replaces it in
                // onActivityResult.
                startActivityForResult(new Intent(this, ActivityCreateDetail.class)
                        .putExtra(DETAIL, detail)
                        .putExtra(DETAIL_PICS, detailPic), SELECT_DETAIL);
                break;
            case R.id.rl_notice:
                hideSoft(view);
                startActivityForResult(new Intent(this, ActivityCreateNoticeAct.class)
                        .putExtra(NOTICE, createNoticeString), SELECT_Notice);
                break;

            default:
                break;
        }
    }


    /**
     * Items and listeners are matched by position: camera, album, cancel; each closes listDialog
     * after starting its action.
     */
    public void showListDialog(View view) {
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("相册选择");
        items.add("取消");
        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getOutputMediaFileUri also sets cameraPath, which the camera result relies on.
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = getOutputMediaFileUri();
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);
                if (listDialog != null)
                    listDialog.dismiss();
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ActivityCreateAct.this, SelectPictureActivity2.class), SELECT_TAG);
                if (listDialog != null)
                    listDialog.dismiss();
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listDialog != null)
                    listDialog.dismiss();
            }
        });
        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, items, listeners, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a jpg path under the public Pictures folder's "Night" subfolder, named IMG_ plus the
     * current time to the second. Returns null, leaving cameraPath as it was, if the folder cannot
     * be created.
     */
    protected Uri getOutputMediaFileUri() {

        File mediaFile;
        //使用系统相册
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);

    }

    /**
     * Handles smart1Pic items one at a time. Each finished item appends its key to loadPic, and
     * loadPic.size() then indexes the next item, until the sizes match and commit runs. Example: a
     * cover and two details give three steps and loadPic [cover, d1, d2]. An item with an empty
     * uri ends the chain without commit.
     */
    void uploadFile(ImageUri filePath) {
        if (StrUtil.isEmpty(filePath.getUri()) == false) {
            // Server images need no upload; their uri is already the key.
            if (filePath.isFromNet()) {
                Log.e("TAG", "远程图片：" + filePath.getUri());
                loadPic.add(filePath.getUri());
                if (loadPic.size() >= smart1Pic.size()) {
                    commit();
                } else {
                    uploadFile(smart1Pic.get(loadPic.size()));
                }
            } else {
                // Local images with a key from an earlier attempt reuse that key.
                if (filePath.getUriAfter() != null && !TextUtils.isEmpty(filePath.getUriAfter())) {
                    Log.e("TAG", "本地已压缩图片：" + filePath.getUriAfter());
                    loadPic.add(filePath.getUriAfter());
                    if (loadPic.size() >= smart1Pic.size()) {
                        commit();
                    } else {
                        uploadFile(smart1Pic.get(loadPic.size()));
                    }
                } else {
                    PicUploadUtils.uploadSinglePic("", filePath.getUri(), new PicUploadUtils.UpLoadListener() {
                        @Override
                        public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {

                            // The result is processed on the UI thread, where the lists and views
                            // are touched.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The "app/" prefix is removed from the object key, e.g.
                                    // "app/abc.jpg" becomes "abc.jpg"; setInitData adds it back
                                    // when building the image address.
                                    String img = request.getObjectKey().replace("app/", "");
                                    Log.e("TAG", "上传成功：" + img);
                                    // With k keys already stored, the item just uploaded is
                                    // smart1Pic[k], which is the same object as detailPic[k-1].
                                    // Storing the key there lets a retry skip it.
                                    if (loadPic.size() >= 1) {
                                        detailPic.get(loadPic.size() - 1).setUriAfter(img);
                                    }
                                    // The first upload is the cover; its key is kept on the entry
                                    // that the next attempt reuses as headUri.
                                    if (loadPic.size() == 0){
                                        smart1Pic.get(0).setUriAfter(img);
                                    }
                                    loadPic.add(img);
                                    if (loadPic.size() >= smart1Pic.size()) {
                                        commit();
                                    } else {
                                        uploadFile(smart1Pic.get(loadPic.size()));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onUploadProgress(long currentSize, long totalSize) {
                        }

                        @Override
                        public void onFailed() {
                            // Stops the chain: the progress dialog closes and a toast shows. Keys
                            // already stored on the items let the next attempt skip those uploads.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stopDialog();
                                    ZhUtils.ToastUtils.MyToast(ActivityCreateAct.this, "图片上传失败");
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Expects loadPic in smart1Pic order: index 0 the cover, the rest detail images. The create
     * and edit branches build the same fields; edit also sends activityID and takes leagueID from
     * leagueCampaign.
     */
    private void commit() {
        if (createOrUpdate == 0) {
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            // A loaded activity's league takes priority over the launch extra.
            if (leagueCampaign == null) {
                pa.put("leagueID", leagueId + "");
            } else {
                pa.put("leagueID", leagueCampaign.getLeagueID() + "");
            }

            pa.put("activityName", etTitle.getText().toString().trim() + "");
            pa.put("activityImg", loadPic.get(0) + "");

            //格式化时间
            try {
                // Each time is parsed in the device time zone and sent in seconds (milliseconds /
                // 1000). All three share one try, so a parse failure skips that field and the ones
                // after it, and the request is still sent.
                pa.put("signUpEndTime", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(closeTime).getTime() / 1000 + "");
                pa.put("activityStartTime", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(startTime).getTime() / 1000 + "");
                pa.put("activityEndTime", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(endTime).getTime() / 1000 + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pa.put("assemblyPlaceStr", address.getName() + "");
            // The location holds "lon,lat": part 0 is sent as longitude and part 1 as latitude.
            String[] location = address.getLocation().split(",");
            pa.put("lontitude", location[0] + "");
            pa.put("latitude", location[1] + "");

            String num = etNumberLimit.getText().toString().trim();
            if (!TextUtils.isEmpty(num)) {
                pa.put("persionNumLimit", num + "");
            }
            String price = etPrice.getText().toString().trim();
            if (!TextUtils.isEmpty(price)) {
                pa.put("price", price + "");
            }
            pa.put("activityDesc", detail + "");
            StringBuffer stringBuffer = new StringBuffer();
            // Detail keys from index 1 are joined and the trailing comma removed. Example: [c, a,
            // b] gives "a,b".
            for (int i = 1; i < loadPic.size(); i++) {
                stringBuffer.append(loadPic.get(i) + ",");
            }
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            pa.put("showImgs", stringBuffer.toString() + "");
            pa.put("contactTel", etTel.getText().toString().trim() + "");
            pa.put("activityNotice", createNoticeString + "");

            if (type != -1) {
                pa.put("status", type + "");
            }
            // The checkbox is sent as "1" or "0".
            if (cbOpen.isChecked()) {
                pa.put("open", "1");
            } else {
                pa.put("open", "0");
            }
            okHttpActionHelper.post(1, ParamsUtils.activityCreate, pa, this);
        } else {
            if (createOrUpdate == 1) {
                HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                pa.put("activityID", leagueCampaign.getActivityID() + "");
                pa.put("leagueID", leagueCampaign.getLeagueID() + "");

                pa.put("activityName", etTitle.getText().toString().trim() + "");
                pa.put("activityImg", loadPic.get(0) + "");

                //格式化时间
                try {
                    pa.put("signUpEndTime", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(closeTime).getTime() / 1000 + "");
                    pa.put("activityStartTime", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(startTime).getTime() / 1000 + "");
                    pa.put("activityEndTime", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(endTime).getTime() / 1000 + "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                pa.put("assemblyPlaceStr", address.getName() + "");
                String[] location = address.getLocation().split(",");
                pa.put("lontitude", location[0] + "");
                pa.put("latitude", location[1] + "");

                String num = etNumberLimit.getText().toString().trim();
                if (!TextUtils.isEmpty(num)) {
                    pa.put("persionNumLimit", num + "");
                }
                String price = etPrice.getText().toString().trim();
                if (!TextUtils.isEmpty(price)) {
                    pa.put("price", price + "");
                }
                pa.put("activityDesc", detail + "");
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 1; i < loadPic.size(); i++) {
                    stringBuffer.append(loadPic.get(i) + ",");
                }
                stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                pa.put("showImgs", stringBuffer.toString() + "");
                pa.put("contactTel", etTel.getText().toString().trim() + "");
                pa.put("activityNotice", createNoticeString + "");

                if (type != -1) {
                    pa.put("status", type + "");
                }
                if (cbOpen.isChecked()) {
                    pa.put("open", "1");
                } else {
                    pa.put("open", "0");
                }
                okHttpActionHelper.post(2, ParamsUtils.activityEdit, pa, this);
            }
        }
    }

    /**
     * Fills the form from a loaded activity and keeps it in leagueCampaign, which limit-only mode
     * and edit mode read later. A null argument changes nothing.
     */
    private void setInitData(LeagueCampaign infobean) {
        if (infobean != null) {
            leagueCampaign = infobean;

            // The cover uri is now a server key, so a later publish treats it as remote unless a
            // new cover is picked.
            isNetHead = true;

            uri = leagueCampaign.getActivityImg();
            ImageLoadHelper.loadPic(this, "http://image.club-app.example/app/" + uri, ivImage);
            ivImage.setVisibility(View.VISIBLE);
            ivImagePlaceholder.setVisibility(View.GONE);
            tvImageHint.setVisibility(View.GONE);

            etTitle.setText(leagueCampaign.getActivityName());
            etTitle.setSelection(leagueCampaign.getActivityName().length());

            address = new NewAddress();
            address.setName(leagueCampaign.getAssemblyPlaceStr());
            address.setLocation(leagueCampaign.getLontitude() + "," + leagueCampaign.getLatitude());
            etAddress.setText(leagueCampaign.getAssemblyPlaceStr());

            // Zero or missing price and limit leave the fields empty, so commit will omit them.
            if (leagueCampaign.getPrice() != null && leagueCampaign.getPrice() > 0) {
                etPrice.setText(leagueCampaign.getPrice() + "");
                etPrice.setSelection((leagueCampaign.getPrice() + "").length());
            }
            if (leagueCampaign.getPersionNumLimit() != null && leagueCampaign.getPersionNumLimit() > 0) {
                etNumberLimit.setText(leagueCampaign.getPersionNumLimit() + "");
                etNumberLimit.setSelection((leagueCampaign.getPersionNumLimit() + "").length());
            }
            etTel.setText(leagueCampaign.getContactTel());
            etTel.setSelection(leagueCampaign.getContactTel().length());
            if (leagueCampaign.getOpen() == 0) {
                cbOpen.setChecked(false);
            } else {
                cbOpen.setChecked(true);
            }

            // The server times are in seconds and are multiplied by 1000 for formatting into the
            // same pattern that commit parses.
            closeTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(leagueCampaign.getSignUpEndTime() * 1000);
            startTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(leagueCampaign.getActivityStartTime() * 1000);
            endTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(leagueCampaign.getActivityEndTime() * 1000);

            detail = leagueCampaign.getActivityDesc();
            String showImgs = leagueCampaign.getShowImgs();
            // Each comma-separated key becomes a detail image marked as from the server. They are
            // appended, not replacing existing entries.
            if (showImgs != null) {
                String[] split = showImgs.split(",");
                for (String s : split) {
                    detailPic.add(new ImageUri(s, null, true));
                }
            }
            createNoticeString = leagueCampaign.getActivityNotice();
        }
    }


    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        String msg = object.getString("message");
        switch (actionId) {
            case 1:
                if (msg != null)
                    ZhUtils.ToastUtils.MyToast(this, msg);
                sendBroadcast(new Intent(ClubDetailAct.receiver_tag).putExtra("type", 2));
                MyApplication.getInstance().removeAct(this);
                break;
            case 2:
                if (msg != null)
                    ZhUtils.ToastUtils.MyToast(this, msg);
                sendBroadcast(new Intent(ClubDetailAct.receiver_tag).putExtra("type", 2));
                MyApplication.getInstance().removeAct(this);
                break;
            case 1000:
                if (msg != null)
                    ZhUtils.ToastUtils.MyToast(this, msg);
                sendBroadcast(new Intent(ClubDetailAct.receiver_tag).putExtra("type", 2));
                MyApplication.getInstance().removeAct(this);
                break;
            case 100:
                LeagueCampaign infobean = object.getObject("infobean", LeagueCampaign.class);
                if (infobean != null) {
                    setInitData(infobean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        stopDialog();
    }


    @Override
    protected void onPause() {
        // Hides the soft keyboard before the screen pauses.
        hideSoft(null);
        super.onPause();
    }
}
