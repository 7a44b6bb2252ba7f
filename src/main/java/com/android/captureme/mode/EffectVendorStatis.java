/*
 * Wraps a native effect plugin that reports scene statistics back to the camera UI. OpenEffect
 * loads the plugin and registers this object for its general callbacks. Pause, resume, orientation
 * and hand-sign calls then re-send the plugin's flattened parameter string. Each callback's
 * semicolon-separated key=value text is parsed into mMap. A change in the brightness or hand-sign
 * value is forwarded to the owning Handler as a message that carries the new value as its object.
 * Calls that use mPlugInParam expect OpenEffect to have run first.
 */
package com.android.captureme.mode;

import android.content.Context;
import android.hardware.Camera;
import android.media.ImageEffectService;
import android.media.MMPlugInParam;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class EffectVendorStatis extends CameraEffectBase {
    private static final String TAG = "EffectVendorStatis";
    protected String mEffectName = "vendorstatis";
    private Handler mHandler;
    /**
     * Holds the key/value pairs of the latest callback only; it is cleared at the start of each
     * one.
     */
    private HashMap <String, String>mMap;
    private static final int VENDOR_STATIS_DTAT_TYPE = 112;
    public static final String Brightness = "EnterBlack";
    public static final int VENDOR_STATIS_SWITCH_NIGHTSHOT = 5555;
    public static final String HDR = "HDR";
    public static final int VENDOR_STATIS_SWITCH_HDR = 6666;
    private static final int VENDOR_STATIS_HDR_TYPE = 113;

    public static final int VENDOR_STATIS_HANDSIGN = 7777;
    public static final String HandSign = "HandSign";
    public static final String VENDOR_STATIS_HANDSIGN_STATUS_NONE = "0";
    public static final String VENDOR_STATIS_HANDSIGN_STATUS_PALM = "1";
    public static final String VENDOR_STATIS_HANDSIGN_STATUS_FIST = "2";
    private static final int VENDOR_STATIS_HANDSIGN_TYPE = 114;
    /**
     * Last brightness value forwarded. The start value "invalid" means any first report other than
     * that text counts as a change, and resetEffectVendorValue restores it so the next report is
     * sent again.
     */
    private String mSwitchToNightshot = "invalid";
    /**
     * Last hand-sign status forwarded, starting at the none status "0", so a first report of "0"
     * sends no message.
     */
    private String mHandSign = "0";

    private MMPlugInParam mPlugInParam;
    private boolean mPaused = false;

    public EffectVendorStatis(Handler handler, ImageEffectService EffectService, Context context, Camera.Parameters para) {
        super(EffectService, context, para);
        SetEffectName(mEffectName);
        mHandler = handler;
        mMap = new HashMap(64);
    }
    /**
     * The plugin is told only once OpenEffect has loaded it; mPlugInParam and mEffectProxy are
     * set there.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
        if (mEffectProxy != null) {
            // Refreshes mPlugInParam from the plugin before setting plugin_paused, so the string
            // sent back is built from the plugin's current values rather than only the local ones.
            mPlugInParam.unflatten(mEffectProxy.getParameters());
            mPlugInParam.set("plugin_paused", "true");
            mEffectProxy.setParameters(mPlugInParam.flatten());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        if (mEffectProxy != null) {
            mPlugInParam.unflatten(mEffectProxy.getParameters());
            mPlugInParam.set("plugin_paused", "false");
            mEffectProxy.setParameters(mPlugInParam.flatten());
        }
    }

    @Override
    public void StartCapture() {
    }

    @Override
    public void EndCapture() {
    }

    @Override
    public void OpenEffect() {
        if (mEffectService == null) {
            mEffectService = new ImageEffectService();
        }

        mPlugInParam = new MMPlugInParam();
        // The default 270 equals what onOrientationChanged computes for a device orientation of 0.
        mPlugInParam.set("plugin_orientation", 270);
        mPlugInParam.set("plugin_load_handsign", "false");
        mEffectProxy = mEffectService.loadEffectPlugIn(mEffectName, false);
        if (mEffectProxy == null) {
            Log.e(TAG, ">>>loading plugin " + mEffectName + " is failed");
        } else {
            mEffectService.setEffectMode(mEffectName);
            // Parameters are pushed and the callback registered only when loading succeeded; on
            // failure mEffectProxy stays null and the later null checks skip every plugin update.
            mEffectProxy.setParameters(mPlugInParam.flatten());
            mEffectProxy.setGeneralCb(this);
        }
    }
    public void enterNightshot(boolean enter) {
        if(enter) {
            // Selects the combined mode name "vendorstatis+nightshot"; passing false returns to
            // the plain effect mode.
            String curMode = mEffectName + "+nightshot";
            mEffectService.setEffectMode(curMode);
        } else {
            mEffectService.setEffectMode(mEffectName);
        }
    }

    @Override
    public void onGeneralCallback(int dataType, String data, int extra1, int extra2) {
        Log.i(TAG, ">>>>>>>the on onGeneralCallback " + data);
        // A callback is dropped only when it is both empty and arrives while paused; non-empty
        // data is still parsed during a pause.
        if (TextUtils.isEmpty(data) && mPaused) {
            Log.i(TAG, ">>>>>>>skip the on onGeneralCallback");
            return;
        }
        mMap.clear();
        TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(';');
        splitter.setString(data);
        for (String kv: splitter) {
            // Splits on the first '=', so "a=b=c" stores key "a" with value "b=c". Entries without
            // '=' are ignored, and a repeated key keeps its last value.
            int pos = kv.indexOf('=');
            if (pos != -1) {
                String k = kv.substring(0, pos);
                String v = kv.substring(pos + 1);
                mMap.put(k, v);
            }
        }
        dump();

        if(dataType == VENDOR_STATIS_DTAT_TYPE) {
            String doSwitch = mMap.get(Brightness);
            Log.i(TAG, "mSwitchToNightshot=" + mSwitchToNightshot+",doSwitch="+doSwitch);
            // Forwards only on a change, compared ignoring case, so repeated identical reports
            // send one message.
            if(doSwitch != null && !mSwitchToNightshot.equalsIgnoreCase(doSwitch)) {
                mSwitchToNightshot = doSwitch;
                if(mHandler != null) {
                    Message msg = mHandler.obtainMessage(VENDOR_STATIS_SWITCH_NIGHTSHOT,0,0,mSwitchToNightshot);
                    mHandler.sendMessage(msg);
                }
            }
        } else if(dataType == VENDOR_STATIS_HANDSIGN_TYPE) {
            String doHandSign = mMap.get(HandSign);
            Log.i(TAG,"doHandSign = "+doHandSign);
            if(doHandSign != null && !mHandSign.equalsIgnoreCase(doHandSign)) {
                mHandSign = doHandSign;
                if(mHandler != null) {
                    Message msg = mHandler.obtainMessage(VENDOR_STATIS_HANDSIGN,0,0,doHandSign);
                    mHandler.sendMessage(msg);
                }
            }

        }
    }
    private void dump() {
        Log.i(TAG, "dump: size=" + mMap.size());
        for (String k: mMap.keySet()) {
            Log.i(TAG, "dump: " + k + "=" + mMap.get(k));
        }
    }
    public void resetEffectVendorValue() {
        mSwitchToNightshot="invalid";
    }
    public void onOrientationChanged(int orientation) {
        // Maps device orientation to the plugin's value as 360 - (orientation + 90): 0 gives 270,
        // 90 gives 180, 180 gives 90 and 270 gives 0.
        int o = orientation + 90;
        o = 360 - o;
        mPlugInParam.set("plugin_orientation", o);
        if (mEffectProxy != null) {
            mEffectProxy.setParameters(mPlugInParam.flatten());
        }
    }

    public void openHandSignPlugin(boolean open) {
        // Stored as the text "true" or "false", the same form OpenEffect uses for its default.
        mPlugInParam.set("plugin_load_handsign", Boolean.toString(open));
        if (mEffectProxy != null) {
            mEffectProxy.setParameters(mPlugInParam.flatten());
        }
    }
}
