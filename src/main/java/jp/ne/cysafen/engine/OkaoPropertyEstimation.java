/*
 * Wraps a native estimator that writes age, gender and a confidence for each into face objects
 * whose facial points are already set. The single-face entry puts the face in a one-element list
 * and walks it through a FaceDetectionResultAggregate that this object keeps and overwrites on
 * every call. The native handle is made from the shared common handle in the constructor and freed
 * by deleteObj. The duration of the last successful estimate is kept for getEstimationTime.
 */
package jp.ne.cysafen.engine;

import android.util.Log;

import com.ixdadex.okao.CommonV6;
import com.ixdadex.okao.Int;
import com.ixdadex.okao.PropertyEstimation;

import java.util.ArrayList;
import java.util.List;

import jp.ne.cysafen.util.FaceDetectionResultAggregate;
import jp.ne.cysafen.util.Iterator;

public class OkaoPropertyEstimation
{
    /**
     * Checked before each run; with a null handle every estimation call returns -1 and leaves the
     * faces untouched.
     */
    private PropertyEstimation estimation = null;
    private FaceDetectionResultAggregate detectResultAggregate = null;
    /**
     * Milliseconds spent in the last native estimate; reset to 0 at the start of each run and
     * before each face, so it reads 0 after a failed estimate.
     */
    private long estimationTime = 0;

    public OkaoPropertyEstimation(CommonV6 mCommonHandle)
	{
        detectResultAggregate = new FaceDetectionResultAggregate();
        estimation = PropertyEstimation.CreateHandle(mCommonHandle.getOkaoHandle());
	}

    /**
     * Returns 0, or -1 if the handle is missing, the points can't be set, the estimate fails, or
     * anything is thrown.
     */
    public int propertyEstimationForSingleFace(long imgHandle, OkaoFaceAllInfo result)
    {
        List<OkaoFaceAllInfo> results = new ArrayList<OkaoFaceAllInfo>();
        results.add(result);
        return propertyEstimation(imgHandle, results);
    }
    /**
     * Returns -1 on a null handle or a failed native call. Faces handled earlier in the list keep
     * their results. Any Throwable is logged and reported as -1.
     */
    private int propertyEstimation(long imgHandle, List<OkaoFaceAllInfo> result) {
		estimationTime = 0;
		OkaoFaceAllInfo okaoResult;

		try {
            if(estimation==null)
            {
                Log.e("OkaoPropertyEstimation", "PropertyEstimation Handle NULL." );
                return -1;
            }
            // The aggregate now holds the caller's list itself, not a copy.
            detectResultAggregate.setItems(result);
            Iterator it = detectResultAggregate.iterator();
            while (it.hasNext())
            {
                okaoResult = (OkaoFaceAllInfo)it.next();
                // The estimator takes the points from the face's getPTResult handle; a nonzero
                // return stops the whole run with -1.
                if(estimation.SetPointFromHandle(okaoResult.getPTResult()) != 0)
                {
                    Log.e("OkaoPropertyEstimation", "SetPointFromHandle error" );
					return -1;
                }
                // Output holders that the native estimate fills.
                Int Int_Age = new Int();
                Int Int_AgeConf = new Int();
                Int Int_Gender = new Int();
                Int Int_GenderConf = new Int();
                estimationTime = 0;
                long before_time=System.currentTimeMillis();
                if(estimation.Estimate_GRAYFromImgHandle(imgHandle, 0, Int_Gender, Int_Age, Int_GenderConf, Int_AgeConf) != 0)
                {
                    Log.e("OkaoPropertyEstimation", "EstimateFromImgHandle error" );
                    return -1;
                }
                // The time and the four outputs are stored only after a zero return, so a failure
                // leaves this face's fields unchanged.
                estimationTime = System.currentTimeMillis()-before_time;
                okaoResult.setAge(Int_Age.getIntValue());
                okaoResult.setAgeConf(Int_AgeConf.getIntValue());
                okaoResult.setGender(Int_Gender.getIntValue());
                okaoResult.setGenderConf(Int_GenderConf.getIntValue());
            }
		} catch (Throwable e) {
			// 例外はエラーとして返す
			Log.e("OkaoPropertyEstimation", "propertyEstimation exception", e);
			return -1;
		}
		// エラーなし.
		return 0;
	}

    /**
     * Last recorded duration in milliseconds, or 0 before any run or after a failure.
     */
    public long getEstimationTime()
    {
        return estimationTime;
    }
    public void deleteObj()
    {
        if(estimation!=null){
            estimation.DeleteHandle();
        }
    }
}
