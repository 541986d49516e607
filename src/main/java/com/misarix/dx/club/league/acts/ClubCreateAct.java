/*
 * Collects a club's emblem, name, phone, categories, description, join-approval flag and showcase
 * pictures. It creates a new club or, when started with a "_leagueId" extra, loads that club and
 * updates it. Submitting checks the fields and builds smart1Pic with the emblem first and the grid
 * pictures after it. Local images are compressed on a background task, then uploaded one at a time
 * through uploadFile, which appends each resulting key to loadPic. Once loadPic has one key per
 * smart1Pic entry, commit sends the request, and Success handles the reply by action id: 1 create,
 * 2 load for editing, 3 update.
 */
package com.misarix.dx.club.league.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.misarix.dx.club.adapters.GridPicAdapter;
import com.misarix.dx.club.adapters.LeagueCreateCategoryAdapter;
import com.misarix.dx.club.interfaces.GridPicInterface;
import com.misarix.dx.club.models.League;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.base.widget.views.SpreadGridView;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.CONSTANT;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.DialogUtils;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.SelectPictureActivity;
import com.misarix.dx.venue.models.BaseCategory;
import com.misarix.dx.venue.models.ImageUri;
import com.misarix.dx.view.CircularImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 创建社团Activity
 */
public class ClubCreateAct extends NetWorkBaseAct implements GridPicInterface{
    @InjectView(R.id.clubCreatToolBar) MyToolBar mToolBar;//工具栏
    @InjectView(R.id.clubCreatLeagueImg) CircularImage mLeagueImg;//社团图片
    @InjectView(R.id.clubCreatLeagueName) EditText mLeagueName;//社团名字
    @InjectView(R.id.clubCreatLeaguePhone) EditText mLeaguePhone;//联系电话
    @InjectView(R.id.clubCreatLeagueCategoryList) RecyclerView mLeagueCategoryList;//分类列表
    @InjectView(R.id.clubCreatLeagueCategortMore) LinearLayout mLeagueCategortMore;//更多分类
    @InjectView(R.id.clubCreatLeagueDetail) EditText mLeagueDetail;//社团详情
    @InjectView(R.id.clubCreatLayout) LinearLayout clubCreatLayout;//外层
    LeagueCreateCategoryAdapter adapter;//分类列表适配器
    @InjectView(R.id.needAuditingCheck)  CheckBox needAuditingCheck;//是否有申请审核
    @InjectView(R.id.picGrid) SpreadGridView picGrid;//图片列表
    GridPicAdapter picAdapter;
    private PopUtil popUtil;//弹窗选择相机/相册
    private String filePath=null;//检测是否获取到头像
    private AlertDialog listDialog;
    /**
     * Set when the emblem came from the server (setData) and cleared when a new one is cropped; it
     * decides whether a rebuilt emblem entry is marked remote.
     */
    boolean isNetHead;
    /**
     * True only between a successful crop and the next submit; it forces a fresh local emblem
     * entry instead of reusing the previous one.
     */
    boolean isNewHead;
    /**
     * Shared with the category list's touch listener to tell a drag from a tap.
     */
    boolean isMove=false;
    /**
     * Path the camera writes the grid photo to; it is set before capture and read in
     * onActivityResult.
     */
    private  String cameraPath="";
    private String fileName;
    private int TAKE_PHOTO_WITH_DATA=10;
    private  int SELECT_TAG=20;
    ArrayList<String> loadPic=new ArrayList<>();//已上传图片
    ArrayList<ImageUri> smart1Pic=new ArrayList<>();//将要上传图片
    int type=0;
    /**
     * -1 means creating a new club; any other value is the id of the club being edited.
     */
    int leagueId=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cameraPath is restored because it is set when the camera opens and read only when its
        // result returns, which may be after the activity has been recreated.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.liu_activity_club_create);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }
    @Override
    public void requestInit() {

    }
    /**
     * Sets up the network helper, photo popup, category list and toolbar actions, and attaches the
     * picture grid adapter. If a club id was passed, it requests that club with action id 2 so
     * Success can fill the form.
     */
    private void init() {
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        popUtil=new PopUtil(this, LayoutInflater.from(this));
        initRecycler();
        mToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().removeAct(ClubCreateAct.this);
            }
        });
        mToolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Checks run in order: network, emblem, name, phone, at least one category,
                // description, at least one grid picture. The first failure shows a toast and
                // stops.
                if (!ZhUtils.isNetworkConnected(ClubCreateAct.this)) {
                    ZhUtils.ToastUtils.netErrToast(ClubCreateAct.this);
                    return;
                }
                if(filePath==null||TextUtils.isEmpty(filePath)){
                    ZhUtils.ToastUtils.MyToast(ClubCreateAct.this,"请上传社徽");
                    return;
                }
                String  name=mLeagueName.getText().toString().trim();
                String phone=mLeaguePhone.getText().toString().trim();
                String detail=mLeagueDetail.getText().toString().trim();
                List<BaseCategory.ChildrenBean> data= adapter.getData();

                if(name==null||TextUtils.isEmpty(name)){
                    ZhUtils.ToastUtils.MyToast(ClubCreateAct.this,"请输入社团名称");
                    return;
                }
                if(phone==null||TextUtils.isEmpty(phone)){
                    ZhUtils.ToastUtils.MyToast(ClubCreateAct.this,"请输入社团电话");
                    return;
                }
                if(data==null||data.size()<=0){
                    ZhUtils.ToastUtils.MyToast(ClubCreateAct.this,"请选择社团分类");
                    return;
                }
                if(detail==null||TextUtils.isEmpty(detail)){
                    ZhUtils.ToastUtils.MyToast(ClubCreateAct.this,"请输入社团详情");
                    return;
                }

                if(picAdapter.getDa()==null||picAdapter.getDa().size()<=0){
                    ZhUtils.ToastUtils.MyToast(ClubCreateAct.this,"请上传社团图片");
                    return;
                }

                // The button stays disabled until one second after the compression task finishes,
                // so further taps cannot start a second submission meanwhile.
                view.setEnabled(false);
                // The previous emblem entry is kept so that an unchanged emblem reuses its
                // uriAfter, the key from an earlier upload, and is not uploaded again.
                ImageUri uri=null;

                if(smart1Pic!=null&&smart1Pic.size()>0){
                   uri= smart1Pic.get(0);
                }
                smart1Pic.clear();
                loadPic.clear();

                // Index 0 of smart1Pic is always the emblem. A freshly cropped one is local, an
                // unchanged one loaded from the server is marked remote through isNetHead, and
                // otherwise the earlier entry is reused.
                if(isNewHead){
                    smart1Pic.add(new ImageUri(filePath,"",null,false));
                }else{
                    if(uri==null){
                        if(isNetHead){
                            smart1Pic.add(new ImageUri(filePath,"",null,true));
                        }else{
                            smart1Pic.add(new ImageUri(filePath,"",null,false));
                        }
                    }else{
                        smart1Pic.add(uri);
                    }
                }
                isNewHead=false;
                // addAll stores references to the adapter's own ImageUri objects. So keys that
                // uploadFile writes into adapter items also show here, and a resubmit after a
                // failed upload skips pictures that already have a key.
                ArrayList<ImageUri> images=picAdapter.getDa();
                if(images!=null){
                    smart1Pic.addAll(images);
                }
                showDialog();
                new AsyncTask<ArrayList<ImageUri>, Integer, ArrayList<ImageUri>>() {
                    @Override
                    protected ArrayList<ImageUri> doInBackground(ArrayList<ImageUri>... params) {
                        ArrayList<ImageUri> list = params[0];
                        String uri;
                        for (int i = 0; i < list.size(); i++) {
                            if(!list.get(i).isFromNet()){
                                if(list.get(i).getUriAfter()==null||list.get(i).getUriAfter().equals("")){
                                    Bitmap bm = ZhUtils.ImageZip.decodeSampledBitmapFromPath(list.get(i).getUri(),360, 640);
                                    uri = ImgUtil.saveImg(bm,100);
                                    smart1Pic.get(i).setUri(uri);
                                }
                            }
                        }
                        return smart1Pic;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<ImageUri> strings) {
                        // Starts the sequential upload chain with the emblem; uploadFile then
                        // walks the rest of smart1Pic by itself.
                        if (strings != null && strings.size() > 0) {
                            uploadFile(strings.get(0));
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        },1000);
                    }
                }.execute(smart1Pic);
            }
        });

        // The grid starts empty and is filled by camera and gallery results, or by setData when
        // editing.
        picAdapter=new GridPicAdapter(ClubCreateAct.this,null);
        picAdapter.setPicInterface(this);
        picGrid.setAdapter(picAdapter);
        picGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        Intent intent=getIntent();
        if(intent!=null){
            // Any id other than -1 switches to edit mode, so commit later sends an update instead
            // of a create.
            leagueId=intent.getIntExtra("_leagueId",-1);
            if(leagueId!=-1){
                HashMap<String, String> pa = ZhUtils.getLoginRequestMap(false);
                pa.put("leagueID",""+leagueId);
                okHttpActionHelper.post(2, ParamsUtils.leagueGet, pa, this);
            }
        }
    }

    /**
     * Builds the create or update request from the form and loadPic, which by now holds one key
     * per smart1Pic entry in the same order. Category ids are joined with commas and the trailing
     * comma is cut: ids 3 and 7 give "3,7," then "3,7".
     */
    private void commit() {
        String  name=mLeagueName.getText().toString().trim();
        String phone=mLeaguePhone.getText().toString().trim();
        String detail=mLeagueDetail.getText().toString().trim();
        List<BaseCategory.ChildrenBean> data= adapter.getData();

        StringBuffer sportType=new StringBuffer();
        for (int i = 0; i <data.size(); i++) {
            sportType.append(data.get(i).getId()+",");
        }
        sportType.delete(sportType.length()-1,sportType.length());
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("leagueType","0");
        pa.put("sportTypes",""+sportType.toString());
        pa.put("leagueName",""+name);
        pa.put("leagueTel",""+phone);
        // loadPic[0] is the emblem key; keys from index 1 on are the showcase pictures.
        if(loadPic!=null&&loadPic.size()>0){
            pa.put("leagueLogo",""+loadPic.get(0));
        }
        pa.put("leagueIntro",""+detail);

        if(needAuditingCheck.isChecked()){
            pa.put("needVerifyWhenJoin","1");
        }else{
            pa.put("needVerifyWhenJoin","0");
        }

        // With loadPic holding emblem, a and b, the loop appends "a,b," and the delete trims it to
        // "a,b".
        StringBuffer showImages=new StringBuffer();
        for (int i = 1; i <loadPic.size(); i++) {
          showImages.append(loadPic.get(i)+",");
        }
        showImages.delete(showImages.length()-1,showImages.length());

        pa.put("showImages",""+showImages.toString());

        // Action id 1 is create and 3 is update; Success branches on the same ids.
        if(leagueId==-1){
            okHttpActionHelper.post(1, ParamsUtils.leagueCreateLeague, pa, this);
        }else{
            pa.put("leagueID",""+leagueId);
            okHttpActionHelper.post(3, ParamsUtils.leagueUpdate, pa, this);
        }
    }

    @Override
    public void requestOtherInit() {
        // Closes the progress dialog opened by the submit handler.
        stopDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The category chooser returns the selected categories with its own RESULT_OK (10).
        if (requestCode == 10 && resultCode == CategoryChooseAct.RESULT_OK) {
            // The chooser returns the whole selection, which replaces the list instead of adding
            // to it.
            ArrayList<BaseCategory.ChildrenBean> children = (ArrayList<BaseCategory.ChildrenBean>) data.getSerializableExtra("data");
            adapter.setNewData(children);
        }

        if (resultCode == Activity.RESULT_OK) {
            // 1002 reads the camera photo written to fileName, corrects its rotation and sends it
            // to cropping. 1003 crops the picked gallery image, and 1004 takes the cropped bitmap
            // as the new emblem.
            if (requestCode == 1002) {
                fileName = ImgUtil.checkRotate(fileName);
                ImgUtil.toCrop(Uri.parse("file://" + fileName), this);
            } else if (requestCode == 1003) {
                ImgUtil.toCrop(data.getData(), this);
            } else if (requestCode == 1004) {
                Bitmap bitmap = null;
                // When isPhone() is true the cropped image is read back from ImgUtil.fileUri;
                // otherwise it arrives as the "data" parcelable extra.
                if (MyApplication.getInstance().isPhone()) {
                    Uri uri = ImgUtil.fileUri;
                    if (uri != null) {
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
                }else{
                    bitmap = data.getParcelableExtra("data");
                }
                mLeagueImg.setImageBitmap(bitmap);
                // Only a successfully saved bitmap marks the emblem as new and local. That makes
                // the submit handler build a fresh emblem entry instead of reusing the old one.
                if (bitmap != null) {
                    filePath =ImgUtil.saveImg(bitmap, 100);
                    if(filePath!=null&&!TextUtils.isEmpty(filePath)){
                        isNetHead=false;
                        isNewHead=true;
                    }
                }
            }
        }

        // The camera wrote its photo to cameraPath, which getOutputMediaFileUri set when the
        // capture was launched.
        if(requestCode==TAKE_PHOTO_WITH_DATA && resultCode==Activity.RESULT_OK){
            if(cameraPath!=null&&!cameraPath.equals("")){
                ArrayList<ImageUri> uris=new ArrayList<>();
                uris.add(new ImageUri(cameraPath,null,false));
                picAdapter.addDa(uris);
            }
        }

        // Gallery results are handled whatever the result code; a missing intent or path list
        // simply adds nothing.
        if(requestCode==SELECT_TAG){
            if(data!=null){
                ArrayList<String> paths=data.getStringArrayListExtra("intent_selected_picture");
                if(paths!=null){
                    ArrayList<ImageUri> uris=new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        uris.add(new ImageUri(paths.get(i),null,false));
                    }
                    picAdapter.addDa(uris);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initRecycler() {
        // Horizontal, so the chosen categories show as a single scrolling row.
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new LeagueCreateCategoryAdapter(this);
        adapter.setEnableLoadMore(false);

        mLeagueCategoryList.setAdapter(adapter);
        mLeagueCategoryList.setLayoutManager(manager);
        mLeagueCategoryList.setHasFixedSize(true);
        mLeagueCategoryList.setClickable(true);

        mLeagueCategoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ClubCreateAct.this, CategoryChooseAct.class)
                        .putExtra("data",(ArrayList) adapter.getData()),10);
            }
        });


        // Taps are detected by hand. A touch that moves more than 20 px on either axis between
        // ACTION_DOWN and ACTION_UP counts as a drag and is ignored; otherwise ACTION_UP opens the
        // category chooser with the current selection. Returning false leaves the event to the
        // RecyclerView, so it can still scroll.
        mLeagueCategoryList.setOnTouchListener(new View.OnTouchListener() {
            int x=0;
            int y=0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x=(int)motionEvent.getX();
                        y=(int)motionEvent.getY();
                        Log.e("TAG","ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(Math.abs(motionEvent.getX()-x)>20||Math.abs(motionEvent.getY()-y)>20){
                            isMove=true;
                        }
                        Log.e("TAG","ACTION_MOVE+X:"+Math.abs(motionEvent.getX()-x)+"Y:"+Math.abs(motionEvent.getY()-y));
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.e("TAG","ACTION_UP");
                        // isMove is reset on ACTION_UP so the next gesture starts as a tap.
                        if(isMove){
                            isMove=false;
                        }else{
                            startActivityForResult(new Intent(ClubCreateAct.this, CategoryChooseAct.class)
                                    .putExtra("data",(ArrayList) adapter.getData()),10);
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

    @Override
    @OnClick({R.id.clubCreatLeagueImg,R.id.clubCreatLeagueCategortMore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clubCreatLeagueImg:
                // A name timestamped to the millisecond gives each capture its own file, and the
                // same fileName is read back for request 1002.
                fileName= CONSTANT.PHOTO_PATH + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".png";
                popUtil.showGetPhotoView(clubCreatLayout, fileName);
                keybord(view);
                break;
            case R.id.clubCreatLeagueCategortMore:
                Intent intent=new Intent(this, CategoryChooseAct.class);
                startActivityForResult(intent.putExtra("data",(ArrayList) adapter.getData()),10);
               break;
        }
    }

    /**
     * Forces the soft keyboard shown and then hides it from v's window. It also clears focus from
     * the three text fields so none keeps the cursor while a picker is open.
     */
    public void keybord(View v){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 显示软键盘
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mLeagueName.clearFocus();
        mLeaguePhone.clearFocus();
        mLeagueDetail.clearFocus();
    }

    @Override
    public void showListDialog(View view) {
        keybord(view);
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("相册选择");
        items.add("取消");

        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Besides building the uri, this records cameraPath, which the
                // TAKE_PHOTO_WITH_DATA result reads.
                Uri imageUri = getOutputMediaFileUri();
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);
                if(listDialog!=null){
                    listDialog.dismiss();
                }
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery limit is 10 minus the adapter's count, so a count of 3 allows 7 more
                // pictures.
                startActivityForResult(new Intent(ClubCreateAct.this,SelectPictureActivity.class).
                        putExtra("intent_max_num",10-picAdapter.getCount()),SELECT_TAG);
                if(listDialog!=null){
                    listDialog.dismiss();
                }
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listDialog!=null){
                    listDialog.dismiss();
                }
            }
        });
        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, items, listeners, -1, -2);
    }


    /**
     * Handles one entry, then recurses using loadPic.size() as the index of the next entry, so
     * entries are resolved strictly in smart1Pic order. Remote images add their existing key,
     * local ones already uploaded add uriAfter, and the rest are uploaded. Once loadPic is as long
     * as smart1Pic, commit runs; an empty uri returns without continuing, so the chain stops
     * there.
     */
    void uploadFile(ImageUri filePath) {
        if (StrUtil.isEmpty(filePath.getUri())) {
            return;
        }
        if(filePath.isFromNet()){
            Log.e("TAG","远程图片："+filePath.getUri());
            loadPic.add(filePath.getUri());
            if (loadPic.size() >= smart1Pic.size()) {//循环结束标志
                commit();
            } else {
                uploadFile(smart1Pic.get(loadPic.size()));
            }
        }else{
            if(filePath.getUriAfter()!=null&&!TextUtils.isEmpty(filePath.getUriAfter())){
                Log.e("TAG","本地已压缩图片："+filePath.getUriAfter());
                loadPic.add(filePath.getUriAfter());

                if (loadPic.size() >= smart1Pic.size()) {//循环结束标志
                    commit();
                } else {
                    uploadFile(smart1Pic.get(loadPic.size()));
                }
            }else{
                PicUploadUtils.uploadSinglePic("",filePath.getUri(), new PicUploadUtils.UpLoadListener() {

                    @Override
                    public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {//结果处理是在子线程中，此处需要切换回主线程
                                //因为返回的url是：《app/fileName》这种格式
                                String img = request.getObjectKey().replace("app/", "");
                                Log.e("TAG", "上传成功：" + img);

                                // loadPic.size() is the index of the entry just uploaded: 0 is the
                                // emblem, stored on smart1Pic[0], and k of 1 or more is grid item
                                // k-1. Saving the key in uriAfter lets a later resubmit skip this
                                // picture.
                                if(loadPic.size()>=1){
                                    picAdapter.getDa().get(loadPic.size()-1).setUriAfter(img);
                                }

                                if(loadPic.size()==0){
                                    smart1Pic.get(0).setUriAfter(img);
                                }

                                loadPic.add(img);
                                if (loadPic.size() >= smart1Pic.size()) {//循环结束标志
                                    commit();
                                } else {
                                    uploadFile(smart1Pic.get(loadPic.size()));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopDialog();
                                ZhUtils.ToastUtils.netErrToast(ClubCreateAct.this);
                            }
                        });
                    }

                    @Override
                    public void onUploadProgress(long currentSize, long totalSize) {

                    }
                });
            }

        }

    }



    /**
     * Creates the "Night" folder under the public Pictures directory if needed and returns a file
     * uri named by the current second. If the folder cannot be made it returns null and leaves
     * cameraPath unchanged.
     */
    protected Uri getOutputMediaFileUri() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Night");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // The server's message text, shown as a toast when present.
        String msg=object.getString("message");
        switch (actionId){
            case 1:
                // Create and update both broadcast to the receivers registered under these
                // actions, so they can refresh.
                sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                if(msg!=null){ ZhUtils.ToastUtils.MyToast(ClubCreateAct.this,msg); }
                MyApplication.getInstance().removeAct(ClubCreateAct.this);
                // The new club's id comes back as the integer infobean and is passed to the
                // completion screen.
                startActivity(new Intent(this, CreateCompleteAct.class).putExtra("_leagueId",object.getIntValue("infobean")));
                break;
            case 2:
                // Action 2 is the load request sent from init in edit mode.
                League league=object.getObject("infobean",League.class);
                setData(league);
                break;
            case 3:
                sendBroadcast(new Intent(ClubMainAct.receiver_tag));
                sendBroadcast(new Intent("NetWorkFragmentReceiver"));
                // Update also notifies the two detail receivers, with type 2.
                sendBroadcast(new Intent("ClubMoreDetailAct").putExtra("type",2));
                sendBroadcast(new Intent(ClubDetailAct.receiver_tag).putExtra("type",2));

                if(msg!=null){ ZhUtils.ToastUtils.MyToast(ClubCreateAct.this,msg); }
                MyApplication.getInstance().removeAct(ClubCreateAct.this);
                break;
        }
    }

    /**
     * Fills the form from a loaded club. filePath takes the stored emblem key and isNetHead is
     * set, so an unchanged emblem is submitted as a remote image and is not uploaded again.
     */
    private void setData(League league) {
        if(league!=null){
            filePath=league.getLeagueLogo();
            ImageLoadHelper.loadPic(this, "http://image.club.example/app/"+league.getLeagueLogo(), mLeagueImg);

            isNetHead=true;

            mLeagueName.setText(league.getLeagueName());
            // Each text field's cursor is placed after its loaded text.
            mLeagueName.setSelection(league.getLeagueName().length());
            mLeaguePhone.setText(league.getLeagueTel());
            mLeaguePhone.setSelection(league.getLeagueTel().length());

            if(league.getSportTypes()!=null){
                ArrayList<BaseCategory.ChildrenBean> sportTypeById = HelpUtils.getSportTypeById(league.getSportTypes());
                adapter.setNewData(sportTypeById);
            }


            // A value other than 0 or 1 leaves the checkbox as it was.
            if(league.getNeedVerifyWhenJoin().intValue()==0){
               needAuditingCheck.setChecked(false);
            }else if(league.getNeedVerifyWhenJoin().intValue()==1){
                needAuditingCheck.setChecked(true);
            }
            mLeagueDetail.setText(league.getLeagueIntro());
            mLeagueDetail.setSelection(league.getLeagueIntro().length());


            String showImages=league.getShowImages();
            if(showImages!=null){
                ArrayList<ImageUri> imgs=new ArrayList<>();
                // Each comma-separated key becomes a remote grid entry, so "a,b" gives two
                // pictures that the upload chain passes through unchanged.
                String[] split = showImages.split(",");
                for (String s : split) {
                    imgs.add(new ImageUri(s,null,true));
                }
                picAdapter.setDa(imgs);
            }
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }
}
