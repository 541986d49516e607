// Stand-in for the phone camera the scanner (QRCode.MipcaActivityCapture) reads: it draws a code's
// text as a QR code into one NV21 preview frame and hands that frame to the opened camera through
// Robolectric's ShadowCamera, as a real camera pointed at the code would.
package stubs.device;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Shadows;

import java.util.Arrays;

public final class CameraStandIn {
    private CameraStandIn() {
    }

    /** Shows text to the camera as a QR code filling the middle of the frame. */
    public static void show(Camera camera, String text) throws WriterException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Shadows.shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
    }

    /** An NV21 frame: the luminance plane holds the code (black 0 on white 255), chroma is grey. */
    static byte[] frame(String text, int width, int height) throws WriterException {
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                boolean black = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                nv21[y * width + x] = (byte) (black ? 0 : 255);
            }
        return nv21;
    }
}
