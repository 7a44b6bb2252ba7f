package com.ixdadex.okao;

/** OKAO class to manage results for Face Detection.
 */
public final class FaceDetectionResult extends OkaoHandle {
	static { System.loadLibrary("eOkaoDt"); }

    /**
     * The private constructor forces creation through createFaceDetectionResult, so an instance
     * always starts with a nonzero handle.
     */
    private FaceDetectionResult() {}
	
	/** Create FaceDetectionResult instance.
    * @param nMaxFaceNumber		Maximum number of detectable faces.
    * @param nMaxSwapNumber		Maximum swap count of the tracking targets.
    * @return 	A FaceDetectionResult instance, or null if the native handle could not be created.
	 */
    public static FaceDetectionResult createFaceDetectionResult(
			int nMaxFaceNumber,
			int nMaxSwapNumber
	) {
		FaceDetectionResult faceDetRes = new FaceDetectionResult();
		// Both limits are fixed when the native result is created. A handle of 0 means creation
		// failed, and null is returned.
		faceDetRes.okaoHandle = faceDetRes.createResult(nMaxFaceNumber, nMaxSwapNumber);
		if(faceDetRes.okaoHandle == 0) {
			faceDetRes = null;
		}
		
		return faceDetRes;
	}
	
	/** Return the number of detected faces.
    * @param nCount		Number of detected faces.
    * @return OKAO function execution result.    @see ResultCode.
	 */
	
	public int getFaceCount(Int nCount) {
		// The Int holder receives the count. Use it to bound nIndex in getFaceInfo and
		// getFaceInfoEx.
		return getFaceCount(okaoHandle, nCount);
	}

	/** Get the face detection coordinates (without tracking information). 
	* @param nIndex			Index between 0 and the number of detected faces.
	* @param ptLeftTop		Point object for reading the upper-left co-ordinate of the face detection region.
	* @param ptRightTop		Point object for reading the upper-right co-ordinate of the face detection region.
	* @param ptLeftBottom	Point object for reading the lower-left co-ordinate of the face detection region.
	* @param ptRightBottom	Point object for reading the lower-right co-ordinate of the face detection region.
	* @return OKAO function execution result.    @see ResultCode.
	 */
	public int getFaceInfo(
		int      nIndex,
		Point    ptLeftTop,
		Point    ptRightTop,
		Point    ptLeftBottom,
		Point    ptRightBottom
	) {
		// nIndex is not range-checked in Java. The four Point objects receive the corners and must
		// be allocated by the caller.
		return getFaceInfo(okaoHandle, nIndex, ptLeftTop, ptRightTop, ptLeftBottom, ptRightBottom);
	}
	
	/** Get the face detection coordinates (with tracking information). 
    * @param nIndex			Index between 0 and the number of detected faces.
    * @param ptLeftTop		Point object for reading the upper-left co-ordinate of the face detection region.
    * @param ptRightTop		Point object for reading the upper-right co-ordinate of the face detection region.
    * @param ptLeftBottom	Point object for reading the lower-left co-ordinate of the face detection region.
    * @param ptRightBottom	Point object for reading the lower-right co-ordinate of the face detection region.
    * @param nID			Integer object for reading the ID for the detected face.
    * @param nPose			Integer object for reading the pose angle of detected face.
    * @param nConfidence	Integer object for reading the detection level of the detected face.
    * @return OKAO function execution result.    @see ResultCode.
	 */
		
	public int getFaceInfoEx(
			int		nIndex,
			Point 	ptLeftTop,
			Point 	ptRightTop,
			Point 	ptLeftBottom,
			Point 	ptRightBottom,
			Int 	nID,
			Int 	nPose,
			Int 	nConfidence
		) {
		// Besides the corners, this fills ID, pose and confidence. The ID it returns is the value
		// lockID expects.
		return getFaceInfoEx(okaoHandle, nIndex, ptLeftTop, ptRightTop, ptLeftBottom, ptRightBottom, nID, nPose, nConfidence);
	}
	
	/** Lock or free the specified face ID.
	* @param nID		ID of the detected face.
	* @return OKAO function execution result.    @see ResultCode.
	 */
	public int lockID(int nID) {
		// The same call both locks and frees an ID, so whether the ID ends up fixed or released is
		// decided by the native side.
		return lockID(okaoHandle, nID);
	}
	
	/** Clear face detection result obtained by the current detecting.
	* @return 	@see ResultCode.
	 */
	public int clearFaceDetectionResult() {
		// Clearing empties the stored faces but keeps the handle. Only deleteFaceDetectionResult
		// releases the native instance.
		return clearResult(okaoHandle);
	}

	/** Delete instance of detection results.
	* @return 	OKAO function execution result, or -7 if there is no handle. @see ResultCode.
	 */
	public int deleteFaceDetectionResult() {
		// -7 means there was no handle, either never created or already deleted.
		int net = OkaoErrorCodes.OKAO_ERR_NOHANDLE;
		
		if(okaoHandle != 0) {
			net = deleteResult(okaoHandle);
			// Zeroing stops a second delete of the same native instance. If this object is then
			// passed to FaceDetection, handle 0 goes to native code.
			okaoHandle = 0;
		}
	   
		return net;
	}


	/** Create result instance.
	 * @param nMaxFaceNumber			Maximum number of faces to detect.
	 * @param nMaxSwapNumber			Maximum frequency of tracking target swapping.
	 * @return	Handle of the result instance.
	 */
	private native long createResult(
			int nMaxFaceNumber,
			int nMaxSwapNumber
		);
		
	/** Delete result instance.
	 * @param hDtResult	Detection result handle.
	 * @return	@see ResultCode.
	 */	
	private native int deleteResult(long hDtResult);

	/** Get the number of detected faces from the result instance.
	* @param hDtResult	Detection result handle.
	* @param Count		Number of detected faces.
	* @return @see ResultCode.
	*/
	private native int getFaceCount(
		long  hDtResult,
		Int Count
	);

	/** Clear result obtained from the detection process.
	 * @param hDtResult	Detection result handle.
	 * @return	@see ResultCode.
	 */	
	private native int clearResult(long hDtResult);

	/** Get simplified face detection information. 
	 * @param hDtResult	Detection result handle.
	 * @param nIndex		Index of the face.
	 * @param ptLeftTop		Upper-left co-ordinate of the rectangle.
	 * @param ptRightTop	Upper-right co-ordinate of the rectangle.
	 * @param ptLeftBottom	Lower-left co-ordinate of the rectangle.
	 * @param ptRightBottom	Lower-right co-ordinate of the rectangle.
	 * @return	@see ResultCode.
	 */	
	private native int getFaceInfo(
		long    hDtResult,
		int      nIndex,
		Point    ptLeftTop,
		Point    ptRightTop,
		Point    ptLeftBottom,
		Point    ptRightBottom
	);
	
	/** Get detailed face detection information. 
	 * @param hDtResult		Detection result handle.
	 * @param nIndex			Index of the face.
	 * @param ptLeftTop		Upper-left co-ordinate of the rectangle.
	 * @param ptRightTop	Upper-right co-ordinate of the rectangle.
	 * @param ptLeftBottom	Lower-left co-ordinate of the rectangle.
	 * @param ptRightBottom	Lower-right co-ordinate of the rectangle.
	 * @param nID			Assigned face ID.
	 * @param nPose			Pose angle detected.
	 * @param nConfidence	Level of confidence.
	 * @return	@see ResultCode.
	 */	
	private native int getFaceInfoEx(
		long    	hDtResult,
		int			nIndex,
		Point 		ptLeftTop,
		Point 		ptRightTop,
		Point 		ptLeftBottom,
		Point 		ptRightBottom,
		Int 		nID,
		Int 		nPose,
		Int 		nConfidence
	);

	/** Fix tracking ID, or remove fixation.
	 * @param hDtResult		Detection result handle.
	 * @param nID			Tracking ID to lock.
	 * @return	@see ResultCode.
	 */	
	private native int lockID(
			long hDtResult,
			int nID
		);
}
