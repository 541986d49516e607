/*
 * Draws the window's decor view into a full-size ARGB bitmap and writes it as a PNG for sharing.
 * Before the first layout the view has zero size, so nothing is written.
 */
package com.misarix.dx.ring.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取当前界面，存为 sdcard/Screen.png（分享用）
 */
public class ScreenShot {

    public static void shoot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream("sdcard/Screen.png");
            // PNG is lossless, so the quality value of 100 has no effect; an open or write failure
            // is only logged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
