package com.ixdadex.okao;

/**
*	DetectionInfo.
* <BR>Face detection information.<BR>
*/
public class DetectionInfo {
		
	/**
	 * Every field starts at zero, so a fresh object reads 0 from each int getter until a setter
	 * runs.
	 */
	private	int		nDetectorType = 0;
	private int		nObjectType	= 0;
	private int		nID	= 0;	
	private int		nConfidence	= 0;
	/**
	 * ptCenter starts as its own Point, so GetptCenter returns non-null unless SetptCenter is
	 * given null.
	 */
	private Point	ptCenter = new Point();
	private int		nWidth = 0;
	private int		nHeight = 0;
	private int		nAngle = 0;
	/**
	 * DetectionInfoDt overrides GetPose and SetPose with its own field, so for that subclass this
	 * field stays 0 and is never read.
	 */
	private	int		nPose = 0;
	private int		nDetectionMethod = 0;
	private int		nHoldCount = 0;
	
	
	/** Gets the type of OKAO detector.
	* @return The type of OKAO detector.
	*/
	public int GetDetectorType() {
		return nDetectorType;
	}

	/** Sets the type of OKAO detector.
	* @param nDetectorType 	A type of OKAO detector.
	*/
	public void SetDetectorType( int nDetectorType ) {
		this.nDetectorType	= nDetectorType;
	}
	
	/** Gets the type of detected object.
	* @return Object type.
	*/
	public int GetObjectType() {
		return nObjectType;
	}

	/** Sets the type of detected object.
	* @param nObjectType 	Type of detected object. 
	*/
	public void SetObjectType( int nObjectType ) {
		this.nObjectType	= nObjectType;
	}
	
	/** Gets the ID for face.
	* @return ID for face.
	*/
	public int GetID() {
		return nID;
	}
	
	/** Sets the ID for face.
	* @param nID	ID for face.
	*/
	public void SetID( int nID ) {
		this.nID	= nID;
	}

	/** Gets the detection level.
	* @return The detection level.
	*/
	public int GetConfidence() {
		return nConfidence;
	}
	
	/** Sets the detection level.
	* @param nConfidence	The confidence level.
	*/
	public void SetConfidence( int nConfidence ) {
		this.nConfidence	= nConfidence;
	}
	
	/** Gets the center coordinate of the detected face.
    * @return The center coordinate of the detected face.
	*/
	public Point GetptCenter() {
		// Returns the stored Point itself, not a copy. Changing its coordinates changes this
		// object's center.
		return ptCenter;
	}

	/** Sets the center coordinate of the detected face.
    * @param ptCenter 	The center coordinate of the detected face.
	*/
	public void SetptCenter( Point ptCenter ) {
		// Stores the caller's Point by reference, so later changes to that Point show up here.
		// Passing null makes GetptCenter return null.
		this.ptCenter	= ptCenter;
	}
	
	/** Gets the width of the detected face.
	* @return The width of the detected face.
	*/
	public int GetWidth() {
		return nWidth;
	}
	
	/** Sets the width of the detected face.
	* @param nWidth 	The width of the detected face.
	*/
	public void SetWidth( int nWidth ) {
		this.nWidth	= nWidth;
	}
	
	/** Gets the height of the detected face.
	* @return The height of the detected face.
	*/
	public int GetHeight() {
		return nHeight;
	}

	/** Sets the height of the detected face.
	* @param nHeight 	The height of the detected face.
	*/
	public void SetHeight( int nHeight ) {
		this.nHeight	= nHeight;
	}
	
	/** Gets the rotation angle of the detected face.
	* @return The rotation angle of the detected face.
	*/
	public int GetAngle() {
		return nAngle;
	}
	
	/** Sets the rotation angle of the detected face.
	* @param nAngle 	The rotation angle of the detected face.
	*/
	public void SetAngle( int nAngle ) {
		this.nAngle	= nAngle;
	}
	
	/** Gets the pose angle of the detected face.
    * @return The pose angle of the detected face.
	*/
	public int GetPose() {
		return nPose;
	}
	
	/** Sets the pose angle of the detected face.
    * @param nPose 	The pose angle of the detected face.
	*/
	public void SetPose( int nPose ) {
		this.nPose	= nPose;
	}
	
	/** Gets the detection method.
	* @return Detection method.
	*/
	public int GetDetectionMethod() {
		return nDetectionMethod;
	}
	
	/** Sets the detection method.
	* @param nDetectionMethod 	Detection method.
	*/
	public void SetDetectionMethod( int nDetectionMethod ) {
		this.nDetectionMethod	= nDetectionMethod;
	}

	/** Gets the consecutive hold count of the same face.
    * @return The consecutive hold count of the same face.
	*/
	public int GetHoldCount() {
		return nHoldCount;
	}
	
	/** Sets the consecutive hold count of the same face.
    * @param nHoldCount 	The consecutive hold count of the same face.
	*/
	public void SetHoldCount( int nHoldCount ) {
		this.nHoldCount	= nHoldCount;
	}

}
