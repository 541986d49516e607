/*
 * Reads every image path from MediaStore into pictures and shows them in a grid. A second list,
 * selected, holds the tapped paths, capped at maxNum, and after each tap the title counter and the
 * grid's check marks are both redrawn from it. The 完成 button returns selected as it stands, which
 * may be empty. initView must run before loadPictures, because loadPictures calls
 * notifyDataSetChanged on the adapter that initView creates.
 */
package com.misarix.dx.venue.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Picks up to "intent_max_num" pictures from the phone's gallery, newest first; "完成" returns
 * their file paths as "intent_selected_picture".
 */
public class SelectPictureActivity extends BaseAct {
    public static final String INTENT_MAX_NUM = "intent_max_num";
    public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";

    /**
     * Paths in query order, DATE_ADDED descending; a grid position indexes this list directly.
     */
    private final ArrayList<String> pictures = new ArrayList<>();
    /**
     * Paths in tap order; membership is tested by string equality, so equal paths in pictures tick
     * and untick together.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxNum;
    private PictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        // Defaults to 9 when the caller passes no limit. With a limit of 0, every tap on an
        // unselected picture takes the toast branch.
        maxNum = getIntent().getIntExtra(INTENT_MAX_NUM, 9);
        initView();
        loadPictures();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack2();
        topBar.setRight("完成", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_SELECTED_PICTURE, selected));
                finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.gvPictures);
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a selected picture always deselects it, even at the limit; only adding
                // is blocked. Example with maxNum 9 and 9 selected: tapping a ticked picture drops
                // the count to 8, while tapping an unticked one shows the toast and keeps 9.
                String path = pictures.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxNum) {
                    ToastUtil.showToast("最多选择" + maxNum + "张图片");
                } else {
                    selected.add(path);
                }
                updateTitle();
                // Rebinds every visible cell so each ivChecked mark follows selected.
                adapter.notifyDataSetChanged();
            }
        });
        updateTitle();
    }

    private void updateTitle() {
        topBar.setTitle("选择图片(" + selected.size() + "/" + maxNum + ")");
    }

    private void loadPictures() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With a null cursor the list stays empty and the grid shows nothing. Column 0 is DATA,
        // the only column requested, and it holds the file path.
        if (cursor != null) {
            while (cursor.moveToNext())
                pictures.add(cursor.getString(0));
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public String getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so the picture and the check mark are set on every call, not
            // only when a cell is first inflated.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.item_select_picture, parent, false);
            ImageLoadHelper.loadPic(SelectPictureActivity.this, getItem(position), (ImageView) convertView.findViewById(R.id.ivPicture));
            convertView.findViewById(R.id.ivChecked).setVisibility(selected.contains(getItem(position)) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
