/*
 * Runs face parts detection on faces already found by OkaoFaceDetection. setPointer takes the
 * image handle and that detector's list of OkaoFaceAllInfo. For each face it places the parts
 * engine at the face's four corners, runs it, and writes the part points, their scores, the
 * direction result and the parts result object back onto the same face. The constructor creates
 * the engine and one parts result object per face slot, up to the configured maximum face count,
 * and the faces in the list use those slots in order. Any engine error stops processing at that
 * face and returns false; deleteObj releases every result slot and then the engine.
 */
package jp.ne.cysafen.engine;

import android.util.Log;

import com.ixdadex.okao.FacePartsDetection;
import com.ixdadex.okao.FacePartsDetectionResult;
import com.ixdadex.okao.Int;
import com.ixdadex.okao.Point;

import java.util.List;

import jp.ne.cysafen.util.OkaoDBParamUtil;

public class OkaoFacePointer {

	/** 顔パーツ検出エンジンクラス */
	private FacePartsDetection detect;
	
	/** 顔パーツ検出の結果(Det)クラス */
	private FacePartsDetectionResult[] resultPTList;
	
	/** 検出の処理時間 */
	private long detectTime;
	
	/** 顔パーツ検出モード */
	private int pointerMode;
	
    public OkaoFacePointer(){
		this.detectTime = 0;
		detect = null;
		resultPTList =null;
		pointerMode =0;
		// 顔パーツ検出エンジンクラスの生成
		detect = FacePartsDetection.createFacePartDetection();
		if(detect == null){
			Log.e("FacePartsDetection", "createFacePartDetection return null");
			return;
		}
		
		final int nMaxFaceNum = OkaoDBParamUtil.DB_DETECT_MAX_FACE_NUM;
		// There is one result slot per possible face, and execSetPointer gives the i-th face in
		// the list slot i, so the list must hold no more than DB_DETECT_MAX_FACE_NUM faces or
		// indexing throws ArrayIndexOutOfBoundsException.
		this.resultPTList = new FacePartsDetectionResult[nMaxFaceNum];
		
		// 顔パーツ検出結果クラスの生成
		for(int i = 0; i < nMaxFaceNum; i++){
			this.resultPTList[i] = FacePartsDetectionResult.createFacePartDetectionResult();
			if(this.resultPTList[i] == null){
				Log.e("FacePartsDetectionResult", "createFacePartDetectionResult return null");
				return;
			}
		}
		
		// 顔パーツ検出モードの取得
		this.pointerMode = OkaoDBParamUtil.DB_OPTION_PT_MODE;

    } 
    /**
     * 顔器官検出処理
     * 
     * @param imageHandle 画像ハンドル
     * @param listPointer 顔位置情報リスト
     * 
     * @return 顔器官検出処理の成否
     */
    public boolean setPointer(long imageHandle, List<OkaoFaceAllInfo> listPointer){
		// Returns false without calling the engine when the constructor did not get as far as
		// creating the engine or the slot array.
		if((detect == null) || (resultPTList == null)){
			return false;
		}
		return execSetPointer(imageHandle, listPointer);
    }
    
    /**
     * 顔器官検出処理実行
     * 
     * @return 顔器官検出処理の成否
     */
	private boolean execSetPointer(long imageHandle, List<OkaoFaceAllInfo> list) {
		
		int nIndex = 0;
		boolean isFirstData = true;
		
		//顔パーツ検出モードをセット
		final int returnPtMode = detect.setPtMode(this.pointerMode);
		
		if(returnPtMode != 0){
			if (Log.isLoggable("FacePartsDetection", Log.ERROR)) {
				Log.e("FacePartsDetection", "setPtMode errorCode="+returnPtMode);
				}
				return false;
		}
		
		// An empty list still sets the mode and returns true, leaving detectTime unchanged.
		for (OkaoFaceAllInfo detectResult : list) {
			
			// 顔位置情報をセット
			final int returnVal = detect.setPtPosition2(detectResult.getLeftTop(), detectResult.getRightTop(), detectResult.getLeftBottom(), detectResult.getRightBottom());
			
			// 顔位置情報のセットに失敗した場合は処理を中断
			if(returnVal != 0){
				Log.e("FacePartsDetection", "setPtPosition2 errorCode="+returnVal);
				return false;				
			}
	
			// 顔パーツ検出処理実行
			final long beforeTime = System.currentTimeMillis();
			// The timing wraps only the parts engine call.
			final int ptReturnVal = detect.PT_DetectPointFromImgHandle(imageHandle, resultPTList[nIndex]);
			
			// 顔パーツ検出処理に失敗した場合は処理を中断
			if(ptReturnVal != 0){
				Log.e("FacePartsDetection", "PT_DetectPointFromImgHandle errorCode="+ptReturnVal);
				return false;
			}
			// 顔パーツ検出の処理時間を取得（1回目のみ）
			if(isFirstData){
				detectTime = System.currentTimeMillis() - beforeTime;
				isFirstData = false;
			}
			
			// 検出部位点情報を取得
			if(getPartsPointResult(resultPTList[nIndex], detectResult) == false){
				return false;
			}
			
			// 向き判定結果を取得
			if(getPartsPostResult(resultPTList[nIndex], detectResult) == false){
				return false;
			}
			// The slot object itself is stored on the face, so the next setPointer call reuses it
			// for the face at the same position.
			detectResult.setPTResult(resultPTList[nIndex]);
			nIndex++;
		}

		return true;
	}
	
	/**
	 * 部位座標取得処理
	 * 
	 * @return 成否
	 */
	private boolean getPartsPointResult(FacePartsDetectionResult result ,OkaoFaceAllInfo detectResult){
		// 部位点情報の取得処理
		final Point[] ptPoint = new Point[FacePartsDetectionResult.PT_POINT_KIND_MAX];
		// Every entry gets its own Point before PT_GetResult is given the array to write into; the
		// arrays are new for each face, so faces never share them.
		for(int i = 0; i < ptPoint.length; i++){
		    ptPoint[i] = new Point();
		}	
		final int nPoint=FacePartsDetectionResult.PT_POINT_KIND_MAX;
		//part point number
		
      
		// 部位判定スコア
		final int[] ptConfidence = new int[FacePartsDetectionResult.PT_POINT_KIND_MAX];
		
		// Asks for all PT_POINT_KIND_MAX points; on failure the face keeps whatever part points it
		// had before.
		final int returnVal = result.PT_GetResult(nPoint, ptPoint, ptConfidence);

		// 部位点情報が取得できなかった場合
		if(returnVal != 0){
			if (Log.isLoggable("PartsDetectionResult", Log.ERROR)) {
				Log.e("PartsDetectionResult", "getPtPoint errorCode="+returnVal);
				}
				return false;
		} else {
			detectResult.setPartsPoint(ptPoint);
			detectResult.setPartsConfidence(ptConfidence);
			return true;
		}
	}

	/**
	 * 部位向き取得処理
	 * 
	 * @return 成否
	 */
	private boolean getPartsPostResult(FacePartsDetectionResult result ,OkaoFaceAllInfo detectResult){
			/* 向き判定結果 */
			final Int poseUpDown = new Int();		/* 上下向き */
			final Int poseLeftRight = new Int();	/* 左右向き */
			final Int poseRoll = new Int();		/* 回転 */
			final Int poseConfidence = new Int();	/* 確信度 */

			// Reads from the same slot that PT_DetectPointFromImgHandle was just given for this
			// face, so this must run after that call.
			final int returnVal = result.getPtDirection(poseUpDown, poseLeftRight, poseRoll, poseConfidence);
			// 向き判定結果が取得できなかった場合
			if(returnVal != 0){
				if (Log.isLoggable("PartsDetectionResult", Log.ERROR)) {
					Log.e("PartsDetectionResult", "getPTDirection errorCode="+returnVal);
					}
					return false;
			} else {
				detectResult.setPoseUpDown(poseUpDown.getIntValue());
				detectResult.setPoseLeftRight(poseLeftRight.getIntValue());
				detectResult.setPoseRoll(poseRoll.getIntValue());
				detectResult.setPoseConfidence(poseConfidence.getIntValue());
				return true;
			}
	}

	   /**
     * リソース解放処理
     */
    public void deleteObj(){
    	// 顔パーツ検出結果クラスのリソース解放処理
    	if(resultPTList != null){
    		// Slots left null by a failed construction are skipped.
    		for(FacePartsDetectionResult result : resultPTList){
    			if(result != null){
    				result.deletePtResult();
    			}
    		}
    	}
    	// 顔パーツ検出エンジンクラスのリソース解放処理
    	if(detect != null){
    		// The engine is released after all result slots.
    		detect.deletePointer();
    	}
    }
}
