/*
 * Each value from IMAGEPROC_EFFECT_TYPE_SOFTLIGHT to IMAGEPROC_EFFECT_TYPE_DEW runs through
 * ImageProc.procImageEffect on one generated 64×48 JPEG, and every result must reach its listener
 * at the source size. A second test checks that three requests sent in a row each reach their own
 * listener. Listeners run off the test thread and hand results back through fields or arrays. A
 * CountDownLatch releases the test thread only after the listener has written them, and the
 * countDown-then-await pair makes those writes visible to the asserts. ImageProc.pause() is called
 * after every test.
 */
package com.android.imageproc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The GPU stand-in renders off-screen only and draws nothing, so each filter runs in ImageProc's
 * pbuffer context and its effect image is a blank JPEG of the source size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcTest {
    /**
     * Written inside the listener and read by the test thread only after done.await returns true.
     */
    private byte[] mEffectJpeg;
    private int mEffectWidth;
    private int mEffectHeight;

    @After
    public void tearDown() {
        // Runs after every test, including one that failed or timed out while requests were still
        // queued.
        ImageProc.pause();
    }

    /**
     * The bitmap is a single non-black colour, so a black pixel in a result cannot come from the
     * source passing through unchanged. It is compressed at quality 90.
     */
    private static byte[] sourceJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    @Test
    public void everyEffectReachesTheListenerWithTheSourceSize() throws Exception {
        byte[] jpeg = sourceJpeg();

        // Every int in this inclusive range is submitted as an effect, so any value between the
        // two constants is covered too.
        for (int effect = ImageProc.IMAGEPROC_EFFECT_TYPE_SOFTLIGHT;
                effect <= ImageProc.IMAGEPROC_EFFECT_TYPE_DEW; effect++) {
            // Both sizes are zeroed and a fresh latch is made on each pass, so values from the
            // previous effect cannot satisfy this pass's asserts.
            mEffectWidth = 0;
            mEffectHeight = 0;
            final CountDownLatch done = new CountDownLatch(1);
            // The trailing argument 2 is the mode. It is passed the same way for every effect.
            ImageProc.procImageEffect(jpeg, effect, new ImageProc.ImageProcListener() {
                @Override
                public void onImageProcAppy(byte[] effectJpeg, byte[] faceJpeg, int effectWidth,
                        int effectHeight, int faceWidth, int faceHeight) {
                    mEffectJpeg = effectJpeg;
                    mEffectWidth = effectWidth;
                    mEffectHeight = effectHeight;
                    done.countDown();
                }
            }, 2);
            // await returns false after 10 seconds if the listener was never called, and the
            // message names the effect that stalled.
            assertTrue("effect " + effect, done.await(10, TimeUnit.SECONDS));
            assertEquals(64, mEffectWidth);
            assertEquals(48, mEffectHeight);
            Bitmap result = BitmapFactory.decodeByteArray(mEffectJpeg, 0, mEffectJpeg.length);
            assertEquals(64, result.getWidth());
            assertEquals(48, result.getHeight());
            // (32, 24) is the centre of the 64×48 image.
            assertEquals(Color.BLACK, result.getPixel(32, 24));
        }
    }

    /**
     * A beauty shot with an info picture (mode 4) queued behind a busy worker, then a plain
     * face-rect request (mode 3): each is reported to its own listener in its own mode.
     */
    @Test
    public void requestsQueuedTogetherKeepTheirOwnListenerAndMode() throws Exception {
        byte[] jpeg = sourceJpeg();
        // no face view: the face step draws no faces on its image
        ImageApplyFaceInfo.createInstance(null, RuntimeEnvironment.getApplication());
        // The GRAY listener blocks on queued inside its callback. The SEPIA and face-rect requests
        // are therefore both submitted while the worker is still busy, and queued.countDown()
        // releases it. done counts only the two listeners under test.
        final CountDownLatch queued = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(2);
        // In each array, [0] receives effectHeight and [1] receives faceHeight from the listener
        // that owns it.
        final int[] effectAndFaceHeights = new int[2];
        final int[] faceOnlyHeights = new int[2];
        // This listener never counts down done; it only holds the worker until queued is released.
        ImageProc.procImageEffect(jpeg, ImageProc.IMAGEPROC_EFFECT_TYPE_GRAY, new ImageProc.ImageProcListener() {
            @Override
            public void onImageProcAppy(byte[] effectJpeg, byte[] faceJpeg, int effectWidth,
                    int effectHeight, int faceWidth, int faceHeight) {
                try {
                    queued.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }, 2);
        // Mode 4 must report a 48-high effect image and a 48-high face image.
        ImageProc.procImageEffect(jpeg, ImageProc.IMAGEPROC_EFFECT_TYPE_SEPIA, new ImageProc.ImageProcListener() {
            @Override
            public void onImageProcAppy(byte[] effectJpeg, byte[] faceJpeg, int effectWidth,
                    int effectHeight, int faceWidth, int faceHeight) {
                effectAndFaceHeights[0] = effectHeight;
                effectAndFaceHeights[1] = faceHeight;
                done.countDown();
            }
        }, 4);
        // Mode 3 must report effectHeight 0 and a 48-high face image. If the listeners or modes
        // were swapped, the zero would show up in the other array.
        ImageProc.procImageFaceRect(jpeg, new ImageProc.ImageProcListener() {
            @Override
            public void onImageProcAppy(byte[] effectJpeg, byte[] faceJpeg, int effectWidth,
                    int effectHeight, int faceWidth, int faceHeight) {
                faceOnlyHeights[0] = effectHeight;
                faceOnlyHeights[1] = faceHeight;
                done.countDown();
            }
        }, 3);
        // Released only after both later requests are queued behind the blocked worker.
        queued.countDown();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(48, effectAndFaceHeights[0]);
        assertEquals(48, effectAndFaceHeights[1]);
        // The zero here, next to 48 in effectAndFaceHeights[0], shows that each request kept its
        // own mode.
        assertEquals(0, faceOnlyHeights[0]);
        assertEquals(48, faceOnlyHeights[1]);
    }
}
