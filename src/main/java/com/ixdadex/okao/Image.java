/*
 * Wraps a native image buffer from the eOkaoCo library and keeps Java-side copies of its width,
 * height and depth code. CreateImageData accepts only the five IMAGE_* depth codes and returns
 * null for any other code or when native creation fails. Each conversion asks native code for a
 * new image built from the current one. On success it frees the old handle, swaps in the new one
 * and updates the depth; on failure it returns false and leaves the object as it was. The handle
 * from GetImageHandle is what the ...FromImgHandle methods in the other wrappers take.
 */
package com.ixdadex.okao;

public final class Image {

    private Image() {
    }

    static {
        System.loadLibrary("eOkaoCo");
    }

    /**
     * 0 means no native image, either after a failed create or after DeleteImageData.
     */
    private long imageHandle;
    private int nWidth;
    private int nHeight;
    private int nDepth;

    public long GetImageHandle() {
        return imageHandle;
    }

    public int GetWidth() {
        return nWidth;
    }

    public int GetHeight() {
        return nHeight;
    }

    public int GetDepth() {
        return nDepth;
    }

    private native long CreateImage(byte[] imageData, int nWidth, int nHeight, int nDepth);

    public static Image CreateImageData(byte[] imageData, int nWidth, int nHeight, int nDepth) {
        Image img = null;

        // The five accepted codes fall through to one shared body, which then falls into default
        // and breaks. Any other depth, such as 6, skips the native call and returns null.
        switch (nDepth) {
            case IMAGE_GRAY:
            case IMAGE_YUV422:
            case IMAGE_BGR:
            case IMAGE_ABGR:
            case IMAGE_YUV420SP:
                img = new Image();
                img.imageHandle = img.CreateImage(imageData, nWidth, nHeight, nDepth);
                if (img.imageHandle == 0L) {
                    img = null;
                } else {
                    // Size and depth are recorded only once the native image exists, so a failed
                    // create leaves no half-filled object.
                    img.nWidth = nWidth;
                    img.nHeight = nHeight;
                    img.nDepth = nDepth;
                }
            default:
                break;
        }

        return img;
    }

    private native int DeleteImageData(long hImage);

    /**
     * Clears the cached size and depth, then frees the native image and zeroes the handle, so the
     * getters report 0 afterwards.
     */
    public int DeleteImageData() {
        nWidth = 0;
        nHeight = 0;
        nDepth = 0;

        int nRet = DeleteImageData(imageHandle);
        imageHandle = 0L;
        return nRet;
    }

    private native int GetImageData(long hImage, byte[] image);

    public int GetImageData(byte[] image) {
        return GetImageData(imageHandle, image);
    }

    private native long ConvertImgBGRtoGRAY(long hImage);

    public boolean ConvertImgBGRtoGRAY() {
        boolean bRet = true;
        long hImageNew = 0;

        // The new image is built before the old one is freed, so a failed conversion leaves the
        // original handle usable.
        hImageNew = ConvertImgBGRtoGRAY(imageHandle);
        if (hImageNew == 0L) {
            bRet = false;
        } else {
            // Calls the native free directly on the old handle. The cached width and height stay
            // as they are, because conversion changes only the pixel format.
            DeleteImageData(imageHandle);
            imageHandle = hImageNew;
            nDepth = IMAGE_GRAY;
        }

        return bRet;
    }

    private native long ConvertImgYUV422toGRAY(long hImage);

    public boolean ConvertImgYUV422toGRAY() {
        boolean bRet = true;
        long hImageNew = 0;

        hImageNew = ConvertImgYUV422toGRAY(imageHandle);
        if (hImageNew == 0L) {
            bRet = false;
        } else {
            DeleteImageData(imageHandle);
            imageHandle = hImageNew;
            nDepth = IMAGE_GRAY;
        }

        return bRet;
    }

    private native long ConvertImgBGRtoYUV422(long hImage);

    public boolean ConvertImgBGRtoYUV422() {
        boolean bRet = true;
        long hImageNew = 0;

        hImageNew = ConvertImgBGRtoYUV422(imageHandle);
        if (hImageNew == 0L) {
            bRet = false;
        } else {
            DeleteImageData(imageHandle);
            imageHandle = hImageNew;
            nDepth = IMAGE_YUV422;
        }

        return bRet;
    }

    private native long ConvertImgYUV422toBGR(long hImage);

    public boolean ConvertImgYUV422toBGR() {
        boolean bRet = true;
        long hImageNew = 0;

        hImageNew = ConvertImgYUV422toBGR(imageHandle);
        if (hImageNew == 0L) {
            bRet = false;
        } else {
            DeleteImageData(imageHandle);
            imageHandle = hImageNew;
            nDepth = IMAGE_BGR;
        }

        return bRet;
    }

    private native long ConvertImgALPHARGBtoGRAY(long hImage);

    public boolean ConvertImgALPHARGBtoGRAY() {
        boolean bRet = true;
        long hImageNew = 0;

        hImageNew = ConvertImgALPHARGBtoGRAY(imageHandle);
        if (hImageNew == 0L) {
            bRet = false;
        } else {
            DeleteImageData(imageHandle);
            imageHandle = hImageNew;
            nDepth = IMAGE_GRAY;
        }

        return bRet;
    }

    /**
     * These codes are the only nDepth values CreateImageData accepts; each conversion sets nDepth
     * to one of them.
     */
    public static final int IMAGE_GRAY = 1;

    public static final int IMAGE_YUV422 = 2;

    public static final int IMAGE_BGR = 3;

    public static final int IMAGE_ABGR = 4;

    public static final int IMAGE_YUV420SP = 5;

}
