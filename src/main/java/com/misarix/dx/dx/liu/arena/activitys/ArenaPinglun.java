/*
 * Screen for posting a comment on a venue with text and pictures shown in a grid of at most nine
 * cells. Pictures come from a camera-or-gallery dialog and go into GridAdapter's list, which also
 * drives the grid and its trailing add tile. Pressing pinglunRight uploads the pictures one at a
 * time. Each success appends its object key to pic and starts the next upload at index pic.size(),
 * so pic must stay aligned with the adapter list. Once every picture has a key, closeActivity
 * sends the comment request, and onActionSuccess handles the reply for action id 10.
 */
package com.misarix.dx.dx.liu.arena.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.venue.models.ImageUri;
import com.misarix.dx.venue.activitys.SelectPictureActivity;
import com.misarix.dx.utils.helper.DialogUtils;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.PicUploadUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.other.base.widget.views.SpreadGridView;
import com.misarix.dx.refactoring.act.LoginTestAct;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.ImgUtil;
import com.misarix.dx.utils.StrUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class ArenaPinglun extends BaseAct implements OnActionListener {

    @InjectView(R.id.pinglunLeft)
    LinearLayout pinglunLeft;
    @InjectView(R.id.pinglunRight)
    LinearLayout pinglunRight;
    @InjectView(R.id.pinglunText)
    EditText pinglunText;

    /**
     * Only created in onCreate and recycled in onDestroy; grid images are shown through
     * imageLoader instead.
     */
    AsyncImageLoader loader;

    GridAdapter gridAdapter;
    @InjectView(R.id.pinglunGridView)
    SpreadGridView pinglunGridView;

    /**
     * Venue id read from the starting intent under the _vennId key, or -1 when the extra is
     * absent. It is sent as venueID.
     */
    int vennId;
    public static final String _vennId = "vennId";



    /**
     * Request codes for the camera and the gallery picker. onActivityResult tells the two results
     * apart only by these distinct values, 10 and 20.
     */
    private int TAKE_PHOTO_WITH_DATA = 10;
    private int SELECT_TAG = 0x14;
    /**
     * Absolute path of the file the camera was asked to write. getOutputMediaFileUri sets it just
     * before the camera starts, and it is read back when the camera returns.
     */
    private String cameraPath;
    private DisplayImageOptions options;
    /**
     * Last picture-source dialog shown; each of its options dismisses it after acting.
     */
    private AlertDialog listDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_arena_pinglun_ui);
        ButterKnife.inject(this);
        loader = new AsyncImageLoader();

        // The shared ImageLoader has to be configured before imageLoader is used to show or decode
        // any picture.
        HelpUtils.configImageLoader(this);
        imageLoader = ImageLoader.getInstance();
        // init needs the injected grid view, so it runs after ButterKnife.inject.
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.recyle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the picture list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO_WITH_DATA) {
                // The camera result carries no path, so the file named before launch is added. A
                // null or empty path adds nothing.
                if (cameraPath != null && !cameraPath.equals("")) {
                    ArrayList<ImageUri> newPics = new ArrayList<>();
                    newPics.add(new ImageUri(cameraPath, null));
                    gridAdapter.addDa(newPics);
                }
            }

            if (requestCode == SELECT_TAG) {
                // The picker returns the chosen file paths as a string list, and each path becomes
                // an ImageUri with a null second argument.
                ArrayList<String> selectedPaths = data.getStringArrayListExtra("intent_selected_picture");

                ArrayList<ImageUri> newPics = new ArrayList<>();
                for (int i = 0; i < selectedPaths.size(); i++) {
                    newPics.add(new ImageUri(selectedPaths.get(i), null));
                }
                gridAdapter.addDa(newPics);
            }

        }


    }


    /**
     * Object keys of pictures already uploaded, in the same order as the adapter list. pic.size()
     * is therefore both the number of pictures done and the index of the next one to upload.
     */
    ArrayList<String> pic;
    ImageLoader imageLoader;

    /**
     * @param filePath 文件路径
     * @param isYasuo  是否压缩
     */
    void uploadFile(final String filePath, final boolean isYasuo) {
        // An empty path returns at once, without starting an upload or calling either callback.
        if (!StrUtil.isEmpty(filePath)) {
            // When isYasuo is true the file is uploaded unchanged. Callers pass true only for an
            // item's non-empty getUriAfter path.
            if (isYasuo) {
                PicUploadUtils.uploadSinglePic("", filePath, new PicUploadUtils.UpLoadListener() {
                    @Override
                    public void onSuccess(final PutObjectRequest putObjectRequest, PutObjectResult result) {

                        // The callback's work is posted to the UI thread, so pic and the adapter
                        // list are read and changed on one thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stored name is the object key with "app/" removed, so
                                // "app/x.jpg" becomes "x.jpg".
                                String img = putObjectRequest.getObjectKey().replace("app/", "");

                                pic.add(img);

                                Log.e("上传成功：", img);


                                ArrayList<ImageUri> da = gridAdapter.getDa();

                                if (da != null && da.size() > 0) {
                                    Log.e("继续上传","条件：" + (pic.size() < da.size()));

                                    // Continues the chain. With three pictures and one key in pic,
                                    // item 1 is uploaded next, using its getUriAfter path when
                                    // that is present.
                                    if (pic.size() < da.size()) {
                                        if (da.get(pic.size()).getUriAfter() != null && !da.get(pic.size()).getUriAfter().equals(""))
                                            uploadFile(da.get(pic.size()).getUriAfter(), true);
                                        else uploadFile(da.get(pic.size()).getUri(), false);
                                    }

                                    // After the last key is added, the comment is sent with all
                                    // keys.
                                    if (pic.size() >= da.size()) {
                                        closeActivity();
                                    }
                                }

                            }
                        });


                    }

                    @Override
                    public void onUploadProgress(long currentSize, long totalSize) {

                    }

                    @Override
                    public void onFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the chain stops, but keys already in pic are kept.
                                // Pressing pinglunRight again resumes at the first picture without
                                // a key.
                                dialogUtil.stopDialog();
                                ZhUtils.ToastUtils.MyToast(ArenaPinglun.this, "图片上传失败");
                            }
                        });
                    }
                });
            } else {
                String compressedPath = ImgUtil.saveImg(imageLoader.loadImageSync("file://" + filePath), 100);
                PicUploadUtils.uploadSinglePic("", compressedPath, new PicUploadUtils.UpLoadListener() {
                    @Override
                    public void onSuccess(final PutObjectRequest putObjectRequest, PutObjectResult result) {


                        // Same continuation as the other branch: add the key, upload the next
                        // item, or send the comment once all are done.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String img = putObjectRequest.getObjectKey().replace("app/", "");

                                pic.add(img);

                                Log.e("上传成功：", img);

                                ArrayList<ImageUri> da = gridAdapter.getDa();

                                if (da != null && da.size() > 0) {

                                    Log.e("继续上传","条件：" + (pic.size() < da.size()));
                                    if (pic.size() < da.size()) {
                                        if (da.get(pic.size()).getUriAfter() != null && !da.get(pic.size()).getUriAfter().equals(""))
                                            uploadFile(da.get(pic.size()).getUriAfter(), true);
                                        else uploadFile(da.get(pic.size()).getUri(), false);
                                    }


                                    if (pic.size() >= da.size()) {
                                        closeActivity();
                                    }
                                }


                            }
                        });

                    }

                    @Override
                    public void onUploadProgress(long currentSize, long totalSize) {

                    }

                    @Override
                    public void onFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogUtil.stopDialog();
                                ZhUtils.ToastUtils.MyToast(ArenaPinglun.this, "图片上传失败");
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Hides the soft keyboard and drops focus from the text box before the picture dialog opens.
     * showSoftInput runs first, then hideSoftInputFromWindow with v's window token.
     */
    public void keybord(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        pinglunText.clearFocus();
    }

    /**
     * Builds and sends the comment request whether or not pictures were uploaded; the reply
     * arrives in onActionSuccess as action id 10.
     */
    private void closeActivity(){
        HashMap<String, String> pa = new HashMap<>();
        pa.put("venueID", vennId + "");
        pa.put("userID", MyApplication.getInstance().userInfo.userid + "");
        pa.put("sessionToken", MyApplication.getInstance().userInfo.token + "");
        // Blank or whitespace-only text is left out rather than sent empty.
        if (!pinglunText.getText().toString().trim().equals(""))
            pa.put("commentContent", pinglunText.getText().toString().trim());

        // pic.toString() gives "[a.jpg, b.jpg]", JSON encoding wraps it in quotes, and the two
        // replace calls strip the quoted brackets, leaving "a.jpg, b.jpg". With no pictures the
        // value becomes an empty string.
        if (pic != null)
            pa.put("pictures", JSON.toJSONString(pic.toString()).toString().replace("\"[", "").replace("]\"", ""));

        ActionHelper.request(1, 10, ParamsUtils.changguanComment, pa, ArenaPinglun.this);
    }

    private void init() {

        // pic must exist before any upload callback or removeDa touches it.
        pic = new ArrayList<>();

        // A null list makes the grid show only the add tile.
        gridAdapter = new GridAdapter(null);
        pinglunGridView.setAdapter(gridAdapter);
        pinglunGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        Intent intent = getIntent();
        if (intent != null) {

            vennId = intent.getIntExtra(_vennId, -1);


        }
    }

    @Override
    @OnClick({R.id.pinglunLeft, R.id.pinglunRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pinglunLeft:
                finish();
                break;
            case R.id.pinglunRight:
                // Nothing is uploaded or sent while there is no network.
                if (!ZhUtils.isNetworkConnected(ArenaPinglun.this)) {
                    ZhUtils.ToastUtils.MyToast(ArenaPinglun.this, "网络异常");
                    return;
                }

                // A comment needs text, pictures, or both.
                if (gridAdapter.getDa() == null || gridAdapter.getDa().size() <= 0) {
                    if (pinglunText.getText().toString().trim().isEmpty()) {
                        ZhUtils.ToastUtils.MyToast(ArenaPinglun.this, "请填写评价文字或选择图片");
                        return;
                    }
                }

                //做个有效防抖点的操作
                pinglunRight.setEnabled(false);
                // Re-enables the button after one second, so repeated taps within that time are
                // ignored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pinglunRight.setEnabled(true);
                    }
                }, 1000);

                if (gridAdapter.getDa() != null && gridAdapter.getDa().size() > 0) {
                    // If an earlier attempt already uploaded every picture, the comment is sent
                    // without uploading again.
                    if (pic.size() >= gridAdapter.getDa().size()) {
                        dialogUtil.showDialog();
                        closeActivity();
                        return;
                    }


                    dialogUtil.showDialog();


                    // The first upload starts 100 ms later on the main thread at index pic.size();
                    // its callbacks then chain the rest.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (gridAdapter.getDa().get(pic.size()).getUriAfter() != null && !gridAdapter.getDa().get(pic.size()).getUriAfter().equals(""))
                                uploadFile(gridAdapter.getDa().get(pic.size()).getUriAfter(), true);
                            else uploadFile(gridAdapter.getDa().get(pic.size()).getUri(), false);
                        }
                    }, 100);


                } else {

                    // Text-only comments skip uploading.
                    closeActivity();
                }
                break;
        }
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        // The reply is parsed for status and message, and the progress dialog is stopped before
        // the action id is checked.
        JSONObject object = JSONObject.parseObject(ret);
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        dialogUtil.stopDialog();
        switch (actionId) {
            case 10:
                // Status 200 closes the screen and broadcasts the ArenaDetailTAG action. Status
                // 1100 opens LoginTestAct, and any other status shows the server's message.
                if (status == 200) {
                    ZhUtils.ToastUtils.MyToast(ArenaPinglun.this, msg);
                    finish();

                    Intent intent = new Intent();
                    intent.setAction("ArenaDetailTAG");
                    sendBroadcast(intent);


                } else if (status == 1100) {

                    Intent intent = new Intent(ArenaPinglun.this, LoginTestAct.class);
                    startActivity(intent);
                } else {
                    ZhUtils.ToastUtils.MyToast(ArenaPinglun.this, msg);
                }
                break;
        }
    }

    /**
     * Failures and exceptions only stop the dialog, so the screen stays open for another try.
     */
    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        dialogUtil.stopDialog();
    }

    @Override
    public void onActionException(int actionId, String exception) {
        dialogUtil.stopDialog();
    }

    /**
     * Holds the picked pictures in da, which stays null until the first add, and renders them
     * followed by an add tile.
     */
    class GridAdapter extends BaseAdapter {


        ArrayList<ImageUri> da;

        public GridAdapter() {
        }

        public GridAdapter(ArrayList<ImageUri> da) {
            this.da = da;
        }

        public ArrayList<ImageUri> getDa() {
            return da;
        }

        public void setDa(ArrayList<ImageUri> da) {
            this.da = da;
            notifyDataSetChanged();
        }

        /**
         * Appends the pictures and refreshes the grid, creating the list first if it is null.
         */
        public void addDa(ArrayList<ImageUri> da) {
            if (this.da == null) {
                this.da = new ArrayList<>();
                this.da.addAll(da);
            } else {
                this.da.addAll(da);
            }

            notifyDataSetChanged();
        }

        public void addDa(ImageUri da) {
            if (this.da == null) {
                this.da = new ArrayList<>();
                this.da.add(da);
            } else {
                this.da.add(da);
            }
            notifyDataSetChanged();
        }

        /**
         * Removes the picture at index and, if it was already uploaded, the key at the same index
         * in pic. This keeps the two lists aligned for the upload chain. Out-of-range indexes
         * change nothing.
         */
        public void removeDa(int index) {

            if (da != null) {
                if (index >= 0 && index < da.size()) {
                    da.remove(index);
                    if (index < pic.size()) {
                        pic.remove(index);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Cell count: a null list gives 1 (the add tile only), and 0 to 8 pictures give size
            // plus 1, so 3 pictures give 4. Nine or more pictures give 9 cells with no add tile.
            int size = 0;
            if (da == null) {
                size = 1;
            } else if (da.size() <= 8) {
                size = da.size() + 1;
            } else if (da.size() < 9) {
                size = 0;
            } else {
                size = 9;
            }
            return size;
        }

        @Override
        public Object getItem(int i) {
            // Throws for the add tile's position, and when da is null.
            return da.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new item view is inflated on every call; the recycled view is not reused.
            View itemView = LayoutInflater.from(ArenaPinglun.this).inflate(R.layout.liu_pinglun_img_item, viewGroup, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.itemImg);
            LinearLayout imageLayout = (LinearLayout) itemView.findViewById(R.id.itemImg2);


            //没有数据
            if (da == null) {
                imageView.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
                imageLayout.setVisibility(View.GONE);
            } else {
                // With 1 to 8 pictures, the cell at position da.size() is the add tile, and every
                // cell before it shows a picture with its remove button.
                if (da.size() > 0 && da.size() <= 8) {
                    if (i == da.size()) {
                        //最后+号
                        imageView.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
                        imageLayout.setVisibility(View.GONE);
                    } else {
                        ImageUri imageUri = da.get(i);
                        // A file path is loaded through imageLoader; otherwise the stored bitmap
                        // is shown.
                        if (imageUri.getUri() != null && !imageUri.getUri().trim().equals("")) {
                            imageLoader.displayImage("file://" + imageUri.getUri(), imageView, options);
                        } else {
                            imageView.setImageBitmap(imageUri.getBitmap());
                        }
                        //显示出x来
                        imageLayout.setVisibility(View.VISIBLE);
                    }
                } else if (da.size() == 0) {
                    imageView.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
                    imageLayout.setVisibility(View.GONE);
                } else {
                    // With more than 8 pictures, every cell shows a picture.
                    ImageUri imageUri = da.get(i);
                    if (imageUri.getUri() != null && !imageUri.getUri().trim().equals("")) {
                        imageLoader.displayImage("file://" + imageUri.getUri(), imageView, options);
                    } else {
                        imageView.setImageBitmap(imageUri.getBitmap());
                    }
                    //显示出x来
                    imageLayout.setVisibility(View.VISIBLE);
                }
            }


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Only the add tile opens the source dialog; taps on pictures do nothing.
                    if (da == null) {
                        showListDialog(view);
                    } else {
                        if (da.size() <= 8) {
                            if (i == da.size()) {
                                showListDialog(view);
                            }
                        }
                    }


                }
            });


            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the picture at this cell's position through the outer adapter
                    // reference.
                    gridAdapter.removeDa(i);
                }
            });


            return itemView;
        }
    }


    /**
     * Creates the Pictures/Night directory if needed and names a new file "IMG_" plus a
     * yyyyMMdd_HHmmss timestamp and ".jpg". It records the file's path in cameraPath and returns
     * null if the directory cannot be created.
     */
    protected Uri getOutputMediaFileUri() {//外部存储-
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Night");
        if (!mediaStorageDir.exists()) {//如果不存在,则创建一个目录:
            if (!mediaStorageDir.mkdirs()) {//创建目录失败,请检查sd卡是否已经挂载
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");//设置图片的路径以及文件名
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }


    /**
     * Offers camera, gallery and cancel, with the three listeners added in the same order as the
     * items.
     */
    public void showListDialog(View view) {
        keybord(view);
        List<String> items = new ArrayList<String>();
        items.add("拍照");
        items.add("相册选择");
        items.add("取消");
        ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera writes to the URI from getOutputMediaFileUri, which also sets the
                // cameraPath that onActivityResult reads.
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = getOutputMediaFileUri(); //获取图片的路径
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);
                if (listDialog != null)
                    listDialog.dismiss();
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker limit is 10 minus the cell count. With 3 pictures getCount is 4, so
                // up to 6 more can be chosen; with none the limit is 9.
                startActivityForResult(new Intent(ArenaPinglun.this, SelectPictureActivity.class)
                                .putExtra("intent_max_num", 10 - gridAdapter.getCount())
                        , SELECT_TAG);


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

        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, items, listeners, -1, -2);
    }

}
