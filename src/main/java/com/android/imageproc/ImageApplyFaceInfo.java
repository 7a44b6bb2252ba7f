/*
 * Draws face information, and on some products a logo, onto a canvas for a captured image.
 * createInstance builds or reuses a single shared instance and gives it the view that draws faces.
 * setFaceInfos supplies the faces, and applyFaceInfo maps the view's canvas coordinates onto the
 * target canvas before delegating the drawing. A ListPreference listener tracks a mirror setting.
 */
package com.android.imageproc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Util;

import com.android.captureme.R;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.setting.ProductConfig;
import com.android.captureme.uipackage.common.FaceAgeInfoView;
import com.android.captureme.uipackage.common.FaceInfo;

import java.util.ArrayList;

public class ImageApplyFaceInfo implements ListPreference.Listener{
    private static ImageApplyFaceInfo mImageApplyInstance = null;
    private Context mContext = null;
    private FaceAgeInfoView mFaceView = null;
    private ArrayList<FaceInfo> mFaceInfos;
    private ListPreference mPref;
    private boolean mMirrorClose = false;
    private Drawable mLogoForQiKu;
    
    private ImageApplyFaceInfo() {
    } 
    
    /**
     * Returns null until createInstance has run.
     */
    public static ImageApplyFaceInfo getInstance() {
        return mImageApplyInstance;
    }
    private void init(FaceAgeInfoView faceAgeInfoView,Context cxt) {
        mFaceView = faceAgeInfoView;
        mContext = cxt;
        if (ProductConfig.isQiKuProduct) {
            String language = mContext.getResources().getConfiguration().locale.getDisplayLanguage();
            if ("English".equalsIgnoreCase(language)) {
                mLogoForQiKu = mContext.getResources().getDrawable(R.drawable.beauty_logo_for_qiku_en);
            } else {
                mLogoForQiKu = mContext.getResources().getDrawable(R.drawable.beauty_logo_for_qiku);
            }
        }
        
    }
    /**
     * Later calls keep the same object but replace its view, context and logo.
     */
    public static void createInstance(FaceAgeInfoView faceAgeInfoView,Context cxt) {
        if (mImageApplyInstance == null) {
            mImageApplyInstance = new ImageApplyFaceInfo();
        }
        mImageApplyInstance.init(faceAgeInfoView, cxt);
    }
    public void applyFaceInfo(Canvas canvas) {
        // A set but empty face list throws on get(0) below.
        if (mFaceView != null && mFaceInfos != null) {
            int screenWidth = canvas.getWidth();
            int screenHeight = canvas.getHeight();
            
            float scaleW = 1;
            float scaleH = 1;
            // Use the shorter side as width and the longer side as height
            if (screenWidth > screenHeight) {
                int tmp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = tmp;
            }
            canvas.save();
            if (screenHeight != 0 && screenWidth != 0) {
                // Example: a 1920x1080 canvas becomes width 1080 and height 1920, and with a view
                // canvas size of 540x960, scaleW is 2.0. Only scaleW is applied, to both axes.
                scaleW = (float)screenWidth/mFaceView.getCanvasSize()[0];
                scaleH = (float)screenHeight/mFaceView.getCanvasSize()[1];
            }
            // Moves the origin to the canvas centre, rotates by the first face's orientation, then
            // shifts back by half the portrait size, so the portrait layout turns about the
            // centre.
            canvas.translate( 1.0f * canvas.getWidth() / 2, 1.0f* canvas.getHeight() / 2);
            canvas.rotate(mFaceInfos.get(0).getOrientation());
            canvas.translate( -1.0f * screenWidth/ 2, -1.0f* screenHeight / 2);
            canvas.scale(scaleW,scaleW);
            
            // The mirror flag handed to drawFaceInfo depends only on whether the SDK level is 23.
            if(getSDKVersionNumber()==23){
                mMirrorClose = true;
            }else{
                mMirrorClose = false;
            }
 
            mFaceView.drawFaceInfo(canvas, true, mFaceInfos, mMirrorClose, true); 
            // Restoring first draws the logo in plain canvas coordinates, unrotated and unscaled.
            canvas.restore();
            
            if (ProductConfig.isQiKuProduct) {
                drawLogo(canvas);
            }
        }
     
    }

    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is a string, and an unparsable value yields 0.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    private void drawLogo(Canvas canvas) {
        int logoWidth = ((BitmapDrawable)mLogoForQiKu).getBitmap().getWidth();
        int logoHeight = ((BitmapDrawable)mLogoForQiKu).getBitmap().getHeight();
        // Scale is relative to a 1080-pixel-wide canvas and capped at 2, so a 720-wide canvas
        // gives about 0.67. The logo sits 8 dp times scale from the left, with its bottom 6 dp
        // times scale above the canvas bottom.
        float scale = 1.0f * canvas.getWidth() / 1080;
        scale = scale > 2.0f ? 2.0f : scale;
        int left = (int) (Util.dpToPixel(8) * scale);
        int top = (int) (canvas.getHeight() - (logoHeight + Util.dpToPixel(6)) * scale);
        int right = (int) (left + logoWidth * scale);
        int bottom = (int) (top + logoHeight * scale);
        Rect rect = new Rect(left, top, right, bottom);
        mLogoForQiKu.setBounds(rect);
        mLogoForQiKu.draw(canvas);
    }
    public void setFaceInfos(java.util.ArrayList<FaceInfo>faceinfos) {
        // Copies into its own list, so later changes to the caller's list are not seen.
        if (mFaceInfos == null) {
            mFaceInfos = new ArrayList<FaceInfo>();
        } else {
            mFaceInfos.clear();
        }
        mFaceInfos.addAll(faceinfos);
    }
    
    public void setPreference(ListPreference preference) {
 
        // Moves the override listener from the old preference to the new one so only one stays
        // attached.
        if (preference == null){
            if (mPref != null) {
                mPref.removeOverrideListener(this);
                mMirrorClose = false;
                mPref = null;
            }
        } else {
            if (mPref != null) {
                mPref.removeOverrideListener(this);
            }
            mPref = preference;
            mPref.setOverrideListener(this);
            mMirrorClose = "off".equalsIgnoreCase(mPref.getValue());
        }

    }
    
    @Override
    public void onOverrided(String overrideValue, boolean bEnable, boolean[] bEnableList) {
        
    }
    @Override
    public void onValueChange(String newValue) {
        mMirrorClose = "off".equalsIgnoreCase(newValue);

    }
    @Override
    public void onReloaded(String newValue) {
    }
}
