package com.ixdadex.okao;

/**
 * Image Format Information
 */
public final class ImgInfo {

    public int nWidth;

    public int nHeight;

    public int nImageFormat;

    /**
     * Image for each Plane
     */
    public byte[] byImagePlanar1;

    public byte[] byImagePlanar2;

    public byte[] byImagePlanar3;
}
