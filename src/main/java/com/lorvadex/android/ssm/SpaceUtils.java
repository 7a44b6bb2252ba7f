/*
 * Helpers for images and system state. decodeBitmapUri reads an image from a content URI in two
 * passes, first only its bounds and then a subsampled decode, and scales the result to fit a
 * density-scaled icon box. getDominantColor counts pixels per colour and uses sortByValue to walk
 * the colours from most to least frequent. cropPaddedSpace trims a proportional border. The last
 * two methods read a system property and the SELinux mode. All members are static, and no mutable
 * state is shared.
 */
package com.lorvadex.android.ssm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SELinux;
import android.os.SystemProperties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpaceUtils {

    public static final int BASE_ICON_SIZE = 96;
    public static final int BASE_ICON_WIDTH = BASE_ICON_SIZE;
    /**
     * Integer arithmetic gives 96 * 41 / 48 = 82, so the base box is 96 by 82.
     */
    public static final int BASE_ICON_HEIGHT = BASE_ICON_WIDTH * 41 / 48;
    /**
     * Evaluates to 22, the padding on each side of a PADDED_ICON_SIZE icon.
     */
    public static final int ICON_OFFSET = BASE_ICON_SIZE * 22 / 96;
    public static final int PADDED_ICON_SIZE = 140;

    private SpaceUtils() {

    }

    public static Bitmap decodeBitmapUri(Context context, Uri imageUri) {
        Bitmap image = null;

        try {
            float density = context.getResources().getDisplayMetrics().density;
            InputStream input = context.getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds pass fills outWidth and outHeight without allocating pixels. It consumes
            // the stream, so the URI is opened again for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            if (input != null) {
                input.close();
            }

            int newWidth = (int) (BASE_ICON_WIDTH * density);
            int newHeight = (int) (BASE_ICON_HEIGHT * density);

            int oldWidth = options.outWidth;
            int oldHeight = options.outHeight;

            double widthScale = oldWidth / (double) newWidth;
            double heightScale = oldHeight / (double) newHeight;

            // Taking the larger ratio makes both sides fit inside the box while keeping the aspect
            // ratio. For example, with density 2 the box is 192x164; an 800x400 image gives ratios
            // 4.17 and 2.44, so scale 4.17 yields 192x96.
            double scale = Math.max(widthScale, heightScale);

            int scaledWidth = (int) Math.round(oldWidth / scale);
            int scaledHeight = (int) Math.round(oldHeight / scale);

            options.inJustDecodeBounds = false;
            // The sample size is based on width alone; the exact size comes from
            // createScaledBitmap below.
            options.inSampleSize = calculateInSampleSize(options, scaledWidth);
            input = context.getContentResolver().openInputStream(imageUri);
            Bitmap newImage = BitmapFactory.decodeStream(input, null, options);
            if (input != null) {
                input.close();
            }

            // If the stream cannot be decoded, newImage is null and scaling throws, which is
            // caught so the method returns null.
            try {
                image = Bitmap.createScaledBitmap(newImage, scaledWidth, scaledHeight, false);
            } catch (NullPointerException e) {
                image = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            image = null;
        }

        return image;
    }

    /**
     * Returns the rounded ratio of the old width to newSize, or 1 when the image is not wider. For
     * example, an 800-pixel width with newSize 192 gives round(4.17) = 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int newSize) {
        int inSampleSize = 1;

        int oldSize = options.outWidth;

        if (oldSize > newSize) {
            inSampleSize = Math.round((float) oldSize / (float) newSize);
        }

        return inSampleSize;
    }

    /**
     * Simple color histogram algorithm to find the most likely dominate non-greyscale color, can be improved
     *
     * @param bm - The bitmap which is in a space
     * @return The most frequent non-greyscale color of the image, or -1 if there is none
     */
    public static int getDominantColor(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Map<Integer, Integer> colorCounts = new HashMap<Integer, Integer>();
        int colorInt = 0;

        // Every pixel is counted, so the cost grows with the full bitmap area.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {

                colorInt = bm.getPixel(x, y);
                Integer count = colorCounts.get(colorInt);

                if (count != null) {
                    colorCounts.put(colorInt, ++count);
                } else {
                    colorCounts.put(colorInt, 1);
                }
            }
        }

        // Sorting puts the counts in descending order. Because HashMap iteration order is
        // unspecified, colours with equal counts come out in no fixed order.
        colorCounts = sortByValue(colorCounts);

        for (Map.Entry<Integer, Integer> color : colorCounts.entrySet()) {
            colorInt = color.getKey();
            int r = Color.red(colorInt), g = Color.green(colorInt), b = Color.blue(colorInt);

            // If the color is not greyscale, return it. Otherwise test the next most likely color.
            if ((r != g) || (g != b)) {
                return colorInt;
            }
        }

        // -1 is the bit pattern of opaque white. White is greyscale, so the loop can never return
        // it, and -1 cannot be confused with a real colour.
        return -1;
    }

    /**
     * Crop the ICON_OFFSET padding of a PADDED_ICON_SIZE icon off an image
     *
     * @param bm - Image to be cropped
     * @return Bitmap - modified image
     */
    public static Bitmap cropPaddedSpace(Bitmap bm) {

        if (bm != null) {
            // FIXME: convert to dimension
            float offset_percent = (float) ICON_OFFSET / PADDED_ICON_SIZE;
            float nonpadded_percent = (float) (PADDED_ICON_SIZE - (ICON_OFFSET * 2)) / PADDED_ICON_SIZE;
            int width = bm.getWidth();
            int height = bm.getHeight();

            // Casting truncates, so odd sizes can lose a pixel at the edges.
            int croppedOffsetW = (int) (width * offset_percent); // x
            int croppedOffsetH = (int) (height * offset_percent); // y
            int croppedW = (int) (width * nonpadded_percent);
            int croppedH = (int) (height * nonpadded_percent);

            bm = Bitmap.createBitmap(
                    bm,
                    croppedOffsetW,
                    croppedOffsetH,
                    croppedW,
                    croppedH);

            return bm;
        } else {
            return null;
        }
    }

    /**
     * Sort a map by its values in descending order.
     */
    public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
        List<Map.Entry<K, V>> list =
                new LinkedList<Map.Entry<K, V>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
                // Comparing o2 to o1 reverses the natural order, which gives the descending sort.
                // A null value would throw here.
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });

        // LinkedHashMap keeps the sorted insertion order for callers that iterate the result.
        Map<K, V> result = new LinkedHashMap<K, V>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Return the Secure Spaces Android Version
     *
     * @return - returns Secure Spaces Android Version
     */
    public static String getSsVersion() {
        // If the property is unset, the fallback string is returned instead of an empty value.
        return SystemProperties.get("persist.sys.ss_version", "Unknown Version");
    }

    /**
     * Return <code>false</code> if SELinux is permissive.
     *
     * @return boolean - <code>true</code> if security is enforced.
     */
    public static boolean isSELinuxEnforced() {
        return SELinux.isSELinuxEnforced();
    }
}
