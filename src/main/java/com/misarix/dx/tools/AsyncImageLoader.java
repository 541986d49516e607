package com.misarix.dx.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads images into views off the main thread (through Glide) and remembers the views it filled,
 * so that recyle() can release those images when the screen goes away.
 */
public class AsyncImageLoader {

    private final List<ImageView> views = new ArrayList<ImageView>();

    public void showImageAsyn(ImageView imageView, String url, int placeHolder) {
        showImageAsyn(imageView, url, placeHolder, 1);
    }

    /**
     * sample shrinks the decoded image to 1/sample of the view's size (thumbnails).
     */
    public void showImageAsyn(ImageView imageView, String url, int placeHolder, int sample) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext().getApplicationContext()).load(url).placeholder(placeHolder)
                .error(placeHolder).sizeMultiplier(1f / Math.max(1, sample)).into(imageView);
        if (!views.contains(imageView)) {
            views.add(imageView);
        }
    }

    public void recyle() {
        for (ImageView view : views) {
            Glide.clear(view);
        }
        views.clear();
    }
}
