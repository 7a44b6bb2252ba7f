package com.eldenex.imageproc;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import com.eldenex.mediaobject.YLBitmap;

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
        YLBitmap[] frames = {
                YLBitmap.createNativeBitmap(64, 48, 6), YLBitmap.createNativeBitmap(64, 48, 6) };

        BestPick bestPick = new BestPick();
        assertEquals(0, bestPick.init());
        ImageFaceInfo[] faceInfos = { new ImageFaceInfo(), new ImageFaceInfo() };
        faceInfos[0].mFaceNum = 3;
        assertEquals(0, bestPick.detectFace(frames, faceInfos));
        assertEquals(0, faceInfos[0].mFaceNum);
        assertEquals(0, bestPick.processFrames(frames, faceInfos, 0));
        ReplaceMutiFaceInfo replace = new ReplaceMutiFaceInfo();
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
        assertEquals(0, objects.pEdgeRect.length);
        assertEquals(0, picClear.pc_RemoveMoveObject_MOR(frames[0], 0, frames[1], frames[1], frames,
                new Point(10, 20), frames[1], frames[1]));
        assertEquals(0, picClear.uninit());
    }
}
