/*
 * Translates the camera app's 0-based setting indices into vendor-specific Camera.Parameters
 * entries, and reaches vendor-only parameter methods through reflection. The constructor looks up
 * optional methods once; each later wrapper runs one only if its lookup succeeded, so a missing
 * vendor method becomes a no-op or a sentinel return. Most setters and getters branch on
 * ProductConfig.mPlatformID and use the matching value table: a setter writes table[index], and
 * the getter maps the stored string back to its position through SettingUtils.index. The long-shot
 * flag is written by setNVShotMode and read by inContinuousShotMode on the non-reflective path.
 */
package com.android.captureme.setting;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;

import com.android.gallery3d.common.ApiHelper;
import com.android.gallery3d.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance keeps its own reflected Method handles and the long-shot flag, so it should be
 * created once and reused rather than rebuilt for every parameter change.
 */
public class YLParametersHelper {
	private static final String TAG = "YLParametersHelper";
	/**
	 * Gates only the extra error lines written from catch blocks; the stack trace is printed
	 * either way.
	 */
	private static final boolean LOG = Log.LOG_SWITCHER;

	public static final String GET_VIDEO_HFR_RATE = "getVideoHighFrameRate";
	public static final String SURPPORT_HFR_SIZE = "getSupportedHfrSizes";
	public static final String SET_MTK_CAMERAMODE = "setCameraMode";
	public static final String SET_MTK_ZSDMODE = "setZSDMode";
	/**
	 * Class handles filled by initialize; each is null-checked before any method lookup on it.
	 */
	Class<?> NvParameters = null;
	Class<?> NormalParam = null;
	Class<?> QCCamera = null;
	// nvidia add below function
	Method setNSLBurstCount = null;
	/**
	 * Handles for the vendor extension methods on NvParameters; each stays null when the lookup
	 * fails, and every wrapper below tests for null before invoking.
	 */
	Method getNSLBurstCount = null;
	Method setBurstCount = null;
	Method setNSLSkipCount = null;
	Method setSkipCount = null;
	Method setNSLNumBuffers = null;
	Method getNSLNumBuffers = null;
	Method YLIsSupportHDR = null;
	Method inContinuousShotMode = null;
	Method setNVShotMode = null;
	Method setFlipStill = null;
	Method YLsetIso = null;
	Method YLsetSaturation = null;
	Method YLsetContrast = null;
	Method YLsetSharpness = null;
	Method setPreviewFpsRange = null;

	/**
	 * Handles looked up on the standard Parameters class; they exist only on firmware that adds
	 * these methods.
	 */
	Method setMTKCameraMode = null;
	Method setQCShotMode = null;
	Method SETZSDMODE = null;

	// longshot for qc
	Method setLongShot = null;
	/**
	 * Looked up on Parameters even though the guarding check is on the Camera class handle.
	 */
	Method getSupportedHfrSizes = null;
	Method getVideoHighFrameRate = null;

	// HDR for qc
	private static final String KEY_QC_AE_BRACKET_HDR = "ae-bracket-hdr";
	/**
	 * Indexed by the boolean passed to setQcAeBracket: false picks position 0, true picks position
	 * 1.
	 */
	private final String[] QC_AE_BRACKET_HDR = { "Off", "AE-Bracket" };
	private static final String NV_PICTURE_ISO = "nv-picture-iso";
	/**
	 * Each ISO table holds one platform's strings, and the setting value is the position in that
	 * table, so "2" means the third entry ("200" here, "ISO200" on the Qualcomm tables).
	 */
	private final String[] Nv_ISO = { "auto", "100", "200", "400", "800" };

	private static final String NV_CONTRAST = "nv-contrast";
	private static final String NV_SATURATION = "nv-saturation";
	private static final String NV_EDGE_ENHANCEMENT = "nv-edge-enhancement";

	private static String[] MARVELL_SHARPNESS = { "0", "60", "128", "190", "255" };

	private final String[] QC8x25_ISO = { "auto", "ISO100", "ISO200", "ISO400", "ISO800" };
	private final String[] QC8x26_ISO = { "auto", "ISO100", "ISO200", "ISO400", "ISO800" };
	private final String[] QC8974_ISO = { "auto", "ISO100", "ISO200", "ISO400", "ISO800", "ISO1600", "ISO3200" };
	private final String[] QC8x16_ISO = { "auto", "ISO100", "ISO200", "ISO400", "ISO800" };
	private final String[] QC8939_ISO = { "auto", "ISO100", "ISO200", "ISO400", "ISO800", "ISO1600", "ISO3200" };
	private final String[] MTK_ISO = { "auto", "100", "200", "400", "800", "1600" };
	private final String[] MTK95_ISO = { "auto", "100", "200", "400", "800", "1600" };
	private final String[] MTK6752_ISO = { "auto", "100", "200", "400", "800", "1600" };
	private final String[] MARVELL_ISO = { "auto", "100", "200", "400", "800" };
	private final String[] Nv_CONTRAST = { "lowest", "low", "normal", "high", "highest" };
	private final String[] QC8x25_CONTRAST = { "1", "3", "5", "7", "9" };
	private final String[] QC8x26_CONTRAST = { "1", "3", "5", "7", "9" };
	/**
	 * These 11-entry tables are used for platform 16, where the setters take the odd position 1 +
	 * 2 × index and the getters undo it, so index 0..4 covers "1", "3", "5", "7", "9".
	 */
	private final String[] QC8974_CONTRAST = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
	private final String[] QC8x16_CONTRAST = { "1", "3", "5", "7", "9" };
	private final String[] QC8939_CONTRAST = { "1", "3", "5", "7", "9" };
	private final String[] MARVELL_CONTRAST = { "0", "60", "128", "190", "255" };
	private final String[] MTK_CONTRAST = { "low", "middle", "high" };
	private final String[] MTK95_CONTRAST = { "low", "middle", "high" };
	private final String[] MTK6752_CONTRAST = { "low", "middle", "high" };

	private final String[] Nv_SATURATION = { "-100", "-50", "0", "50", "100" };
	private final String[] QC8x25_SATURATION = { "1", "3", "5", "7", "9" };
	private final String[] QC8x26_SATURATION = { "1", "3", "5", "7", "9" };
	private final String[] QC8974_SATURATION = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
	private final String[] QC8x16_SATURATION = { "1", "3", "5", "7", "9" };
	private final String[] QC8939_SATURATION = { "1", "3", "5", "7", "9" };
	private final String[] MARVELL_SATURATION = { "0", "60", "128", "190", "255" };
	private final String[] MTK_SATURATION = { "low", "middle", "high" };
	private final String[] MTK95_SATURATION = { "low", "middle", "high" };
	private final String[] MTK6752_SATURATION = { "low", "middle", "high" };

	private final String[] Nv_SHARPNESS = { "-100", "-50", "0", "50", "100" };
	private final String[] QC8x25_SHARPNESS = { "5", "10", "15", "20", "25" };
	private final String[] QC8x26_SHARPNESS = { "6", "12", "18", "24", "30" };
	private final String[] QC8x16_SHARPNESS = { "6", "12", "18", "24", "30" };
	private final String[] QC8974_SHARPNESS = { "6", "12", "18", "24", "30" };
	private final String[] QC8939_SHARPNESS = { "6", "12", "18", "24", "30" };
	private final String[] MTK_SHARPNESS = { "-2", "-1", "0", "1", "2" };
	private final String[] MTK95_SHARPNESS = { "-2", "-1", "0", "1", "2" };
	private final String[] MTK6752_SHARPNESS = { "-2", "-1", "0", "1", "2" };

	// zsl for qc
	private final String[] QCOM = { "off", "on" };

	/**
	 * Cached long-shot state: written by setNVShotMode on the QC path and returned by
	 * inContinuousShotMode when the NV method is missing.
	 */
	public boolean inLongShotMode = false;

	/**
	 * All reflection lookups happen here, so every wrapper can be called right after construction.
	 */
	public YLParametersHelper() {
		initialize();
	}

	void initialize() {

		// Resolves the three classes by name; any that can't be resolved leaves its block below
		// skipped.
		NvParameters = ApiHelper.getClass("com.nvidia.NvCamera$NvParameters");
		NormalParam = ApiHelper.getClass("android.hardware.Camera$Parameters");

		QCCamera = ApiHelper.getClass("android.hardware.Camera");

		// All NV lookups share one try, so the first missing method stops the sequence: handles
		// found before it stay set and every later one stays null.
		if (null != NvParameters) {
			try {
				setNSLBurstCount = NvParameters.getMethod("setNSLBurstCount", int.class);
				getNSLBurstCount = NvParameters.getMethod("getNSLBurstCount");
				setBurstCount = NvParameters.getMethod("setBurstCount", int.class);
				setNSLSkipCount = NvParameters.getMethod("setNSLSkipCount", int.class);
				setSkipCount = NvParameters.getMethod("setSkipCount", int.class);
				setNSLNumBuffers = NvParameters.getMethod("setNSLNumBuffers", int.class);
				YLIsSupportHDR = NvParameters.getMethod("YLIsSupportHDR");
				inContinuousShotMode = NvParameters.getMethod("inContinuousShotMode");
				setNVShotMode = NvParameters.getMethod("setNVShotMode", String.class);
				setFlipStill = NvParameters.getMethod("setFlipStill", String.class);
				YLsetIso = NvParameters.getMethod("YLsetIso", int.class);
				YLsetSaturation = NvParameters.getMethod("YLsetSaturation", int.class);
				YLsetContrast = NvParameters.getMethod("YLsetContrast", int.class);
				getNSLNumBuffers = NvParameters.getMethod("getNSLNumBuffers");
				YLsetSharpness = NvParameters.getMethod("YLsetSharpness", int.class);
			} catch (NoSuchMethodException nsme) {

			}

		}

		// If setCameraMode is missing, setZSDMode is never looked up; if setZSDMode is missing,
		// the catch also clears the already-found setCameraMode, so the two are either both set or
		// both null.
		if (null != NormalParam) {

			try {
				setMTKCameraMode = NormalParam.getMethod("setCameraMode", int.class);
				SETZSDMODE = NormalParam.getMethod("setZSDMode", String.class);
			} catch (NoSuchMethodException e) {
				setMTKCameraMode = null;
			}

		}

		// Long-shot lives on Camera itself, while the two HFR methods are read from Parameters.
		if (null != QCCamera) {

			try {
				setLongShot = QCCamera.getMethod("setLongshot", boolean.class);
				getSupportedHfrSizes = NormalParam.getMethod("getSupportedHfrSizes");
				getVideoHighFrameRate = NormalParam.getMethod("getVideoHighFrameRate");
			} catch (NoSuchMethodException e) {
				// When getVideoHighFrameRate is the lookup that fails, the two earlier handles are
				// cleared here and it stays null as well, so the three end up either all set or
				// all null.
				setLongShot = null;
				getSupportedHfrSizes = null;
			}

		}
	}

	/**
	 * Returns the vendor HFR value as a string, or null when the reflective method was not found.
	 */
	public String YlgetVideoHighFrameRate(Parameters pa) {
		if (null != getVideoHighFrameRate) {
			return (String) ApiHelper.invokeMethod(getVideoHighFrameRate, pa);
		} else {
			return null;
		}
	}

	public List<Size> YlgetSupportedHfrSizes(Parameters pa) {
		List<Size> listSize = null;

		// Platform 20 gets a fixed list instead of asking the driver: two Size objects from
		// getPictureSize are overwritten to 1920×1088 and 1280×736, in that order.
		if (ProductConfig.mPlatformID == 20) {
			listSize = new ArrayList<Size>();
			Size si = pa.getPictureSize();
			si.width = 1920;
			si.height = 1088;
			listSize.add(si);
			Size si2 = pa.getPictureSize();
			si2.width = 1280;
			si2.height = 736;
			listSize.add(si2);
		} else if ((ProductConfig.mPlatformID == 16)
				|| (ProductConfig.mPlatformID == 18)) {
			// Platforms 16 and 18 ask the driver; every other id, or a failed lookup, returns null
			// rather than an empty list.
			if (null != getSupportedHfrSizes) {
				listSize = (List<Size>) ApiHelper.invokeMethod(getSupportedHfrSizes, pa);
			}
		}
		return listSize;
	}

	public void setNSLBurstCount(Parameters pa, int count) {
		if (setNSLBurstCount != null) {
			ApiHelper.invokeMethod(setNSLBurstCount, pa, count);
		}
	}

	/**
	 * Returns -1 when the NV method is absent, which callers can tell apart from a real count.
	 */
	public int getNSLBurstCount(Parameters pa) {
		if (getNSLBurstCount != null) {
			return (Integer) ApiHelper.invokeMethod(getNSLBurstCount, pa);
		} else {
			return -1;
		}
	}

	public void setBurstCount(Parameters pa, int count) {
		if (setBurstCount != null) {
			ApiHelper.invokeMethod(setBurstCount, pa, count);
		}
	}

	public void setNSLSkipCount(Parameters pa, int count) {
		if (setNSLSkipCount != null) {
			ApiHelper.invokeMethod(setNSLSkipCount, pa, count);
		}
	}

	public void setSkipCount(Parameters pa, int count) {
		if (setSkipCount != null) {
			ApiHelper.invokeMethod(setSkipCount, pa, count);
		}
	}

	public void setNSLNumBuffers(Parameters pa, int count) {
		if (setNSLNumBuffers != null) {
			ApiHelper.invokeMethod(setNSLNumBuffers, pa, count);
		}
	}

	/**
	 * Same -1 sentinel as getNSLBurstCount when the NV method was not found.
	 */
	public int getNSLNumBuffers(Parameters pa) {
		if (getNSLNumBuffers != null) {
			return (Integer) ApiHelper.invokeMethod(getNSLNumBuffers, pa);
		} else {
			return -1;
		}
	}

	/**
	 * The NV method wins when present; otherwise QC shot-to-shot products report the flag last set
	 * by setNVShotMode, and everything else reports false.
	 */
	public boolean inContinuousShotMode(Parameters pa) {
		boolean result = false;
		if (inContinuousShotMode != null) {
			result = (Boolean) ApiHelper.invokeMethod(inContinuousShotMode, pa);
		} else if (ProductConfig.isQcSupportedShotToShotMode) {
			Log.d(TAG, "inContinuousShotMode()-----inLongShotMode = " + inLongShotMode);
			result = inLongShotMode;
		}
		return result;
	}

	public void setMtkCameraMode(Parameters pa, int cameraMode) {

		Log.d(TAG, "----setMtkCameraMode---mode = " + cameraMode + ",---mPlatformID = " + ProductConfig.mPlatformID);
		// Requires both an MTK platform and a successful setCameraMode lookup; otherwise the call
		// only logs.
		if ((ProductConfig.isMTKPlatform()) && (null != setMTKCameraMode))

		{
			ApiHelper.invokeMethod(setMTKCameraMode, pa, cameraMode);
		}

	}

	// nvidia hdr,qc longshot
	public boolean setNVShotMode(Parameters pa, String value, Camera mCamera, boolean enable) {

		Log.d(TAG, "setNVShotMode()-----enable = " + enable);
		try {
			// When the NV handle exists, the QC branch is never tried, so on any platform other
			// than 6 the method falls through and returns false.
			if (null != setNVShotMode)// for nvidia
			{
				if (ProductConfig.mPlatformID == 6)
				{
					// On platform 6 the result is the Boolean returned by the NV method for the
					// given value; the camera and enable arguments are unused here.
					return (Boolean) ApiHelper.invokeMethod(setNVShotMode, pa, value);
				}
			}

			else if (ProductConfig.isQcSupportedShotToShotMode) {
				Log.d(TAG, "setNVShotMode()----- = mCamera = " + mCamera);
				Log.d(TAG, "setNVShotMode()----- = setLongShot = " + setLongShot);
				// Both the camera and the Camera.setLongshot handle are needed; otherwise control
				// reaches the final return false.
				if (null != mCamera && null != setLongShot) {
					Log.d(TAG, "setNVShotMode()-----2222 = ");
					// The flag is set before the call so that a successful invocation leaves it
					// equal to enable, while a thrown exception resets it to false below; the
					// return value therefore reports the state that actually took hold.
					inLongShotMode = enable;
					try {
						ApiHelper.invokeMethod(setLongShot, mCamera, enable);
					} catch (Exception e) {
						Log.d(TAG, "setNVShotMode()-----3333 = ");
						inLongShotMode = false;
					}
					return inLongShotMode;
				}

			}
		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "setNVShotMode error with value:" + enable);
			}
			// Any exception from the NV path ends up here and the method returns false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Passes the string straight to the NV flip method; does nothing when the lookup failed.
	 */
	void setFlipStill(Parameters pa, String value) {
		if (null != setFlipStill) {
			ApiHelper.invokeMethod(setFlipStill, pa, value);
		}
	}

	/**
	 * set ISO
	 * 
	 * @param value
	 *            from 0 to 6,
	 */

	void YLsetIso(Parameters pa, String value) {
		// A value that isn't a decimal integer throws NumberFormatException before the try block,
		// so the caller sees it.
		int nvalue = Integer.parseInt(value);

		// Accepts indices 0..6, the size of the largest table; shorter tables such as Nv_ISO have
		// only five entries.
		if (nvalue < 0 || nvalue > 6) {
			Log.e(TAG, "YLLOG:invalid parameter for YLsetIso");
			return;
		}

		try {

			// One branch per platform id: the id picks both the parameter key ("nv-picture-iso",
			// "iso", "iso-mode" or "iso-speed") and the table; for example, id 16 with value "5"
			// writes iso=ISO1600.
			if (ProductConfig.mPlatformID == 6)
			{
				pa.set(NV_PICTURE_ISO, Nv_ISO[nvalue]);
			} else if (ProductConfig.mPlatformID == 7) {
				pa.set("iso", QC8x25_ISO[nvalue]);
			} else if (ProductConfig.mPlatformID == 8
					|| ProductConfig.mPlatformID == 2) {
				// nothing is set on these platforms
			} else if (ProductConfig.mPlatformID == 15) {
				pa.set("iso", QC8x26_ISO[nvalue]);
			} else if (ProductConfig.mPlatformID == 16) {
				pa.set("iso", QC8974_ISO[nvalue]);
			} else if (ProductConfig.mPlatformID == 4) {
				pa.set("iso-mode", MARVELL_ISO[nvalue]);
			} else if (ProductConfig.mPlatformID == 9) {
				pa.set("iso-speed", MTK_ISO[nvalue]);
			} else if (ProductConfig.mPlatformID == 21) {
				pa.set("iso-speed", MTK6752_ISO[nvalue]);
			} else if (ProductConfig.mPlatformID == 20) {
				pa.set("iso-speed", MTK95_ISO[nvalue]);
			} else if (ProductConfig.mPlatformID == 17) {
				pa.set("iso", QC8x16_ISO[nvalue]);
			} else if (ProductConfig.mPlatformID == 18) {
				pa.set("iso", QC8939_ISO[nvalue]);
			} else {
				// Unknown ids only log, leaving the parameters unchanged.
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				return;
			}

		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "set parameter error with value:" + value);
			}
			e.printStackTrace();
		}

	}

	/**
	 * Reads the platform's key and returns the entry's position in the matching table as a decimal
	 * string, the inverse of YLsetIso; ids 8 and 2, unknown ids and caught exceptions all return
	 * "0".
	 */
	public String YLgetISO(Parameters pa) {
		String res;
		int resInt = 0;
		try {

			if (ProductConfig.mPlatformID == 6)
			{

				res = pa.get(NV_PICTURE_ISO);
				// SettingUtils.index finds the stored string's position; for example "400" in
				// Nv_ISO gives 3, returned as "3".
				resInt = SettingUtils.index(Nv_ISO, res);

			} else if (ProductConfig.mPlatformID == 7) {

				res = pa.get("iso");
				resInt = SettingUtils.index(QC8x25_ISO, res);

			} else if (ProductConfig.mPlatformID == 8
					|| ProductConfig.mPlatformID == 2) {
				// nothing is read on these platforms
			} else if (ProductConfig.mPlatformID == 15) {
				res = pa.get("iso");
				resInt = SettingUtils.index(QC8x26_ISO, res);

			} else if (ProductConfig.mPlatformID == 16) {

				res = pa.get("iso");
				resInt = SettingUtils.index(QC8974_ISO, res);
			} else if (ProductConfig.mPlatformID == 4) {

				res = pa.get("iso-mode");
				resInt = SettingUtils.index(MARVELL_ISO, res);
			} else if (ProductConfig.mPlatformID == 9) {
				res = pa.get("iso-speed");
				resInt = SettingUtils.index(MTK_ISO, res);
			} else if (ProductConfig.mPlatformID == 21) {
				res = pa.get("iso-speed");
				resInt = SettingUtils.index(MTK6752_ISO, res);
			} else if (ProductConfig.mPlatformID == 20) {
				res = pa.get("iso-speed");
				resInt = SettingUtils.index(MTK95_ISO, res);
			} else if (ProductConfig.mPlatformID == 17) {

				res = pa.get("iso");
				resInt = SettingUtils.index(QC8x16_ISO, res);
			} else if (ProductConfig.mPlatformID == 18) {

				res = pa.get("iso");
				resInt = SettingUtils.index(QC8939_ISO, res);
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				resInt = 0;
			}

		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLgetISO error with value:");
			}
			e.printStackTrace();
		}
		return String.valueOf(resInt);
	}

	/**
	 * Same layout as YLsetIso, with the key "nv-saturation" for NV and "saturation" elsewhere.
	 */
	void YLsetSaturation(Parameters pa, String value) {
		int nvalue = Integer.parseInt(value);
		// Indices 0..9 pass this check, though every saturation table is indexed directly except
		// on platform 16.
		if (nvalue < 0 || nvalue >= 10) {
			Log.e(TAG, "YLLOG:invalid parameter for YLsetSaturation");
			return;
		}
		try {

			if (ProductConfig.mPlatformID == 6)
			{
				pa.set(NV_SATURATION, Nv_SATURATION[nvalue]);
			} else if (ProductConfig.mPlatformID == 7) {
				pa.set("saturation", QC8x25_SATURATION[nvalue]);
			} else if (ProductConfig.mPlatformID == 8
					|| ProductConfig.mPlatformID == 2) {
				// nothing is set on these platforms
			} else if (ProductConfig.mPlatformID == 15) {
				pa.set("saturation", QC8x26_SATURATION[nvalue]);
			} else if (ProductConfig.mPlatformID == 16) {
				// Spreads the five steps over the 11-entry table: index 0→1, 2→5, 4→9, so the
				// written value is the odd string at that position.
				nvalue = 1 + 2 * nvalue;
				pa.set("saturation", QC8974_SATURATION[nvalue]);
			} else if (ProductConfig.mPlatformID == 4) {
				pa.set("saturation", MARVELL_SATURATION[nvalue]);
			} else if (ProductConfig.mPlatformID == 9) {
				pa.set("saturation", MTK_SATURATION[nvalue]);
			} else if (ProductConfig.mPlatformID == 21) {
				pa.set("saturation", MTK6752_SATURATION[nvalue]);
			} else if (ProductConfig.mPlatformID == 20) {
				pa.set("saturation", MTK95_SATURATION[nvalue]);
			} else if (ProductConfig.mPlatformID == 17) {
				pa.set("saturation", QC8x16_SATURATION[nvalue]);
			} else if (ProductConfig.mPlatformID == 18) {
				pa.set("saturation", QC8939_SATURATION[nvalue]);
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				return;
			}

		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLsetSaturation error with value:" + value);
			}
			e.printStackTrace();
		}

	}

	/**
	 * Reverses YLsetSaturation per platform and returns the index as a string, or "0" for
	 * unsupported ids and caught exceptions.
	 */
	public String YLgetSaturation(Parameters pa) {
		String res;
		int resInt = 0;
		try {

			if (ProductConfig.mPlatformID == 6)
			{

				res = pa.get(NV_SATURATION);
				resInt = SettingUtils.index(Nv_SATURATION, res);
			} else if (ProductConfig.mPlatformID == 7) {
				res = pa.get("saturation");
				resInt = SettingUtils.index(QC8x25_SATURATION, res);
			} else if (ProductConfig.mPlatformID == 8
					|| ProductConfig.mPlatformID == 2) {
				// nothing is read on these platforms
			} else if (ProductConfig.mPlatformID == 15) {
				res = pa.get("saturation");
				resInt = SettingUtils.index(QC8x26_SATURATION, res);
			} else if (ProductConfig.mPlatformID == 16) {
				res = pa.get("saturation");
				resInt = SettingUtils.index(QC8974_SATURATION, res);
				// Undoes 1 + 2 × index with integer division: "5" sits at position 5, and (5 − 1)
				// / 2 = 2.
				resInt = (resInt - 1) / 2;
			} else if (ProductConfig.mPlatformID == 4) {
				res = pa.get("saturation");
				resInt = SettingUtils.index(MARVELL_SATURATION, res);
			} else if (ProductConfig.mPlatformID == 9) {
				res = pa.get("saturation");
				resInt = SettingUtils.index(MTK_SATURATION, res);
			} else if (ProductConfig.mPlatformID == 21) {
				res = pa.get("saturation");
				resInt = SettingUtils.index(MTK6752_SATURATION, res);
			} else if (ProductConfig.mPlatformID == 20) {
				res = pa.get("saturation");
				resInt = SettingUtils.index(MTK95_SATURATION, res);
			} else if (ProductConfig.mPlatformID == 17) {
				res = pa.get("saturation");
				resInt = SettingUtils.index(QC8x16_SATURATION, res);
			} else if (ProductConfig.mPlatformID == 18) {
				res = pa.get("saturation");
				resInt = SettingUtils.index(QC8939_SATURATION, res);
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				resInt = 0;
			}
		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLgetSaturation error with value:");
			}
			e.printStackTrace();
		}
		return String.valueOf(resInt);
	}

	/**
	 * Mirrors YLsetSaturation, using "nv-contrast" for NV and "contrast" elsewhere; MTK tables
	 * have only three levels.
	 */
	public void YLsetContrast(Parameters pa, String value) {
		int nvalue = Integer.parseInt(value);
		if (nvalue < 0 || nvalue >= 10) {
			Log.e(TAG, "YLLOG:invalid parameter for YLsetContrast");
			return;
		}
		try {

			if (ProductConfig.mPlatformID == 6)
			{
				pa.set(NV_CONTRAST, Nv_CONTRAST[nvalue]);
			} else if (ProductConfig.mPlatformID == 7) {
				pa.set("contrast", QC8x25_CONTRAST[nvalue]);
			} else if (ProductConfig.mPlatformID == 8
					|| ProductConfig.mPlatformID == 2) {
				// nothing is set on these platforms
			} else if (ProductConfig.mPlatformID == 15) {
				pa.set("contrast", QC8x26_CONTRAST[nvalue]);
			} else if (ProductConfig.mPlatformID == 16) {
				// Same odd-position mapping as saturation on platform 16: index 3 becomes position
				// 7, written as "7".
				nvalue = 1 + 2 * nvalue;
				pa.set("contrast", QC8974_CONTRAST[nvalue]);
			} else if (ProductConfig.mPlatformID == 4) {
				pa.set("contrast", MARVELL_CONTRAST[nvalue]);
			} else if (ProductConfig.mPlatformID == 9) {
				pa.set("contrast", MTK_CONTRAST[nvalue]);
			} else if (ProductConfig.mPlatformID == 21) {
				pa.set("contrast", MTK6752_CONTRAST[nvalue]);
			} else if (ProductConfig.mPlatformID == 20) {
				pa.set("contrast", MTK95_CONTRAST[nvalue]);
			} else if (ProductConfig.mPlatformID == 17) {
				pa.set("contrast", QC8x16_CONTRAST[nvalue]);
			} else if (ProductConfig.mPlatformID == 18) {
				pa.set("contrast", QC8939_CONTRAST[nvalue]);
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				return;
			}
		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLsetContrast error with value:" + value);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Inverse of YLsetContrast: reads "contrast" (or "nv-contrast") and returns the table position
	 * as a string, "0" on unsupported ids.
	 */
	public String YLgetContrast(Parameters pa) {
		String res;
		int resInt = 0;
		try {

			if (ProductConfig.mPlatformID == 6)
			{
				res = pa.get(NV_CONTRAST);
				resInt = SettingUtils.index(Nv_CONTRAST, res);
			} else if (ProductConfig.mPlatformID == 7) {
				res = pa.get("contrast");
				resInt = SettingUtils.index(QC8x25_CONTRAST, res);
			} else if (ProductConfig.mPlatformID == 8
					|| ProductConfig.mPlatformID == 2) {
				// nothing is read on these platforms
			} else if (ProductConfig.mPlatformID == 15) {
				res = pa.get("contrast");
				resInt = SettingUtils.index(QC8x26_CONTRAST, res);
			} else if (ProductConfig.mPlatformID == 16) {
				res = pa.get("contrast");
				resInt = SettingUtils.index(QC8974_CONTRAST, res);
				// Maps the odd table position back to the 0-based step, e.g. "9" → (9 − 1) / 2 =
				// 4.
				resInt = (resInt - 1) / 2;
			} else if (ProductConfig.mPlatformID == 4) {
				res = pa.get("contrast");
				resInt = SettingUtils.index(MARVELL_CONTRAST, res);
			} else if (ProductConfig.mPlatformID == 9) {
				res = pa.get("contrast");
				resInt = SettingUtils.index(MTK_CONTRAST, res);
			} else if (ProductConfig.mPlatformID == 21) {
				res = pa.get("contrast");
				resInt = SettingUtils.index(MTK6752_CONTRAST, res);
			} else if (ProductConfig.mPlatformID == 20) {
				res = pa.get("contrast");
				resInt = SettingUtils.index(MTK95_CONTRAST, res);
			} else if (ProductConfig.mPlatformID == 17) {
				res = pa.get("contrast");
				resInt = SettingUtils.index(QC8x16_CONTRAST, res);
			} else if (ProductConfig.mPlatformID == 18) {
				res = pa.get("contrast");
				resInt = SettingUtils.index(QC8939_CONTRAST, res);
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				resInt = 0;
			}
		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLgetContrast error with value:");
			}
			e.printStackTrace();
		}
		return String.valueOf(resInt);
	}

	/**
	 * Sharpness uses "nv-edge-enhancement" on NV and "sharpness" elsewhere, with five steps per
	 * table.
	 */
	void YLsetSharpness(Parameters pa, String value) {
		int nvalue = Integer.parseInt(value);
		// Only 0..4 are accepted, matching the five-entry sharpness tables.
		if (nvalue < 0 || nvalue >= 5) {
			Log.e(TAG, "YLLOG:invalid parameter for YLsetSharpness");
			return;
		}
		try {
			if (ProductConfig.mPlatformID == 6)
			{
				pa.set(NV_EDGE_ENHANCEMENT, Nv_SHARPNESS[nvalue]);
			} else if (ProductConfig.mPlatformID == 7) {
				pa.set("sharpness", QC8x25_SHARPNESS[nvalue]);
			} else if (ProductConfig.mPlatformID == 8
					|| ProductConfig.mPlatformID == 2) {
				// nothing is set on these platforms
			} else if (ProductConfig.mPlatformID == 15) {
				pa.set("sharpness", QC8x26_SHARPNESS[nvalue]);
			} else if (ProductConfig.mPlatformID == 16) {
				// Unlike contrast and saturation, platform 16 indexes its sharpness table
				// directly, since it has five entries; e.g. index 1 writes "12".
				pa.set("sharpness", QC8974_SHARPNESS[nvalue]);
			} else if (ProductConfig.mPlatformID == 4) {
				pa.set("sharpness", MARVELL_SHARPNESS[nvalue]);
			} else if (ProductConfig.mPlatformID == 9) {
				pa.set("sharpness", MTK_SHARPNESS[nvalue]);
			} else if (ProductConfig.mPlatformID == 21) {
				pa.set("sharpness", MTK6752_SHARPNESS[nvalue]);
			} else if (ProductConfig.mPlatformID == 20) {
				pa.set("sharpness", MTK95_SHARPNESS[nvalue]);
			} else if (ProductConfig.mPlatformID == 17) {
				pa.set("sharpness", QC8x16_SHARPNESS[nvalue]);
			} else if (ProductConfig.mPlatformID == 18) {
				pa.set("sharpness", QC8939_SHARPNESS[nvalue]);
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				return;
			}

		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLsetSharpness error with value:" + value);
			}
			e.printStackTrace();
		}

	}

	/**
	 * Reads the sharpness key for the platform and returns its position in the table used by
	 * YLsetSharpness, so "18" on platform 15 yields "2".
	 */
	public String YLgetSharpness(Parameters pa) {
		String res;
		int resInt = 0;
		try {

			if (ProductConfig.mPlatformID == 6)
			{
				res = pa.get(NV_EDGE_ENHANCEMENT);
				resInt = SettingUtils.index(Nv_SHARPNESS, res);
			} else if (ProductConfig.mPlatformID == 7) {
				res = pa.get("sharpness");
				resInt = SettingUtils.index(QC8x25_SHARPNESS, res);
			} else if (ProductConfig.mPlatformID == 8
					|| ProductConfig.mPlatformID == 2) {
				// nothing is read on these platforms
			} else if (ProductConfig.mPlatformID == 15) {
				res = pa.get("sharpness");
				resInt = SettingUtils.index(QC8x26_SHARPNESS, res);
			} else if (ProductConfig.mPlatformID == 16) {
				res = pa.get("sharpness");
				resInt = SettingUtils.index(QC8974_SHARPNESS, res);
			} else if (ProductConfig.mPlatformID == 4) {
				res = pa.get("sharpness");
				resInt = SettingUtils.index(MARVELL_SHARPNESS, res);
			} else if (ProductConfig.mPlatformID == 9) {
				res = pa.get("sharpness");
				resInt = SettingUtils.index(MTK_SHARPNESS, res);
			} else if (ProductConfig.mPlatformID == 21) {
				res = pa.get("sharpness");
				resInt = SettingUtils.index(MTK6752_SHARPNESS, res);
			} else if (ProductConfig.mPlatformID == 20) {
				res = pa.get("sharpness");
				resInt = SettingUtils.index(MTK95_SHARPNESS, res);
			} else if (ProductConfig.mPlatformID == 17) {
				res = pa.get("sharpness");
				resInt = SettingUtils.index(QC8x16_SHARPNESS, res);
			} else if (ProductConfig.mPlatformID == 18) {
				res = pa.get("sharpness");
				resInt = SettingUtils.index(QC8939_SHARPNESS, res);
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				resInt = 0;
			}
		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLgetSharpness error with value:");
			}
			e.printStackTrace();
		}
		return String.valueOf(resInt);
	}

	/**
	 * Accepts only "0" or "1"; anything else that parses is rejected, and non-numeric text throws
	 * before the try.
	 */
	public void YLsetZSL(Parameters pa, String value) {
		int nvalue = Integer.parseInt(value);
		if (nvalue < 0 || nvalue > 1) {
			Log.e(TAG, "YLLOG:invalid parameter for YLsetZSL");
			return;
		}
		try {
			// Qualcomm ids write "zsl" as "off" or "on" from QCOM by index.
			if (ProductConfig.mPlatformID == 16
					|| ProductConfig.mPlatformID == 15
					|| ProductConfig.mPlatformID == 17
					|| ProductConfig.mPlatformID == 18) {
				pa.set("zsl", QCOM[nvalue]);
			} else if (ProductConfig.mPlatformID == 9
					|| ProductConfig.mPlatformID == 21
					|| ProductConfig.mPlatformID == 20) {
				if (null != SETZSDMODE) {
					// MTK ids go through setZSDMode instead; "1" turns it on, "0" off, and nothing
					// happens if the lookup failed.
					if (value.equalsIgnoreCase("1")) {
						ApiHelper.invokeMethod(SETZSDMODE, pa, "on");
					} else {
						ApiHelper.invokeMethod(SETZSDMODE, pa, "off");
					}
				}
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				return;
			}

		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLsetZSL error with value:" + value);
			}
			e.printStackTrace();
		}

	}

	/**
	 * Returns the raw stored string rather than an index, or null for ids with no read path.
	 */
	public String YLgetZSL(Parameters pa) {
		String res = null;
		try {
			if (ProductConfig.mPlatformID == 16
					|| ProductConfig.mPlatformID == 15
					|| ProductConfig.mPlatformID == 17
					|| ProductConfig.mPlatformID == 18) {
				res = pa.get("zsl");
			} else if (ProductConfig.mPlatformID == 20)
			{
				// Only platform 20 reads "zsd-mode"; MTK ids 9 and 21, though handled by YLsetZSL,
				// fall to the null return below.
				res = pa.get("zsd-mode");
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				return null;
			}
		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLgetZSL error with value:");
			}
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * QC support HDR
	 * 
	 * @param pa
	 * @param value
	 */
	public void setQcAeBracket(Parameters pa, boolean value) {
		// Only the Qualcomm ids 15–18 write the AE bracket key; others are ignored silently.
		if(ProductConfig.mPlatformID == 15 ||
				ProductConfig.mPlatformID == 16 ||
				ProductConfig.mPlatformID == 17 ||
				ProductConfig.mPlatformID == 18){
			// true → "AE-Bracket", false → "Off".
			int index = value ? 1 : 0;
			Log.i(TAG,"---set---"+KEY_QC_AE_BRACKET_HDR+"-->"+QC_AE_BRACKET_HDR[index]);
			pa.set(KEY_QC_AE_BRACKET_HDR, QC_AE_BRACKET_HDR[index]);
		}
	}

	/**
	 * is disable preview pause
	 * 
	 * @param para
	 * @param enable
	 */
	public void setDisablePreviewPause(Parameters para, boolean enable) {

		// Only platform 6 gets the string "true" or "false" under this NV key; other ids leave the
		// parameters unchanged.
		if (ProductConfig.mPlatformID == 6) {
			if (enable) {
				para.set("nv-disable-preview-pause", "true");
			} else {
				para.set("nv-disable-preview-pause", "false");
			}
		}

	}

	/**
	 * set ZeroToJpegThumbnailSize
	 * 
	 * @param para
	 * @param enable
	 */
	public void setZeroToJpegThumbnailSize(Parameters para, boolean enable) {

		// On platform 6, enabling sets a 0×0 JPEG thumbnail and disabling restores 320×240; other
		// platforms keep their current size.
		if (ProductConfig.mPlatformID == 6) {
			if (enable) {
				para.setJpegThumbnailSize(0, 0);
			} else {
				para.setJpegThumbnailSize(320, 240);
			}
		}

	}

	/**
	 * Writes the mirror key only on ids 20 and 21 (string "off"/"on") and on id 9 for model 8675
	 * (integer 0/1); Qualcomm ids do nothing, and any value other than "off" counts as on.
	 */
	public void YLsetMirror(Parameters pa, String value) {
		try {
			if (ProductConfig.mPlatformID == 16
					|| ProductConfig.mPlatformID == 15
					|| ProductConfig.mPlatformID == 17
					|| ProductConfig.mPlatformID == 18) {
				// nothing is set on these platforms
			} else if (ProductConfig.mPlatformID == 20
					|| ProductConfig.mPlatformID == 21) {
				if (value.equalsIgnoreCase("off")) {
					pa.set("mirror", "off");
				} else {
					pa.set("mirror", "on");
				}
			} else if ((ProductConfig.mPlatformID == 9) && (ProductConfig.isProductModel("8675"))) {
				if (value.equalsIgnoreCase("off")) {
					// This branch uses the int overload of set, so the stored text is "0" or "1"
					// rather than "off"/"on".
					pa.set("mirror", 0);
				} else {
					pa.set("mirror", 1);
				}
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				return;
			}

		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLsetMirror error with value:" + value);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Returns "off" or "on" when the key is read, or null when nothing sets res.
	 */
	public String YLgetMirror(Parameters pa) {
		String res = null;
		try {
			if (ProductConfig.mPlatformID == 16
					|| ProductConfig.mPlatformID == 15
					|| ProductConfig.mPlatformID == 17
					|| ProductConfig.mPlatformID == 18) {
				// A stored value that isn't "off" (case ignored) is reported as "on".
				res = pa.get("snapshot-picture-flip").equalsIgnoreCase("off") ? "off" : "on";
			}
			// The second check stands alone, so ids 15–18 keep the value read above but also reach
			// the error log.
			if (ProductConfig.mPlatformID == 20) {
				// If "mirror" isn't stored, the call on the null result throws, the catch below
				// runs, and null is returned.
				res = pa.get("mirror").equalsIgnoreCase("off") ? "off" : "on";
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
			}
		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLgetMirror error with value:");
			}
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * set manual focus
	 * 
	 * @param value
	 */
	public void YLsetManualFocus(Parameters pa, int value, boolean needSwitchToManual) {

		// The position key depends on the platform: "manual-focus-position" for 16 and 18,
		// "afeng-pos" for 20.
		String mFocusKey = null;
		if (ProductConfig.mPlatformID == 16 ||
				ProductConfig.mPlatformID == 18) {
			mFocusKey = "manual-focus-position";
		} else if (ProductConfig.mPlatformID == 20) {
			mFocusKey = "afeng-pos";
		}
		// Both branches write the same position; only the type differs, "1" when a switch to
		// manual focus is requested and "0" otherwise.
		if (needSwitchToManual) {
			pa.set(mFocusKey, "" + value);
			pa.set("manual-focus-pos-type", "1");

		} else {
			pa.set(mFocusKey, "" + value);
			pa.set("manual-focus-pos-type", "0");
		}

	}

	/**
	 * "auto" is treated as 0; any other text must parse as an integer.
	 */
	public void YLsetExprosureTime(Parameters pa, String value) {
		int nvalue = 0;
		if (!value.equals("auto")) {
			nvalue = Integer.parseInt(value);
		}
		// Values from 0 to 1,000,000,000 inclusive pass; for example "33000" is written as
		// "33000".
		if (nvalue < 0 || nvalue > 1000000000) {
			Log.e(TAG, "YLLOG:invalid parameter for YLsetExprosureTime");
			return;
		}
		try {
			// Ids 16, 17, 18 and 20 all write the same key as a decimal string; any other id only
			// logs.
			if (ProductConfig.mPlatformID == 16
					|| ProductConfig.mPlatformID == 18
					|| ProductConfig.mPlatformID == 17) {
				pa.set("exposure-time", Integer.toString(nvalue));
			} else if (ProductConfig.mPlatformID == 20) {
				pa.set("exposure-time", Integer.toString(nvalue));
			} else {
				Log.e(TAG, "undefined platform:" + ProductConfig.mPlatformID);
				return;
			}

		} catch (Exception e) {
			if (LOG) {
				Log.e(TAG, "YLsetZSL error with value:" + value);
			}
			e.printStackTrace();
		}

	}

}
