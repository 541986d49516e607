/*
 * QR and barcode scanner screen. The camera is opened in onResume and released in onPause, and the
 * preview starts only once both the camera and the surface exist; whichever of onResume or
 * surfaceCreated comes second calls startPreview. Each preview frame goes to onPreviewFrame, which
 * decodes at most one frame at a time on a worker thread through decode. The first text that reads
 * is returned with RESULT_OK and ends the screen.
 */
package com.misarix.dx.QRCode;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.misarix.dx.BaseAct;
import com.misarix.dx.utils.ToastUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * The scanner: shows the back camera and decodes its preview frames (QR and bar codes) until one
 * reads, then returns the text as the "result" extra.
 */
public class MipcaActivityCapture extends BaseAct implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * One reader, with its hints set in onCreate, is reused for every frame and reset after each
     * attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Read and written only on the main thread: the camera is opened there, so its preview
     * callbacks arrive there, and the worker clears the flag through runOnUiThread.
     */
    private boolean decoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time per frame to find codes, and CHARACTER_SET tells the reader
        // how to turn the code's bytes into text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The no-argument open returns the first back-facing camera, or null if there is none;
            // it throws if the camera is in use or cannot be reached.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtil.showToast("无法打开相机");
            // Without a camera the screen closes at once, and no result is set.
            finish();
            return;
        }
        // The surface can outlive a pause, so a kept holder lets the preview restart straight
        // away.
        if (holder != null)
            startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            // If attaching the display fails, the error is only printed and the preview still
            // starts.
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Turns the on-screen image for portrait; the frame bytes given to the callback keep the
        // sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        // Starts only when onResume has already opened the camera; otherwise onResume starts it.
        if (camera != null)
            startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later onResume waits for a new surface instead of using a destroyed one.
        this.holder = null;
    }

    /**
     * Decodes one NV21 frame at a time off the main thread; frames arriving meanwhile are skipped.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while a decode is running are dropped, not queued.
        if (decoding || data == null)
            return;
        decoding = true;
        // The size is read here on the main thread because the worker only gets the byte array.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        // A result that arrives after the screen has started finishing is ignored,
                        // so only the first success is returned.
                        if (text != null && !isFinishing()) {
                            setResult(RESULT_OK, new Intent().putExtra("result", text));
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    private String decode(byte[] data, int width, int height) {
        // The NV21 luminance plane is the first width × height bytes, so a 640×480 frame needs at
        // least 307200 bytes; shorter data is skipped.
        if (data.length < width * height)
            return null;
        try {
            // Uses the whole frame as the scan area, with no horizontal flip.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            // No code found, or one that fails its check, gives null, and the next frame is tried.
            return null;
        } finally {
            // Runs on every path so the reader's state from this frame does not carry into the
            // next one.
            reader.reset();
        }
    }
}
