/*
 * Builds banner image views: each method inflates R.layout.view_banner with no parent, casts the
 * root to ImageView and lets ImageLoadHelper load the url into it. The layout's root must be an
 * ImageView, or the cast throws.
 */
package com.misarix.dx.utils.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.misarix.dx.R;
import com.misarix.dx.other.utils.ImageLoadHelper;

/**
 * describe	图像加载,回调,UI界面生成器.
 */

public class ViewFactory {


    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        ImageLoadHelper.loadPic(context, url, imageView);
        return imageView;
    }

    /**
     * Same as the other overload, but it attaches the click listener before loading starts.
     */
    public static ImageView getImageView(Context context, String url, View.OnClickListener onClickListener) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        imageView.setOnClickListener(onClickListener);
        ImageLoadHelper.loadPic(context, url, imageView);
        return imageView;
    }

}
