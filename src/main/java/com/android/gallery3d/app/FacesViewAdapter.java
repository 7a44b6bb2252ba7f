/*
 * Overlays face boxes on the photo shown in the GL gallery view and turns taps on that overlay
 * into actions. Faces arrive by two paths: detectFaces shrinks and uprights a bitmap and runs the
 * platform FaceDetector on a worker thread, while recogFaces opens a session with an external
 * recognizer whose binder callback delivers results. Both paths post their task to mMainHandler,
 * whose updateFaces fills FaceHighlightView's parallel per-face lists with rects normalized to
 * 0..1, requests a render and writes marks to the face cache. AnimationController keeps the view
 * transform from setImageSize and SetImageViewPosition and maps normalized rects to screen pixels
 * for hit tests.
 */
package com.android.gallery3d.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;

import com.android.captureme.R;
import com.android.captureme.glrenderer.GLCanvas;
import com.android.captureme.glrenderer.GLPaint;
import com.android.captureme.glrenderer.ResourceTexture;
import com.android.captureme.glui.GLRoot;
import com.android.gallery3d.data.Face;
import com.android.gallery3d.data.MediaItem;
import com.android.gallery3d.data.MediaObject;
import com.android.gallery3d.data.Path;
import com.android.gallery3d.ui.SynchronizedHandler;
import com.android.gallery3d.util.FaceCacheService;
import com.android.gallery3d.util.GalleryUtils;
import com.android.yulong.facerecognize.FaceRecognizeInterface;
import com.android.yulong.facerecognize.IFaceInfoCallback;
import com.android.yulong.facerecognize.RecognizedFaceInfo;

import java.util.ArrayList;
import java.util.List;

public class FacesViewAdapter {

    private static final String APP_EMAIL = "com.android.email";
    private static final String APP_MMS = "com.android.mms";
    private static final String APP_CONTACTS_DIAL = "com.zenlalio.android.contacts.dial";
    private static final String APP_CONTACTS_DIAL_NEW = "com.zenlalio.android.contacts";

    /**
     * Sentinel aspect ratio; while mAspectRatio holds it, DetectFaceTask.getFaceRect keeps face
     * boxes square.
     */
    private static final float NO_ASPECT_RATIO = -1.0f;
    /**
     * A face box reaches this many eye distances from the face midpoint on each side, so its full
     * width is three eye distances.
     */
    private static final float FACE_EYE_RATIO = 1.5f;
    /**
     * Caps the FaceDetector result array, so one detection pass reports at most three faces.
     */
    private static final int MAX_FACE_COUNT = 3;
    /**
     * Target pixel count for the bitmap handed to FaceDetector: a 4000x3000 source gives downScale
     * sqrt(120000 / 12000000) = 0.1 and a 400x300 detector bitmap.
     */
    private static final int FACE_PIXEL_COUNT = 120000;

    private static final float TXT_SIZE = 15.0f;
    private static final float LINE_WIDTH = 3.0f;
    private static final float OUTLINE_WIDTH = 3.0f;
    private static final int COLOR_NAME = 0xF2F2F2F2;
    private static final int COLOR_OUTLINE = 0xFF008AFF;
    private static final float FACE_TXT_ALPHA = 1.0f;
    private static final int TXT_MIN_WIDTH = 64;

    private static final int BUBBLE_PANEL_DIS = 10;
    
    private static final int NAME_LEFT = 16;
    private static final int SETTING_RIGHT = 16;
    private static final int SETTING_SIZE = 32;
    private static final int PANEL_ICON_NUM = 3;
    private static final int PANEL_WIDTH = 180;
    private static final int PANEL_DOWN_HEIGHT = 54;
    private static final int PANEL_UP_HEIGHT = 44;
    private static final int PANEL_HEIGHT = PANEL_DOWN_HEIGHT + PANEL_UP_HEIGHT;

    private static final int BUBBLE_SIZE_W = 18;
    private static final int BUBBLE_SIZE_H = 6;

    /**
     * Per-face display state kept in FaceHighlightView.mStatus: detection stores NONE, recognition
     * stores BUBBLE for named faces and FACE for unknown ones while isShow is true.
     */
    enum Status {
        NONE, FACE, BUBBLE, PANEL
    };
    
    private static final String TAG = "FacesViewAdapter";
    /**
     * Message codes for mMainHandler; each is sent with the matching task as obj, and
     * handleMessage casts obj by this code, so the two must stay paired.
     */
    private static final int MSG_UPDATE_FACES = 1;
    private static final int MSG_UPDATE_RECOG_FACES = 2;
    
    /**
     * Unit codes accepted by getSize; any other code makes it return 0.
     */
    private static final int UNIT_PX = 0;
    private static final int UNIT_DIP = 1;
    private static final int UNIT_SP = 2;
    private static final int UNIT_PT = 3;
    private static final int UNIT_IN = 4;
    private static final int UNIT_MM = 5;

    private static final int SIZE_UNKNOWN = -1;

    /**
     * Pixel offsets and size of the beauty icon, converted from dp once at construction;
     * mapBeautyRect measures them from the view's right and bottom edges.
     */
    private int BEAUTY_LEFT_CORNER = GalleryUtils.dpToPixel(60);
    private int BEAUTY_TOP_CORNER = GalleryUtils.dpToPixel(126);
    private int BEAUTY_SIZE = GalleryUtils.dpToPixel(54);
    
    private float mAspectRatio = NO_ASPECT_RATIO;
    private AnimationController mAnimation = new AnimationController();
    private Handler mMainHandler;
    /**
     * Image size after rotation is applied; SIZE_UNKNOWN until setImageSize runs, and
     * AnimationController divides by these values.
     */
    private int mImageWidth = SIZE_UNKNOWN;
    private int mImageHeight = SIZE_UNKNOWN;
    
    private FaceHighlightView mFaceDetectionView;
    private FaceRecognizeInterface mFaceHandle;
    private PhotoPage.Model mModel;
    private ResourceTexture mBeautyIcon;
    private int mImageRotation;
    
    private GLPaint mPaint = new GLPaint();
    private GLPaint mFacePaint = new GLPaint();
    private GLPaint mLinePaint = new GLPaint();
    private Bitmap mScreenNail;
    private String mPath;
    private boolean mFullImage = false;
    private AbstractGalleryActivity mActivity;
    private GLRoot mGLRoot;
    private FaceCacheService mFaceCache;
    /**
     * Id of the current recognition session, -1 when none; onFaceInfoCallback drops results whose
     * id differs, so resetting it to -1 discards late callbacks.
     */
    private int mSetionID = -1;
    private int mPanelIdx = -1;
    private RectF mTmpRect = new RectF();
    private long lastClick = 0;

    public FacesViewAdapter(AbstractGalleryActivity activity, Path path,
            FaceRecognizeInterface faceHandle) {
        mActivity = activity;
        mPath = path.toString();
        mFaceHandle = faceHandle;

        mPaint.setColor(COLOR_OUTLINE);
        mPaint.setLineWidth(LINE_WIDTH);
        mFacePaint.setColor(COLOR_OUTLINE);
        mFacePaint.setLineWidth(OUTLINE_WIDTH);

        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setLineWidth(OUTLINE_WIDTH);
        mFaceDetectionView = new FaceHighlightView();
        // Compares the language's display name with "English", ignoring case; every other result
        // selects the second icon.
        String currentlanguage = activity.getResources().getConfiguration().locale.getDisplayLanguage();// 获得当前的语言环境
        if ("English".equalsIgnoreCase(currentlanguage)) {
            mBeautyIcon = new ResourceTexture(mActivity, R.drawable.ic_retouch);
        } else {
            mBeautyIcon = new ResourceTexture(mActivity, R.drawable.face_beauty);
        }

        // For a MediaItem mPath becomes the file path, which isvideo checks by extension and the
        // face cache uses as its key; otherwise it stays the Path string.
        MediaObject obj = activity.getDataManager().getMediaObject(path);
        if (obj instanceof MediaItem) {
            mPath = ((MediaItem) obj).getFilePath();
        }
        if (mFaceCache == null) {
            mFaceCache = ((GalleryApp) activity.getApplication()).getFaceCacheService();
        }

        // Task results are applied here, on the handler's thread, rather than on the detector
        // thread or the binder thread that produced them; message.obj is the task that posted
        // itself.
        mMainHandler = new SynchronizedHandler(activity.getGLRoot()) {

            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_UPDATE_FACES) {
                    DetectFaceTask task = (DetectFaceTask) message.obj;
                    task.updateFaces();
                } else if (message.what == MSG_UPDATE_RECOG_FACES) {
                    RecogFaceTask task = (RecogFaceTask) message.obj;
                    task.updateFaces();
                }
            }
        };
    }

    public void setModel(PhotoPage.Model model) {
        mModel = model;
    }

    /**
     * Also sets mFullImage, which detroySetion reads when deciding whether to end the recognition
     * session.
     */
    public void SetImageViewPosition(int centerX, int centerY, float rotateX, float rotateY,
            float scale, int rotation, float angle, Rect rect) {
        mFullImage = true;
        mAnimation.setViewPosition(centerX, centerY, rotateX, rotateY, scale, rotation, angle, rect);
    }

    protected boolean onTouch(MotionEvent event) {
        return mFaceDetectionView.onTouch(event);
    }
    
    /**
     * True only for paths ending in ".mp4" or ".3gp"; the comparison is case-sensitive and a null
     * path counts as not a video.
     */
    private boolean isvideo() {
    	boolean is = false;
    	if(mPath != null) {
    		is = mPath.endsWith(".mp4")||mPath.endsWith(".3gp");
    	}
    	return is;
    }

    public void draw(GLCanvas canvas) {
        ArrayList<RectF> fl = mFaceDetectionView.getFaces();
        canvas.save(3);
        // The transforms below apply only when there are no faces or the item is a video; each one
        // rotates about a pivot by moving the pivot to the origin, rotating about the z axis, then
        // moving it back.
        if (fl.size() <= 0 || isvideo()) {
            float angle = mAnimation.getAngle();
            if (angle != 0) {
                float rotateX = mAnimation.getRotateX();
                float rotateY = mAnimation.getRotateY();
                canvas.translate(rotateX, rotateY);
                canvas.rotate(mAnimation.getAngle(), 0, 0, 1);
                canvas.translate(-rotateX, -rotateY);
            }
            // Second rotation, by the view rotation in whole degrees, about the center of the GL
            // root view.
            int rotation = mAnimation.getRotaion();
            if (rotation != 0) {
                int cx = getWidth() / 2;
                int cy = getHeight() / 2;
                canvas.translate(cx, cy);
                canvas.rotate(mAnimation.getRotaion(), 0, 0, 1);
                canvas.translate(-cx, -cy);
            }
        }
        canvas.restore();
    }

    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
    }

    /**
     * Width and height of the activity's GL root view; AnimationController uses them as the screen
     * size for centering, fitting and rotation pivots.
     */
    public int getWidth() {
        return mActivity.mGLRootView.getWidth();
    }

    public int getHeight() {
        return mActivity.mGLRootView.getHeight();
    }

    public void setImageSize(int width, int height, int rotation) {
        // rotation / 90 is odd for quarter turns (90 gives 1, 270 gives 3), and then width and
        // height swap: a 4000x3000 image at 90 is stored as 3000x4000.
        if ((rotation / 90 & 0x01) != 0) {
            mImageWidth = height;
            mImageHeight = width;
        } else {
            mImageWidth = width;
            mImageHeight = height;
        }
        mImageRotation = rotation;
        // Must follow the size assignment, because initialize derives center and scale from
        // mImageWidth and mImageHeight.
        mAnimation.initialize();
    }

    public void setGLRoot(GLRoot root) {
        mGLRoot = root;
    }

    public void detectFaces(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Runs only while the face list is empty, so detection neither repeats nor adds to
        // recognized faces.
        ArrayList<RectF> fl = mFaceDetectionView.getFaces();
        if (fl.size() > 0) {
            return;
        }
        int rotate = mImageRotation;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scale down to about FACE_PIXEL_COUNT pixels for the face detector.
        float downScale = (float) Math.sqrt((float) FACE_PIXEL_COUNT / (width * height));
        Bitmap faceBitmap = null;
        // Even quarter count (0 or 180): output keeps the source proportions and a rotation about
        // its center covers the 180 case. Width is rounded down to even because FaceDetector
        // requires an even width and an RGB_565 bitmap.
        if ((rotate / 90 & 1) == 0) {
            int targetWidth = Math.round(width * downScale) & ~1;
            int targetHeight = Math.round(height * downScale);
            faceBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(faceBitmap);
            canvas.rotate(rotate, targetWidth / 2, targetHeight / 2);
            canvas.scale((float) targetWidth / width, (float) targetHeight / height);
            canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            // Odd quarter count: output sides are swapped. The canvas moves to the output center,
            // rotates, then steps back by half the unrotated size, so the scaled source lands
            // upright; a 4000x3000 source at 90 becomes a 300x400 bitmap scaled by 0.1 on both
            // axes.
            int targetWidth = Math.round(height * downScale) & ~1;
            int targetHeight = Math.round(width * downScale);
            faceBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(faceBitmap);
            canvas.translate(targetWidth / 2, targetHeight / 2);
            canvas.rotate(rotate);
            canvas.translate(-targetHeight / 2, -targetWidth / 2);
            canvas.scale((float) targetWidth / height, (float) targetHeight / width);
            canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        }

        DetectFaceTask task = new DetectFaceTask(faceBitmap);
        // Detection runs on its own thread; results come back through MSG_UPDATE_FACES.
        task.start();
    }

    public void recogFaces(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ArrayList<RectF> fl = mFaceDetectionView.getFaces();
        if (fl.size() > 0) {
            return;
        }
        
        // Keeps the bitmap as the screen nail until destroySetion clears it.
        mScreenNail = bitmap;
        RecogFaceTask task = new RecogFaceTask(bitmap);
        // RecogFaceTask is a binder stub, not a thread: run executes on the caller's thread and
        // only starts asynchronous recognition, whose results arrive later through
        // onFaceInfoCallback.
        task.run();
    }

    /**
     * One detection pass: run fills mFaces and mFaceCount on the worker thread and then posts
     * itself; only entries below mFaceCount are valid when updateFaces reads them on the handler
     * thread.
     */
    private class DetectFaceTask extends Thread {
        private final Bitmap mFaceBitmap;
        private final FaceDetector.Face mFaces[] = new FaceDetector.Face[MAX_FACE_COUNT];
        private int mFaceCount;

        public DetectFaceTask(Bitmap bitmap) {
            mFaceBitmap = bitmap;
            setName("face-detect");
        }

        public void run() {
            Bitmap bitmap = mFaceBitmap;
            FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACE_COUNT);
            mFaceCount = detector.findFaces(bitmap, mFaces);
            mMainHandler.sendMessage(mMainHandler.obtainMessage(MSG_UPDATE_FACES, this));
        }

        /**
         * Builds a box around the face midpoint, clips it to the bitmap and normalizes it to 0..1.
         * Eye distance 40 and midpoint (200,150) in a 400x300 bitmap give rx = ry = 60, pixels
         * 140..260 by 90..210, and 0.35..0.65 by 0.3..0.7.
         */
        private RectF getFaceRect(FaceDetector.Face face) {
            PointF mid = new PointF();
            face.getMidPoint(mid);
            int bw = mFaceBitmap.getWidth();
            int bh = mFaceBitmap.getHeight();
            float rx = face.eyesDistance() * FACE_EYE_RATIO;
            float ry = rx;
            float aspect = mAspectRatio;
            // A wide ratio stretches the horizontal radius and a tall ratio the vertical one, so
            // the box starts near the requested shape.
            if (aspect != NO_ASPECT_RATIO) {
                if (aspect > 1) {
                    rx *= aspect;
                } else {
                    ry /= aspect;
                }
            }
            RectF bounds = new RectF(mid.x - rx, mid.y - ry, mid.x + rx, mid.y + ry);
            bounds.intersect(0f, 0f, bw, bh);
            // Clipping can change the shape, so the side that is now too long shrinks about its
            // center until width / height equals the ratio again.
            if (aspect != NO_ASPECT_RATIO) {
                if (bounds.width() / bounds.height() > aspect) {
                    float w = bounds.height() * aspect;
                    bounds.left = (bounds.left + bounds.right - w) * 0.5f;
                    bounds.right = bounds.left + w;
                } else {
                    float h = bounds.width() / aspect;
                    bounds.top = (bounds.top + bounds.bottom - h) * 0.5f;
                    bounds.bottom = bounds.top + h;
                }
            }
            bounds.left /= bw;
            bounds.right /= bw;
            bounds.top /= bh;
            bounds.bottom /= bh;
            return bounds;
        }

        /**
         * Appends each detected face to every parallel list under the same index, with a
         * placeholder name and NONE status; the lists begin empty because detectFaces runs only
         * then.
         */
        public void updateFaces() {
            for (int i = 0, n = mFaceCount; i < n; ++i) {
                mFaceDetectionView.addFace(getFaceRect(mFaces[i]));
                mFaceDetectionView.getNames().add(i, "??");
                mFaceDetectionView.getNameRects().add(i, new RectF());
                mFaceDetectionView.getPanelRects().add(i, new RectF());
                mFaceDetectionView.getSettingRects().add(i, new RectF());
                mFaceDetectionView.getTelRects().add(i, new RectF());
                mFaceDetectionView.getSMSRects().add(i, new RectF());
                mFaceDetectionView.getEmailRects().add(i, new RectF());
                mFaceDetectionView.getMicrobloggingRects().add(i, new RectF());
                mFaceDetectionView.getMicrochannelsRects().add(i, new RectF());
                mFaceDetectionView.getStatus().add(i, Status.NONE);
            }
            if (mGLRoot != null) {
                mGLRoot.requestRender();
            }
            // Stores each face with the placeholder name and its normalized rect as four
            // space-separated numbers; insertMark runs even when nothing was found, with an empty
            // array.
            if (mFaceCache != null) {
                ArrayList<RectF> list = mFaceDetectionView.getFaces();
                Face[] faces = new Face[list.size()];
                for (int i = 0; i < faces.length; i++) {
                    String rect = String.format("%s %s %s %s", list.get(i).left, list.get(i).top,
                            list.get(i).right, list.get(i).bottom);
                    faces[i] = new Face("??", mPath.toString(), rect);
                }
                mFaceCache.insertMark(mPath, faces);
            }
        }
    }

    /**
     * One recognition session: run registers this object as the callback, onFaceInfoCallback
     * stores the results of the matching session, and updateFaces applies them on the handler
     * thread.
     */
    private class RecogFaceTask extends IFaceInfoCallback.Stub {

        /**
         * Recognition state codes compared with getRecognizedState; any other value is treated as
         * an unknown face.
         */
        private static final int RESULT_OK = 1;
        private static final int RESULT_NOTSURE = 2;
        private Bitmap mFaceBitmap;
        private RecognizedFaceInfo[] mFaceInfo;

        public RecogFaceTask(Bitmap bitmap) {
            mFaceBitmap = bitmap;
        }

        public void run() {
            Bitmap bitmap = mFaceBitmap;
            // Registers this object as the session callback; the returned id is stored in the
            // outer field so later callbacks can be matched to it.
            mSetionID = mFaceHandle.createRecognizeSection(this);
            mFaceHandle.faceRecognizeAsynchronized(bitmap, null, mSetionID);
            Log.i(TAG, String.format("start recognize id:%d, wxh(%dx%d, path:%s",
                    mSetionID, bitmap.getWidth(), bitmap.getHeight(), mPath));
        }

        /**
         * Converts the recognizer's pixel location to 0..1 fractions of the bitmap; the float cast
         * avoids integer division, since 100 / 400 would otherwise give 0 instead of 0.25.
         */
        private RectF getFaceRect(RecognizedFaceInfo face) {
            int bw = mFaceBitmap.getWidth();
            int bh = mFaceBitmap.getHeight();
            Rect bounds = face.getLocation();
            RectF f = new RectF();
            f.left = (float) bounds.left / bw;
            f.right = (float) bounds.right / bw;
            f.top = (float) bounds.top / bh;
            f.bottom = (float) bounds.bottom / bh;
            return f;
        }

        public void updateFaces() {
            if (mFaceBitmap != null) {
                // Recognition replaces whatever is shown, including detector results, so every
                // parallel list is cleared before being refilled by index.
                mFaceDetectionView.getFaces().clear();
                mFaceDetectionView.getNames().clear();
                mFaceDetectionView.getNameRects().clear();
                mFaceDetectionView.getPanelRects().clear();
                mFaceDetectionView.getSettingRects().clear();
                mFaceDetectionView.getTelRects().clear();
                mFaceDetectionView.getSMSRects().clear();
                mFaceDetectionView.getEmailRects().clear();
                mFaceDetectionView.getMicrobloggingRects().clear();
                mFaceDetectionView.getMicrochannelsRects().clear();
                mFaceDetectionView.getStatus().clear();
                int count = 0;
                mFaceDetectionView.setFaceInfo(mFaceInfo);
                // count includes only OK and NOTSURE faces; a NOTSURE name is shown with a
                // trailing "?" and an unrecognized face is shown under a fixed label.
                for (int i = 0, n = mFaceInfo.length; i < n; ++i) {
                    String name = mFaceInfo[i].getName();
                    int state = mFaceInfo[i].getRecognizedState();
                    boolean show = mFaceDetectionView.isShow();
                    if (state == RESULT_OK) {
                        ++count;
                        mFaceDetectionView.getNames().add(i, name);
                        mFaceDetectionView.getStatus().add(i, show ? Status.BUBBLE : Status.NONE);
                        Log.i(TAG, String.format("face:%d, name:%s, phone:%s, path:%s",
                                i, name, mFaceInfo[i].getPhone(), mPath));
                    } else if (state == RESULT_NOTSURE) {
                        ++count;
                        mFaceDetectionView.getNames().add(i, name + "?");
                        mFaceDetectionView.getStatus().add(i, show ? Status.BUBBLE : Status.NONE);
                        Log.i(TAG, String.format("face:%d, name:%s?, phone:%s, path:%s",
                                i, name, mFaceInfo[i].getPhone(), mPath));
                    } else {
                        name = "unkown";
                        mFaceDetectionView.getNames().add(i, name);
                        mFaceDetectionView.getStatus().add(i, show ? Status.FACE : Status.NONE);
                        Log.i(TAG, "face:" + i + ", name:??" + ",path:" + mPath);
                    }
                    mFaceDetectionView.addFace(getFaceRect(mFaceInfo[i]));
                    mFaceDetectionView.getNameRects().add(i, new RectF());
                    mFaceDetectionView.getPanelRects().add(i, new RectF());
                    mFaceDetectionView.getSettingRects().add(i, new RectF());
                    mFaceDetectionView.getTelRects().add(i, new RectF());
                    mFaceDetectionView.getSMSRects().add(i, new RectF());
                    mFaceDetectionView.getEmailRects().add(i, new RectF());
                    mFaceDetectionView.getMicrobloggingRects().add(i, new RectF());
                    mFaceDetectionView.getMicrochannelsRects().add(i, new RectF());
                }
                if (mGLRoot != null) {
                    mGLRoot.requestRender();
                }
                // The cache is rewritten unless it already holds exactly count marks whose names
                // match the recognized faces in order, ignoring case. For results [OK "A",
                // unknown, NOTSURE "B"] and cached names "a","b", no write happens.
                if (count > 0 && mFaceCache != null) {
                    boolean update = true;
                    Face[] fi = mFaceCache.getFacesmark(mPath);
                    if (fi != null && fi.length == count) {
                        update = false;
                        int idx = 0;
                        for (int i = 0; i < mFaceInfo.length; i++) {
                            int state = mFaceInfo[i].getRecognizedState();
                            if (state == RESULT_OK || state == RESULT_NOTSURE) {
                                Face f = fi[idx++];
                                String name = mFaceInfo[i].getName();
                                if (!f.getName().equalsIgnoreCase(name)) {
                                    update = true;
                                    break;
                                }
                            }
                        }
                    }
                    Log.i(TAG, "face cache size:" + mFaceCache.getSize());
                    if (update) {
                        ArrayList<RectF> list = mFaceDetectionView.getFaces();
                        Face[] faces = new Face[count];
                        int idx = 0;
                        // list.size() equals mFaceInfo.length after the loop above; only
                        // recognized faces are stored, under their raw names without the "?"
                        // suffix.
                        for (int i = 0; i < list.size(); i++) {
                            int state = mFaceInfo[i].getRecognizedState();
                            if (state == RESULT_OK || state == RESULT_NOTSURE) {
                                String name = mFaceInfo[i].getName();
                                String rect = String.format("%s %s %s %s", list.get(i).left, list.get(i).top,
                                        list.get(i).right, list.get(i).bottom);
                                faces[idx++] = new Face(name, mPath.toString(), rect);
                            }
                        }
                        mFaceCache.insertMark(mPath, faces);
                    }
                }
            }
        }

        @Override
        protected void finalize()
                throws Throwable {
            super.finalize();
            mFaceBitmap = null;
        }

        /**
         * Runs on a binder thread; results from any session other than the current mSetionID are
         * dropped, and accepted ones are posted so the lists are changed only on the handler
         * thread.
         */
        @Override
        public void onFaceInfoCallback(RecognizedFaceInfo[] faceInfo, int sectionId)
                throws RemoteException {
            if (mSetionID == sectionId) {
                mFaceInfo = faceInfo;
                mMainHandler.sendMessage(mMainHandler.obtainMessage(MSG_UPDATE_RECOG_FACES, this));
            }
        }
    }

    /**
     * Holds the transform that places the image in the GL view: image center, scale, rotation
     * pivot, view rotation, tilt angle and a rect used by mapBeautyRect.
     */
    private class AnimationController {
        private int mRotation = 0;
        private float mCurrentX;
        private float mCurrentY;
        private float mRotateX;
        private float mRotateY;
        private float mCurrentScale;
        private float mAngle = 0;
        private Rect mRect;

        public AnimationController() {
        }

        /**
         * Centers on the image, pivots on the view center and fits the whole image, with scale
         * capped at 2: a 3000x4000 image in a 1080x1920 view gets min(0.36, 0.48) = 0.36.
         */
        public void initialize() {
            mCurrentX = mImageWidth / 2;
            mCurrentY = mImageHeight / 2;
            mRotateX = getWidth() / 2;
            mRotateY = getHeight() / 2;
            mCurrentScale = Math.min(2,
                    Math.min((float) getWidth() / mImageWidth, (float) getHeight() / mImageHeight));
        }

        /**
         * Normalized rect to view pixels: scale by image size, subtract the image point at the
         * view center, multiply by scale, then add the view center. With 0.35, width 3000, center
         * 1500, scale 0.36 and view center 540, the left edge lands at 378.
         */
        public RectF mapRect(RectF src, RectF dest) {
            float cx = getWidth() * .5f;
            float cy = getHeight() * .5f;
            float x = mCurrentX;
            float y = mCurrentY;
            float s = mCurrentScale;
            // For an odd quarter-turn view rotation, x fractions are scaled by the stored height
            // and y fractions by the stored width.
            if ((mRotation / 90 & 0x01) != 0) {
                dest.set((src.left * mImageHeight - x) * s + cx, (src.top * mImageWidth - y) * s + cy,
                        (src.right * mImageHeight - x) * s + cx,
                        (src.bottom * mImageWidth - y) * s + cy);
            } else {
                dest.set((src.left * mImageWidth - x) * s + cx, (src.top * mImageHeight - y) * s + cy,
                        (src.right * mImageWidth - x) * s + cx,
                        (src.bottom * mImageHeight - y) * s + cy);
            }
            return dest;
        }

        /**
         * Returns a new rect, the axis-aligned bounds of the input rotated by mRotation about the
         * view center; the input is not modified.
         */
        public RectF mapRect(RectF rectf) {
            float cx = getWidth() * .5f;
            float cy = getHeight() * .5f;
            RectF dest = new RectF(rectf);
            Matrix m = new Matrix();
            m.preRotate(mRotation, cx, cy);
            m.mapRect(dest);
            return dest;
        }

        /**
         * Places the beauty icon as a BEAUTY_SIZE square above the bottom edge and
         * BEAUTY_LEFT_CORNER in from the right, clamped between the image rect's left plus that
         * offset and its right minus it; until setViewPosition supplies a rect, rectf is returned
         * unchanged.
         */
        public RectF mapBeautyRect(RectF rectf) {
            if (null != mRect) {
                int w = mRect.right - BEAUTY_LEFT_CORNER;
                int l1 = (getWidth() - BEAUTY_LEFT_CORNER);
                int l2 = mRect.left + l1;
                int left = Math.max(l2, l1);
                left = Math.min(left, w);
                int top = getHeight() - BEAUTY_TOP_CORNER;
                // When the root view's compensation is not a multiple of 180 the view is sideways,
                // so both offsets are taken from the swapped dimensions.
                if (mActivity.mGLRootView.getCompensation() % 180 != 0) {
                    left = getHeight() - BEAUTY_LEFT_CORNER;
                    top = getWidth() - BEAUTY_TOP_CORNER;
                }
                rectf.set(left, top, left + BEAUTY_SIZE, top + BEAUTY_SIZE);
            }
            return rectf;
        }

        public void setViewPosition(int centerX, int centerY, float rotateX, float rotateY,
                float scale, int rotation, float angle, Rect rect) {
            mCurrentX = centerX;
            mCurrentY = centerY;
            mRotateX = rotateX;
            mRotateY = rotateY;
            mCurrentScale = scale;
            mRotation = rotation;
            mAngle = angle;
            mRect = rect;
        }

        public int getRotaion() {
            return mRotation;
        }

        public float getAngle() {
            return mAngle;
        }

        public float getRotateX() {
            return mRotateX;
        }

        public float getRotateY() {
            return mRotateY;
        }

    }

    /**
     * Per-face state kept as parallel lists that share one index per face; every add, clear and
     * update must keep all of them the same length, because lookups use the same index in each.
     */
    private class FaceHighlightView {
        private ArrayList<RectF> mFaces = new ArrayList<RectF>();
        private ArrayList<String> mNames = new ArrayList<String>();
        private ArrayList<RectF> mNamesRect = new ArrayList<RectF>();
        private ArrayList<RectF> mSettingsRect = new ArrayList<RectF>();
        private ArrayList<RectF> mTelRect = new ArrayList<RectF>();
        private ArrayList<RectF> mSMSsRect = new ArrayList<RectF>();
        private ArrayList<RectF> mEmailsRect = new ArrayList<RectF>();
        private ArrayList<RectF> mMicrobloggingsRect = new ArrayList<RectF>();
        private ArrayList<RectF> mMicrochannelsRect = new ArrayList<RectF>();

        private ArrayList<RectF> mPanelRect = new ArrayList<RectF>();
        private ArrayList<Status> mStatus = new ArrayList<Status>();
        private RectF mRect = new RectF();
        private RectF mBeautyRect = new RectF();
        /**
         * Means no face; used for the pressed index and returned by hit tests that miss.
         */
        private static final int INDEX_NONE = -1;
        private int mPressedFaceIndex = INDEX_NONE;
        private int mFaceIndex = INDEX_NONE;
        private boolean mShowBar = true;
        private RecognizedFaceInfo[] mDetectFaceInfo;

        public void setFaceInfo(RecognizedFaceInfo[] face) {
            mDetectFaceInfo = face;
        }

        public void addFace(RectF rect) {
            mFaces.add(rect);
        }

        public boolean isShow() {
            return true;
        }

        public ArrayList<RectF> getFaces() {
            return mFaces;
        }

        public ArrayList<String> getNames() {
            return mNames;
        }

        public ArrayList<RectF> getNameRects() {
            return mNamesRect;
        }

        public ArrayList<RectF> getSettingRects() {
            return mSettingsRect;
        }

        public ArrayList<RectF> getTelRects() {
            return mTelRect;
        }

        public ArrayList<RectF> getSMSRects() {
            return mSMSsRect;
        }
        
        public ArrayList<RectF> getEmailRects() {
            return mEmailsRect;
        }

        public ArrayList<RectF> getMicrobloggingRects() {
            return mMicrobloggingsRect;
        }

        public ArrayList<RectF> getMicrochannelsRects() {
            return mMicrochannelsRect;
        }

        public ArrayList<RectF> getPanelRects() {
            return mPanelRect;
        }

        public ArrayList<Status> getStatus() {
            return mStatus;
        }

        public RectF getBeautyRect() {
            return mBeautyRect;
        }

        /**
         * Maps a panel icon index 0..4 to its rect list; any other index falls back to the last
         * list.
         */
        public ArrayList<RectF> getRectByIndex(int index) {
            ArrayList<RectF> list;
            switch (index) {
                case 0:
                    list = getTelRects();
                    break;
                case 1:
                    list = getSMSRects();
                    break;
                case 2:
                    list = getEmailRects();
                    break;
                case 3:
                    list = getMicrobloggingRects();
                    break;
                case 4:
                    list = getMicrochannelsRects();
                    break;
                default:
                    list = getMicrochannelsRects();
                    break;
            }
            return list;
        }

        /**
         * Overwrites the existing rect at index i in place, so references held elsewhere see the
         * change; an index out of range throws.
         */
        public void updateRect(ArrayList<RectF> rects, int i, RectF fp) {
            RectF p = rects.get(i);
            if (p != null) {
                p.set(fp);
            }
        }

        /**
         * Replaces the status at index i by removal and insertion, keeping the list length; a slot
         * holding null is left as it is.
         */
        public void updateStatus(int i, Status fp) {
            Status p = mStatus.get(i);
            if (p != null) {
                mStatus.remove(i);
                mStatus.add(i, fp);
            }
        }

        private void setPressedFace(int index) {
            if (mPressedFaceIndex == index) {
                return;
            }
            mPressedFaceIndex = index;
        }

        /**
         * Returns the first face in list order whose box, mapped to the view and then rotated,
         * contains the point; mapRect writes into the shared mRect, so this runs only on one
         * thread.
         */
        private int getFaceIndexByPosition(float x, float y) {
            ArrayList<RectF> rects = mFaces;
            for (int i = 0, n = rects.size(); i < n; ++i) {
                RectF r = mAnimation.mapRect(rects.get(i), mRect);
                if (mAnimation.mapRect(r).contains(x, y)) {
                    return i;
                }
            }
            return INDEX_NONE;
        }

        /**
         * Tracks the pressed face on down and move and clears it on up or cancel; it returns true
         * for every event, consuming the whole gesture.
         */
        protected boolean onTouch(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    setPressedFace(getFaceIndexByPosition(x, y));
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    int i = mPressedFaceIndex;
                    setPressedFace(INDEX_NONE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    setPressedFace(getFaceIndexByPosition(x, y));
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Only with at least one face on screen is the beauty icon tappable; mBeautyRect is
         * recomputed on each tap, and mModel must already be set through setModel.
         */
        protected boolean onSingleTapUp(float x, float y) {
            boolean handled = false;
            int num = mFaces.size();
            if (num > 0) {
                RectF r = mFaceDetectionView.getBeautyRect();
                RectF rect = mAnimation.mapBeautyRect(r);
                if (rect.contains(x, y)) {
                    Uri uri = mModel.getCurrentMediaItem().getContentUri();
                    startMeituPic(mActivity, uri);
                    handled = true;
                }
            }
            return handled;
        }

        /**
         * Needs an open session; the info array set by setFaceInfo must hold faceIdx for the log
         * call, and afterwards the model is paused and resumed.
         */
        private void removeContact(int faceIdx) {
            if (null != mFaceHandle && mSetionID != -1) {
                mFaceHandle.removeOnFace(mSetionID, faceIdx);
                Log.i(TAG, String.format("remove setion:%d, name:%s, phone:%s", mSetionID,
                        mDetectFaceInfo[faceIdx].getName(), mDetectFaceInfo[faceIdx].getPhone()));
                if (null != mModel) {
                    mModel.pause();
                    mModel.resume();
                }
            }
        }

        /**
         * Destroys the session when no full-image position has been set or no face index is held,
         * then resets the id so late callbacks are ignored.
         */
        public void detroySetion() {
            if (!mFullImage || mFaceIndex == INDEX_NONE) {
                Log.i(TAG, "detroy secion:" + mSetionID + ", path:" + mPath);
                mFaceHandle.destroyRecognizeSection(mSetionID);
                mSetionID = -1;
            }
        }

        /**
         * Builds an explicit intent for a fixed external component with the image URI and starts
         * it only if the package manager resolves at least one activity; otherwise it just logs.
         */
        private void startMeituPic(Activity activity, Uri uri) {
            final Intent meitu = new Intent("com.meitu.intent.action.MEIRONG");
            meitu.setType("image/*");
            meitu.setData(uri);
            meitu.setComponent(new ComponentName("com.meitu.mtxx_beauty",
                    "com.mt.mtxx.mtxx.beauty.BeautyMainActivity"));
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {

                List<ResolveInfo> list = packageManager.queryIntentActivities(meitu, 1);
                if (list != null && list.size() > 0) {
                    mActivity.startActivityForResult(meitu, 9);
                } else {
                    Log.e(TAG, "cannot lauch com.meitu.mtxx_beauty");
                }
            }
        }
    }
    
	/**
	 * Converts f in the given unit to pixels using the display metrics, falling back to system
	 * resources when there is no context: 12 pt at xdpi 320 gives 12 * 320 / 72 ≈ 53.3, and 25.4
	 * mm gives exactly xdpi.
	 */
	public float getSize(int type, float f) {
		Context c = mActivity.getAndroidContext();
		Resources r;
		if (c == null) {
			r = Resources.getSystem();
		} else
			r = c.getResources();
		float size = 0.0f;
		switch (type) {
		case UNIT_PX:
			size = f;
			break;
		case UNIT_DIP:
			size = f * r.getDisplayMetrics().density;
			break;
		case UNIT_SP:
			size = f * r.getDisplayMetrics().scaledDensity;
			break;
		case UNIT_PT:
			size = f * r.getDisplayMetrics().xdpi * (1.0f / 72);
			break;
		case UNIT_IN:
			size = f * r.getDisplayMetrics().xdpi;
			break;
		case UNIT_MM:
			size = f * r.getDisplayMetrics().xdpi * (1.0f / 25.4f);
			break;
		}
		return size;
	}

    public boolean onSingleTapUp(float x, float y) {
        return mFaceDetectionView.onSingleTapUp(x, y);
    }
    
    /**
     * Ends the recognition session through the highlight view and drops the screen nail bitmap
     * reference.
     */
    public void destroySetion() {
        if (mFaceDetectionView != null) {
            mFaceDetectionView.detroySetion();
        }
        mScreenNail = null;
    }
}
