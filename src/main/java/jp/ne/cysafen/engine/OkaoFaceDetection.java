/*
 * Wraps one face detection engine and its result object. The constructor creates both and applies
 * the full parameter set. faceDetect then runs detection on an image handle and copies each face
 * found into a fresh list of OkaoFaceAllInfo. Detection runs only when engine creation, result
 * creation and every parameter setting succeeded; otherwise faceDetect returns false without
 * calling the engine. After a successful call, getFaceCount, getResultList and getDetectTime
 * describe that image until the next call replaces them. deleteObj releases the result and then
 * the engine, and nothing here recreates them.
 */
package jp.ne.cysafen.engine;

import android.util.Log;

import com.ixdadex.okao.FaceDetection;
import com.ixdadex.okao.FaceDetectionResult;
import com.ixdadex.okao.Int;
import com.ixdadex.okao.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.ne.cysafen.util.OkaoDBParamUtil;

public class OkaoFaceDetection implements Serializable {
	private static final long serialVersionUID = 1993340046400828973L;

	/**
	 * Angle bit-pattern tables passed to setAngle; setFaceDetectParam uses entries 0 and 1 of
	 * ANGLE_ARRAY directly and indexes the other two tables with configuration constants.
	 */
	private static final int[] ANGLE_ARRAY = { 0xFFFFFF, 0x0000, 0x1001, 0x803803, 0x209209, 0xF1FF1F };
	private static final int[] ANGLE_ROTATION_ARRAY = { 0x0000, 0x1001, 0x2002, 0xB00B };
	private static final int[] ANGLE_POSE_ARRAY = { 0x0000, 0x10010, 0x70070 };

	/** 0: 静止画 */
	public static final int DT_POST = 0;
	/** 1: プレビュー */
	public static final int DT_PREVIEW = 1;

	/** 顔検出の結果(Det)クラス（内部個別データ） */
	private FaceDetectionResult result;
	/** 顔検出の結果(Det)クラス（全件データ） */
	private ArrayList<OkaoFaceAllInfo> resultList = null;
	/** 顔検出エンジンクラス */
	private FaceDetection fd;
	/** 顔数 */
	private int nFaceCount;
	/** 認識処理時間 */
	private long detectTime;
	/** パラメータ設定の成否 */
	private boolean paramSetResult;
	/** 検出時のAccuracy */
	private int accuracy;

	/**
	 * With the resets below, any failure in the later steps leaves paramSetResult false and
	 * accuracy 0, which makes faceDetect return false.
	 */
	public OkaoFaceDetection() {
		this.resultList = null;
		this.detectTime = 0;
		fd = null;
		result = null;
		paramSetResult = false;
		accuracy = 0;
		nFaceCount = 0;
		// 顔検出エンジンクラスの生成
		fd = FaceDetection.createFaceDetection();
		if (fd == null) {
			Log.e("FaceDetection", "createFaceDetection return null");
		} else {
			// 顔検出の結果(Det)クラスの生成
			final int maxFaceNumber = OkaoDBParamUtil.DB_DETECT_MAX_FACE_NUM;
			final int maxSwapNumber = OkaoDBParamUtil.DB_DETECT_MAX_SWAP_NUM;
			// The result object is created once here, with the configured maximum face and swap
			// counts, and every faceDetect call reuses it.
			result = FaceDetectionResult.createFaceDetectionResult(maxFaceNumber, maxSwapNumber);
			if (result == null) {
				Log.e("FaceDetectionResult", "createFaceDetectionResult return null");
			} else {
				// 顔認証パラメータのセット
				paramSetResult = setFaceDetectParam();
				// 精度の設定
				if (paramSetResult) {
					// accuracy becomes non-zero only when every parameter setting succeeded; it is
					// passed to each detection call.
					accuracy = OkaoDBParamUtil.DB_MINT_ACCURACY;
				}
			}
		}
	}

	/**
	 * 顔パラメータをセット
	 * 
	 * @return 成功 - true / 失敗 - false
	 */
	private boolean setFaceDetectParam() {
		// 動画/写真識別情報(0-写真/1-動画)をセット
		final int mode = DT_POST;
		// Settings are applied in a fixed sequence, and the first non-zero return code ends it
		// with the later settings left unapplied; the mode is always DT_POST (0).
		int returnVal = fd.setMode(mode);
		if (returnVal != 0) {
			// The error is logged only when the FaceDetection tag is loggable at ERROR level;
			// false is returned either way.
			if (Log.isLoggable("FaceDetection", Log.ERROR)) {
				Log.e("FaceDetection", "setMode errorCode=" + returnVal);
			}
			return false;
		}
		// 認識処理対象最小/最大顔サイズのセット
		returnVal = fd.setFaceSizeRange(
				OkaoDBParamUtil.DB_DETECT_MIN_FACE_SIZE, OkaoDBParamUtil.DB_DETECT_MAX_FACE_SIZE);
		if (returnVal != 0) {
			if (Log.isLoggable("FaceDetection", Log.ERROR)) {
				Log.e("FaceDetection", "setFaceSizeRange errorCode=" + returnVal);
			}
			return false;
		}

		// 顔検出角度をセット
		final int[] nonTrackingAngles = { ANGLE_ARRAY[0], ANGLE_ARRAY[0],
				ANGLE_ARRAY[1] };
		// Both config constants are array indexes: the rotation one must be 0 to 3 and the pose
		// one 0 to 2, or this throws ArrayIndexOutOfBoundsException. The first ANGLE_ARRAY entry
		// fills two slots of nonTrackingAngles and the second fills the third.
		final int trackingAngleExtension = ANGLE_ROTATION_ARRAY[OkaoDBParamUtil.DB_MINT_ROTATION_EXTENSION_STILL]
				| ANGLE_POSE_ARRAY[OkaoDBParamUtil.DB_MINT_POSE_EXTENSION_STILL];
		// The tracking argument is a single value formed by OR-ing one rotation pattern with one
		// pose pattern, while the non-tracking argument is the three fixed entries.
		returnVal = fd.setAngle(nonTrackingAngles, trackingAngleExtension);
		if (returnVal != 0) {
			if (Log.isLoggable("FaceDetection", Log.ERROR)) {
				Log.e("FaceDetection", "setAngle errorCode=" + returnVal);
			}
			return false;
		}
		
		// タイムアウトセット
		final int nonTrackingTimeout = OkaoDBParamUtil.DB_DETECT_TIME_OUT;
		final int trackingTimeout = OkaoDBParamUtil.DB_MINT_TIME_OUT;
		// setTimeout, setThreshold and setStep each take the non-tracking value from a DB_DETECT_
		// constant first and the tracking value from a DB_MINT_ constant second.
		returnVal = fd.setTimeout(nonTrackingTimeout, trackingTimeout);
		if (returnVal != 0) {
			if (Log.isLoggable("FaceDetection", Log.ERROR)) {
				Log.e("FaceDetection", "setTimeout errorCode=" + returnVal);
			}
			return false;
		}
		// 顔検出閾値設定
		final int nonTrackingThreshold = OkaoDBParamUtil.DB_DETECT_THRESHOLD;
		final int trackingThreshold = OkaoDBParamUtil.DB_MINT_THRESHOLD;
		returnVal = fd.setThreshold(nonTrackingThreshold, trackingThreshold);
		if (returnVal != 0) {
			if (Log.isLoggable("FaceDetection", Log.ERROR)) {
				Log.e("FaceDetection", "setThreshold errorCode=" + returnVal);
			}
			return false;
		}
		// 認識処理検出ステップをセット
		final int nonTrackingStep = OkaoDBParamUtil.DB_DETECT_STEP;
		final int trackingStep = OkaoDBParamUtil.DB_MINT_STEP;
		returnVal = fd.setStep(nonTrackingStep, trackingStep);
		if (returnVal != 0) {
			if (Log.isLoggable("FaceDetection", Log.ERROR)) {
				Log.e("FaceDetection", "setStep errorCode=" + returnVal);
			}
			return false;
		}
		// ModifyMoveRateをセット
		final int nModifyMoveRate = OkaoDBParamUtil.DB_DETECT_MODIFY_MOVE_RATE;
		// Unlike the pairs above, the move rate and the direction mask each take a single value.
		returnVal = fd.setModifyMoveRate(nModifyMoveRate);
		if (returnVal != 0) {
			if (Log.isLoggable("FaceDetection", Log.ERROR)) {
				Log.e("FaceDetection", "ModifyMoveRate errorCode=" + returnVal);
			}
			return false;
		}
		// 方向マスクをセット
		final int directionMask = OkaoDBParamUtil.DB_MINT_DIRECTION_MASK;

		returnVal = fd.setDirectionMask(directionMask);
		if (returnVal != 0) {
			if (Log.isLoggable("FaceDetection", Log.ERROR)) {
				Log.e("FaceDetection", "setDirectionMask errorCode=" + returnVal);
			}
			return false;
		}
		// Reached only when all eight settings returned 0.
		return true;

	}

	/**
	 * 顔検出処理
	 * 
	 * @param imageHandle
	 *            画像ハンドル
	 * @return 顔検出処理の成否
	 */
	public boolean faceDetect(long imageHandle) {
		// Rejects a failed constructor or a failed parameter setup; in those cases the engine is
		// never called and the previous results stay as they were.
		if ((fd == null) || (result == null) || (paramSetResult == false)) {
			return false;
		}
		return execFaceDetect(result, imageHandle);
	}

	/**
	 * 認識処理実行
	 * 
	 * @param result
	 *            検出結果クラス
	 * @param imageHandle
	 *            画像ハンドル
	 * @return 認識処理の成否
	 */
	private boolean execFaceDetect(FaceDetectionResult result, long imageHandle) {

		// The timing covers only the engine call; setResultList runs after it and is excluded, and
		// on failure detectTime keeps its previous value.
		final long beforeTime = System.currentTimeMillis();
		// 認識処理実行
		final int returnVal = fd.faceDetectionFromImgHandle(imageHandle,
				accuracy, result);
		// Unlike the parameter errors, this one is logged without an isLoggable check.
		if (returnVal != 0) {
			Log.e("OkaoFaceDetection",
					"faceDetectionFromImgHandle errorCode=" + returnVal);
			return false;
		}
		detectTime = System.currentTimeMillis() - beforeTime;
		if (setResultList(result) == false) {
			return false;
		}
		return true;
	}

	/**
	 * 顔検出結果取得関数
	 * 
	 * @param result
	 * @return true - 成功/false - 失敗
	 */
	private boolean setResultList(final FaceDetectionResult result) {
		// getFaceCount writes the count into this Int holder rather than returning it.
		final Int faceCount = new Int();// 検出顔数

		// 検出顔数の取得
		int nResultCode = result.getFaceCount(faceCount);
		if (nResultCode != 0) {
			Log.e("OkaoFaceDetection", "getFaceCount nResultCode="
					+ nResultCode);
			return false;
		}

		this.nFaceCount = faceCount.getIntValue();
		// Each call replaces the list, so a list returned earlier by getResultList is not updated;
		// with zero faces the list is empty, not null. A negative count would make the ArrayList
		// constructor throw IllegalArgumentException.
		resultList = new ArrayList<OkaoFaceAllInfo>(nFaceCount);
		if (this.nFaceCount == 0) {
			return true;
		}

		for (int i = 0; i < nFaceCount; i++) {
			// 個別情報の取得
			final Point leftTop = new Point();// 顔検出結果左上座標
			final Point rightTop = new Point();// 顔検出結果右上座標
			final Point leftBottom = new Point();// 顔検出結果左下座標
			final Point rightBottom = new Point();// 顔検出結果右下座標
			final Int id = new Int();// 顔検出結果ID
			final Int pose = new Int();// 顔検出結果検出角度
			final Int confidence = new Int();// 顔検出結果検出スコア

			nResultCode = result.getFaceInfoEx(i, leftTop, rightTop,
					leftBottom, rightBottom, id, pose, confidence);
			if (nResultCode != 0) {
				Log.e("OkaoFaceDetection", "getFaceInfoEx nResultCode="
						+ nResultCode);
				return false;
			}
			final OkaoFaceAllInfo temp = new OkaoFaceAllInfo();
			temp.setLeftTop(leftTop);
			temp.setLeftBottom(leftBottom);
			temp.setRightTop(rightTop);
			temp.setRightBottom(rightBottom);
			temp.setFaceId(id.getIntValue());
			temp.setPose(pose.getIntValue());
			temp.setConfidence(confidence.getIntValue());
			// Faces are appended in engine index order, so resultList entry i corresponds to
			// engine face i.
			resultList.add(temp);
		}
		return true;
	}

	/**
	 * リソース解放処理
	 */
	public void deleteObj() {
		// Releases the result object and then the engine; each null check skips a part whose
		// creation failed in the constructor.
		if (result != null) {
			result.deleteFaceDetectionResult();
		}
		if (fd != null) {
			fd.deleteDetection();
		}
	}


	/**
	 * 対象画像データの顔数の取得.
	 * 
	 * @return 顔数
	 */
	public int getFaceCount() {
		return nFaceCount;
	}

	/**
	 * 顔検出結果クラスの取得
	 * 
	 * @return 顔検出結果クラス
	 */
	public FaceDetectionResult getDtResult() {
		return result;
	}

	/**
	 * (C++)顔検出結果データハンドルの取得
	 * 
	 * @return データハンドル
	 */
	public long getDtResultHandle() {
		// Throws NullPointerException if the constructor could not create the result object.
		return result.getOkaoHandle();
	}
	
	/**
	 * 認識処理時間の取得
	 * 
	 * @return 認識処理時間(ミリ秒)
	 */
	public long getDetectTime() {
		return detectTime;
	}

	/**
	 * 全顔情報一覧の取得
	 * 
	 * @return 全顔情報一覧
	 */
	public List<OkaoFaceAllInfo> getResultList() {
		// null before the first faceDetect call that obtains a face count; after that, the list
		// from the most recent such call.
		return resultList;
	}
}
