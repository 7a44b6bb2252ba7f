/*
 * A QR code or an EAN-13 barcode is drawn with ZXing into the middle of a synthetic 640×480 NV21
 * preview frame. JniInterface.getBarcode, with ShadowJniInterface installed, must return the
 * encoded text and code type. A frame with nothing in it must give null.
 */
package com.qihoo360.commoditybarcode.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zainamai.barcodesdk.utils.QScanResult;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJniInterface.class)
public class JniInterfaceTest {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    /** An NV21 preview frame: white luminance with the code in the middle, neutral chroma. */
    private static byte[] frame(BitMatrix code) {
        // An NV21 frame is a full-size Y plane of WIDTH*HEIGHT bytes followed by interleaved
        // chroma at a quarter resolution, half as many bytes again. That comes to 640*480*3/2 =
        // 460800 bytes.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        // 235 and 16 are the white and black ends of video-range luminance, and 128 is zero
        // chroma. The frame is therefore a pure grey-scale picture.
        Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 235);
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        // Centres the code: for the 300×300 QR matrix, left = (640-300)/2 = 170 and top =
        // (480-300)/2 = 90.
        int left = (WIDTH - code.getWidth()) / 2;
        int top = (HEIGHT - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only the Y plane is written, at row (top + y), column (left + x); each set
                    // module becomes dark.
                    frame[(top + y) * WIDTH + left + x] = 16;
                }
            }
        }
        return frame;
    }

    @Test
    public void qrCodeInAPreviewFrameDecodesToItsText() throws Exception {
        String text = "https://www.example.org/scan?id=42";
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);

        JniInterface.init();
        QScanResult result = JniInterface.getBarcode(frame(code), WIDTH, HEIGHT, null);

        assertEquals(text, result.getResult());
        assertEquals(QScanResult.CodeType.QRCODE, result.getCodeType());
        // The https text must also be classified as a web URL.
        assertEquals(QScanResult.QRCodeType.HTTP_URL, result.getQRCodeType());
    }

    @Test
    public void productBarcodeDecodesToItsNumber() throws Exception {
        // Rendered at 240×120, so it lands at left 200, top 180.
        BitMatrix code = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 240, 120);
        JniInterface.init();

        QScanResult result = JniInterface.getBarcode(frame(code), WIDTH, HEIGHT, null);
        assertEquals("4006381333931", result.getResult());
        assertEquals(QScanResult.CodeType.BARCODE, result.getCodeType());
        // new BitMatrix(1) is a single clear module, so the frame stays plain white and no code is
        // found.
        assertNull(JniInterface.getBarcode(frame(new BitMatrix(1)), WIDTH, HEIGHT, null));
    }
}
