/*
 * Works out once, when the class is first loaded, which hardware platform the device runs on and
 * which camera features it offers, and stores the answers in public static fields for the rest of
 * the app. Answers come from /proc/cpuinfo and /proc/meminfo, from scanning /system/lib for native
 * libraries, from checking whether packages are installed, and from reflective calls through
 * ApiHelper into a vendor FeatureConfig class, with a fixed default whenever any piece is missing.
 * Static fields are initialized top to bottom, so mPlatformID and isPlatformSupportImageEffect are
 * set before the flags whose methods read them. Checks that need a Context are left as public
 * methods that callers run on demand.
 */
package com.android.captureme.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.YuvImage;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.util.Util;

import com.android.gallery3d.common.ApiHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Holds only static members: each probing method runs as part of a field initializer or is called
 * directly, and no instance state is kept.
 */
public class ProductConfig {

	private static final String TAG = "ProductConfig";

	/**
	 * Platform codes returned by getHardwarePlatformID; the gaps in numbering are kept as is, and
	 * 0 is both the unknown value and the "no CPU match yet" marker that triggers the feature
	 * lookup.
	 */
	public final static int HARDWARE_PLATFORM_UNKNOW = 0;
	public final static int HARDWARE_PLATFORM_TI = 1;
	public final static int HARDWARE_PLATFORM_QC7K = 2;
	public final static int HARDWARE_PLATFORM_QC8K = 3;
	public final static int HARDWARE_PLATFORM_MARVELL = 4;
	public final static int HARDWARE_PLATFORM_NVIDIA = 6;
	public final static int HARDWARE_PLATFORM_QC8X25 = 7;
	public final static int HARDWARE_PLATFORM_QC8X30 = 8;
	public final static int HARDWARE_PLATFORM_MTK = 9;
	public final static int HARDWARE_PLATFORM_QC8X26 = 15;
	public final static int HARDWARE_PLATFORM_QC8974 = 16;
	public final static int HARDWARE_PLATFORM_QC8X16 = 17;
	public final static int HARDWARE_PLATFORM_QC8939 = 18;
	public final static int HARDWARE_PLATFORM_MTK95 = 20;
	public final static int HARDWARE_PLATFORM_MTK6752 = 21;
	
	// 网络渠道
	public final static int NET_CHANNEL_CARRIER_OPERATOR = 1;
	/**
	 * getNetChannel returns NET_CHANNEL_CARRIER_OPERATOR whenever the channel cannot be read, so
	 * callers only see the e-commerce value when the feature system reports it.
	 */
	public final static int NET_CHANNEL_E_COMMERCE = 2;

	/**
	 * These three are plain key strings defined here, unlike the FEATURE_MEDIA_* names below,
	 * which are field names resolved on the FeatureString class.
	 */
	public final static String FEATURE_FASTCAPTURE="FEATURE_FASTCAPTURE";
	public final static String FEATURE_HOLSTER_WIDTH="HOLSTER_WIDTH";
	public final static String FEATURE_HOLSTER_HEIGHT="HOLSTER_HEIGHT";

	
	public final static String WATERMARK_ADDRESS_DEFUALT="watermark_address_defualt";
	public final static String WATERMARK_DELETE_SHOW_DIALOG="watermark_delete_show_dialog";
	public final static String ADDRESS_DEFUALT_PRENAME = "com.android.camera_watermark";

	public static boolean ishasImageNumber = false;

	/**
	 * Must stay the first probing initializer: isSupportMirror, isSupportManualFocus,
	 * isSupportExposureMeter, the shot-to-shot checks, isSupportDualChannelPreview and
	 * isSupportPrivateCapture all read mPlatformID, and if they ran first they would see 0.
	 */
	public static int mPlatformID = getHardwarePlatformID();
	/**
	 * Read once here; later changes to the feature source are not seen until the process restarts.
	 */
	public static int mNetChannel = getNetChannel();

    /**
     * Holds the string read from the FEATURE_CARRIER field, or "UNKNOW" when that field cannot be
     * read.
     */
    public static String mOperatorName = getOperationsName();

	public static boolean isCoolRom = isCoolRom();
	
	/**
	 * Computed once at class load from the feature system's NET_CARRIER integer; see
	 * isChinaMobileCarrier for the exact comparison.
	 */
	public static boolean isChinaMobileCarrier = isChinaMobileCarrier();
	public static boolean isCurrentNetMode = isCurrentNetMode();
	
	/**
	 * Refers to a constant declared further down; this works because a static final String
	 * initialized with a literal is a compile-time constant that the compiler inlines, so it is
	 * never read before assignment.
	 */
	public static String mFrontMirror_DEFAULT = getStringFromFeature(ProductConfig.FEATURE_CAMERA_FRONT_MIRROR_DEFAULT);
	
	/**
	 * Each brightness level falls back to 0 when the feature is absent or reports -1, so 0 means
	 * "not configured" to readers of these fields.
	 */
	public static int mCameraBrightNess_LOW = getScreenBrightnessFromFeature(ProductConfig.FEATURE_CAMERA_BRIGHTNESS_LOW);
	public static int mCameraBrightNess_MID = getScreenBrightnessFromFeature(ProductConfig.FEATURE_CAMERA_BRIGHTNESS_MID);
	public static int mCameraBrightNess_HIGH = getScreenBrightnessFromFeature(ProductConfig.FEATURE_CAMERA_BRIGHTNESS_HIGH);
	
	/**
	 * These default strings stay null when the FeatureConfig instance, the key field or its
	 * getValue method is missing.
	 */
	public static String mCameraBrightNess_DEFAULT = getStringFromFeature(ProductConfig.FEATURE_CAMERA_BRIGHTNESS_DEFAULT);
	public static String mCameraVideoSize_DEFAULT = getStringFromFeature(ProductConfig.FEATURE_CAMERA_VIDEOSIZE_DEFAULT);
	
	/**
	 * Must be initialized before the feature flags that read it, such as isSupportBeautyShot and
	 * isSupportSmileShot; a Java static field read before its initializer runs yields false.
	 */
	public static boolean isPlatformSupportImageEffect = isPlatformSupportImageEffect();
	
	public static boolean isHaveNVCAMERA = isHaveNVCAMERA();
	
	/**
	 * These flags get no probe at load time and start at false; since they are public and
	 * non-final, any code can set them later, so their value depends on when they are read.
	 */
	public static boolean isSupportPicFocus = false;
	public static boolean isSupportReFocus = false;
	public static boolean isSupportAllInFocus = false;
	public static boolean isSupportPicZoom = false;
	public static boolean isSupportExposureTime = false;
	
	public static boolean isSupportWaterMark = false;
	public static boolean isSupportGesture = false;
	public static boolean isSupportFingerPrint = false;
	public static boolean isSupportProfessional = false;
	public static boolean isSupportFind = false;
	public static boolean isSupportPhotoSquare = false; //正方形照片尺寸
	public static boolean isSupportPanorama = false;
	public static boolean isSupportGifCapture = false;
	public static boolean isSupportAudioImage = false;
	/**
	 * Depends only on the vendor feature value, so on a device without FeatureConfig this is
	 * false, while a missing key or value makes it true.
	 */
	public static boolean isSupportPIP = isSupportPIP();
	public static boolean isSupportNightShot = false;
	/**
	 * Each of these calls isCameraFeatureSupported before checking isPlatformSupportImageEffect,
	 * so the feature lookup and its logging happen even when the platform flag already decides the
	 * result.
	 */
	public static boolean isSupportDefaultFrontBeautyshot = isSupportDefaultFrontBeautyshot();
	public static boolean isSupportBestPick = isSupportBestPick();
	public static boolean isSupportBeautyShot = isSupportBeautyShot();
	public static boolean isSupportPickAction = isSupportPickAction();
	public static boolean isSupportPickClear = isSupportPickClear();
	public static boolean isSupportHdr = false;
	public static boolean isSupportSmileShot = isSupportSmileShot();
	public static boolean isSupportVendorStatic = false;
	
	//平台支不支持 暂停/恢复录制视频
	public static boolean isSupportVideoPause = false;
	public static boolean isSupportVideoSlow = false;
	
	//是否支持手动调整白平衡功能
	public static boolean isSupportManualWhiteBalance = isSupportManualWhiteBalance();
	
	//是否支持手动调焦功能
	public static boolean isSupportManualFocus = isSupportManualFocus();
	//是否支持测光功能
	public static boolean isSupportExposureMeter = isSupportExposureMeter();
	/**
	 * 是否支持长按连拍功能
	 */
	public static boolean isSupportLongPressContinueShot = isSupportLongPressContinueShot();
	
	public static boolean isSupportMirror = isSupportMirror();
	
	/**
	 * 语音拍照
	 */
	public static boolean isSupportVoiceShot = isSupportVoiceShot();
	/**
	 * 是否支持ZSL功能
	 */
	public static boolean isSupportZSL = isSupportZSL();
	
	/**
	 * 是否支持双摄像头同时预览
	 */
	public static boolean isSupportDualChannelPreview = isSupportDualChannelPreview();
	
	/*
	 * 分析年龄功能
	 */
	public static boolean isSupportFaceDetectForAge = isSupportFaceDetectForAge();
	
	/*
	 * 是否支持内置sd存储优先
	 */
	public static boolean isSupportInternalSdPriority = isSupportInternalSdPriority();
	
	/*
	 * 是否支持快速进入拍照
	 */
	public static boolean isSupportFastCapture = isSupportFastCapture();
	
	/**
	 * 是否支持加密模式
	 */
	public static boolean isSupportPrivateCapture = isSupportPrivateCapture();
	
	/**
	 * 是否支持IVVI产品特别的配置
	 */
	public static boolean isSupportIvvi = isIvviProduct();

	/**
	 * Defaults to true when the feature system cannot supply the flashlight setting.
	 */
	public static boolean getFlashModeSupported = getFlashModeSupported();
	public static boolean isQcSupportedShotToShotMode = isQcSupportedShotToShotMode();
	public static boolean isMTKSupportedShotToShotMode = isMTKSupportedShotToShotMode();
	/**
	 * Computed from total RAM at load time: 20 below 1024 MB, otherwise 50.
	 */
	public static int mShotToShotNumLimit = getShotToShotNumLimit();
	public static boolean ISSETTINGS = false;
	/**
	 * 多主题
	 */
	public static boolean isSupportMutipleDomain = isSupportMutipleDomain();
	public static boolean isQiKuProduct = isQiKuProduct();
	public static boolean GO_GALLERY = false;

	/**
	 * Each FEATURE_* string below is a field name looked up on the FeatureString class; the value
	 * of that field, not this string, is the key passed to FeatureConfig.
	 */
	public final static String FEATURE_CAMERA_FRONT_MIRROR_DEFAULT="FEATURE_CAMERA_FRONT_MIRROR_DEFAULT";
	public final static String FEATURE_CAMERA_BRIGHTNESS_LOW="FEATURE_CAMERA_BRIGHTNESS_LOW";
	public final static String FEATURE_CAMERA_BRIGHTNESS_MID="FEATURE_CAMERA_BRIGHTNESS_MID";
	public final static String FEATURE_CAMERA_BRIGHTNESS_HIGH="FEATURE_CAMERA_BRIGHTNESS_HIGH";
	public final static String FEATURE_CAMERA_BRIGHTNESS_DEFAULT="FEATURE_CAMERA_BRIGHTNESS_DEFAULT";
	public final static String FEATURE_CAMERA_VIDEOSIZE_DEFAULT="FEATURE_CAMERA_VIDEOSIZE_DEFAULT";
	
	public final static String FEATURE_MEDIA_CAMERA_ALLINFOCUS_SUPPORTED = "FEATURE_MEDIA_CAMERA_ALLINFOCUS_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_AUDIOIMAGE_SUPPORTED = "FEATURE_MEDIA_CAMERA_AUDIOIMAGE_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_BEAUTYSHOT_SUPPORTED = "FEATURE_MEDIA_CAMERA_BEAUTYSHOT_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_BESTPICK_SUPPORTED = "FEATURE_MEDIA_CAMERA_BESTPICK_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_DEFAULT_FRONT_BEAUTYSHOT_SUPPORTED = "FEATURE_MEDIA_CAMERA_DEFAULT_FRONT_BEAUTYSHOT_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_FREECAPTURE_SUPPORTED = "FEATURE_MEDIA_CAMERA_FREECAPTURE_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_GIF_SUPPORTED = "FEATURE_MEDIA_CAMERA_GIF_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_HDR_SUPPORTED = "FEATURE_MEDIA_CAMERA_HDR_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_NIGHTSHOT_SUPPORTED = "FEATURE_MEDIA_CAMERA_NIGHTSHOT_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_PANORAMA_SUPPORTED = "FEATURE_MEDIA_CAMERA_PANORAMA_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_PERFECT365_SUPPORTED = "FEATURE_MEDIA_CAMERA_PERFECT365_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_PICFOCUS_SUPPORTED = "FEATURE_MEDIA_CAMERA_PICFOCUS_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_PICKACTION_SUPPORTED = "FEATURE_MEDIA_CAMERA_PICKACTION_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_PICKCLEAR_SUPPORTED = "FEATURE_MEDIA_CAMERA_PICKCLEAR_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_PICZOOM_SUPPORTED = "FEATURE_MEDIA_CAMERA_PICZOOM_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_PIP_SUPPORTED = "FEATURE_MEDIA_CAMERA_PIP_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_REFOCUS_SUPPORTED = "FEATURE_MEDIA_CAMERA_REFOCUS_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_SMILESHOT_SUPPORTED = "FEATURE_MEDIA_CAMERA_SMILESHOT_SUPPORTED";
	public final static String FEATURE_MEDIA_CAMERA_VENDOR_STATIS_SUPPORTED = "FEATURE_MEDIA_CAMERA_VENDOR_STATIS_SUPPORTED";
	
	/**
	 * Kept as field names for lookup; the shown methods only query the combined ZSL name further
	 * down.
	 */
	public final static String FEATURE_MEDIA_CMAERA_REAR_ZSL_SUPPORTED = "FEATURE_MEDIA_CMAERA_REAR_ZSL_SUPPORTED";
	public final static String FEATURE_MEDIA_CMAERA_FRONT_ZSL_SUPPORTED = "FEATURE_MEDIA_CMAERA_FRONT_ZSL_SUPPORTED";
	
	public final static String FEATURE_MEDIA_CAMERA_ZSL_SUPPORTED = "FEATURE_MEDIA_CAMERA_ZSL_SUPPORTED";
	
	public final static String FEATURE_MEDIA_CAMERA_INTERNAL_SD_PRIORITY_SUPPORTED = "FEATURE_MEDIA_CAMERA_INTERNAL_SD_PRIORITY_SUPPORTED";
	
	/**
	 * 长按连拍特性
	 */
	public final static String FEATURE_MEDIA_CAMERA_LONGP_PRESS_CONTINUE_SHOT_SUPPORTED = "FEATURE_MEDIA_CAMERA_LONGP_PRESS_CONTINUE_SHOT_SUPPORTED";
	
	/**
	 * 定制客户操作集类名称
	 */
	//移动
	public final static String OPERATION_NAME_CMCC = "CMCC";
	//电信
	public final static String OPERATION_NAME_TELECOM = "TELECOM";
	//联通
	public final static String OPERATION_NAME_UNICOM = "UNICOM";

	/**
	 * Queried through isSystemFeatureSupported, so it defaults to false rather than true when the
	 * key is missing.
	 */
	public final static String FEATURE_FINGER = "IS_SUPPORT_FINGERPRINTS";
	
	public final static String FEATURE_PRIVATECAPTURE = "YULONG_SECURE_SUPPORT";
	
	private static boolean isCoolRom(){
		
		boolean isCoolRom = false;
		return isCoolRom;
	}
	
	/**
	 * Calls getIntValue with the key read from FeatureString.NET_CARRIER and returns true only
	 * when the result equals 2; a missing method or key leaves bResult at 0 and gives false.
	 */
	private static boolean isChinaMobileCarrier(){
		
		int bResult = 0;
		
		// The instance may be null when the class is absent; the method lookup below then decides
		// whether a call happens at all.
		Constructor<?> constructor = ApiHelper.getConstructor("com.zenlalio.android.feature.FeatureConfig");
		Object instance = ApiHelper.getInstance(constructor);

		Method method = ApiHelper.getMethod("com.zenlalio.android.feature.FeatureConfig", "getIntValue",String.class);
		if (method != null) {
			String netCarrier = (String) ApiHelper.getField("com.zenlalio.android.feature.FeatureString", "NET_CARRIER");
			if(netCarrier != null){
				 bResult = (Integer) ApiHelper.invokeMethod(method, instance,netCarrier);
			}else{
				android.util.Log.e("ProductConfig","----isChinaMobileCarrier()--netCarrier = null ");
			}
		}
		
		return bResult == 2;
	}
	
	private static boolean isCurrentNetMode(){
		return "2".equals(2);
	}
	
	/**
	 * Tries the CPU name first and only asks the feature system when no substring rule matched.
	 * Example: "Qualcomm Technologies, Inc MSM8939" contains "Qualcomm" and "8939", so the result
	 * is 18 and no reflection is done.
	 */
	private static int getHardwarePlatformID() {
		String platfromID = null;
		int result = 0;
		
		String cpuName = getCpuName();
		
		if (cpuName != null) {
			// The MTK branch is checked before the Qualcomm one; a name containing "MT" but none
			// of the three model numbers leaves result at 0 and falls through to the feature
			// lookup.
			if (cpuName.indexOf("MT") != -1) {
				if (cpuName.indexOf("6595") != -1) {
					result = HARDWARE_PLATFORM_MTK95;
				} else if (cpuName.indexOf("6592") != -1) {
					result = HARDWARE_PLATFORM_MTK;
				} else if (cpuName.indexOf("6752") != -1) {
					result = HARDWARE_PLATFORM_MTK6752;
				}
			} else if (cpuName.indexOf("Qualcomm") != -1||cpuName.indexOf("MSM") != -1) {
				// 8992 and 8994 are grouped under the 8974 code, and 8952 under 8939, so later
				// platform checks treat them alike.
				if (cpuName.indexOf("8974") != -1||cpuName.indexOf("8992") != -1||cpuName.indexOf("8994") != -1) {
					result = HARDWARE_PLATFORM_QC8974;
				} else if (cpuName.indexOf("8926") != -1) {
					result = HARDWARE_PLATFORM_QC8X26;
				} else if (cpuName.indexOf("8939") != -1||cpuName.indexOf("8952") != -1) {
					result = HARDWARE_PLATFORM_QC8939;
				/**
				 * MSM8916平台
				 */
				} else if (cpuName.indexOf("8916") != -1) {
					result = HARDWARE_PLATFORM_QC8X16;
			    /**
			     * MSM8625平台
			     */
				} else if (cpuName.indexOf("8625") != -1) {
					result = HARDWARE_PLATFORM_QC8X25;
			    }
			}
		}
		
		// A non-zero result from the CPU name wins; the feature-system value is only used when the
		// CPU name was null or unmatched.
		if (result != 0) {
			android.util.Log.e("ProductConfig","----getHardwarePlatformID() from CPU Name--platfromID =  "+result);
		} else {
			Constructor<?> constructor = ApiHelper.getConstructor("com.zenlalio.android.feature.FeatureConfig");
			Object instance = ApiHelper.getInstance(constructor);

			Method method = ApiHelper.getMethod("com.zenlalio.android.feature.FeatureConfig", "getIntValue",
				String.class);
			if (method != null) {
				platfromID = (String) ApiHelper.getField("com.zenlalio.android.feature.FeatureString", "PLATFORM");
				if (platfromID != null) {
					result = (Integer) ApiHelper.invokeMethod(method, instance, platfromID);
				} else {
					android.util.Log.e("ProductConfig", "----getHardwarePlatformID()--platfromID = null ");
				}
			} else {
				// When the key field is null the result stays 0, the same value as this branch, so
				// both paths give HARDWARE_PLATFORM_UNKNOW.
				result = HARDWARE_PLATFORM_UNKNOW;
			}
		}
		
		return result;
	}
	
	/**
	 * Reads the sales-channel integer via getIntValue and the NET_SELL_CHANNEL key; every failure
	 * path, including exceptions thrown inside the try, ends at the carrier-operator default.
	 */
	private static int getNetChannel() {
		Constructor<?> constructor = ApiHelper.getConstructor("com.zenlalio.android.feature.FeatureConfig");
		Object instance = ApiHelper.getInstance(constructor);

		Method method = ApiHelper.getMethod("com.zenlalio.android.feature.FeatureConfig", "getIntValue",
				String.class);
		if (method != null) {
			// Exceptions from the field read or the invocation are caught and printed, so class
			// initialization continues with the default.
			try {
				String shellChannel = (String) ApiHelper.getField("com.zenlalio.android.feature.FeatureString",
							"NET_SELL_CHANNEL");
				if (shellChannel != null) {
					return (Integer) ApiHelper.invokeMethod(method, instance, shellChannel);
				} else {
					android.util.Log.e("ProductConfig", "----shellChannel = null ");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return NET_CHANNEL_CARRIER_OPERATOR;
	}
	
	/**
	 * Asks the MediaTek CamcorderProfileEx class for a profile by camera id and quality; returns
	 * null when its getProfile(int, int) method cannot be found, so callers must handle null.
	 */
	public static CamcorderProfile getProfileFromCamcorderProfileEx(int cameraId,int quality){
		
		CamcorderProfile pro = null;
		
		Constructor<?> constructor = ApiHelper.getConstructor("com.mediatek.camcorder.CamcorderProfileEx");
		Object instance = ApiHelper.getInstance(constructor);

		Method method = ApiHelper.getMethod("com.mediatek.camcorder.CamcorderProfileEx", "getProfile",int.class,int.class);
		if (method != null) {
			pro = (CamcorderProfile) ApiHelper.invokeMethod(method, instance,cameraId,quality);
		}
		
		return pro;
	}
	
	private static boolean isSupportVideoSlow() {
		return false;
	}
	
	/**
	 * Reports true if the standard MediaRecorder class exposes a pause() method, or, on the MTK
	 * and MTK6752 platforms, if the MediaRecorderEx helper has a static-style
	 * pause(MediaRecorder).
	 */
	private static boolean isSupportVideoPause() {
		boolean issu = false;
		Method pause = ApiHelper.getMethod("android.media.MediaRecorder", "pause");
		android.util.Log.d("ProductConfig","-------isSupportVideoPause  pause = "+pause);
		if(pause != null){
			issu = true;
		}

		// Only these two MTK codes get the extension check; MTK95 relies on the plain
		// MediaRecorder lookup alone.
		if(mPlatformID == ProductConfig.HARDWARE_PLATFORM_MTK||
				mPlatformID == ProductConfig.HARDWARE_PLATFORM_MTK6752 ){

			pause = ApiHelper.getMethod("com.mediatek.media.MediaRecorderEx", "pause",MediaRecorder.class);
			if(pause != null){
				issu = true;
			}
		}
		

		android.util.Log.d("ProductConfig","-------isSupportVideoPause = "+issu);
		return issu;
	}
	
	/**
	 * Reads the carrier name from a static field by reflection and substitutes "UNKNOW" when it is
	 * null, so mOperatorName is never null.
	 */
	private static String getOperationsName(){
		
		String operationsName = (String)ApiHelper.getField("com.zenlalio.android.feature.YulongFeature", "FEATURE_CARRIER");
		if(operationsName != null){
			android.util.Log.d("ProductConfig","-----getOperationsName---operationsName = "+operationsName);
		}else{
			operationsName = "UNKNOW";
			android.util.Log.e("ProductConfig","-----getOperationsName---operationsName = "+operationsName);
		}
		return operationsName;
		
	}
	
	/**
	 * Resolves a CamcorderProfile quality constant by its field name at runtime, e.g. a name
	 * passed in as quality returns that field's int; the shown MTK and QC4K variants have
	 * identical bodies.
	 */
	public static int getMTKCamcorderProfile(String quality){
		return (Integer)ApiHelper.getField("android.media.CamcorderProfile", quality);
	}
	
	public static int getQC4KCamcorderProfile(String quality){
		return (Integer)ApiHelper.getField("android.media.CamcorderProfile", quality);
	}
	
	/**
	 * Both conditions must hold: the feature flag (defaulting to true when unspecified) and the
	 * presence of the installed package probed by isPlatformSupportPerfect365.
	 */
	public static boolean isSupportPerfect365(Context context) {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_PERFECT365_SUPPORTED) && isPlatformSupportPerfect365(context);
	}
	
	public static boolean isSupportFreeCapture(Context context) {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_FREECAPTURE_SUPPORTED) && isPlatformSupportFreeCapture(context);
	}
	
	/**
	 * Three-way default: returns false only when FeatureConfig cannot be instantiated, returns
	 * true when the key field, the getValue method or the value is missing, and otherwise returns
	 * whether the value equals "true" ignoring case.
	 */
	private static boolean isCameraFeatureSupported(String productName) {
		boolean featureSupported=false;

		Constructor<?> constructor = ApiHelper.getConstructor("com.zenlalio.android.feature.FeatureConfig");
		Object instance = ApiHelper.getInstance(constructor);
		
		// Without an instance the device is treated as lacking the vendor feature system, so every
		// feature on this path is off.
		if(instance==null) {
			android.util.Log.e("ProductConfig","get instance is failed. the feature " + productName + " is unavailable due to non yl platform");
			return false;
		}
			
		String featureKey=null;
		
		// productName is the field name on FeatureString; its value is the actual key, e.g. the
		// field FEATURE_MEDIA_CAMERA_HDR_SUPPORTED yields whatever string that field holds.
		featureKey=(String)ApiHelper.getField("com.zenlalio.android.feature.FeatureString", productName);
		if(featureKey==null) {
			android.util.Log.i("ProductConfig","the feature " + productName + " is supported by default");
			return true;
		}
		
		// Missing getValue is treated like a missing key: supported by default.
		Method getValue = ApiHelper.getMethod("com.zenlalio.android.feature.FeatureConfig", "getValue", String.class);
		if(getValue==null) {
			android.util.Log.i("ProductConfig","the feature " + productName + " is supported by default");
			return true;
		}
		
		String featureValue=null;
		featureValue=(String)ApiHelper.invokeMethod(getValue, instance, featureKey);
		android.util.Log.i("ProductConfig","---the featureKey =  "+featureKey+"---featureValue = "+featureValue);
		
		// Only the text "true" in any case enables the feature; "TRUE" gives true, while "1" or
		// "yes" give false.
		if(featureValue!=null) {
			featureSupported=featureValue.equalsIgnoreCase("true") ? true : false;
		} else {
			android.util.Log.i("ProductConfig","the feature " + productName + " is supported by default");
			featureSupported=true;
		}
		return featureSupported;
	}
	
	/**
	 * Same lookup sequence as isCameraFeatureSupported, but every missing piece (instance, key
	 * field, method or value) gives false, so system features are opt-in.
	 */
	private static boolean isSystemFeatureSupported(String productName) {
		boolean featureSupported=false;

		Constructor<?> constructor = ApiHelper.getConstructor("com.zenlalio.android.feature.FeatureConfig");
		Object instance = ApiHelper.getInstance(constructor);
		
		if(instance==null) {
			android.util.Log.e("ProductConfig","get instance is failed. the feature " + productName + " is unavailable due to non yl platform");
			return false;
		}
			
		String featureKey=null;
		
		featureKey=(String)ApiHelper.getField("com.zenlalio.android.feature.FeatureString", productName);
		if(featureKey==null) {
			android.util.Log.i("ProductConfig","the feature " + productName + " is supported by default false");
			return false;
		}
		
		Method getValue = ApiHelper.getMethod("com.zenlalio.android.feature.FeatureConfig", "getValue", String.class);
		if(getValue==null) {
			android.util.Log.i("ProductConfig","the feature " + productName + " is supported by default false");
			return false;
		}
		
		String featureValue=null;
		featureValue=(String)ApiHelper.invokeMethod(getValue, instance, featureKey);
		android.util.Log.i("ProductConfig","---the featureKey =  "+featureKey+"---featureValue = "+featureValue);
		
		if(featureValue!=null) {
			featureSupported=featureValue.equalsIgnoreCase("true") ? true : false;
		} else {
			android.util.Log.i("ProductConfig","the feature " + productName + " is supported by default false");
			featureSupported=false;
		}
		return featureSupported;
	}

	private static boolean isPlatformSupportImageEffect(){

		boolean result = false;
		
		return result;

	}

	/**
	 * Detects an installed package: getPackageInfo throws NameNotFoundException when the package
	 * is absent, which is the only path that turns the result false.
	 */
	private static boolean isPlatformSupportPerfect365(Context context) {

		boolean result = true;

		try {
			// The returned PackageInfo is discarded; only whether the call throws matters.
			context.getPackageManager().getPackageInfo("com.rongcai.showcustom", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.e("ProductConfig", "not meika!!");
			result = false;
		}
		return result;
	}

	/**
	 * Same install check as isPlatformSupportPerfect365, for the package named in the call.
	 */
	private static boolean isPlatformSupportFreeCapture(Context context) {
		boolean result = true;
		try {
			context.getPackageManager().getPackageInfo("com.freecapture", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.e("ProductConfig", "not freecapture!!");
			result = false;
		}
		return result;
	}
	
	
	/**
	 * 检查YuvImage是否支持GIF压缩
	 */
	private static boolean isPlatformSupportGifCapture(){
		
        // Support means both the five-argument YuvImage constructor with an int[] last parameter
        // and a compressToGif(byte[], int, OutputStream) method exist; reflection throws
        // NoSuchMethodException for either one missing.
        boolean supported = true;
        
		try {
			YuvImage.class.getConstructor( int.class, int.class, int.class, int.class, int[].class);
			YuvImage.class.getMethod("compressToGif",byte[].class ,int.class,OutputStream.class);
		} catch (NoSuchMethodException e) {
			supported = false;
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			supported = false;
			e.printStackTrace();
		}

	return supported;
	
	}
	
	/**
	 * Looks for libjpgmp3mix.so in /system/lib, comparing names without case, and then lets
	 * isCurrentNetMode override the result; any exception during the scan yields false.
	 */
	private static boolean isPlatformSupportAudioImage(){
		boolean result = false;
		try{
			String path = "/system/lib/";
			File readPath = new File(path);
			File[] dirs = readPath.listFiles();
            // listFiles returns null when the directory cannot be read, and an empty array when it
            // is empty; both mean the library is absent.
            if(dirs == null || dirs.length==0)
            	return false;
            for(File temp_file: dirs){
            	String temp_file_name = temp_file.getName();
            	if(temp_file_name.equalsIgnoreCase("libjpgmp3mix.so")){
            		result = true;
            		break;
            	}
            }
			// Checked after the scan, so a true from isCurrentNetMode clears a found library.
			if(isCurrentNetMode()){
				result = false;
			}
			
		}catch(Exception e){
			result = false;
		}
		
		return result;
	}
	
	
	private static boolean isSupportGifCapture() {
		boolean supported = isPlatformSupportImageEffect;
		
		return supported;
	}

	/**
	 * Pattern for these helpers: the vendor feature flag for the named feature, ANDed with the
	 * platform image-effect flag read from its already initialized field.
	 */
	private static boolean isSupportVendorStatic() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_VENDOR_STATIS_SUPPORTED)
				&& isPlatformSupportImageEffect;
	}
	
	private static boolean isSupportNightShot() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_NIGHTSHOT_SUPPORTED)
				&& isPlatformSupportImageEffect;
	}
	
	private static boolean isSupportBestPick() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_BESTPICK_SUPPORTED)
				&& isPlatformSupportImageEffect;
	}
	
	private static boolean isSupportBeautyShot() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_BEAUTYSHOT_SUPPORTED)
				&& isPlatformSupportImageEffect;
	}
	
	private static boolean isSupportDefaultFrontBeautyshot() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_DEFAULT_FRONT_BEAUTYSHOT_SUPPORTED)
				&& isPlatformSupportImageEffect;
	}
	
	private static boolean isSupportPickAction() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_PICKACTION_SUPPORTED)
				&& isPlatformSupportImageEffect;
	}
	
	private static boolean isSupportPickClear() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_PICKCLEAR_SUPPORTED)
				&& isPlatformSupportImageEffect;
	}
	
	private static boolean isSupportHdr() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_HDR_SUPPORTED)
				&& isPlatformSupportImageEffect;
	}

	/**
	 * Unlike its neighbours, this one ANDs the feature flag with the library scan in
	 * isPlatformSupportAudioImage rather than the image-effect field.
	 */
	private static boolean isSupportAudioImage() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_AUDIOIMAGE_SUPPORTED)
				&& isPlatformSupportAudioImage();
	}
	
	/**
	 * 画中画
	 * @return
	 */
	private static boolean isSupportPIP() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_PIP_SUPPORTED);
	}

	private static boolean isSupportVoiceShot() {
		return false;
	}
	
	private static boolean isSupportSmileShot() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_SMILESHOT_SUPPORTED)
				&& isPlatformSupportImageEffect;
	}
	
	// 判断机型
	public static boolean isProductModel(String src) {
		// Every model check in this class goes through here, so the model-specific branches in the
		// shot-to-shot, mirror, long-press, IVVI and time-watermark checks all see false from this
		// body.
		return false;
	}
	
	/**
	 * 方形尺寸时的照片拍摄
	 */
    public static boolean isSupportPhotoSquare() {
        boolean result = false;
        return result;
    }
    
    /**
	 * QiKu产品
	 * @return
	 */
    public static boolean isQiKuProduct() {
        boolean result = false;
        return result;
    }
	
    /**
   	 * To check whether the product has the NVIDIA camera
   	 * @return
   	 */
    private static boolean isHaveNVCAMERA() {
        // Presence is judged only by whether Class.forName can load the class; any exception,
        // including linkage problems, counts as absent.
        boolean result = false;
        try {
			Class.forName("com.nvidia.NvCamera");
			result = true;
		} catch (Exception e) {
			result = false;
		}
        return result;
    }
    
	// 增加该函数判断flash
	private static boolean getFlashModeSupported() {
		
		// Starts true, so flash is assumed available unless the feature system returns an explicit
		// false through getBooleanValue.
		boolean bResult = true;
		
		Constructor<?> constructor = ApiHelper.getConstructor("com.zenlalio.android.feature.FeatureConfig");
		Object instance = ApiHelper.getInstance(constructor);

		Method method = ApiHelper.getMethod("com.zenlalio.android.feature.FeatureConfig", "getBooleanValue",String.class);
		if (method != null) {
			String flashlight = (String) ApiHelper.getField("com.zenlalio.android.feature.FeatureString", "CAMERA_FLASHLIGHT_SUPPORTED");
			if(flashlight != null){
				 bResult = (Boolean) ApiHelper.invokeMethod(method, instance,flashlight);
			}else{
				android.util.Log.e("ProductConfig","----getFlashModeSupported()--flashlight = null ");
			}
		}
		
		return bResult;
	}
	
	/**
	 * Requires one of the four newer Qualcomm codes and a setLongshot(boolean) method on
	 * android.hardware.Camera; the log line is written only for those platforms.
	 */
	private static boolean isQcSupportedShotToShotMode() {
		boolean supported = false;
		
		if (mPlatformID == HARDWARE_PLATFORM_QC8X26
				|| mPlatformID == HARDWARE_PLATFORM_QC8974
				|| mPlatformID == HARDWARE_PLATFORM_QC8X16
				|| mPlatformID == HARDWARE_PLATFORM_QC8939) {
			Method setLongshot = ApiHelper.getMethod("android.hardware.Camera","setLongshot", boolean.class);
			if (setLongshot != null) {
				supported = true;
			}
			android.util.Log.d("ProductConfig","---isQcSupportedShotToShotMode---supported = "+supported);
		}
		return supported;
	}
	
	private static boolean isMTKSupportedShotToShotMode() {
		boolean supported = false;
		// && binds tighter than ||, so MTK95 and MTK6752 qualify outright while plain MTK also
		// needs one of the two model matches.
		if (mPlatformID == HARDWARE_PLATFORM_MTK95
				|| mPlatformID == HARDWARE_PLATFORM_MTK6752
				|| mPlatformID == HARDWARE_PLATFORM_MTK && (isProductModel("9976D") || isProductModel("8675"))) {
			supported = true;
		}
		android.util.Log.d("ProductConfig","---isMTKSupportedShotToShotMode---supported = "+supported);
		return supported;
	}
	
	/**
	 * 内存小于1024MB时连拍张数限制为20，否则为50
	 * @return
	 */
	private static int getShotToShotNumLimit() {
		// getTotalMemory reports MB; e.g. a MemTotal of 900000 kB gives 878 MB, under 1024, so the
		// limit is 20, while 2893560 kB gives 2825 MB and a limit of 50. A failed read returns 0,
		// which also gives 20.
		long memory = getTotalMemory();
		int mShotToShotNumLimit = 50;
		long sat = 1024;
		if (memory < sat) {
			mShotToShotNumLimit = 20;
		}
		Log.d("ProductConfig", "getShotToShotNumLimit = " + mShotToShotNumLimit);
		return mShotToShotNumLimit;
	}
	
	private static boolean isSupportMirror() {
		// Mirror support is a fixed platform list; as in the MTK shot-to-shot check, && binds
		// first, so plain MTK is added only when the model matches "8675".
		boolean supported = false;
		
		//前置硬镜像问题
		if (mPlatformID == HARDWARE_PLATFORM_QC8X26
				|| mPlatformID == HARDWARE_PLATFORM_QC8974
				|| mPlatformID == HARDWARE_PLATFORM_QC8X16
				|| mPlatformID == HARDWARE_PLATFORM_QC8939
				|| mPlatformID == HARDWARE_PLATFORM_MTK95
				|| mPlatformID == HARDWARE_PLATFORM_MTK6752
				|| mPlatformID == HARDWARE_PLATFORM_MTK && (isProductModel("8675"))) {
			supported = true;
		}
		return supported;
	}
	
	private static boolean isSupportManualWhiteBalance(){
		return isPlatformSupportImageEffect;
	}
	
	private static boolean isSupportManualFocus() {
		
		// Manual focus is tied to exactly three platform codes, with no feature-system lookup.
		return (mPlatformID == HARDWARE_PLATFORM_QC8974 || mPlatformID == HARDWARE_PLATFORM_MTK95 || mPlatformID == HARDWARE_PLATFORM_QC8939);
	}
	
	
	private static boolean isSupportExposureMeter() {
		
		// Only the QC8974 code, which also covers the 8992 and 8994 CPU names, enables the
		// exposure meter.
		return (mPlatformID == HARDWARE_PLATFORM_QC8974);
	}
	
	/**
	 * These four focus/zoom helpers use the same pair of checks as the shorter ones above, written
	 * with an if instead of a direct return.
	 */
	private static boolean isSupportPicFocus() {
		boolean result = false;
		if(isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_PICFOCUS_SUPPORTED) && isPlatformSupportImageEffect){
			result = true;
		}
	    return result;
	}
	
	private static boolean isSupportReFocus() {
		boolean result = false;
		if(isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_REFOCUS_SUPPORTED) && isPlatformSupportImageEffect){
			result = true;
		}
		return result;
	}
	
	private static boolean isSupportAllInFocus() {
		boolean result = false;
		if(isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_ALLINFOCUS_SUPPORTED) && isPlatformSupportImageEffect){
			result = true;
		}
		return result;
	}
	
	private static boolean isSupportPicZoom() {
		boolean result = false;
		if(isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_PICZOOM_SUPPORTED) && isPlatformSupportImageEffect){
			result = true;
		}
		return result;
	}
	
	private static boolean isSupportLongPressContinueShot(){
		// The model exclusion is tested before the feature lookup, so a matching model skips
		// reflection entirely.
		if(isProductModel("8732")) {
			return false;
		}
		
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_LONGP_PRESS_CONTINUE_SHOT_SUPPORTED);
	}

	private static boolean isSupportExposureTime() {
		return isPlatformSupportImageEffect;
	}
	

	public static boolean isSupportWaterMark() {
		String path = "/system/lib/";
		File readPath = new File(path);
		File[] dirs = readPath.listFiles();
		for (File temp_file : dirs) {
			String temp_file_name = temp_file.getName();
			if (temp_file_name.equalsIgnoreCase("libmmplugin_watermark.so")) {
				break;
			}
		}
		
		return false;
	}
	
	/**
	 * Scans /system/lib for libarcsoft_handsigns.so without case and stops at the first match; the
	 * answer is whether that file is present.
	 */
	public static boolean isSupportGesture() {
		String path = "/system/lib/";
		boolean supportLibrary = false;
		File readPath = new File(path);
		File[] dirs = readPath.listFiles();
		for (File temp_file : dirs) {
			String temp_file_name = temp_file.getName();
			if (temp_file_name.equalsIgnoreCase("libarcsoft_handsigns.so")) {
				supportLibrary = true;
				break;
			}
		}
		return supportLibrary;
	}

	/**
	 * Uses the opt-in lookup, so fingerprint is off unless the feature system explicitly stores
	 * "true" for IS_SUPPORT_FINGERPRINTS.
	 */
	public static boolean isSupportFingerPrint() {
		boolean result = false;
		if(isSystemFeatureSupported(ProductConfig.FEATURE_FINGER)){
			result = true;
		}
		return result;
	}
	
	public static boolean isSupportProfessional() {
		boolean result = true;
		return result;
	}

	public static boolean isSupportFind() {
		return isPlatformSupportImageEffect;
	}

	/**
	 * Same directory scan as isSupportGesture, looking for libmmplugin_panorama.so.
	 */
	public static boolean isSupportPanorama() {
		boolean supportLibrary = false;
		String path = "/system/lib/";
		File readPath = new File(path);
		File[] dirs = readPath.listFiles();
		for (File temp_file : dirs) {
			String temp_file_name = temp_file.getName();
			if (temp_file_name.equalsIgnoreCase("libmmplugin_panorama.so")) {
				supportLibrary = true;
				break;
			}
		}
		return supportLibrary;
	}

	public static boolean isSupportMutipleDomain() {
		boolean result = false;
		return result;
	}

	// 屏幕宽或高超过2000像素即为高分辨率
	public static boolean isHightResolution(Context context) {
		// Threshold is strictly greater than 2000 on either axis: 2560x1440 is high resolution,
		// 2000x1200 is not.
		boolean isHightResolution = false;
		// Index 0 is read as width and index 1 as height; the comparison uses either, so
		// orientation does not change the result.
		int[] screenSize = Util.getScreenSize(context);
		int width = screenSize[0];
		int height = screenSize[1];
		if (width > 2000 || height > 2000) {
			isHightResolution = true;
		}
		return isHightResolution;
	}


	/**
	 * Decided only by a model match on "S6-NT".
	 */
	private static boolean isIvviProduct(){
		boolean isS6 = ProductConfig.isProductModel("S6-NT");
		return isS6;
	}
	
	public static boolean isSupportFaceDetectForAge(){
		return isPlatformSupportImageEffect;
	}
	
	/**
	 * Requires the plain MTK platform code and model "8675"; MTK95 and MTK6752 do not qualify.
	 */
	public static boolean isSupportTimeWaterMark(){
		return mPlatformID == ProductConfig.HARDWARE_PLATFORM_MTK && (isProductModel("8675"));
	}
	
	/**
	 * Groups all three MTK codes; any new MTK platform code must be added here as well as in
	 * getHardwarePlatformID.
	 */
	public static boolean isMTKPlatform() {
		return mPlatformID == ProductConfig.HARDWARE_PLATFORM_MTK 
				|| mPlatformID == ProductConfig.HARDWARE_PLATFORM_MTK95 
				|| mPlatformID == ProductConfig.HARDWARE_PLATFORM_MTK6752;
	}
	
	/**
	 * Only the combined ZSL name is queried, with the default-true rules of
	 * isCameraFeatureSupported.
	 */
	private static boolean isSupportZSL(){
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_ZSL_SUPPORTED);
	}

	/**
	 * True only for the QC8974 code.
	 */
	private static boolean isSupportDualChannelPreview() {
		if (mPlatformID == HARDWARE_PLATFORM_QC8974) {
			return true;
		}
		else {
			return false;
		}
	}
	
	private static boolean isSupportInternalSdPriority() {
		return isCameraFeatureSupported(ProductConfig.FEATURE_MEDIA_CAMERA_INTERNAL_SD_PRIORITY_SUPPORTED);
	}
	
	private static boolean isSupportFastCapture(){
		return false;
	}
	
	private static boolean isSupportPrivateCapture(){
		
		// Both conditions are needed: the MTK95 platform and an explicit "true" from the opt-in
		// system-feature lookup.
		if(mPlatformID == HARDWARE_PLATFORM_MTK95 
			  && ProductConfig.isSystemFeatureSupported(ProductConfig.FEATURE_PRIVATECAPTURE))
			return true;
		
		return false;
		
	}
	
	/**
	 * Returns defalutValue unless both the getIntValue method and a FeatureString field named key
	 * exist; then the integer stored under that field's value is returned.
	 */
	public static int getSkyWindowConfigValue(String key, int defalutValue) {

		String value;
		int intValue = defalutValue;

		Constructor<?> constructor = ApiHelper.getConstructor("com.zenlalio.android.feature.FeatureConfig");
		Object instance = ApiHelper.getInstance(constructor);

		Method method = ApiHelper.getMethod("com.zenlalio.android.feature.FeatureConfig", "getIntValue",
				String.class);
		if (method != null) {
			value = (String) ApiHelper.getField("com.zenlalio.android.feature.FeatureString", key);
			if (value != null) {
				// The invoked result is cast to Integer and unboxed into an int before the final
				// log line.
				intValue = (Integer) ApiHelper.invokeMethod(method, instance, value);
			} else {
				android.util.Log.v("ProductConfig", "----getSkyWindowConfigValue()--value = null ");
			}
		}
		android.util.Log.v("ProductConfig", "getSkyWindowConfigValue" + " " + "key:" + key + " value:" + intValue);

		return intValue;
	}
	
	/**
	 * Reads /proc/cpuinfo line by line and returns the text after the colon on the first line
	 * whose label contains "Hardware"; returns null when no such line exists, its value is empty,
	 * or the file cannot be read.
	 */
	public static String getCpuName() {
		try {
			String line = "/proc/cpuinfo";
			FileReader reader = new FileReader(line);
			BufferedReader br = new BufferedReader(reader);
			String s;
			String[] array = null;
			String result=null;
			while (true) {
				s = br.readLine();
				if (s == null)
					break;
				if (s != null) {
					// Splits on a colon followed by at least one whitespace character into at most
					// two parts, e.g. "Hardware\t: Qualcomm MSM8974" gives "Hardware\t" and
					// "Qualcomm MSM8974".
					array = s.split(":\\s+", 2);
				}
				// Lines without a colon-plus-space separator, including blank lines, give a single
				// element and are skipped.
				if (array.length > 1) {
					if (array[0].indexOf("Hardware") != -1) {
						Log.d("ProductConfig", "Hardware :" + array[1]);
						result = array[1];
						break;
					} else {
						continue;
					}
				}
			}
			br.close();
			// An empty value is treated like a missing one, so getHardwarePlatformID falls back to
			// the feature lookup.
			if (result != null && !result.isEmpty()) {
				return result;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Parses only the first line of /proc/meminfo, taking the second whitespace-separated token as
	 * kilobytes and converting to whole megabytes by integer division; an IOException leaves the
	 * result at 0.
	 */
	public static long getTotalMemory() {
		String memInfoPath = "/proc/meminfo";
		String firstLine;
		String[] fields;
		long initial_memory = 0;

		try {
			FileReader fileReader = new FileReader(memInfoPath);
			BufferedReader bufferedReader = new BufferedReader(
					fileReader);
			firstLine = bufferedReader.readLine();
			// For a line like "MemTotal:  2893560 kB" the split gives "MemTotal:", "2893560" and
			// "kB", so fields[1] is the number.
			fields = firstLine.split("\\s+");
			for (String num : fields) {
				Log.i(firstLine, num + "\t");
			}
			// Integer division truncates: 2893560 / 1024 is 2825, dropping the remainder.
			initial_memory = Integer.valueOf(fields[1]).intValue() / 1024;
			bufferedReader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d("ProductConfig", "getTotalMemory = " + initial_memory);
		return initial_memory;
	}
	
    /**
     * Returns 0 when the instance, key field or getIntValue method is missing, and also maps a
     * stored -1 to 0, so callers cannot tell "unset" from an explicit 0.
     */
    private static int getScreenBrightnessFromFeature(String productName){
		
		int brightness = 0;
		
		Constructor<?> constructor = ApiHelper.getConstructor("com.zenlalio.android.feature.FeatureConfig");
		Object instance = ApiHelper.getInstance(constructor);
		
		if(instance==null) {
			android.util.Log.e("ProductConfig","get instance is failed. the feature " + productName + " is unavailable due to non yl platform");
			return 0;
		}
			
		String featureKey=null;
		
		featureKey=(String)ApiHelper.getField("com.zenlalio.android.feature.FeatureString", productName);
		if(featureKey==null)
			return 0;
		
		Method method = ApiHelper.getMethod("com.zenlalio.android.feature.FeatureConfig", "getIntValue", String.class);
		if(method==null)
			return 0;
		
		brightness =(Integer) ApiHelper.invokeMethod(method, instance, featureKey);
		if(brightness==-1)
			brightness=0;
		
		return brightness;
	}
    
    /**
     * Same lookup as the brightness reader but through getValue, returning the raw string or null
     * when any step is missing.
     */
    private static String getStringFromFeature(String productName){
		
		String brDefault = null;
		
		Constructor<?> constructor = ApiHelper.getConstructor("com.zenlalio.android.feature.FeatureConfig");
		Object instance = ApiHelper.getInstance(constructor);
		
		if(instance==null) {
			android.util.Log.e("ProductConfig","get instance is failed. the feature " + productName + " is unavailable due to non yl platform");
			return null;
		}
			
		String featureKey=null;
		
		featureKey=(String)ApiHelper.getField("com.zenlalio.android.feature.FeatureString", productName);
		if(featureKey==null)
			return null;
		
		Method method = ApiHelper.getMethod("com.zenlalio.android.feature.FeatureConfig", "getValue", String.class);
		if(method==null)
			return null;
		
		brDefault =(String) ApiHelper.invokeMethod(method, instance, featureKey);
		
		return brDefault;
	}
    
    /*
     * 判断是否安装了360商品条码应用
     */
    public static boolean isPlatformSupportCommodityBarCode(Context context) {
		// Install check by package name; the caught NameNotFoundException is the only way to a
		// false result.
		boolean result = true;
		try {
			context.getPackageManager().getPackageInfo("com.qihoo360.commodity_barcode.qikoo", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.e("ProductConfig", "not commodity!!");
			result = false;
		}
		return result;
	}
    
    /**
     * Same package name as the one probed in isPlatformSupportCommodityBarCode; if either changes,
     * they must be kept equal.
     */
    public static final String BARCODE_PACKAGE_NAME = "com.qihoo360.commodity_barcode.qikoo";
	
}
