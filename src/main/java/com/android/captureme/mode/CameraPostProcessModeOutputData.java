/*
 * Carries one post-processing result as a mutable bag of fields, tagged with one of the
 * POSTPROCESS_OUTPUT_DATA_* codes. A producer sets the type and fills the fields for that case,
 * either through packetPPModeOutputData for face, display and status data or through the dedicated
 * setters. No setter validates its input or clears other fields, so a reused instance keeps
 * whatever earlier calls stored. Arrays, lists and objects are stored by reference as given.
 */
package com.android.captureme.mode;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.Log;

import com.android.captureme.uipackage.common.GuageIndicatorContainer;
import com.android.gallery3d.ui.CameraEditEngine;

import java.util.List;

/**
 * CameraPostProcessModeOutputData holds the output data
 * that is passed on to the mode.
 */
public class CameraPostProcessModeOutputData {
    /**
     * Log tag used when packetPPModeOutputData meets a type code it does not unpack.
     */
    public static final String TAG = "CameraPostProcessModeOutputData";
    /*output data type*/
    public static final int POSTPROCESS_OUTPUT_DATA_TYPE_FACEPOSINFO = 0;
    /**
     * Output type codes, stored in mDataType; they are plain ints with no enum, so any int can be
     * passed in.
     */
    public static final int POSTPROCESS_OUTPUT_DATA_TYPE_FACEDATA = 1;
    public static final int POSTPROCESS_OUTPUT_DATA_TYPE_DISPLAYDATA = 2;
    public static final int POSTPROCESS_OUTPUT_DATA_CAPTURING_PROCESSOR = 3;
    public static final int POSTPROCESS_OUTPUT_DATA_PROCESSING_PROCESSOR = 4;
    /**
     * Codes jump from 4 to 10, so 5 to 9 are not output types here; those values are reused by the
     * POSTPROCESS_PARAM_TYPE constants, which are a separate set.
     */
    public static final int POSTPROCESS_OUTPUT_DATA_STATUS = 10;
    public static final int POSTPROCESS_OUTPUT_DATA_EDITEVIEW_VISIBILITY = 11;
    public static final int POSTPROCESS_OUTPUT_DATA_EDITEVIEW_SAVELISTENER = 12;
    public static final int POSTPROCESS_OUTPUT_DATA_EDITEVIEW_BACKJPG = 13;
    public static final int POSTPROCESS_OUTPUT_DATA_EDITEVIEW_FRONTJPG = 14;
    public static final int POSTPROCESS_OUTPUT_DATA_EDITEVIEW_FRAMEID = 15;
    public static final int POSTPROCESS_OUTPUT_DATA_PIP_EXITE = 16;
    public static final int POSTPROCESS_OUTPUT_DATA_SINGLEPIP_FIRSTJPG = 17;
    public static final int POSTPROCESS_OUTPUT_DATA_PICK_ACTION_GUAGE_LISTENTER = 18;
    public static final int POSTPROCESS_OUTPUT_DATA_EXPOSURE_TIME = 19;
    public static final int POSTPROCESS_OUTPUT_DATA_WATERMARK_ADDRESS = 20;
    public static final int POSTPROCESS_OUTPUT_DATA_SCAN = 21;
    public static final int POSTPROCESS_OUTPUT_DATA_WATERMARK_WEATHER = 22;
    public static final int POSTPROCESS_OUTPUT_DATA_WATERMARK_ADDRESS_NEARBY = 23;
    public static final int POSTPROCESS_OUTPUT_DATA_PANORAMA_MOVE = 24;
    public static final int POSTPROCESS_OUTPUT_DATA_PANORAMA_ERROR = 25;
    public static final int POSTPROCESS_OUTPUT_DATA_PANORAMA_UPDATE_IMAGE = 26;
    public static final int POSTPROCESS_OUTPUT_DATA_BEAUTYSHOT_SAVE_INFO_PICTURE = 27;
    public static final int POSTPROCESS_OUTPUT_DATA_BEAUTYSHOT_GENDER_CHANGE = 28;
    public static final int POSTPROCESS_OUTPUT_DATA_BEAUTYSHOT_SHOW_HINT = 29;

    /* additional parameters(custimized)*/
    public static final int POSTPROCESS_PARAM_TYPE_PICCLEAR_REMOVE_POSITION = 9;
    /**
     * Parameter codes run downward from 9 to 5 and overlap no output type code.
     */
    public static final int POSTPROCESS_PARAM_TYPE_BESTPICK_SWAP_FACE_INFO = 8;
    public static final int POSTPROCESS_PARAM_TYPE_BEAUTYSHOT_EYEENLARGE_LEVEL = 7;
    public static final int POSTPROCESS_PARAM_TYPE_BEAUTYSHOT_SKINSOFT_LEVEL = 6;
    public static final int POSTPROCESS_PARAM_TYPE_BEAUTYSHOT_SLENDERFACE_LEVEL = 5;

    /**
     * Shared by FACEDATA and DISPLAYDATA, so a packet of one type replaces the array of the other.
     */
    private int[] mBmpStreamData;
    private String mFaceInfo;

    /**
     * Set even when packetPPModeOutputData rejects the payload, so it can name a type whose data
     * was never stored.
     */
    private int mDataType;
    /**
     * Starts non-null so getStatusMsg returns a String before any status arrives.
     */
    private String mStatusMsg = "";
    private boolean mEditeViewState;
    private int mPantop;
    private int mPanDirection;
    /**
     * Width and height of the pixel data are set apart from the data itself; nothing checks them
     * against the array length.
     */
    private int mBmpWidth;
    private int mBmpHeight;
    private int mFrameId;
    private byte[] mJpgData;
    private Bitmap mBitmap;
    private CameraEditEngine.EditEgnineListener mPipSaveListener;
    private GuageIndicatorContainer.GuageUpdateListener mGuageUpdataListener;
    private int mLongExposureTime;
    private Runnable mLongExposureCallback;
    private String mCurAddress;
    private List<String> mAddressList;
    private Location mLocation;
    /**
     * Untyped, so the reader must cast it to whatever the scanner produced.
     */
    private Object scanObj;
    /**
     * Independent of mSaveInfoPictureStatus; setting one never changes the other.
     */
    private boolean mNeedSaveInfoPicture;
    private boolean mSaveInfoPictureStatus;

    /* packet pp module to ui data*/
    public void packetPPModeOutputData(Object outData, int outDataType) {
        // Assigned before the type check, so getOutputDataType reports outDataType even when the
        // branches below only log it.
        mDataType = outDataType;
        if (outDataType == POSTPROCESS_OUTPUT_DATA_TYPE_FACEPOSINFO) {
            // The cast throws ClassCastException if outData is not a String; a null outData is
            // stored as null.
            mFaceInfo = (String)outData;
        } else if ((outDataType == POSTPROCESS_OUTPUT_DATA_TYPE_FACEDATA)
                ||(outDataType == POSTPROCESS_OUTPUT_DATA_TYPE_DISPLAYDATA)) {
            // Both pixel-data types land in the same field, so the type code alone tells which one
            // the array holds.
            mBmpStreamData = (int[])outData;
        } else if (outDataType == POSTPROCESS_OUTPUT_DATA_TYPE_FACEPOSINFO){
            Log.i(TAG, "invalid input data type " + outDataType);
        } else if (outDataType == POSTPROCESS_OUTPUT_DATA_STATUS) {
            // A null outData replaces the initial empty message with null.
            mStatusMsg = (String) outData;
        } else {
            // Every other code, such as EDITEVIEW_VISIBILITY (11), is only logged; its data must
            // go through the matching setter instead.
            Log.i(TAG, "invalid input data type " + outDataType);
        }
    }

    public int getFrameId() {
        return mFrameId;
    }

    public void setFrameId(int frameId) {
        this.mFrameId = frameId;
    }

    public byte[] getJpgData() {
        return mJpgData;
    }

    public void setJpgData(byte[] jpgData) {
        this.mJpgData = jpgData;
    }

    public CameraEditEngine.EditEgnineListener getPipSaveListener() {
        return mPipSaveListener;
    }

    public void setPipSaveListener(CameraEditEngine.EditEgnineListener pipSaveListener) {
        this.mPipSaveListener = pipSaveListener;
    }

    /**
     * Whether the edit view is visible.
     */
    public boolean isEditeViewVisibility() {
        return mEditeViewState;
    }

    public void setEditeViewVisibility(boolean isvisible) {
        mEditeViewState = isvisible;
    }

    public void setPantop(int pantop) {
        mPantop = pantop;
    }

    public int getPantop() {
        return mPantop;
    }

    public void setPanDirection(int panDirection) {
        mPanDirection = panDirection;
    }

    public int getPanDirection() {
        return mPanDirection;
    }

    /**
     * Stored in mBmpWidth, the same field getDataWidth reads; setDataHeight pairs with mBmpHeight
     * in the same way.
     */
    public void setDataWidth(int dataWidth) {
        mBmpWidth = dataWidth;
    }

    public void setDataHeight(int dataHeight) {
        mBmpHeight = dataHeight;
    }

    public int getDataWidth() {
        return mBmpWidth;
    }

    public int getDataHeight() {
        return mBmpHeight;
    }

    public void setBmpStreamData(int[] bmpStreamData) {
        mBmpStreamData = bmpStreamData;
    }

    public int[] getBmpStreamData() {
        return mBmpStreamData;
    }

    public void setFaceInfo(String faceInfo) {
        mFaceInfo = faceInfo;
    }

    public String getFaceInfo() {
        return mFaceInfo;
    }

    /**
     * Changes only the type tag and leaves every payload field as it was, unlike
     * packetPPModeOutputData.
     */
    public void setOutputDataType(int dataType) {
        mDataType = dataType;
    }

    public int getOutputDataType() {
        return mDataType;
    }

    public void setStatusMsg(String statusMsg) {
        mStatusMsg = statusMsg;
    }

    public String getStatusMsg() {
        return mStatusMsg;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setGuageUpdateListener(GuageIndicatorContainer.GuageUpdateListener updateListener) {
        mGuageUpdataListener = updateListener;
    }

    public GuageIndicatorContainer.GuageUpdateListener getGuageUpdateListener() {
        return mGuageUpdataListener;
    }

    public List<String> getAddressList() {
        return mAddressList;
    }

    public void setAddressList(List<String> addressList) {
        mAddressList = addressList;
    }

    public String getCurAddress() {
        return mCurAddress;
    }

    public void setCurAddress(String curAddress) {
        mCurAddress = curAddress;
    }

    /**
     * Value and callback are stored separately; nothing here runs the Runnable.
     */
    public void setLongExposureValue(int value) {
        mLongExposureTime = value;
    }

    public int getLongExposureValue() {
        return mLongExposureTime;
    }

    public void setLongExposureCallback(Runnable callback) {
        mLongExposureCallback = callback;
    }

    public Runnable getLongExposureCallback() {
        return mLongExposureCallback;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    public void setScanResult(Object result) {
        scanObj = result;
    }

    public Object getScanResult() {
        return scanObj;
    }
    /**
     * used to indecate whether we need to save info picture
     */
    public boolean isNeedSaveInfoPicture() {
        return mNeedSaveInfoPicture;
    }

    /**
     * used to set whether we need to save a info picture
     * for beautyShot.
     */
    public void setNeedSaveInfoPicture(boolean mNeedSaveInfoPicture) {
        this.mNeedSaveInfoPicture = mNeedSaveInfoPicture;
    }

    /**
     * used to to see whether we need to save info picture.
     *
     * @return True if we need to save.
     */
    public boolean isSaveInfoPictureOpen() {
        return mSaveInfoPictureStatus;
    }

    /**
     * Turns on or off the statue of the save info option.
     */
    public void setSaveInfoPictureStatus(boolean open) {
        this.mSaveInfoPictureStatus = open;
    }
}
