/*
 * Full-screen camera viewfinder: the camera is opened in onResume and released in onPause, while
 * the SurfaceHolder callbacks start the preview on the surface. startPreview returns early while
 * no camera is open and is called from both surfaceCreated and surfaceChanged. A tap calls
 * takePicture, whose callback writes the JPEG bytes to a new file and restarts the preview.
 */
package com.misarix.dx.ring.Camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手环遥控拍照的取景界面：全屏预览，点击画面拍照，照片存到 DCIM/Camera/IMG_时间.jpg。
 */
public class ActivityCapture extends Activity implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Blocks a second capture while one is in progress; cleared in the picture callback and on
     * pause.
     */
    private boolean takingPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws RuntimeException when no camera can be opened, e.g. another app
            // holds it; the screen then closes.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The camera is released on every pause so other apps can open it; nulling it makes
            // startPreview and takePicture do nothing until onResume reopens it.
            camera.stopPreview();
            camera.release();
            camera = null;
            takingPicture = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Also runs on each size or format change, so the preview is set up again with the current
        // holder.
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            // setPreviewDisplay must come before startPreview, or no frames reach the surface.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 拍照并保存，保存后继续预览 */
    public void takePicture() {
        // A tap before the camera opens or during a capture is ignored.
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        // Only the JPEG callback is passed; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                dir.mkdirs();
                // The name uses the capture time in milliseconds, so quick successive shots get
                // distinct files.
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    out.write(data);
                    Toast.makeText(ActivityCapture.this, "已保存：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(ActivityCapture.this, "保存失败", Toast.LENGTH_SHORT).show();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
                // The preview stops after takePicture, so it is restarted here; the flag is reset
                // first so the next tap is accepted.
                takingPicture = false;
                cam.startPreview();
            }
        });
    }
}
