package com.ixdadex.okao;

/**
*	Common.
*	<BR>Common processing module.<BR>
*/
public final class Common {
   
	static { System.loadLibrary("eOkaoCo"); }

	/** Get the version number. 
	* @param nMajor	Integer type object for reading the major version.
	* @param nMinor	Integer type object for reading the minor version.
	* @return OKAO function execution result.  @see ResultCode.
	*/ 
	public static native int
	getVersion(
		Int nMajor,
		Int nMinor
	);

	/** Get a desired rectangle from the detected result of detector like Face Detection.
	* @param detectionInfo		Face detection information (in DetectionInfo type).
	* @param ptLeftTop			Upper-left co-ordinate of the rectangle. 
	* @param ptRightTop			Upper-right co-ordinate of the rectangle.
	* @param ptLeftBottom		Lower-left co-ordinate of the rectangle.
	* @param ptRightBottom		Lower-right co-ordinate of the rectangle.
	* @return OKAO function execution result.  @see ResultCode.
	*/ 
	public static native int
	getRectangleFromInfo(
		DetectionInfo  detectionInfo,
		Point          ptLeftTop,
		Point          ptRightTop,
		Point          ptLeftBottom,
		Point          ptRightBottom
	);

	/** Set the size of memory area B used internally. 
	* @param nSize			Memory size that will be used internally (bytes).
	* @return OKAO function execution result.  @see ResultCode.
	*/
	public static native int
	setBMemoryArea(
		int nSize
	);

	/** Set the size of Memory Area W for internal use. 
	* @param nSize			Memory size that will be used internally (bytes).
	* @return OKAO function execution result.  @see ResultCode.
	*/
	public static native int
	setWMemoryArea(
		int nSize
	);

	/** Dispose of the B memory. 
	* @return OKAO function execution result.  @see ResultCode.
	*/
	public static native int
	freeBMemoryArea();
	
	/** Dispose of the W memory. 
	* @return OKAO function execution result.  @see ResultCode.
	*/
	public static native int
	freeWMemoryArea();

	/** Convert the color image (R, G, B, Alpha components are placed next to each other) to 
	* the gray image (Y component only).
	* @param byteArrRGBA	RGBA image.
	* @param nWidth			Image width.
	* @param nHeight		Image height.
	* @param byteArrGRAY	Image converted.
	* @return OKAO function execution result.  @see ResultCode.
	*/ 
	public static native int
	convertImgRGBALPHAtoGRAY(
		byte[] byteArrRGBA,
		int    nWidth,
		int    nHeight,
		byte[] byteArrGRAY
	);
	
	/** Convert the color image (B, G, R components are placed next to each other) to 
	* the gray image (Y component only).
	* @param byteArrBGR		BGR image.
	* @param nWidth			Image width.
	* @param nHeight		Image height.
	* @param byteArrGRAY	Image converted.
	* @return OKAO function execution result.  @see ResultCode.
	*/ 
	public static native int
	convertImgBGRtoGRAY(
		byte[] byteArrBGR,
		int    nWidth,
		int    nHeight,
		byte[] byteArrGRAY 
	); 

	/** Convert the color image (B, G, R components are placed next to each other) to 
	* the color image (in YUV422 format).
	* @param byteArrBGR		BGR image.
	* @param nWidth			Image width.
	* @param nHeight		Image height.
	* @param byteArrYUV422	Image converted.
	* @return OKAO function execution result.  @see ResultCode.
	*/ 
	public static native int
	convertImgBGRtoYUV422(
		byte[] byteArrBGR,
		int    nWidth,
		int    nHeight,
		byte[] byteArrYUV422
	);
	
	/** Convert the color image (in YUV422 format) to the gray image (Y component only). 
	* @param byteArrYUV422	Image in YUV422 format.
	* @param nWidth			Image width.
	* @param nHeight		Image height.
	* @param byteArrGRAY	Image converted.
	* @return OKAO function execution result.  @see ResultCode.
	*/ 
	public static native int
	convertImgYUV422toGRAY(
		byte[] byteArrYUV422,
		int    nWidth,
		int    nHeight,
		byte[] byteArrGRAY 
	);
	
	/** Convert the color image (in YUV422 format) to the color image (B, G, R components are placed next to each other).  
	* @param byteArrYUV422	Image in YUV422 format.
	* @param nWidth			Image width.
	* @param nHeight		Image height.
	* @param byteArrBGR		Image converted.
	* @return OKAO function execution result.  @see ResultCode.
	*/ 
	public static native int
	convertImgYUV422toBGR(
		byte[] byteArrYUV422,
		int    nWidth,
		int    nHeight,
		byte[] byteArrBGR
	);
}
