/*
 * Wraps Glide image loading for ImageViews. Many overloads fill in default placeholder and error
 * drawables and lead into loadPicCC or loadPicHome. Both of those add the image host prefix to
 * relative URLs, start the view in FIT_XY, and use a RequestListener to change the scale type once
 * loading ends. loadPicHome also shows or hides success and failure views and tints a background.
 * Separate helpers fetch a bitmap synchronously and clear Glide's caches, and they pick a thread
 * based on the current Looper.
 */
package com.misarix.dx.other.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;

import java.util.Random;
import java.util.concurrent.ExecutionException;

public class ImageLoadHelper {

    /**
     * Uses bg_place_holder as both the placeholder and the error image, and shows a loaded image
     * with CENTER_CROP.
     */
    public static void loadPic(Context context, String url, ImageView imageView){
        loadPic(context,url,imageView, R.drawable.bg_place_holder, R.drawable.bg_place_holder);
    }

    /**
     * Variant for avatars that uses the header_no drawable while loading and on failure.
     */
    public static void loadPicWithHead(Context context, String url, ImageView imageView){
        loadPic(context,url,imageView, R.mipmap.header_no, R.mipmap.header_no);
    }

    public static void loadPic(Context context, String url, ImageView imageView, int placeHolder){
        loadPic(context,url,imageView,placeHolder,placeHolder);
    }

    public static void loadPic(Context context, String url, ImageView imageView, int placeHolder, int error){
        loadPicCC(context, url, imageView, placeHolder, error, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 加载图片，加载成功后使用指定的缩放方式
     * @param context
     * @param url
     * @param imageView
     * @param scaleType
     */
    public static void loadPicCC(Context context, String url, ImageView imageView, ScaleType scaleType){
        loadPicCC(context, url, imageView, R.drawable.bg_place_holder, R.drawable.bg_place_holder, scaleType);
    }

    public static void loadPicWithHeadCC(Context context, String url, ImageView imageView,ScaleType scaleType){
        loadPicCC(context, url, imageView, R.mipmap.header_no, R.mipmap.header_no, scaleType);
    }
    public static void loadPicCC(Context context, String url, ImageView imageView, int placeHolder,ScaleType scaleType){
        loadPicCC(context, url, imageView, placeHolder, placeHolder, scaleType);
    }

    /**
     * 加载图片，加载前及失败时铺满显示，成功后使用指定的缩放方式
     * @param context
     * @param url
     * @param imageView
     * @param placeHolder
     * @param error
     * @param scaleType
     */
    public static void loadPicCC(Context context, String url, final ImageView imageView, int placeHolder, int error,final ScaleType scaleType){
        if(url!=null&&!url.startsWith("file://")&&!url.startsWith("http://image.sportsapp.example/app/")){
            url="http://image.sportsapp.example/app/"+url;
        }
        // With a null scaleType the view's existing scale type is never touched, either here or in
        // the listener.
        if(scaleType!=null)
            imageView.setScaleType(ScaleType.FIT_XY);
        // Glide is bound to the application instance rather than the context argument, so the
        // request does not follow the caller's lifecycle.
        Glide.with(MyApplication.getInstance())
                .load(url)
                .placeholder(placeHolder)
                .error(error)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false lets Glide still show the error drawable. FIT_XY makes that
                    // drawable fill the view.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if(scaleType!=null)
                            imageView.setScaleType(ScaleType.FIT_XY);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The caller's scale type is applied only after a successful load, so the
                        // placeholder stays stretched while the real image uses the requested
                        // mode.
                        if(scaleType!=null)
                            imageView.setScaleType(scaleType);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载图片，失败时从三张占位图中随机显示一张
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadPicWithRandom(Context context, String url, final ImageView imageView){
        // nextInt(3) gives 0, 1 or 2, which picks one of the three home placeholders as the error
        // image. The loading placeholder is always bg_place_holder.
        Random ran = new Random();
        int random = ran.nextInt(3);
        loadPicHome(context,url,imageView, R.drawable.bg_place_holder,(new int[]{R.drawable.home_placeholder_1,R.drawable.home_placeholder_2,R.drawable.home_placeholder_3})[random],false,null,null,null);
    }

    /**
     * Same random error image as above, and also shows successView or failView depending on the
     * outcome.
     */
    public static void loadPicWithRandom(Context context, String url, final ImageView imageView,View successView,View failView){
        Random ran = new Random();
        int random = ran.nextInt(3);
        loadPicHome(context,url,imageView, R.drawable.bg_place_holder,(new int[]{R.drawable.home_placeholder_1,R.drawable.home_placeholder_2,R.drawable.home_placeholder_3})[random],false,null,successView,failView);
    }

    /**
     * Uses match_placeholder on failure and tints backgroudView depending on whether the load
     * succeeds.
     */
    public static void loadPicForMatch(Context context, String url, final ImageView imageView,View backgroudView){
        loadPicHome(context,url,imageView, R.drawable.bg_place_holder,R.drawable.match_placeholder,false,backgroudView,null,null);
    }

    public static void loadPicHome(Context context, String url, final ImageView imageView, int placeHolder, int error, boolean isGif, final View backgroudView, final View success, final View fail){
        if(url!=null&&!url.startsWith("file://")&&!url.startsWith("http://image.sportsapp.example/app/")){
            url="http://image.sportsapp.example/app/"+url;
        }
        // Both indicator views are hidden before the request, so state left from an earlier load
        // into the same views does not show while this one runs.
        imageView.setScaleType(ScaleType.FIT_XY);
        if(success!=null){
            success.setVisibility(View.GONE);
        }
        if(fail!=null){
            fail.setVisibility(View.GONE);
        }

        // The GIF path has no listener. The background, the indicator views and the FIT_XY scale
        // type set above stay as they are after loading. No caller in this file passes true.
        if(!isGif){
            Glide.with(MyApplication.getInstance())
                    .load(url)
                    .placeholder(placeHolder)
                    .error(error)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On failure the background gets the _4c000000 color and only the fail
                            // view is shown.
                            if(backgroudView!=null){
                                backgroudView.setBackgroundResource(R.color._4c000000);
                            }
                            if(success!=null){
                                success.setVisibility(View.GONE);
                            }
                            if(fail!=null){
                                fail.setVisibility(View.VISIBLE);
                            }
                            imageView.setScaleType(ScaleType.FIT_XY);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // On success the background gets the _80000000 color and only the
                            // success view is shown.
                            if(backgroudView!=null){
                                backgroudView.setBackgroundResource(R.color._80000000);
                            }
                            if(success!=null){
                                success.setVisibility(View.VISIBLE);
                            }
                            if(fail!=null){
                                fail.setVisibility(View.GONE);
                            }
                            // Only a loaded image is center-cropped. The placeholder and error
                            // drawables stay stretched to fit.
                            imageView.setScaleType(ScaleType.CENTER_CROP);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(imageView);
        }else{
            Glide.with(MyApplication.getInstance())
                    .load(url)
                    .asGif()
                    .placeholder(placeHolder)
                    .error(error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Blocks until Glide decodes the image at a 200 by 200 target size, so call it off the main
     * thread. Interruption or a failed load is printed and gives null.
     */
    public static Bitmap getPic(Context context, String url) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context).load(url).
                    asBitmap().into(200,200).get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 清空磁盘缓存
    public static boolean clearCacheDiskSelf() {
        try {
            // Glide's disk cache must be cleared off the main thread. From the main thread the
            // work moves to a new thread, and true is returned as soon as that thread starts,
            // before clearing is done. An exception thrown inside that thread is not caught here.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MyApplication.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(MyApplication.getInstance()).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //清空内存缓存
    public static boolean clearCacheMemory() {
        boolean isCleared = false;
        try {
            // Glide's memory cache must be cleared on the main thread. On any other thread nothing
            // is cleared and the method returns false.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(MyApplication.getInstance()).clearMemory();
                isCleared = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCleared;
    }


}
