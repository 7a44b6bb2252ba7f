/*
 * Runs a three-stage face analysis on one grayscale image: face detection, facial-point setting
 * over the detected faces, then age and gender estimation for each face. Both analyse methods wrap
 * gray bytes in a native Image, use the detector's result list as the working set, and free the
 * image before returning. The detector, pointer and estimation objects are built together in the
 * constructor and released together by deleteObj. The returned list holds the same face objects
 * that getDetectResultList returned during the call.
 */
package jp.ne.cysafen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.ixdadex.okao.CommonV6;
import com.ixdadex.okao.Image;

import java.util.ArrayList;
import java.util.List;

import jp.ne.cysafen.util.OkaoImageUtil;

public class OkaoMyEngine {

	private final String TAG = getClass().getSimpleName();
	private OkaoFaceDetection detect = null;
	private OkaoFacePointer pointer = null;
	private OkaoPropertyEstimation propertyEstimation = null;

	public OkaoMyEngine(Context mContext, CommonV6 mCommonHandle)
	{
        detect = new OkaoFaceDetection();
        pointer = new OkaoFacePointer();
		// Property estimation is built from the shared common handle; the detector and pointer
		// objects are built without it.
		propertyEstimation = new OkaoPropertyEstimation(mCommonHandle);
	}

	/**
	 * Converts the bitmap to 8-bit gray bytes, then runs the pipeline. The list is empty for a
	 * null bitmap, a failed image wrap, no faces found, or a failed point step.
	 */
	public List<OkaoFaceAllInfo> analyseBitmap(Bitmap bitmap)
	{
		List<OkaoFaceAllInfo> retResults = new ArrayList<OkaoFaceAllInfo>();
		if(bitmap==null) return retResults;

		int ret=0;
		byte[] paramData = OkaoImageUtil.convertTo8BitGrayRawData2(bitmap);
		Image gray8BitImage = Image.CreateImageData(paramData, bitmap.getWidth(), bitmap.getHeight(), Image.IMAGE_GRAY);
		if(gray8BitImage==null) {
			Log.e("OkaoFaceRecongnition", "Image CreateImageData fail");
		} else
		{
			long image8bitHandle = gray8BitImage.GetImageHandle();
			ret = faceDetect(image8bitHandle);
			// Point setting runs only after detection succeeds with at least one face.
			if(ret==0 && getDetectResultList().size()>0){
				ret = facePartsDetect(image8bitHandle);
				if(ret==0)
				{
					for (int j = 0; j < getDetectResultList().size(); j++) {
						OkaoFaceAllInfo okaoResult = getDetectResultList().get(j);
						// Every face is appended, so its id equals its index in detection order:
						// the third face gets id 2.
						okaoResult.setFaceId(retResults.size());
						// A failed estimate is only logged, and the face is still added with
						// whatever age and gender values it already held.
						ret = propertyEstimation.propertyEstimationForSingleFace(image8bitHandle , okaoResult);
						if(ret!=0)	Log.e("PE", "propertyEstimationForSingleFace Failed:" + ret);
						retResults.add(okaoResult);
					}
				}
			}
			// Freed only after every native call that uses its handle has finished.
			gray8BitImage.DeleteImageData();
		}
		return retResults;
	}
	//byteArrImage is in GRAY format.
	public List<OkaoFaceAllInfo> analysePriviewData(byte[] byteArrImage, int nWidth, int nHeight) {
		// Same pipeline as analyseBitmap, but the bytes are wrapped directly as an nWidth by
		// nHeight gray image with no conversion step.
		List<OkaoFaceAllInfo> retResults = new ArrayList<OkaoFaceAllInfo>();
		if(byteArrImage==null) return retResults;
		int ret=0;
		Image gray8BitImage = Image.CreateImageData(byteArrImage, nWidth, nHeight, Image.IMAGE_GRAY);
		if(gray8BitImage==null) {
			Log.e("OkaoFaceRecongnition", "Image CreateImageData fail");
		} else
		{
			long image8bitHandle = gray8BitImage.GetImageHandle();
			ret = faceDetect(image8bitHandle);
			if(ret==0 && getDetectResultList().size()>0){
				ret = facePartsDetect(image8bitHandle);
				if(ret==0)
				{
					for (int j = 0; j < getDetectResultList().size(); j++) {
						OkaoFaceAllInfo okaoResult = getDetectResultList().get(j);
						okaoResult.setFaceId(retResults.size());
						ret = propertyEstimation.propertyEstimationForSingleFace(image8bitHandle , okaoResult);
						if(ret!=0)	Log.e("PE", "propertyEstimationForSingleFace Failed:" + ret);
						retResults.add(okaoResult);
					}
				}
			}
			gray8BitImage.DeleteImageData();
		}
		return retResults;
	}

	/**
	 * Returns 0 when detection succeeds with at least one face, -1 when the detector reports
	 * failure, and -2 when it succeeds but finds none.
	 */
	private int faceDetect (long imageHandle) {
		if (detect.faceDetect( imageHandle ) == false) {
			Log.e(TAG,"faceDetect error");
			return -1;
		}
		List<OkaoFaceAllInfo> detectList = detect.getResultList();
		int listSize = detectList.size();
		if (listSize <= 0) {
			return -2;
		}
		return 0;
	}

	/**
	 * Sets points for every face in the detector's current list, so it must follow faceDetect on
	 * the same image handle. Returns 0 or -1.
	 */
	public int facePartsDetect (long imageHandle) {
		if(pointer.setPointer( imageHandle, this.detect.getResultList() ) == false) {
			Log.e(TAG,"setPointer error");
			return -1;
		}
		return 0;
	}

	/**
	 * Returns null only when detect is null, which the constructor does not leave it.
	 */
	public List<OkaoFaceAllInfo> getDetectResultList(){
		if (detect != null) {
			return detect.getResultList();
		} else {
			return null;
		}
	}

	public OkaoPropertyEstimation getPropertyHandle() {
		return propertyEstimation;
	}

	/**
	 * Releases estimation, then pointer, then detector; the fields keep their references
	 * afterward.
	 */
	public void deleteObj()
	{
		if(null!=propertyEstimation){
			propertyEstimation.deleteObj();
		}
		if(null!=pointer){
			pointer.deleteObj();
		}
		if(null!=detect) {
			detect.deleteObj();
		}
	}
}
