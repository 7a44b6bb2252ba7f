// Stand-in for the native library "mixed_sample" behind JniInterface. The ZBar region finder reads
// 1D codes (EAN, UPC, Code 39/93/128, ITF, Codabar, RSS) for real, with zxing, inside the rect it
// is given, and answers in the form getBarcode parses: "left,top,width,height,type", then
// SEPERATOR_#, then the text; the region is the code's scan line in frame pixels and the type 0, so
// getBarcode reads the code again with its own zxing reader. No code gives an empty answer. The
// native QR detector finds nothing, so getBarcode goes on to its zxing QR stage.
package com.qihoo360.commoditybarcode.utils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.MultiFormatOneDReader;

import java.nio.charset.Charset;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniInterface.class)
public class ShadowJniInterface {
    @Implementation
    protected static byte[] GetRectByZBar(byte[] data, int dataCount, int frameWidth, int frameHeight, int scanMode,
            int left, int top, int width, int height) {
        Result code;
        try {
            code = new MultiFormatOneDReader(null).decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, frameWidth, frameHeight, left, top, width, height, false))));
        } catch (ReaderException e) {
            return new byte[0];
        }
        float minX = width, minY = height, maxX = 0, maxY = 0;
        for (ResultPoint p : code.getResultPoints()) {
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
        }
        String region = (left + (int) minX) + "," + (top + (int) minY) + "," + (int) (maxX - minX) + ","
                + (int) (maxY - minY) + ",0";
        return (region + "SEPERATOR_#" + code.getText()).getBytes(Charset.forName("GBK"));
    }

    @Implementation
    protected static byte[] QCodeDetect(byte[] data, int frameWidth, int frameHeight, int left, int top, int width, int height) {
        return new byte[0];
    }
}
