/*
 * Checks how ZoomRenderer turns pinch scale factors into zoom indexes between 0 and a maximum of
 * 30, reported through OnZoomChangedListener. Each report is appended to mEvents as start, end or
 * the index itself, so a test compares the whole sequence. The tests set zoom support directly on
 * a field; the third leaves it unset and expects every gesture call to be ignored.
 */
package com.android.captureme.uipackage.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomRendererTest {
    private final List<String> mEvents = new ArrayList<String>();
    private ZoomRenderer mRenderer;

    @Before
    public void setUp() {
        mRenderer = new ZoomRenderer(RuntimeEnvironment.getApplication());
        // The renderer is added to a RenderOverlay before any gesture.
        new RenderOverlay(RuntimeEnvironment.getApplication(), null).addRenderer(mRenderer);
        mRenderer.setOnZoomChangeListener(new ZoomRenderer.OnZoomChangedListener() {
            @Override
            public void onZoomStart() {
                mEvents.add("start");
            }

            @Override
            public void onZoomEnd() {
                mEvents.add("end");
            }

            @Override
            public void onZoomValueChanged(int index) {
                mEvents.add(String.valueOf(index));
            }
        });
        // Zoom indexes run from 0 to 30.
        mRenderer.setZoomMax(30);
    }

    @Test
    public void pinchChangesTheZoomIndexWithinZeroToMax() {
        mRenderer.mIsZoomSupported = true;
        // The pinch starts from index 0, the smallest circle.
        mRenderer.setZoom(0);
        assertTrue(mRenderer.onScaleBegin(0, 0));
        mRenderer.onScale(0, 0, 2f);   // circle doubles from its smallest: half way
        mRenderer.onScale(0, 0, 1f);   // no change, no report
        mRenderer.onScale(0, 0, 4f);   // held at the maximum
        mRenderer.onScale(0, 0, 0.1f); // held at zero
        mRenderer.onScaleEnd();
        // Each change is reported once and in order; the scale of 1 adds nothing.
        assertEquals(Arrays.asList("start", "15", "30", "0", "end"), mEvents);
    }

    @Test
    public void pinchStartsFromTheZoomTheCameraReported() {
        mRenderer.mIsZoomSupported = true;
        // The index given by setZoom is where the pinch starts. 15 is half way, twice the smallest
        // circle, so a scale of 0.5 lands on 0.
        mRenderer.setZoom(15);
        // Called without onScaleBegin, so no start event is expected.
        mRenderer.onScale(0, 0, 0.5f);
        assertEquals(Arrays.asList("0"), mEvents);
    }

    @Test
    public void pinchIsIgnoredWithoutZoomSupport() {
        // With support unset, begin and scale return false and end adds no event.
        assertFalse(mRenderer.onScaleBegin(0, 0));
        assertFalse(mRenderer.onScale(0, 0, 2f));
        mRenderer.onScaleEnd();
        assertTrue(mEvents.isEmpty());
    }
}
