package com.eldenex.imageproc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Point;

import com.eldenex.mediaobject.YLBitmap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jni_eldenex engines have no stand-in logic: under Robolectric each native call succeeds
 * (0) and finds nothing. The Java side must then report empty results, not stale ones.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyEngineResultTest {
    @Test
    public void bestPickAndPicClearReportNothingFoundOverStaleValues() {
        // Two frames: the second also fills every extra bitmap argument below.
        YLBitmap[] frames = {
                YLBitmap.createNativeBitmap(64, 48, 6), YLBitmap.createNativeBitmap(64, 48, 6) };

        BestPick bestPick = new BestPick();
        assertEquals(0, bestPick.init());
        ImageFaceInfo[] faceInfos = { new ImageFaceInfo(), new ImageFaceInfo() };
        // Seeded to 3, so the later assert of 0 can only pass if detectFace rewrote the count.
        faceInfos[0].mFaceNum = 3;
        assertEquals(0, bestPick.detectFace(frames, faceInfos));
        assertEquals(0, faceInfos[0].mFaceNum);
        assertEquals(0, bestPick.processFrames(frames, faceInfos, 0));
        ReplaceMutiFaceInfo replace = new ReplaceMutiFaceInfo();
        // Seeded to 2 for the same reason: getReplaceFaceInfo must reset it to 0.
        replace.nFaceNum = 2;
        assertEquals(0, bestPick.getReplaceFaceInfo(replace));
        assertEquals(0, replace.nFaceNum);
        assertEquals(0, bestPick.uninit());

        PicClear picClear = new PicClear();
        assertEquals(0, picClear.init());
        assertEquals(0, picClear.processFrames(frames, 0));
        MovingObjectsInfo objects = new MovingObjectsInfo();
        assertEquals(0, picClear.pc_MarkMoveObject(frames[0], objects, frames[1], frames[1]));
        assertEquals(0, objects.nObjectNum);
        // An empty result must come back as a zero-length array, not null, or this length read
        // would throw.
        assertEquals(0, objects.pEdgeRect.length);
        // Called with all-zero results from the mark step and a point of (10, 20). The call must
        // still return 0.
        assertEquals(0, picClear.pc_RemoveMoveObject_MOR(frames[0], 0, frames[1], frames[1], frames,
                new Point(10, 20), frames[1], frames[1]));
        assertEquals(0, picClear.uninit());
    }

    @Test
    public void freeCaptureAndSensorFusionRunOnTheEmptyEngine() {
        FreeCapture capture = FreeCapture.getInstance();
        // Collects every value passed to the listener, in order.
        final List<Integer> progress = new ArrayList<Integer>();
        capture.setProgressCallBack(new FreeCapture.ProgressListener() {
            @Override
            public void onProgress(int value) {
                progress.add(value);
            }
        });
        capture.FreeCapture_init(1080, 1920, 64, 48, 2, true, 0, 0);
        YLBitmap frame = YLBitmap.createNativeBitmap(64, 48, 6);
        assertEquals(0, capture.FreeCapture_addImage(frame, new float[8], false));
        assertEquals(0, capture.FreeCapture_selectFrames(true, null));
        // The engine reports stitching progress through the Java side.
        capture.onProgressCallback(50);
        assertEquals(0, capture.FreeCapture_stitch(YLBitmap.createNativeBitmap(128, 48, 6), 0));
        // "[50]" means exactly one progress value arrived: the one sent by hand. stitch itself
        // added none.
        assertEquals("[50]", progress.toString());
        // Set to a non-null array so that clear() is seen to null it.
        capture.mDisplayRetc = new int[4];
        capture.clear();
        assertNull(capture.mDisplayRetc);
        assertEquals(0, capture.getmPreviewPerimeter());
        FreeCapture.releaseInstance();
        // After releaseInstance, getInstance must build a new object rather than return the old
        // one.
        assertNotSame(capture, FreeCapture.getInstance());

        SensorFusion fusion = SensorFusion.getInstance();
        fusion.SensorFusion_init();
        fusion.SensorFusion__startCalibration(0.5f, 3000);
        assertEquals(0, fusion.SensorFusion__handleGyro(new float[3], 0f, 20));
        // A single zero gyro sample after startCalibration must not finish calibration.
        assertFalse(fusion.SensorFusion__isCalibrationFinished());
        SensorFusion.releaseInstance();
    }
}
