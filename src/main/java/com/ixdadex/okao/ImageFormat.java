/*
 * Collects integer constants for image plane indices, pixel-layout codes and YUV420 chroma order.
 * The layout codes are opaque values handed to native code and are matched only by equality. The
 * three plane indices line up with the three byte arrays in ImgInfo.
 */
package com.ixdadex.okao;

public interface ImageFormat {

	// Image planes
	public static final int IMG_PLANAR_FIRST = 0;
	public static final int IMG_PLANAR_SECOND = 1;
	public static final int IMG_PLANAR_THIRD = 2;
	/**
	 * A count rather than an index: it is one past the last plane index (2).
	 */
	public static final int IMG_PLANAR_MAX = 3;
	
	// RGB
	public static final int RGB565    = 1225065829;
	public static final int RGB555    = 1292178773;
	public static final int RGB888    = 1158056072;
	public static final int RGBA8888  = 1091078280;

	// YUV422
	public static final int YUV422_Y0CbY1Cr = 20989971;
	public static final int YUV422_Y0CrY1Cb = 20990001;
	public static final int YUV422_Y1CbY0Cr = 20998163;
	public static final int YUV422_Y1CrY0Cb = 20998193;

	/**
	 * The same four orderings as the group above, but with a chroma sample leading each group.
	 */
	public static final int YUV422_CbY0CrY1 = 21055490;
	public static final int YUV422_CrY0CbY1 = 21055520;
	public static final int YUV422_CbY1CrY0 = 21063682;
	public static final int YUV422_CrY1CbY0 = 21063712;

	// YUV420
	public static final int YUV420SP_Y0Y1Y2Y3_CbCr  = 105907525;
	public static final int YUV420SP_Y0Y1Y2Y3_CrCb  = 105907540;
	/**
	 * FP codes sit alongside the SP codes with the same Y orderings.
	 */
	public static final int YUV420FP_Y0Y1Y2Y3_Cb_Cr  = 189792584;
	public static final int YUV420SP_Y3Y2Y1Y0_CbCr  = 114308421;
	public static final int YUV420SP_Y3Y2Y1Y0_CrCb  = 114308436;
	public static final int YUV420FP_Y3Y2Y1Y0_Cb_Cr 		= 198193480;

	// GRAY
	public static final int GRAY_Y0Y1Y2Y3      = 553648196;
	public static final int GRAY_Y3Y2Y1Y0      = 566243396;

	// Format: YUV420
	public static final int YUV420_FORMAT_CBCR =0;
	/**
	 * These small selectors (0 and 1) are a separate scheme from the large layout codes above and
	 * should not be mixed with them.
	 */
	public static final int YUV420_FORMAT_CRCB =1;

}
