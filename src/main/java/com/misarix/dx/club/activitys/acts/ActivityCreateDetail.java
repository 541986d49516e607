/*
 * Edits an activity's detail text and its pictures and returns both to the calling screen as a
 * result. The text and pictures start from the "detail" and "detailPics" extras. Pictures are
 * added through a three-choice dialog: the camera option writes to a file whose path is kept in
 * cameraPath, and the picker option opens SelectPictureActivity. onActivityResult then appends
 * what came back to gridAdapter. The right header button returns the data only when there is both
 * text and at least one picture.
 */
package com.misarix.dx.club.activitys.acts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.club.adapters.GridPicAdapter;
import com.misarix.dx.club.interfaces.GridPicInterface;
import com.misarix.dx.other.base.widget.views.SpreadGridView;
import com.misarix.dx.utils.helper.DialogUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.SelectPictureActivity;
import com.misarix.dx.venue.models.ImageUri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityCreateDetail extends BaseAct implements GridPicInterface {
    @InjectView(R.id.pinglunLeft)
    LinearLayout pinglunLeft;
    @InjectView(R.id.pinglunRight)
    LinearLayout pinglunRight;
    @InjectView(R.id.pinglunText)
    EditText pinglunText;
    @InjectView(R.id.pinglunGridView)
    SpreadGridView pinglunGridView;
    /**
     * Holds the current pictures; its data is what the right button returns as "detailPics".
     */
    GridPicAdapter gridAdapter;
    private AlertDialog listDialog;
    /**
     * Set by getOutputMediaFileUri just before the camera starts and read back when the camera
     * returns, because that result is matched only by request code.
     */
    private String cameraPath;
    // 拍照获取图片
    private int TAKE_PHOTO_WITH_DATA = 10;
    private int SELECT_TAG = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending photo path, because the screen can be recreated while the camera
        // app is in front.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.liu_club_activitycreate_detail_ui);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker result adds nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO_WITH_DATA) {
                // A null or empty path means there is no file to show, so no picture is added.
                if (cameraPath != null && !cameraPath.equals("")) {
                    ArrayList<ImageUri> newPics = new ArrayList();
                    newPics.add(new ImageUri(cameraPath, null));
                    gridAdapter.addDa(newPics);
                }
            }
            if (requestCode == SELECT_TAG && data != null) {
                // The picker returns plain paths; each is wrapped as an ImageUri with no second
                // value, in the order returned.
                ArrayList<String> selectedPaths = data.getStringArrayListExtra("intent_selected_picture");
                ArrayList<ImageUri> newPics = new ArrayList();
                for (int i = 0; i < selectedPaths.size(); i++) {
                    newPics.add(new ImageUri(selectedPaths.get(i), null));
                }
                gridAdapter.addDa(newPics);
            }
        }
    }

    private void init() {
        // The adapter starts with no data; pictures from the intent are added right after.
        gridAdapter = new GridPicAdapter(this, null);
        pinglunGridView.setAdapter(gridAdapter);
        gridAdapter.setPicInterface(this);
        pinglunGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        Intent intent = getIntent();
        if (intent != null) {
            pinglunText.setText(intent.getStringExtra("detail"));
            // Puts the cursor at the trimmed text length, which is the end of the text when the
            // text has no leading or trailing spaces.
            pinglunText.setSelection(pinglunText.getText().toString().trim().length());
            // The extra may be absent, in which case null is passed to addDa.
            ArrayList<ImageUri> detailPics = (ArrayList<ImageUri>) intent.getSerializableExtra("detailPics");
            gridAdapter.addDa(detailPics);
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
                String trim = pinglunText.getText().toString().trim();
                ArrayList<ImageUri> pics = gridAdapter.getDa();
                // Both text and at least one picture are required; otherwise a toast asks for them
                // and the screen stays open.
                if (TextUtils.isEmpty(trim) || pics == null || pics.size() <= 0) {
                    ZhUtils.ToastUtils.MyToast(this, "请完善详情信息");
                    break;
                }
                Intent data = new Intent();
                data.putExtra("detail", pinglunText.getText().toString().trim());
                if (pics != null) {
                    data.putExtra("detailPics", pics);
                    setResult(RESULT_OK, data);
                    // The result is set before the screen is passed to removeAct, so the caller
                    // can receive it.
                    MyApplication.getInstance().removeAct(this);
                }
                break;
        }
    }

    //拍照
    protected Uri getOutputMediaFileUri() {
        // Photos go into a "Night" folder under the public Pictures directory on external storage.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the folder cannot be made, null is returned and cameraPath is left as it was.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The yyyyMMdd_HHmmss stamp has one-second resolution, so two photos taken in the same
        // second get the same file name.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }

    /**
     * Calls showSoftInput and then hideSoftInputFromWindow on v's window, then clears the text
     * field's focus, so the keyboard is hidden when the picture dialog opens.
     */
    public void keybord(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //隐藏软键盘
        pinglunText.clearFocus();
    }

    @Override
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
                // The camera writes the full image to the file URI given in EXTRA_OUTPUT, and
                // getOutputMediaFileUri records its path first.
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = getOutputMediaFileUri(); //get the image's file location
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);
                if (listDialog != null) listDialog.dismiss();
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker limit is ten minus the current count; for example, with 3 pictures in
                // the grid the picker allows 7.
                startActivityForResult(new Intent(ActivityCreateDetail.this, SelectPictureActivity.class)
                        .putExtra("intent_max_num", 10 - gridAdapter.getCount()), SELECT_TAG);
                if (listDialog != null) listDialog.dismiss();
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listDialog != null) listDialog.dismiss();
            }
        });
        // The dialog is kept in listDialog so that each option's listener can dismiss it after
        // acting.
        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, items, listeners, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
