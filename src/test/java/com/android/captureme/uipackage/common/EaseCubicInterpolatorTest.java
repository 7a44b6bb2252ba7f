package com.android.captureme.uipackage.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EaseCubicInterpolatorTest {

    @Test
    public void thumbnailCurveRunsFromZeroToOneRisingEarly() {
        // ThumbnailSwitcher scales the new thumbnail by this curve; it must end at full size.
        EaseCubicInterpolator ease = new EaseCubicInterpolator(0, 0, 0.175f, 1);
        assertEquals(0f, ease.getInterpolation(0f), 1e-4f);
        assertEquals(1f, ease.getInterpolation(1f), 1e-4f);
        float last = 0f;
        for (int i = 1; i <= 100; i++) {
            float value = ease.getInterpolation(i / 100f);
            assertTrue("not monotonic at " + i, value >= last);
            last = value;
        }
        assertTrue(ease.getInterpolation(0.5f) > 0.8f);
    }

    @Test
    public void controlPointsOnTheDiagonalGiveLinearTiming() {
        EaseCubicInterpolator linear = new EaseCubicInterpolator(0.25f, 0.25f, 0.75f, 0.75f);
        for (int i = 0; i <= 10; i++) {
            assertEquals(i / 10f, linear.getInterpolation(i / 10f), 1e-4f);
        }
    }
}
