package com.misarix.dx.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.misarix.dx.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo helpers: crop (request code 1004), save as JPEG under CONSTANT.PHOTO_PATH, undo the
 * camera's rotation.
 */
public class ImgUtil {
    /** Where the last crop writes its output on phones that return it as a file. */
    public static Uri fileUri;

    /** Starts the system crop of a square picture; the result comes back as request 1004. */
    public static void toCrop(Uri uri, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        if (MyApplication.getInstance().isPhone()) {
            File file = new File(CONSTANT.PHOTO_PATH, "crop_" + StrUtil.getDate("yyyyMMddHHmmssSSS") + ".jpg");
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            fileUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.putExtra("return-data", false);
        } else {
            intent.putExtra("return-data", true);
        }
        activity.startActivityForResult(intent, 1004);
    }

    public static String saveImg(Bitmap bitmap) {
        return saveImg(bitmap, 80);
    }

    /** Writes the bitmap as a JPEG of that quality and returns its path ("" on failure). */
    public static String saveImg(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(CONSTANT.PHOTO_PATH, StrUtil.getDate("yyyyMMddHHmmssSSS") + ".jpg");
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getPath();
        } catch (IOException e) {
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Turns a camera picture upright by its EXIF orientation; returns the path of the upright copy,
     * or the path itself when no turn is needed.
     */
    public static String checkRotate(String path) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            return path;
        }
        if (degree == 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String saved = saveImg(rotated, 100);
        return StrUtil.isEmpty(saved) ? path : saved;
    }
}
