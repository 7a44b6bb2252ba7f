/*
 * Hosts the face swap screen: a view of the captured image with face rectangles, and an overlay
 * that offers replacement images for one face. Face data arrives as messages on the
 * BestPickHandler, which stores rectangles and pixels in a shared SwitchFaceDataHolder and then
 * triggers drawing of the image and rectangles. Tapping a rectangle opens the overlay for that
 * face and locks touches on the image view. Picking an image records a swap index. A tap outside
 * the overlay, or a save or cancel, commits the pair to the holder, reports it to the
 * FaceSwapListener and closes the overlay. Save also shows a progress gauge that later
 * UPDATE_PROGRESS_VALUE messages advance.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.android.captureme.R;
import com.android.gallery3d.common.BitmapUtils;
import com.android.gallery3d.util.SwitchFaceDataHolder;

/**
 * Container for the switch face feature, holds the face data passed in
 * through its handler messages
 * 
 */
public class CameraSwitchFaceContainer extends FrameLayout implements CameraSwitchFaceView.OnSwitchFaceClickListener, 
        FaceSwitchImageContainer.SwapImageListener, Rotatable {
    /**
     * Message codes read by BestPickHandler. For each face, ADD_FACE_INFO should come before
     * ADD_FACE_IMAGE_DATA, because image data is filed under the face index that the info message
     * set.
     */
    public static final int ADD_FACE_INFO           = 6000;
    public static final int ADD_FACE_IMAGE_DATA     = 6001;
    public static final int DISPLAY_SWITCH_FACE_IMAGE = 6002;
    public static final int DISPLAY_FACE_INFO       = 6003;
    public static final int UPDATE_PROGRESS_VALUE   = 3003;
    public static final int ROTATE_SWITCH_BUTTON    = 6004;
    
    private final String TAG = "CameraSwitchFaceContainer";
    
    private final byte FACE_SWITCH_OVERLAY_ENABLED = 0x25;
    private final byte FACE_SWITCH_DISABLED = 0x29; 
    byte mFaceSwitchAction = 0x1F;
    
    /**
     * Face opened by the latest tap or set by the latest face info; it is paired with mSwapIndex
     * when a swap is committed.
     */
    int mFaceIndex = 0;
    /**
     * Replacement chosen in the overlay, set by swapImage or read back from the overlay on an
     * outside tap.
     */
    int mSwapIndex = 0;
    int mFaceCount = 0;
    
    private Context mContext;
    private BestPickHandler mBestPickHandler;
    private int mCameraId;

    /**
     * Created only when save is pressed and null before that, in which case progress messages are
     * dropped.
     */
    private GuageIndicatorContainer mProgressLayOut;
    private CameraSwitchFaceView mSwitchFaceView;
    private FaceSwitchImageContainer mFaceSwitchImageContainer;

    private SwitchFaceDataHolder mDataHolder;
    
    // Animation 
    Animation mButtonInAnim;
    Animation mButtonOutAnim;
    Animation mFadeInAnim;
    Animation mFadeOutAnim;

    public interface FaceSwapListener {
        public void onBack();
        public void onSwapFaceInfo(String faceInfo);
        public void onCancel();
        public void onComplete();
        public void onSwapThumbImage(int index);
        public void onFinish();
    }
    
    private FaceSwapListener mFaceSwapListener;
    
    public void setFaceSwapListener(FaceSwapListener listener){
        mFaceSwapListener = listener;
    }
    public CameraSwitchFaceContainer(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public CameraSwitchFaceContainer(Context context) {
        this(context, null);
    }
    
    /**
     * Inflates the layout into contentContainer and finds the new container by id there; returns
     * null when contentContainer is null.
     */
    public static CameraSwitchFaceContainer infale(Context  context , ViewGroup contentContainer){
        CameraSwitchFaceContainer view = null ;

        if(contentContainer != null){
            View.inflate(context,R.layout.switch_face_container,contentContainer);
            view = ( CameraSwitchFaceContainer )contentContainer.findViewById(R.id.switch_face_container);
        }
        return view;
    }
    
    /**
     * Must be called after inflation finishes, since it forwards to the overlay found in
     * onFinishInflate.
     */
    public void setCameraId(int cameraId) {
    	mCameraId = cameraId;
    	mFaceSwitchImageContainer.setCameraId(mCameraId);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSwitchFaceView = (CameraSwitchFaceView) findViewById(R.id.switch_face_view);
        mSwitchFaceView.setSwitchFaceClickListener(this);
        mFaceSwitchImageContainer = (FaceSwitchImageContainer) findViewById(R.id.switch_image_container);
        mFaceSwitchImageContainer.setSwapImageListener(this);
    }

    /**
     * get CameraSwitchFaceContainer Handler to handler switch face message
     * processing
     * 
     * @return BestPickHandler of this container
     */
    public BestPickHandler getHandler(){
        return mBestPickHandler;
    }
    
    /**
     * The handler is built with no looper argument, so it runs its messages on the looper of the
     * thread that constructs the view.
     */
    private void init(){
        mBestPickHandler = new BestPickHandler();
        mDataHolder  = new SwitchFaceDataHolder();
        mDataHolder.clear();
    }
    
    public void updateSwitchBitmap( int[] data , int width , int height , int cameraId ){
        if(mSwitchFaceView != null ) {
            mSwitchFaceView.updateFaceBitmap( data , width , height , cameraId );
            mSwitchFaceView.setVisibility( View.VISIBLE  );
            BitmapUtils.getTransformAngle();
        }
    }
    
    public void updateSwitchBitmap(Bitmap bitmap) {
        if(mSwitchFaceView != null) {
            mSwitchFaceView.updateFaceBitmap(bitmap);
        }
    }
    
    public void updateFaceInfo(int cameraId){
        if ( mSwitchFaceView != null ) {
            mSwitchFaceView.updateFaceRect(mDataHolder.getFaceRects(), cameraId);
            mSwitchFaceView.setVisibility( View.VISIBLE  );
        }
    }
    
    public void setPreviewRect(Rect rect){
        if(mSwitchFaceView != null ){
            mSwitchFaceView.setPreviewRect( rect );
        }
    }

    /**
     * Passes the two values to the overlay and gives it the same data holder this container fills,
     * so the overlay reads the stored faces directly.
     */
    public void setFaceSwitchImageParameter( int value1, int value2 ){
        mFaceSwitchImageContainer.setSwitchParams(value1, value2);
        mFaceSwitchImageContainer.setDataHolder(mDataHolder);
    }
    
    /**
     * Touch on the image view is disabled first; refresh and the save and cancel handlers test
     * that mode to know the overlay is open.
     */
    public void showFaceSwitchImageView( int faceIndex ){        
        if ( mFaceSwitchImageContainer != null ){
            mSwitchFaceView.setTouchMode(CameraSwitchFaceView.MODE_DISABLE_TOUCH_EVENT);
            mFaceSwitchImageContainer.setVisibility(View.VISIBLE);
            mFaceSwitchImageContainer.swapFace(faceIndex);
        }
    }
    
    /**
     * Restoring touch mode marks the overlay as closed, so a later refresh does nothing until
     * another face is tapped.
     */
    public void hideFaceSwitchImageView(){
        if( mFaceSwitchImageContainer != null ){
            mFaceSwitchImageContainer.removeAllViews();
            mFaceSwitchImageContainer.setVisibility( View.INVISIBLE );
            mSwitchFaceView.setTouchMode(CameraSwitchFaceView.MODE_ENABLE_TOUCH_EVENT);
        }
    }
    
    public void setOverlayEnabled( boolean enable) {
        mFaceSwitchAction = 
                enable ? FACE_SWITCH_OVERLAY_ENABLED : FACE_SWITCH_DISABLED;
    }
    
    /**
     * Back reports cancel straight away without committing a pending swap, unlike
     * onCancelButtonClick; the key counts as consumed only when a listener exists.
     */
    public boolean onKeyDown (int keyCode, KeyEvent evt) {
        boolean consumed = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if( mFaceSwapListener != null ) {
                mFaceSwapListener.onCancel();   
                consumed = true;
            }
        }
        
        return consumed;
    }
    
    /**
     * Called by the image view with the index of the tapped rectangle; it highlights that
     * rectangle and opens the overlay on the same face.
     */
    public void switchFaceClick( int index ) {
        mFaceIndex = index;
        mSwitchFaceView.setFocusFaceRegion(mFaceIndex);
        showFaceSwitchImageView( mFaceIndex );
    }
    
    
    public void setOrientation (int degree , boolean animation){
        
    }
    
    public void onSaveButtonClick(){
        if(mFaceSwapListener != null){
            
            // display processing indicator view
            mProgressLayOut = GuageIndicatorContainer.inflate( mContext , this );

            // Values from UPDATE_PROGRESS_VALUE messages are set against this maximum of 100.
            mProgressLayOut.setProcessingMaxValue(100); 
            mProgressLayOut.setGuageGravity(Gravity.BOTTOM);
            mProgressLayOut.generateProcessingIndicator(2, 0);
            mProgressLayOut.setOrientation(BitmapUtils.getTransformAngle());
            
            // Hides the rectangles so they stay off the image while processing runs.
            mSwitchFaceView.setClearMode(true);
            
            // commit the pending swap selection
            if(!mSwitchFaceView.enableTouchEvent()) {
                refresh();
            }
            
            // The commit runs before onComplete, so when the overlay was open the listener has
            // already had onSwapFaceInfo by the time completion is reported.
            mFaceSwapListener.onComplete();
        }
    }
    
    public void onCancelButtonClick(){
        if(mFaceSwapListener != null){
            if(!mSwitchFaceView.enableTouchEvent()) {
                refresh();
            }
            
            mFaceSwapListener.onCancel();
        }
    }
    
    /**
     * Only an ACTION_UP outside the overlay's bounds acts: it reads the overlay's current choice
     * and commits it. Every event is reported as handled, so touches that reach this container go
     * no further.
     */
    public boolean onTouchEvent(MotionEvent evt) {
        int x, y;
        x = (int)evt.getX();
        y = (int)evt.getY();
        switch (evt.getAction()) {
        case MotionEvent.ACTION_UP:
            if( mFaceSwitchImageContainer != null 
                    && mFaceSwitchImageContainer.getVisibility() == View.VISIBLE
                    && !detectValidArea( x , y ) ){
                mSwapIndex = mFaceSwitchImageContainer.getSwapIndex();
                
                refresh();
            }
            break;
        }
        return true;
    }
    
    /**
     * Uses the overlay's layout bounds, which are in this container's coordinates, the same space
     * as the touch point.
     */
    private boolean detectValidArea(int x, int y){
        boolean isValid = false;
        Rect area = new Rect();
        area.left = mFaceSwitchImageContainer.getLeft();
        area.top = mFaceSwitchImageContainer.getTop();
        area.right = mFaceSwitchImageContainer.getRight();
        area.bottom = mFaceSwitchImageContainer.getBottom();
        
        isValid =  area.contains(x, y);
        
        return isValid;
    }
    
    /**
     * Commits only while the overlay is open, that is, while touch is disabled. For face 1 and
     * swap 3 it stores the pair in the holder, sends "1,3" to the listener and closes the overlay.
     */
    private void refresh(){
        if(mFaceSwapListener != null){
            if(!mSwitchFaceView.enableTouchEvent()) {
                mDataHolder.setSelectedIndex(mFaceIndex, mSwapIndex);
                String replaceInfo = mFaceIndex + "," + mSwapIndex;
                mFaceSwapListener.onSwapFaceInfo(replaceInfo);
                hideFaceSwitchImageView();
            }
        }
    }
    
    public void onSwapNext(){
        
    }

    public void onSwapPrev(){
        
    }

    /**
     * Records the overlay's choice without committing it; refresh commits it later.
     */
    public void swapImage(int index){
        mSwapIndex = index;
    }
    
    public void clearDataHolder() {
        mDataHolder.clear();
    }
    
    /**
     * Stores the pixels under mFaceIndex, which setFaceInfo sets, so image data belongs to the
     * face described by the latest info message.
     */
    public void setFaceImageData( int[] facePixel, int width , int height) {
        mDataHolder.addDataHolder(
                mFaceIndex, facePixel, width, height);
    }
   
    // faceIndex,orientation,selectedIndex,faceNum, then 4 values per face region
    public void setFaceInfo( String info ) {
        // Null or empty info is ignored. A token that is not an integer throws
        // NumberFormatException, and fewer than 4 + 4 * faceNum tokens make the copy below throw.
        if(!TextUtils.isEmpty(info)) {
            
            String[] items = info.split(",");
             
            int[] temp = new int[items.length];
            for (int i = 0, len = items.length; i < len; i++) {
                temp[i] = Integer.parseInt(items[i]);
            }
            
            // Example: "2,90,1,2,10,20,50,60,70,80,120,130" gives face 2, orientation 90, selected
            // 1 and two faces, with rectangles (10,20,50,60) and (70,80,120,130).
            int faceIndex = temp[0];
            int faceOrientation = temp[1];
            int selectedIndex =  temp[2];
            int faceNum = temp[3];
            Rect[] faceRegions = new Rect[faceNum];
            // Rect stores its own copies of the four values, so this buffer can be overwritten for
            // the next rectangle.
            int[] faceRegion = new int[4];
            int cursor = 4;
            for( int i = 0; i < faceNum; ++i ) {
                System.arraycopy(temp, cursor, faceRegion, 0, faceRegion.length);
                faceRegions[i] = new Rect(
                        faceRegion[0], faceRegion[1], faceRegion[2], faceRegion[3]);
                
                cursor += 4;
            }
            
            if (mDataHolder != null) {
                mDataHolder.addFaceInfo(
                        faceIndex, faceOrientation, selectedIndex, faceNum, faceRegions);
                mFaceIndex = faceIndex;
            }
        }
        
    }
    
    /**
     * Removes every child view, frees the background bitmap and the overlay's image data, and
     * drops the gauge so that later progress messages are ignored.
     */
    public void clearContainer() {
        if (mSwitchFaceView != null){
            removeAllViews();
            mSwitchFaceView.clearSwitchFaceData();
        }
        
        if ( mFaceSwitchImageContainer != null ) {
            mFaceSwitchImageContainer.clearFaceImageData();
        }
        mProgressLayOut = null;
    }
    
    /**
     * Messages are applied on the handler's thread. Image and info messages only store data; the
     * display messages draw what has been stored, using the camera id from setCameraId.
     */
    public class BestPickHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int[] data;
            int width, height;
            switch (msg.what) {
                case ADD_FACE_IMAGE_DATA :
                    // obj carries the pixel array, and arg1 and arg2 carry its width and height.
                    data = (int[]) msg.obj;
                    width = msg.arg1;
                    height = msg.arg2;
                    setFaceImageData(data, width, height);
                    break;
                case ADD_FACE_INFO :
                    String faceInfo = (String) msg.obj;
                    setFaceInfo(faceInfo);
                    break;
                case DISPLAY_SWITCH_FACE_IMAGE:
                    data = (int[]) msg.obj;
                    width = msg.arg1;
                    height = msg.arg2;
                    updateSwitchBitmap(data, width, height,mCameraId);
                    break;
                    
                case DISPLAY_FACE_INFO : 
                    // Draws the rectangles currently in the holder, so it should follow the
                    // ADD_FACE_INFO messages for the faces it is meant to show.
                    updateFaceInfo(mCameraId);
                    break;
                case UPDATE_PROGRESS_VALUE :
                    int value = msg.arg1;
                    if ( mProgressLayOut != null ) {
                        mProgressLayOut.setProcessingProgress(value);
                    }
                    break;
            }
        }
    }
    
    public void setBestPickFrames ( Bitmap[] bitmaps ){
        if( mFaceSwitchImageContainer != null ){
            mFaceSwitchImageContainer.setBestPickFrames( bitmaps );
        }
    }
    
}
