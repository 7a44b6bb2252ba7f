/*
 * Holds everything known about one detected face as plain mutable state. OkaoFaceDetection fills
 * in the four corner points, the face ID, the pose and the detection score for each face it finds.
 * OkaoFacePointer later adds the part points with their scores, the up-down, left-right and roll
 * direction result, and the parts result object for that face. Corners are kept as Point
 * references, and the per-coordinate setters write through those references, so a corner must be
 * set as a Point before its X or Y accessors are used. A second, parallel set of corner and text
 * points with the suffix Red, plus the age, gender, axis-point and type fields, are plain holders
 * with no logic.
 */
package jp.ne.cysafen.engine;

import com.ixdadex.okao.FacePartsDetectionResult;
import com.ixdadex.okao.Point;

public class OkaoFaceAllInfo {

	/**
	 * 顔パーツ検出の結果クラス
	 */
	private FacePartsDetectionResult ptResult = null;
	//顔矩形の四隅座標を格納
	private Point leftTop = null;
	private Point rightTop = null;
	private Point leftBottom = null;
	private Point rightBottom = null;
	// 情報リストを表示する場所左上座標
	private Point textLeftTop = null;
	
	//顔矩形の四隅座標を格納
	private Point leftTopRed = null;
	private Point rightTopRed = null;
	private Point leftBottomRed = null;
	private Point rightBottomRed = null;
	// 情報リストを表示する場所左上座標
	private Point textLeftTopRed = null;

	/**
	 * faceId, pose and nDtConf are copied by OkaoFaceDetection from the engine's per-face output
	 * (getFaceInfoEx), one face at a time.
	 */
	private int faceId;
	private int pose ;
	private int nDtConf;
	/**
	 * partsPoint and partsConfidence are parallel arrays filled together by OkaoFacePointer, where
	 * entry i of one is the score for entry i of the other; both are stored as given, not copied.
	 */
	private Point[] partsPoint = null;
	private int[] partsConfidence = null;
	
	//顔の向き判定結果
	private int poseUpDown;
	private int poseLeftRight;
	private int poseRoll;
	private int poseConfidence;
	
	private String detectText;
	private String detectTextRed;
	private int nAge;
	private int nAgeConf;
	private int nGender;
	private int nGenderConf;
	private Point pOrigin;
	private Point pYaw;
	private Point pPitch;
	private Point pRoll;
	private int conf;
	/**
	 * setFaceType stores any int; nothing here checks it against the FACE_ constants below.
	 */
	private int faceType;

	// define for facetype
	public static final int FACE_REGISTED = 0;
	public static final int FACE_HALFPROFILE = 1;
	public static final int FACE_NEUTRAL = 2;

	
	public FacePartsDetectionResult getPTResult() {
		return ptResult;
	}

	public void setPTResult(FacePartsDetectionResult ptResult) {
		this.ptResult = ptResult;
	}
    
	/**
	 * Returns the stored Point itself, so any change the caller makes to it changes this face's
	 * corner as well.
	 */
	public Point getLeftTop() {
		return leftTop;
	}

	public void setLeftTop(Point leftTop) {
		// Keeps the reference; the X/Y setters below then mutate this same Point rather than
		// replacing it.
		this.leftTop = leftTop;
	}

	public Point getRightTop() {
		return rightTop;
	}

	public void setRightTop(Point rightTop) {
		this.rightTop = rightTop;
	}

	public Point getLeftBottom() {
		return leftBottom;
	}

	public void setLeftBottom(Point leftBottom) {
		this.leftBottom = leftBottom;
	}

	public Point getRightBottom() {
		return rightBottom;
	}

	public void setRightBottom(Point rightBottom) {
		this.rightBottom = rightBottom;
	}

	/**
	 * textLeftTop is read back only through getTextLeftTopX and getTextLeftTopY below.
	 */
	public void setTextLeftTop(Point textleftTop) {
		this.textLeftTop = textleftTop;
	}
	
	public int getLeftTopX() {
		// Throws NullPointerException until setLeftTop has stored a Point; the same holds for
		// every coordinate getter and setter in this class with respect to its own point.
		return leftTop.getX();
	}

	public int getLeftTopY() {
		return leftTop.getY();
	}

	public int getRightTopX() {
		return rightTop.getX();
	}

	public int getRightTopY() {
		return rightTop.getY();
	}

	public int getLeftBottomX() {
		return leftBottom.getX();
	}

	public int getLeftBottomY() {
		return leftBottom.getY();
	}

	public int getRightBottomX() {
		return rightBottom.getX();
	}

	public int getRightBottomY() {
		return rightBottom.getY();
	}
	
	public int getTextLeftTopX() {
		return textLeftTop.getX();
	}

	public int getTextLeftTopY() {
		return textLeftTop.getY();
	}

	public void setLeftTopX(int value) {
		// Writes into the existing leftTop Point instead of replacing it, so the Point that was
		// passed to setLeftTop sees the new X as well.
		leftTop.setX(value);
	}

	public void setLeftTopY(int value) {
		leftTop.setY(value);
	}

	public void setRightTopX(int value) {
		rightTop.setX(value);
	}

	public void setRightTopY(int value) {
		rightTop.setY(value);
	}

	public void setLeftBottomX(int value) {
		leftBottom.setX(value);
	}

	public void setLeftBottomY(int value) {
		leftBottom.setY(value);
	}

	public void setRightBottomX(int value) {
		rightBottom.setX(value);
	}

	public void setRightBottomY(int value) {
		rightBottom.setY(value);
	}

	public void setTextLeftTopX(int value) {
		textLeftTop.setX(value);
	}

	public void setTextLeftTopY(int value) {
		textLeftTop.setY(value);
	}
	
	/**
	 * left top information setter and getter
	 */
	public Point getLeftTopRed() {
		// The Red corners and text point are references separate from the plain ones; setting one
		// set does not affect the other unless the same Point is passed to both.
		return leftTopRed;
	}

	public void setLeftTopRed(Point leftTop) {
		this.leftTopRed = leftTop;
	}

	public Point getRightTopRed() {
		return rightTopRed;
	}

	public void setRightTopRed(Point rightTop) {
		this.rightTopRed = rightTop;
	}

	public Point getLeftBottomRed() {
		return leftBottomRed;
	}

	public void setLeftBottomRed(Point leftBottom) {
		this.leftBottomRed = leftBottom;
	}

	public Point getRightBottomRed() {
		return rightBottomRed;
	}

	public void setRightBottomRed(Point rightBottom) {
		this.rightBottomRed = rightBottom;
	}

	public Point getTextLeftTopRed() {
		return textLeftTopRed;
	}

	public void setTextLeftTopRed(Point textleftTopRed) {
		this.textLeftTopRed = textleftTopRed;
	}
	
	public int getLeftTopXRed() {
		// Like the plain coordinate accessors, these dereference the Red points and throw
		// NullPointerException until the matching Red setter has run.
		return leftTopRed.getX();
	}

	public int getLeftTopYRed() {
		return leftTopRed.getY();
	}

	public int getRightTopXRed() {
		return rightTopRed.getX();
	}

	public int getRightTopYRed() {
		return rightTopRed.getY();
	}

	public int getLeftBottomXRed() {
		return leftBottomRed.getX();
	}

	public int getLeftBottomYRed() {
		return leftBottomRed.getY();
	}

	public int getRightBottomXRed() {
		return rightBottomRed.getX();
	}

	public int getRightBottomYRed() {
		return rightBottomRed.getY();
	}
	
	public int getTextLeftTopXRed() {
		return textLeftTopRed.getX();
	}

	public int getTextLeftTopYRed() {
		return textLeftTopRed.getY();
	}

	public void setLeftTopXRed(int value) {
		leftTopRed.setX(value);
	}

	public void setLeftTopYRed(int value) {
		leftTopRed.setY(value);
	}

	public void setRightTopXRed(int value) {
		rightTopRed.setX(value);
	}

	public void setRightTopYRed(int value) {
		rightTopRed.setY(value);
	}

	public void setLeftBottomXRed(int value) {
		leftBottomRed.setX(value);
	}

	public void setLeftBottomYRed(int value) {
		leftBottomRed.setY(value);
	}

	public void setRightBottomXRed(int value) {
		rightBottomRed.setX(value);
	}

	public void setRightBottomYRed(int value) {
		rightBottomRed.setY(value);
	}

	public void setTextLeftTopXRed(int value) {
		textLeftTopRed.setX(value);
	}

	public void setTextLeftTopYRed(int value) {
		textLeftTopRed.setY(value);
	}	

	public int getFaceId() {
		return faceId;
	}
	
	public void setFaceId(int faceId) {
		this.faceId = faceId;
	}
	
	
	public int getPose() {
		// pose is the engine's per-face angle code from getFaceInfoEx, kept as a raw int; it is
		// separate from the poseUpDown, poseLeftRight and poseRoll values that OkaoFacePointer
		// fills in.
		return pose;
	}
	
	public void setPose(int pose) {
		this.pose = pose;
	}
	
	
	public int getConfidence() {
		// Reads nDtConf, the detection score, not the conf field behind getConf.
		return this.nDtConf;
	}
	
	public void setConfidence(int c) {
		this.nDtConf = c;
	}
	
	public Point[] getPartsPoint() {
		// Returns the array itself; it is null until setPartsPoint has been called.
		return partsPoint;
	}
	
	public void setPartsPoint(Point[] partsPoint) {
		this.partsPoint = partsPoint;
	}
	
	
	public int[] getPartsConfidence() {
		return partsConfidence;
	}
	
	public void setPartsConfidence(int[] partsConfidence) {
		this.partsConfidence = partsConfidence;
	}
	
	public int getPoseUpDown() {
		// poseUpDown, poseLeftRight, poseRoll and poseConfidence are filled together from one
		// direction query and stay 0 until then.
		return poseUpDown;
	}
	
	public void setPoseUpDown(int poseUpDown) {
		this.poseUpDown = poseUpDown;
	}
	
	public int getPoseLeftRight() {
		return poseLeftRight;
	}
	
	public void setPoseLeftRight(int poseLeftRight) {
		this.poseLeftRight = poseLeftRight;
	}
	
	public int getPoseRoll() {
		return this.poseRoll;
	}
	
	public void setPoseRoll(int poseRoll) {
		this.poseRoll = poseRoll;
	}
	
	public int getPoseConfidence() {
		return this.poseConfidence;
	}
	
	public void setPoseConfidence(int poseConfidence) {
		this.poseConfidence = poseConfidence;
	}	
	
	public String getDetectText() {
	    // null until setDetectText is called; detectText and detectTextRed are independent
	    // strings.
	    return this.detectText;
    }

    /**
     * 顔検出時のテキスト
     * @param detectText
     */
    public void setDetectText(String detectText) {
        this.detectText = detectText;
    }
    
    public String getDetectTextRed() {
        return this.detectTextRed;
    }

    /**
     * 顔検出時のテキスト
     * @param detectTextRed
     */
    public void setDetectTextRed(String detectTextRed) {
        this.detectTextRed = detectTextRed;
    }

    public int getAge() {
    	return nAge;
    }

    public void setAge(int nAge) {
    	this.nAge = nAge;
    }

    public int getAgeConf() {
    	return nAgeConf;
    }

    public void setAgeConf(int nAgeConf) {
    	this.nAgeConf = nAgeConf;
    }

    public int getGender() {
    	return nGender;
    }

    public void setGender(int nGender) {
    	this.nGender = nGender;
    }

    public int getGenderConf() {
    	return nGenderConf;
    }

    public void setGenderConf(int nGenderConf) {
    	this.nGenderConf = nGenderConf;
    }

    public void setOrigin(Point origin) {
    	// The origin, yaw, pitch and roll points are stored by reference with no validation.
    	this.pOrigin = origin;
    }

    public Point getOrigin() {
    	return this.pOrigin;
    }

    public void setYaw(Point yaw) {
    	this.pYaw = yaw;
    }

    public Point getYaw() {
    	return this.pYaw;
    }

    public void setPitch(Point pitch) {
    	this.pPitch = pitch;
    }

    public Point getPitch() {
    	return this.pPitch;
    }

    public void setRoll(Point roll ) {
    	this.pRoll = roll;
    }

    public Point getRoll() {
    	return this.pRoll;
    }

    public int getConf() {
    	// conf is independent of the nDtConf score returned by getConfidence.
    	return this.conf;
    }

    public void setConf(int conf) {
    	this.conf = conf;
    }

    public int getFaceType() {
    	// Defaults to 0, which equals FACE_REGISTED, so a face whose type was never set reads the
    	// same as that constant.
    	return this.faceType;
    }

    public void setFaceType(int ft) {
    	this.faceType = ft;
    }
}
