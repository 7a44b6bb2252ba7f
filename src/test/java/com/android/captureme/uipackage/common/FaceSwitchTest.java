/*
 * Drives CameraSwitchFaceContainer the way its result arrives: as messages on its own handler,
 * delivered by idling the main looper. The messages are a 40x30 best-pick image, the face info
 * string, one image per candidate and a final DISPLAY_FACE_INFO. A tap on a face opens the
 * FaceSwitchImageContainer chooser; swapImage picks a candidate and the save button reports it
 * through FaceSwapListener. The second test sends a face with no candidates and checks that a
 * touch on its chooser is handled without a crash.
 */
package com.android.captureme.uipackage.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Face switch: the best-pick result and each face's candidates arrive as handler messages; a
 * tapped face opens its candidates, and saving reports the chosen swap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceSwitchTest {
    /**
     * Builds count ARGB pixels, all of one colour, in the form the image messages carry.
     */
    private static int[] pixels(int count, int color) {
        int[] pixels = new int[count];
        Arrays.fill(pixels, color);
        return pixels;
    }

    @Test
    public void chosenCandidateIsReportedForTheTappedFace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        CameraSwitchFaceContainer container = CameraSwitchFaceContainer.infale(activity, content);
        final List<String> events = new ArrayList<String>();
        // Only swap, cancel and complete are recorded; the other callbacks take no part in the
        // checks.
        container.setFaceSwapListener(new CameraSwitchFaceContainer.FaceSwapListener() {
            public void onBack() { }
            public void onSwapFaceInfo(String faceInfo) { events.add("swap " + faceInfo); }
            public void onCancel() { events.add("cancel"); }
            public void onComplete() { events.add("complete"); }
            public void onSwapThumbImage(int index) { }
            public void onFinish() { }
        });
        container.setCameraId(0);
        container.setFaceSwitchImageParameter(200, 200);
        Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Both best-pick frames are the same 40x30 bitmap, the size the image message gives.
        container.setBestPickFrames(new Bitmap[] { frame, frame });

        Handler handler = container.getHandler();
        // arg1 and arg2 are the width and height, 40 and 30, and the int array holds 40 × 30 =
        // 1200 pixels.
        handler.obtainMessage(CameraSwitchFaceContainer.DISPLAY_SWITCH_FACE_IMAGE, 40, 30,
                pixels(40 * 30, Color.GRAY)).sendToTarget();
        // Face 0, upright, candidate 0 shown, two candidates at (4,4,12,12) and (20,4,28,12).
        handler.obtainMessage(CameraSwitchFaceContainer.ADD_FACE_INFO, "0,0,0,2,4,4,12,12,20,4,28,12")
                .sendToTarget();
        // One 8x8 image, 64 pixels, per candidate, in the order the face info lists them. Each
        // candidate box is 12 − 4 = 8 high and 8 wide, the same size.
        handler.obtainMessage(CameraSwitchFaceContainer.ADD_FACE_IMAGE_DATA, 8, 8, pixels(64, Color.RED))
                .sendToTarget();
        handler.obtainMessage(CameraSwitchFaceContainer.ADD_FACE_IMAGE_DATA, 8, 8, pixels(64, Color.BLUE))
                .sendToTarget();
        // Sent last; the handler takes the messages in the order they were sent.
        handler.sendEmptyMessage(CameraSwitchFaceContainer.DISPLAY_FACE_INFO);
        // Delivers all queued messages before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping face 0 makes the chooser visible, with one child.
        container.switchFaceClick(0);
        FaceSwitchImageContainer chooser = (FaceSwitchImageContainer) container.findViewById(
                com.android.captureme.R.id.switch_image_container);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        assertEquals(1, chooser.getChildCount());

        // Picks candidate 1, the blue one, for the open face.
        container.swapImage(1);
        container.onSaveButtonClick();
        // The swap is reported as face index and candidate index, 0,1, followed by complete, and
        // the chooser is hidden again.
        assertEquals("[swap 0,1, complete]", events.toString());
        assertEquals(View.INVISIBLE, chooser.getVisibility());
    }

    @Test
    public void pressingTheChooserOfAFaceWithNoCandidatesDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        CameraSwitchFaceContainer container = CameraSwitchFaceContainer.infale(activity, content);
        container.setCameraId(0);
        container.setFaceSwitchImageParameter(200, 200);
        // Face 0, upright, no candidates.
        container.getHandler().obtainMessage(CameraSwitchFaceContainer.ADD_FACE_INFO, "0,0,0,0")
                .sendToTarget();
        // Only the face info is queued. Its fourth field, the candidate count, is 0 here and 2 in
        // the first test, so no image messages and no DISPLAY_FACE_INFO follow.
        shadowOf(Looper.getMainLooper()).idle();

        container.switchFaceClick(0);
        FaceSwitchImageContainer chooser = (FaceSwitchImageContainer) container.findViewById(
                com.android.captureme.R.id.switch_image_container);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        // A press at (100, 100) in the empty chooser is expected to go unhandled, with
        // dispatchTouchEvent returning false, rather than throw.
        assertFalse(chooser.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
    }
}
