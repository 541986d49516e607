/*
 * Feeds a picture grid that holds up to defaultNum images, which is 9 unless a constructor sets
 * it. While there is room, a trailing add cell follows the images. An image can be a network path,
 * a local file path or an in-memory bitmap. The getDa, setDa, addDa and removeDa methods change
 * the list, and each one calls notifyDataSetChanged so the grid redraws. Tapping the add cell goes
 * to the GridPicInterface set through setPicInterface. Tapping a delete badge removes that image
 * straight from the list.
 */
package com.misarix.dx.club.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.misarix.dx.R;
import com.misarix.dx.club.interfaces.GridPicInterface;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.venue.models.ImageUri;

import java.util.ArrayList;

public class GridPicAdapter extends BaseAdapter {

    /**
     * Upper limit on shown pictures; once it is reached, the add cell disappears.
     */
    int defaultNum = 9;
    Context mContext;
    /**
     * May stay null until setDa or addDa runs. getCount and getView treat null like an empty list.
     */
    ArrayList<ImageUri> images;
    GridPicInterface picInterface;

    public GridPicInterface getPicInterface() {
        return picInterface;
    }

    public void setPicInterface(GridPicInterface picInterface) {
        this.picInterface = picInterface;
    }

    public GridPicAdapter(Context context) {
        mContext = context;
    }

    public GridPicAdapter(Context context, int defaultNum) {
        mContext = context;
        this.defaultNum = defaultNum;
    }

    public GridPicAdapter(Context context, ArrayList<ImageUri> images) {
        mContext = context;
        this.images = images;
    }

    public GridPicAdapter(Context context, ArrayList<ImageUri> images, int defaultNum) {
        mContext = context;
        this.images = images;
        this.defaultNum = defaultNum;
    }

    public ArrayList<ImageUri> getDa() {
        return images;
    }

    public void setDa(ArrayList<ImageUri> da) {
        this.images = da;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first add, so adding works on an adapter that was built without images.
     */
    public void addDa(ArrayList<ImageUri> da) {
        if (this.images == null) {
            this.images = new ArrayList<>();
            this.images.addAll(da);
        } else {
            this.images.addAll(da);
        }
        notifyDataSetChanged();
    }

    public void addDa(ImageUri mImageUri) {
        if (this.images == null) {
            this.images = new ArrayList<>();
            this.images.add(mImageUri);
        } else {
            this.images.add(mImageUri);
        }
        notifyDataSetChanged();
    }


    /**
     * A null list or an out-of-range position skips the removal, but the grid is still notified.
     */
    public void removeDa(int position) {
        if (images != null && position >= 0 && position < images.size()) {
            images.remove(position);
        }
        notifyDataSetChanged();
    }

    // One extra cell for the "add picture" button until the limit is reached
    @Override
    public int getCount() {
        // Example with defaultNum 9: 4 images give 5 cells, the last being the add cell. 9 or more
        // images give exactly 9 cells and no add cell. A null list gives only the add cell.
        if (images == null) return 1;
        if (images.size() < defaultNum)
            return images.size() + 1;
        else if (images.size() >= defaultNum)
            return defaultNum;
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.liu_pinglun_img_item, viewGroup, false);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.picLayout);
        ImageView img = (ImageView) v.findViewById(R.id.itemImg);

        LinearLayout deleteImg = (LinearLayout) v.findViewById(R.id.itemImg2);
        // Each cell is square, with a side of one third of (grid width minus 20 px). The grid must
        // already be laid out, because before layout getWidth returns 0.
        int gridWidth = viewGroup.getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = (gridWidth - 20) / 3;
        layoutParams.height = (gridWidth - 20) / 3;
        layout.setLayoutParams(layoutParams);
        if (images == null) {
            img.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
            deleteImg.setVisibility(View.GONE);
        } else if (images.size() > 0 && images.size() < defaultNum) {

            // With room left, the cell at index images.size() is the add cell. For example, 3
            // images put the add cell at position 3.
            if (position == images.size()) {
                img.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
                deleteImg.setVisibility(View.GONE);
            } else {
                ImageUri imageUri = images.get(position);
                // A non-blank uri is loaded by path: network images after the image host prefix,
                // local ones as file URIs. A blank or null uri falls back to the stored bitmap.
                if (imageUri.getUri() != null && !imageUri.getUri().trim().equals("")) {
                    if (imageUri.isFromNet()) ImageLoadHelper.loadPic(mContext, "http://image.sportsclub.example/app/" + imageUri.getUri(), img);
                    else ImageLoadHelper.loadPic(mContext, "file://" + imageUri.getUri(), img);
                } else img.setImageBitmap(imageUri.getBitmap());
                deleteImg.setVisibility(View.VISIBLE);
            }
        } else if (images.size() == 0) {
            // An empty list shows only the add cell at position 0.
            img.setImageResource(R.mipmap.bg_evaluation_upload_pictures);
            deleteImg.setVisibility(View.GONE);
        } else {
            // Full grid: every cell is an image with a delete badge, and there is no add cell.
            ImageUri imageUri = images.get(position);
            if (imageUri.getUri() != null && !imageUri.getUri().trim().equals("")) {
                if (imageUri.isFromNet()) ImageLoadHelper.loadPic(mContext, "http://image.sportsclub.example/app/" + imageUri.getUri(), img);
                else ImageLoadHelper.loadPic(mContext, "file://" + imageUri.getUri(), img);
            } else img.setImageBitmap(imageUri.getBitmap());
            deleteImg.setVisibility(View.VISIBLE);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the add cell reacts to taps; image cells ignore the click. Nothing happens
                // when no listener has been set.
                if (images == null) {
                    if (picInterface != null)
                        picInterface.showListDialog(view);
                } else if (images.size() < defaultNum) {
                    if (position == images.size()) {
                        if (picInterface != null)
                            picInterface.showListDialog(view);
                    }
                }
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this cell was built; removeDa's range check
                // skips it if the list has since shrunk.
                removeDa(position);
            }
        });
        return v;
    }
}
