/*
 * Keeps one shared SensorFusion object in front of native routines. getInstance creates it on
 * first use, which runs initNativeObj. The declared native methods cover setup and reset,
 * calibration control and polling, per-sensor input arrays, and an attitude call that takes a
 * caller-supplied float array.
 */
package com.eldenex.imageproc;

public class SensorFusion {
	private int mNativeObj;

	static {
		System.loadLibrary("jni_eldenex");
	}

	private SensorFusion() {
		initNativeObj();
	}

	static private SensorFusion mInstance = null;

	static public SensorFusion getInstance() {
		if (mInstance == null) {
			mInstance = new SensorFusion();
		}
		return mInstance;
	}

	static public void releaseInstance() {
		// Calls no native routine. A later getInstance builds a fresh object and runs
		// initNativeObj again.
		mInstance = null;
	}

	public native void initNativeObj();

	public native void SensorFusion_initTest(float para);
	
	public native void SensorFusion_init();

	public native void SensorFusion_reset();

	public native void SensorFusion__startCalibration(float asgMax,
			int asgTimeout);

	public native void SensorFusion__cancelCalibration();

	public native boolean SensorFusion__isCalibrationFinished();

	public native boolean SensorFusion__isShakingDuringCalibration();

	public native int SensorFusion__handleGravity(float[] acc, boolean bCorr,
			int timeLength);

	public native int SensorFusion__handleMag(float[] mag);

	public native int SensorFusion__handleGyro(float[] gyro, float norm,
			int timeLength);

	public native int SensorFusion__handleAcc(float[] acc);

	public native void SensorFusion__getAttitude(float[] res);
}
