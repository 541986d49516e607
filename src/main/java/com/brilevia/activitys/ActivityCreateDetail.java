/*
 * Edits an activity's detail: a text body plus up to nine local pictures, shown in a grid whose
 * trailing cell opens a dialog to take a photo or pick from an album. onCreate sets the layout,
 * injects the views and calls init, which fills the text and the grid from the incoming "detail"
 * and "detailPics" extras. Picture results come back through onActivityResult and are appended to
 * GridAdapter. Its list is the state that the confirm button reads, and confirming returns the
 * trimmed text and the picture paths under the same extra names.
 */
package com.brilevia.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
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

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.arena.activitys.SelectPictureActivity;
import com.misarix.dx.dx.liu.arena.models.ImageUri;
import com.misarix.dx.dx.liu.utils.DialogUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.SpreadGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建活动图文详情
 */
public class ActivityCreateDetail extends BaseAct {

    @InjectView(R.id.pinglunLeft)
    LinearLayout pinglunLeft;
    @InjectView(R.id.pinglunRight)
    LinearLayout pinglunRight;
    @InjectView(R.id.pinglunText)
    EditText pinglunText;
    @InjectView(R.id.pinglunGridView)
    SpreadGridView pinglunGridView;

    ImageLoader load2;
    private DisplayImageOptions options;

    /**
     * Set by getOutputMediaFileUri just before the camera starts and read in onActivityResult,
     * because the camera result does not carry the path.
     */
    private String cameraPath;//相机路径
    /**
     * Request codes for the camera and the picture picker; they must differ so that
     * onActivityResult can tell which screen answered.
     */
    private int TAKE_PHOTO_WITH_DATA = 0xa;
    private int SELECT_TAG = 0x14;

    /**
     * Kept so that each dialog option's listener can dismiss the dialog that showed it.
     */
    private AlertDialog listDialog;
    GridAdapter gridAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_club_activitycreate_detail_ui);
        // Must follow setContentView, because the injector looks up each view in the inflated
        // layout.
        ButterKnife.inject(this);
        load2 = ImageLoader.getInstance();

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored and leave the grid unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO_WITH_DATA) {
                // A null or empty path means no capture file was prepared, so nothing is added.
                if (cameraPath != null && !cameraPath.equals("")) {
                    ArrayList<ImageUri> d = new ArrayList<>();
                    d.add(new ImageUri(cameraPath, null));
                    gridAdapter.addDa(d);
                }
            }
            if (requestCode == SELECT_TAG) {//选取图片返回
                // The picker returns path strings. Each is wrapped with a null bitmap so that
                // getView loads it from the path.
                ArrayList<String> da = data.getStringArrayListExtra("intent_selected_picture");
                ArrayList<ImageUri> d = new ArrayList<>();
                for (int i = 0; i < da.size(); i++) {
                    d.add(new ImageUri(da.get(i), null));
                }
                gridAdapter.addDa(d);
            }
        }
    }

    private void init() {
        // Starting with a null list makes getCount return 1, so the grid shows only the add tile
        // until pictures arrive.
        gridAdapter = new GridAdapter(null);
        pinglunGridView.setAdapter(gridAdapter);
        pinglunGridView.setSelector(new ColorDrawable(0));

        Intent intent = getIntent();
        if (intent != null) {
            pinglunText.setText(intent.getStringExtra("detail"));
            // Puts the cursor at the length of the trimmed text. Trimming never lengthens the
            // string, so the index stays in range.
            pinglunText.setSelection(pinglunText.getText().toString().trim().length());

            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("detailPics");
            ArrayList<ImageUri> d = new ArrayList<>();
            if (stringArrayListExtra != null) {
                for (int i = 0; i < stringArrayListExtra.size(); i++) {
                    d.add(new ImageUri(stringArrayListExtra.get(i), null));
                }
            }
            // Runs even when the extra is missing. addDa then turns the null list into an empty
            // one, and getCount still yields 1 for the add tile.
            gridAdapter.addDa(d);
        }

    }

    @Override
    @OnClick({R.id.pinglunLeft, R.id.pinglunRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pinglunRight:
                String detail = pinglunText.getText().toString().trim();
                ArrayList<ImageUri> da = gridAdapter.getDa();
                // Confirming needs non-blank text and at least one picture. Otherwise a toast asks
                // the user to complete the details and the screen stays open.
                if (!TextUtils.isEmpty(detail) && da != null && da.size() > 0) {
                    Intent data = new Intent();
                    data.putExtra("detail", pinglunText.getText().toString().trim());
                    ArrayList<String> strings = new ArrayList<String>();
                    if (da != null) {
                        for (int i = 0; i < da.size(); i++) {
                            strings.add(da.get(i).getUri());
                        }
                    }
                    // Only the paths are returned, in grid order, under the key that init reads,
                    // so passing this result back in restores the same grid.
                    data.putExtra("detailPics", strings);
                    setResult(RESULT_OK, data);
                    MyApplication.getInstance().removeAct(this);
                } else {
                    ZhUtils.ToastUtils.MyToast(this, "请完善详情信息");
                }

                break;

            // The left control finishes the screen without setting a result.
            case R.id.pinglunLeft:
                finish();
                break;
        }
    }

    /**
     * Backs the picture grid. da holds the pictures in display order and is null until the first
     * add. The position equal to da's size is the add tile, not a picture.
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
         * Appends a batch and refreshes the grid. The list is created on first use.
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
         * Indexes outside the list, or a null list, are ignored, but the grid is refreshed either
         * way.
         */
        public void removeDa(int i) {
            if (da != null && i >= 0 && i < da.size()) {
                da.remove(i);
            }
            notifyDataSetChanged();
        }

        /**
         * Traced: a null list gives 1, the add tile only; 3 pictures give 4, the pictures plus the
         * add tile; 8 give 9; 9 or more give 9 with no add tile, so the grid never has more than
         * nine cells.
         */
        @Override
        public int getCount() {
            if (da == null)
                return 1;

            else if (da.size() <= 8) {
                return da.size() + 1;
            } else if (da.size() < 9) {
                return 0;
            }
            return 9;
        }

        @Override
        public Object getItem(int i) {
            return da.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh cell is inflated on every call instead of reusing the recycled view, so the
            // listeners below always belong to this position i.
            View v = LayoutInflater.from(ActivityCreateDetail.this).inflate(R.layout.liu_pinglun_img_item, viewGroup, false);
            final ImageView image = (ImageView) v.findViewById(R.id.itemImg);
            final LinearLayout imageLayout = (LinearLayout) v.findViewById(R.id.itemImg2);
            if (da == null) {
                image.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
                imageLayout.setVisibility(View.GONE);
            } else {
                // With 1 to 8 pictures the cell at index da.size() is the add tile. For example,
                // with 3 pictures positions 0 to 2 show images, and position 3 shows the upload
                // icon with the delete overlay hidden.
                if (da.size() > 0 && da.size() <= 8) {
                    if (i == da.size()) {
                        image.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
                        imageLayout.setVisibility(View.GONE);
                    } else {
                        ImageUri imageUri = da.get(i);
                        // A non-blank path is loaded from the file system through the image
                        // loader; otherwise the stored bitmap is shown directly.
                        if (imageUri.getUri() != null && !imageUri.getUri().trim().equals("")) {
                            load2.displayImage("file://" + imageUri.getUri(), image, options);
                        } else {
                            image.setImageBitmap(imageUri.getBitmap());
                        }
                        imageLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty list lands here because the first branch needs at least one
                    // picture. getCount is then 1, so only position 0, the add tile, is drawn.
                    if (da.size() == 0) {
                        image.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
                        imageLayout.setVisibility(View.GONE);
                    } else {
                        // With nine or more pictures each of the nine cells is a picture.
                        ImageUri imageUri = da.get(i);
                        if (imageUri.getUri() != null && !imageUri.getUri().trim().equals("")) {
                            load2.displayImage("file://" + imageUri.getUri(), image, options);
                        } else {
                            image.setImageBitmap(imageUri.getBitmap());
                        }
                        imageLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the add tile opens the picker dialog. Tapping a picture does nothing,
                    // and with nine or more pictures there is no add tile.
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
                    // The overlay is visible only on picture cells, so i indexes a real picture,
                    // and removeDa checks the bounds again.
                    gridAdapter.removeDa(i);
                }
            });

            return v;
        }
    }


    /**
     * Builds a JPEG path named IMG_ plus a timestamp to the second, inside a Night folder under
     * the public Pictures directory. It stores the path in cameraPath and returns it as a file
     * Uri, or returns null when the folder cannot be created.
     */
    protected Uri getOutputMediaFileUri() {
        File mediaStorageDir = null;
        File mediaFile = null;
        mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // 文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        return Uri.fromFile(mediaFile);
    }

    /**
     * Shows and then hides the soft keyboard for the view's window and clears focus from the text
     * field, so the keyboard is gone before the dialog opens.
     */
    public void keybord(View view) {
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        m.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        m.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        pinglunText.clearFocus();
    }

    public void showListDialog(View view) {
        keybord(view);
        // Labels and listeners are matched by index, so the order camera, album, cancel must be
        // the same in both lists.
        final List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("相册选择");
        items.add("取消");

        ArrayList<View.OnClickListener> listeners = new ArrayList<>();

        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = getOutputMediaFileUri();
                // The key "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes
                // the image to the prepared file.
                openCameraIntent.putExtra("output", imageUri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_WITH_DATA);
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });

        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker limit is 10 minus getCount. For example, with 3 pictures getCount is
                // 4 and the limit is 6; with an empty grid the limit is 9.
                startActivityForResult(new Intent(ActivityCreateDetail.this, SelectPictureActivity.class).putExtra("intent_max_num", 10 - gridAdapter.getCount()), SELECT_TAG);
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });

        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listDialog != null) {
                    listDialog.dismiss();
                }
            }
        });
        // The dialog is stored here so that the three listeners above can dismiss it; they run
        // only when the user taps an option, after this assignment.
        listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, items, listeners, -1, -2);
    }

}
