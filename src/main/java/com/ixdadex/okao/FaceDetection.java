package com.ixdadex.okao;

/** OKAO class to manage variables for Face Detection.
 */
public final class FaceDetection extends OkaoHandle {
   
	static { System.loadLibrary("eOkaoDt"); }

	/** Accuracy normal. */
	public static final int ACCURACY_NORMAL = 0;

	/** Accuracy high-TR. */
	public static final int ACCURACY_HIGH_TR = 1;
	
	/** Face detect pose: front. */
	public static final int POSE_FRONT = 0;
	/** Face detect pose: half profile. */
	public static final int POSE_HALF_PROFILE = 1;
	/** Face detect pose: profile. */
	public static final int POSE_PROFILE = 2;
	/** Face detect type count. */
	public static final int POSE_TYPE_COUNT = 3;

	/* Each angle flag sets one bit in the right (low) half and the matching bit in the left (high) half. */
	/** Rotation angle flag 0. */
	public static final int ANGLE_0 = 0x001001;
	/** Rotation angle flag 1. */
	public static final int ANGLE_1 = 0x002002;
	/** Rotation angle flag 2. */
	public static final int ANGLE_2 = 0x004004;
	/** Rotation angle flag 3. */
	public static final int ANGLE_3 = 0x008008;
	/** Rotation angle flag 4. */
	public static final int ANGLE_4 = 0x010010; 
	/** Rotation angle flag 5. */
	public static final int ANGLE_5 = 0x020020;
	/** Rotation angle flag 6. */
	public static final int ANGLE_6 = 0x040040;
	/** Rotation angle flag 7. */
	public static final int ANGLE_7 = 0x080080;
	/** Rotation angle flag 8. */
	public static final int ANGLE_8 = 0x100100;
	/** Rotation angle flag 9. */
	public static final int ANGLE_9 = 0x200200;
	/** Rotation angle flag 10. */
	public static final int ANGLE_10 = 0x400400;
	/** Rotation angle flag 11. */
	public static final int ANGLE_11 = 0x800800;
	
	/** Valid values mask (left). */
	public static final int ANGLE_MASK_LEFT = 0xFFF000;
	/** Valid values mask (right). */
	public static final int ANGLE_MASK_RIGHT = 0x000FFF;
	/** Turn off all rotations. */
	public static final int ANGLE_NONE = 0;
	/** Rotation angle value: all valid. */
	public static final int ANGLE_ALL = (ANGLE_MASK_LEFT | ANGLE_MASK_RIGHT);
	/** Shorthand angle set U15. */
	public static final int ANGLE_U15   = ( ANGLE_0 );
	/** Shorthand angle set ULR15. */
	public static final int ANGLE_ULR15 = ( ANGLE_0 | ANGLE_3 | ANGLE_9 );
	/** Shorthand angle set U45. */
	public static final int ANGLE_U45   = ( ANGLE_0 | ANGLE_1 | ANGLE_11 );
	/** Shorthand angle set ULR45. */
	public static final int ANGLE_ULR45 = ( ANGLE_0 | ANGLE_1 | ANGLE_2 | ANGLE_3 | ANGLE_4 | ANGLE_8 | ANGLE_9 | ANGLE_10 | ANGLE_11 );
	
	/** Rotation angle extension: set 0. */
	public static final int ANGLE_ROTATION_EXT0 = ( ANGLE_NONE );
	/** Rotation angle extension: set 1. */
	public static final int ANGLE_ROTATION_EXT1 = ( ANGLE_0 );
	/** Rotation angle extension: set 2. */
	public static final int ANGLE_ROTATION_EXT2 = ( ANGLE_1 );
	/** Rotation angle extension: set all. */
	public static final int ANGLE_ROTATION_EXTALL = ( ANGLE_0 | ANGLE_1 | ANGLE_3 );
	/** Pose angle extension: set 0. */
	public static final int ANGLE_POSE_EXT0 = ( ANGLE_NONE );
	/** Pose angle extension: set 1. */
	public static final int ANGLE_POSE_EXT1 = ( ANGLE_4 );
	/** Pose angle extension: set all. */
	public static final int ANGLE_POSE_EXTALL = ( ANGLE_4 | ANGLE_5 | ANGLE_6 );
	
	/** Detection of the human head: OFF. 
	* Use this value if general faces are the target.
	*/
	public static final int	DETECT_HEAD_NOUSE = 0;
	/** Detection of the human head: ON. 
	* Use this value if human head is the target. 
	*/
	public static final int	DETECT_HEAD_USE = 0x1 << 24;

	/** Tracking mode: default.*/
	public static final int	DT_MODE_DEFAULT = 0;
	/** Tracking mode: motion 1.*/
	public static final int	DT_MODE_MOTION1  = 1;
	/** Tracking mode: motion 2. */
	public static final int	DT_MODE_MOTION2  = 2;
	/** Tracking mode: motion 3. */
	public static final int	DT_MODE_MOTION3  = 3;
		
	/** Pose Face: front angle 0 degree	*/
	public static final int	DT_POSE_FRONT = 0;
	/** Pose Face: right half profile angle +45 degree	*/
	public static final int	DT_POSE_RH_PROFILE = 45;
	/** Pose Face: right profile angle +90 degree	*/
	public static final int	DT_POSE_RF_PROFILE = 90;
	/** Pose Face: left half profile angle -45 degree	*/
	public static final int	DT_POSE_LH_PROFILE = -45;
	/** Pose Face: left profile angle -90 degree	*/
	public static final int	DT_POSE_LF_PROFILE = -90;
	/** Pose Face: head -180	*/
	public static final int	DT_POSE_HEAD = -180;
		

    /**
     * The constructor is private so that every instance comes from createFaceDetection, which
     * rejects a zero handle.
     */
    private FaceDetection() {}
	
	/** Create a FaceDetection instance.
    * @return A FaceDetection instance, or null if the native handle could not be created.
	*/
    public static FaceDetection createFaceDetection()
	{
		FaceDetection faceDetection = new FaceDetection();
		// createDetection returns 0 when the native instance could not be made. That is the only
		// failure signal, so it is tested straight away.
		faceDetection.okaoHandle = faceDetection.createDetection();
		if( faceDetection.okaoHandle == 0 )
		{
			faceDetection = null;
		}
		return faceDetection;
	}

	/** Face detection on raw image data.
	* @param byteArrImage	Image data.
	* @param nWidth			The width of image data.
	* @param nHeight		The height of image data.
	* @param nAccuracy		Face detection accuracy.
	* @param faceDetectionResult	Face detection result.
	* @return OKAO function execution result, or -7 if faceDetectionResult is null.    @see ResultCode.
	*/ 
	public int faceDetection(
		byte[]				byteArrImage,
		int					nWidth,
		int					nHeight,
		int					nAccuracy,
		FaceDetectionResult	faceDetectionResult
	)
	{
		// After deleteDetection this is 0. It is passed on unchanged, and the result code then
		// comes from the native call.
		long hDt = okaoHandle;
		int nRet;

		// A null result object is rejected with -7 here, because getOkaoHandle on null would throw
		// NullPointerException.
		if(faceDetectionResult == null)
		{
			nRet = OkaoErrorCodes.OKAO_ERR_NOHANDLE;
		}
		else
		{
			// Only the result's native handle crosses into native code. Detection writes into that
			// result instance. A result that has been deleted has handle 0.
			long hDtResult = faceDetectionResult.getOkaoHandle();
			// The image array and its width and height go to native code without any length check
			// in Java.
			nRet = getFaceDetection(hDt, byteArrImage, nWidth, nHeight, nAccuracy, hDtResult);
		}

		return nRet;
	}

	/** Face detection from an image data handle.
	* @param imgdata				Handle of Image data.
	* @param nAccuracy			Face detection accuracy.
	* @param faceDetectionResult		Face detection result.
	* @return OKAO function execution result, or -7 if faceDetectionResult is null.    @see ResultCode.
	*/ 
	public int faceDetectionFromImgHandle(
		long      				imgdata,
		int						nAccuracy,
		FaceDetectionResult		faceDetectionResult
	)
	{
		long hDt = okaoHandle;
		int nRet;

		// Same null rule as faceDetection: -7 is returned without calling native code.
		if(faceDetectionResult == null)
		{
			nRet = OkaoErrorCodes.OKAO_ERR_NOHANDLE;
		}
		else
		{
			long hDtResult = faceDetectionResult.getOkaoHandle();
			// imgdata is a native image handle passed through as a plain long. Nothing here checks
			// it.
			nRet = faceDetectionFromImgHandle(hDt, imgdata, nAccuracy, hDtResult);
		}

		return nRet;
	}

	/** Set tracking mode.
	* @param 	nMode			Tracking mode.
	* @return OKAO function execution result.    @see ResultCode.
	* @see #DT_MODE_DEFAULT
    */
	public int setMode( int nMode ) {
		// This calls the private native overload, which takes the handle first. Dropping the
		// leading handle argument would make this method call itself without end. The same holds
		// for every wrapper below.
		return setMode(okaoHandle,nMode);
	}
	
	/** Get tracking mode.
	* @param nMode				Tracking mode.
	* @return OKAO function execution result.    @see ResultCode.
	*/
	public int getMode( Int nMode ) {
		// The Int argument is an output holder that the native call fills. Its value before the
		// call is not used here.
		return getMode(okaoHandle, nMode);
	}
	
	/** Set the minimum and maximum size of the face. 
    * @param nMinSize		Minimum size of the face.
    * @param nMaxSize		Maximum size of the face.
    * @return OKAO function execution result. @see ResultCode.
    */
	public int setFaceSizeRange( int nMinSize, int nMaxSize ) {
		return setFaceSizeRange(okaoHandle, nMinSize, nMaxSize);
	}
	
	/** Get the minimum and maximum size of the face.
	* @param nMinSize		Minimum size of the face.
	* @param nMaxSize		Maximum size of the face.
	* @return OKAO function execution result.  @see ResultCode.
	*/
	public int getFaceSizeRange( Int nMinSize, Int nMaxSize ) {
		return getFaceSizeRange(okaoHandle, nMinSize, nMaxSize);
	}
	
    /** Set the rotation angle range. 
    * @param anNonTrackingAngle				Rotation angle range in non-tracking status.
    * @param nTrackingAngleExtension		Range of the rotation angle in tracking status.
    * @return OKAO function execution result.  @see ResultCode.
    * @see #ANGLE_0
    * @see #ANGLE_1
    * @see #ANGLE_2
    * @see #ANGLE_3
    * @see #ANGLE_4
    * @see #ANGLE_5
    * @see #ANGLE_6
    * @see #ANGLE_7
    * @see #ANGLE_8
    * @see #ANGLE_9
    * @see #ANGLE_10
    * @see #ANGLE_11
    * @see #ANGLE_MASK_LEFT
    * @see #ANGLE_MASK_RIGHT
    * @see #ANGLE_NONE
    * @see #ANGLE_ALL
    * @see #ANGLE_ULR15
    * @see #ANGLE_U45
    * @see #ANGLE_ULR45
    */
	public int setAngle(
		int[]       anNonTrackingAngle,
		int         nTrackingAngleExtension
	) {
		// Each angle flag repeats one bit in both halves. For example, ANGLE_ULR15 = 0x001001 |
		// 0x008008 | 0x200200 = 0x209209, whose low half (ANGLE_MASK_RIGHT) and high half
		// (ANGLE_MASK_LEFT) are both 0x209. ANGLE_ALL = 0xFFF000 | 0x000FFF = 0xFFFFFF.
		return setAngle(okaoHandle, anNonTrackingAngle, nTrackingAngleExtension);
	}
	
	/** Get the rotation angle range.
	* @param anNonTrackingAngle				Rotation angle range in non-tracking status.
	* @param nTrackingAngleExtension		Range of the rotation angle in tracking status.
	* @return OKAO function execution result.  @see ResultCode.
	* @see #ANGLE_MASK_LEFT
	* @see #ANGLE_MASK_RIGHT
	* @see #ANGLE_ALL
	* @see #ANGLE_ROTATION_EXTALL
	* @see #ANGLE_POSE_EXTALL
	*/
	public int getAngle( 
		int[]       anNonTrackingAngle,
		Int         nTrackingAngleExtension
	) {
		// The caller supplies anNonTrackingAngle, and the native call writes the current values
		// into it. The extension comes back through the Int holder.
		return getAngle(okaoHandle, anNonTrackingAngle, nTrackingAngleExtension);
	}
	
	/** Specify the face detection area (in pixels).
    * @param rcNonTrackingArea			Region that will be detected in non-tracking status.
    * @param rcTrackingArea				Region that will be detected in tracking status.
    * @return OKAO function execution result.    @see ResultCode.
    */
	public int setRectangleMask(
		Rect rcNonTrackingArea,
		Rect rcTrackingArea
	) {
		// Both Rect objects are passed as they are. The non-tracking and tracking areas are kept
		// as separate settings.
		return setRectangleMask(okaoHandle, rcNonTrackingArea, rcTrackingArea);
	}
	
	/** Get the face detection area specified by setRectangleMask method.
    * @param rcNonTrackingArea			Region that will be detected in non-tracking status.
    * @param rcTrackingArea				Region that will be detected in tracking status.
    * @return OKAO function execution result.    @see ResultCode.
	*/
	public int getRectangleMask(
		Rect 	rcNonTrackingArea,
		Rect 	rcTrackingArea
	) {
		// The Rect arguments receive the stored areas, so they must be allocated before the call.
		return getRectangleMask(okaoHandle, rcNonTrackingArea, rcTrackingArea);
	}
	
	/** Set the face detection threshold. 
    * @param nNonTrackingThreshold		Detection threshold (in non-tracking status).
    * @param nTrackingThreshold			Detection threshold (in tracking status).
    * @return OKAO function execution result. @see ResultCode.
    */
	public int setThreshold( int nNonTrackingThreshold, int nTrackingThreshold ) {
		return setThreshold(okaoHandle, nNonTrackingThreshold, nTrackingThreshold);
	}

	/** Get the threshold for face detection. 
	* @param nNonTrackingThreshold		Detection threshold (in non-tracking status).  
	* @param nTrackingThreshold			Detection threshold (in tracking status). 
	* @return OKAO function execution result. @see ResultCode.
	*/
	public int getThreshold( Int nNonTrackingThreshold, Int nTrackingThreshold ) {
		return getThreshold(okaoHandle, nNonTrackingThreshold, nTrackingThreshold);
	}
	
	/** Set Step for Scan Window Edge. 
    * @param nNonTrackingStep 		The Step for non-tracking status.
    * @param nTrackingStep 			The Step for tracking status.
    * @return OKAO function execution result.  	@see ResultCode.
	 */
	public int setStep( int nNonTrackingStep, int nTrackingStep ) {
		return setStep(okaoHandle, nNonTrackingStep, nTrackingStep);
	}
	
	/** Get Step for Scan Window Edge.
	* @param nNonTrackingStep	Step in non-tracking status.
	* @param nTrackingStep		Step in tracking status.
	* @return OKAO function execution result.  	@see ResultCode.
	*/
	public int getStep( Int nNonTrackingStep, Int nTrackingStep ) {
		return getStep(okaoHandle, nNonTrackingStep, nTrackingStep);
	}
	
	/** Set the use of human head detection. 
    * If 0x1<<24 is set, it is on. If 0x0 is set, it is off. 
    * @param  bMask			Mask.
    * @return OKAO function execution result.  @see ResultCode.
	* @see #DETECT_HEAD_NOUSE
	* @see #DETECT_HEAD_USE
    */
	public int setDirectionMask(int bMask ) {
		// DETECT_HEAD_USE is 0x1 << 24 = 0x1000000, one bit above ANGLE_ALL's 24 bits (0xFFFFFF).
		// It therefore never overlaps an angle flag.
		return setDirectionMask(okaoHandle, bMask);
	}
	
	/** Get the direction mask settings.
	* @param bMask			Mask value.
	* @return OKAO function execution result.  @see ResultCode.
	*/
	public int getDirectionMask( Int bMask ) {
		return getDirectionMask(okaoHandle, bMask);
	}
	
	/** Set the finding target search switching time (in the form of the number of frames). 
    * @param nMode 				Tracking mode.
    * @param nRefreshCount		The finding target search switching time (number of frames) for the given mode.
    * @return OKAO function execution result.    @see ResultCode.
	* @see #DT_MODE_DEFAULT
	*/
	public int setRefreshCount( int nMode, int nRefreshCount ) {
		// nMode selects which tracking mode's refresh count is set, so each DT_MODE value can hold
		// its own count.
		return setRefreshCount(okaoHandle, nMode, nRefreshCount);
	}
	
	/** Get the setting of the finding target search switching time (in the form of the number of frames).
	* @param nMode Tracking mode.
	* @param nRefreshCount Finding target search switching time (number of frames) for the given mode.
	* @return OKAO function execution result.    @see ResultCode.
	*/
	public int getRefreshCount( int nMode, Int nRefreshCount ) {
		// nMode is an input here, unlike getMode, and only nRefreshCount is filled.
		return getRefreshCount(okaoHandle, nMode, nRefreshCount);
	}
	
	/** Set retry count before detecting face.
    * @param nFaceRetryCount 	The retry count before detecting face.
    * @param nHeadRetryCount	The retry count before detecting human head.
	* @param nHoldCount			The hold count for Tracking ID after detecting face.
    * @return OKAO function execution result.    @see ResultCode.
	 */
	public int setLostParam( int nFaceRetryCount, int nHeadRetryCount, int nHoldCount ) {
		// The three counts are set together in one call. To change one of them, read all three
		// with getLostParam first.
		return setLostParam(okaoHandle, nFaceRetryCount, nHeadRetryCount, nHoldCount);
	}
	
	/** Get the retry count before detecting face.
	* @param nFaceRetryCount 	The retry count before detecting face.
	* @param nHeadRetryCount	The retry count before detecting human head.
	* @param nHoldCount			The hold count for Tracking ID after detecting face.
	* @return OKAO function execution result.    @see ResultCode.
	*/
	public int getLostParam( Int nFaceRetryCount, Int nHeadRetryCount, Int nHoldCount ) {
			return getLostParam(okaoHandle, nFaceRetryCount, nHeadRetryCount, nHoldCount);
	}
	
	/** Set the parameter for image correction.
    * @param fModifyMoveRate 	Movement of the search frame position due to Image correction (in pixels).
    * @return OKAO function execution result. @see ResultCode.
	 */
	public int setModifyMoveRate( int fModifyMoveRate) {
		return setModifyMoveRate(okaoHandle, fModifyMoveRate);
	}
	
	/** Get the parameter for image correction. 
    * @param fModifyMoveRate 	Movement of the search frame position due to Image correction (in pixels).
    * @return OKAO function execution result. @see ResultCode.
	*/
	public int getModifyMoveRate( Int fModifyMoveRate) {
		return getModifyMoveRate(okaoHandle, fModifyMoveRate);
	}
	
	/** Specify area of memory to be used for internal purposes. 
    * @param unSize		Memory size.
    * @return OKAO function execution result. @see ResultCode.
	 */
	public int setMemorySize( int unSize ) {
		return setMemorySize(okaoHandle, unSize);
	}
	
	/** Get the size of internal memory area.
    * @param unSize		Memory size.
    * @return OKAO function execution result. @see ResultCode.
	 */
	public int getMemorySize( Int unSize ) {
		return getMemorySize(okaoHandle, unSize);
	}
	
	/** Set Tracking detection time-out value. 
    * @param nNonTrackingTimeout		Value of the timeout in non-tracking status. 
    * @param nTrackingTimeout			Value of the timeout in tracking status. 
    * @return OKAO function execution result.   @see ResultCode. 
     */
	public int setTimeout( int nNonTrackingTimeout, int nTrackingTimeout ) {
		return setTimeout(okaoHandle, nNonTrackingTimeout, nTrackingTimeout);
	}
	
	/** Get Tracking detection time-out value.
    * @param nNonTrackingTimeout		Value of the timeout in non-tracking status. 
    * @param nTrackingTimeout			Value of the timeout in tracking status. 
    * @return OKAO function execution result.   @see ResultCode. 
     */
	public int getTimeout( Int nNonTrackingTimeout, Int nTrackingTimeout ) {
		return getTimeout(okaoHandle, nNonTrackingTimeout, nTrackingTimeout);
	}

	/** Set Motion Search Count.
	* @param nRefreshCount		The number of detection intervals for searching entire screen.
	* @param nRetryCount		The number of retry for motion detection.
	* @return OKAO function execution result.   @see ResultCode. 
	 */
	public int setMotionCount( int nRefreshCount, int nRetryCount ) {
		return setMotionCount(okaoHandle, nRefreshCount, nRetryCount);
	}

	/** Get Motion Search Count.
	* @param nRefreshCount		The number of detection intervals for searching entire screen.
	* @param nRetryCount		The number of retry for motion detection.
	* @return OKAO function execution result.   @see ResultCode. 
	 */
	public int getMotionCount( Int nRefreshCount, Int nRetryCount )
	{
		return getMotionCount( okaoHandle, nRefreshCount, nRetryCount );
	}

	/** Delete this face detection instance. 
	* @return OKAO function execution result, or -7 if there is no handle. @see ResultCode.
	 */
	public int deleteDetection() {
		// -7 is returned when the instance was never created or was already deleted.
		int net = OkaoErrorCodes.OKAO_ERR_NOHANDLE;
	   
		if(okaoHandle != 0){
			net = deleteDetection(okaoHandle);
			// Zeroing the handle keeps a second call from deleting the same native instance twice.
			// Later calls on this object pass 0 to native code.
			okaoHandle = 0;
		}
		
		return net;
	}
	
	/** Create the face detection instance. 
	* @return Handle of the face detection instance. If the creation of instance failed, 0 is returned.
	 */
	private native long createDetection();
	
	/** Delete the face detection instance. 
	* @param hDt handle of the face detection instance. 
	* @return OKAO function execution result.    @see ResultCode.
	 */
	private native int deleteDetection(long hDt);

	/** Get the required movie memory size. 
	* @param nWidth				Image width (pixel).
	* @param nHeight			Image height (pixel).
	* @param nFrameCount		Number of input frames.
	* @param nFormat			Input image format.
	* @param rcNonTrackingArea	Tracking start detection Area.
	* @param nNonTrackingStep	Tracking start detection Step.
	* @param rcTrackingArea		Tracking detection Area.
	* @param nTrackingStep		Tracking detection Step.
	* @param nMemSize			Required memory amount.
	* @param nRetryCount		Second output value.
	* @param nExtra				Third output value.
	* @return OKAO function execution result.   @see ResultCode.
	*/
	public native int getRequiredMovieMemSize(
		int 	nWidth,
		int		nHeight,
		int 	nFrameCount,
		int		nFormat,
		Rect 	rcNonTrackingArea,
		int 	nNonTrackingStep,
		Rect	rcTrackingArea,
		int 	nTrackingStep,
		Int 	nMemSize,
		Int 	nRetryCount,
		Int		nExtra
	);  
	
	/** Get the required still image memory size. 
	* Gives the internal memory sizes to be set by {@link Common#setBMemoryArea}
	* and {@link Common#setWMemoryArea}. 
	*/
	public native int getRequiredStillMemSize(
		int 	nWidth,
		int		nHeight,
		int 	nFrameCount,
		int		nFormat,
		Rect	rcArea,
		int 	nStep,
		Int 	nMemSize,
		Int 	nRetryCount,
		Int 	nExtra
	);

	/**
	 * The private natives take the detection handle explicitly. The public methods above supply
	 * okaoHandle.
	 */
	private native int faceDetectionFromImgHandle(	
		long  					hDt,
		long  					imgdata,
		int  						nAccuracy,
		long				      	hDtResult
	);

	private native int getFaceDetection(
		long						hDt,
		byte[]						byteArrImage,
		int							nWidth,
		int							nHeight,
		int							nAccuracy,
		long						hDtResult
	);

	private native int setMode(
		long 					hDt,
		int 					nMode
	);
	
	private native int getMode(
		long 					hDt,
		Int 					nMode
	);

	private native int setFaceSizeRange(
		long 					hDt,
		int 					nMinSize, 
		int 					nMaxSize
	);
	
	private native int getFaceSizeRange(
		long 					hDt,
		Int 					nMinSize, 
		Int 					nMaxSize
	);
	
	/**
	 * The int array is handed to native code as is. Its length is not checked in Java.
	 */
	private native int setAngle(
		long        				hDt,
		int[]       				anNonTrackingAngle,
		int         				nTrackingAngleExtension
	);
	
	private native int getAngle(
		long        				hDt,
		int[]       				anNonTrackingAngle,
		Int         				nTrackingAngleExtension
	);
	
	private native int setRectangleMask(
		long 					hDt,
		Rect 					rcNonTrackingArea, 
		Rect 					rcTrackingArea
	);
	
	private native int getRectangleMask(
		long 					hDt,
		Rect 					rcNonTrackingArea, 
		Rect 					rcTrackingArea
	);

	private native int setThreshold( 
		long					hDt, 
		int 					nNonTrackingThreshold,
		int 					nTrackingThreshold
	);
	
	private native int getThreshold( 
		long					hDt, 
		Int 					nNonTrackingThreshold,
		Int 					nTrackingThreshold
	);
	
	private native int setStep( 
		long 					hDt,
		int 					nNonTrackingStep, 
		int 					nTrackingStep
	);

	private native int getStep( 
		long 					hDt,
		Int 					nNonTrackingStep, 
		Int 					nTrackingStep
	);

	private native int setDirectionMask( 
		long 					hDt,
		int 					bMask
	);

	private native int getDirectionMask( 
		long 					hDt,
		Int 					bMask
	);
	
	private native int setRefreshCount( 
		long 					hDt,
		int 					nMode,
		int 					nRefreshCount
	);
	
	private native int getRefreshCount( 
		long 					hDt,
		int 					nMode,
		Int 					nRefreshCount
	);
	
	private native int setLostParam( 
		long 					hDt,
		int 					fFaceRetryCount, 
		int 					fHeadRetryCount, 
		int 					fHoldCount
	);
	
	private native int getLostParam( 
		long 					hDt,
		Int 					fFaceRetryCount, 
		Int 					fHeadRetryCount, 
		Int 					fHoldCount
	);
	

	private native int setModifyMoveRate( 
		long 					hDt,
		int  					MoveRate
	);
	
	private native int getModifyMoveRate( 
		long 					hDt,
		Int  					MoveRate
	);

	private native int setMemorySize( 
		long 					hDt,
		int 					unSize
	);
	
	private native int getMemorySize( 
		long 					hDt,
		Int 					unSize
	);
	
	private native int setTimeout( 
		long 					hDt,
		int 					nNonTrackingTimeout, 
		int 					nTrackingTimeout
	);
	
	private native int getTimeout( 
		long 					hDt,
		Int 					nNonTrackingTimeout, 
		Int 					nTrackingTimeout
	);

	private native int setMotionCount( 
        long 					hDt,
        int 					nRefreshCount, 
        int 					nRetryCount
	);

	private native int getMotionCount( 
        long 					hDt,
        Int 					nRefreshCount, 
        Int 					nRetryCount
        
	);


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
}
