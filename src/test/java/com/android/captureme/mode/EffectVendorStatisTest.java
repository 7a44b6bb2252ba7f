/*
 * EffectVendorStatis is built with a main-looper Handler that records each message it receives,
 * and the effect is opened before every test. The first test reads mEffectProxy's parameters as
 * semicolon-separated key=value pairs after each change. The second feeds reports through
 * onGeneralCallback and checks which of them were posted, and in what order.
 */
package com.android.captureme.mode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.ImageEffectService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectVendorStatisTest {
    /**
     * Holds the handled messages in arrival order as "what:obj" text, for example "7777:1".
     */
    private final List<String> mPosted = new ArrayList<String>();
    private EffectVendorStatis mStatis;

    @Before
    public void setUp() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mPosted.add(msg.what + ":" + msg.obj);
            }
        };
        mStatis = new EffectVendorStatis(handler, new ImageEffectService(), RuntimeEnvironment.getApplication(), null);
        // Both tests rely on the effect already being open.
        mStatis.OpenEffect();
    }

    @Test
    public void pluginParametersAreFlattenedAndReadBack() {
        // Initial values: orientation 270 and the hand-sign plug-in not loaded.
        assertEquals("plugin_orientation=270;plugin_load_handsign=false", mStatis.mEffectProxy.getParameters());

        mStatis.openHandSignPlugin(true);
        mStatis.onOrientationChanged(90);
        // After openHandSignPlugin(true) and onOrientationChanged(90), the flattened string reads
        // orientation 180 with handsign true.
        assertEquals("plugin_orientation=180;plugin_load_handsign=true", mStatis.mEffectProxy.getParameters());

        // The plug-in changed a value itself; pausing writes back its values with the pause flag.
        mStatis.mEffectProxy.setParameters("plugin_orientation=0;plugin_load_handsign=true;plugin_fps=30");
        mStatis.onPause();
        assertEquals("plugin_orientation=0;plugin_load_handsign=true;plugin_fps=30;plugin_paused=true",
                mStatis.mEffectProxy.getParameters());
        mStatis.onResume();
        assertEquals("plugin_orientation=0;plugin_load_handsign=true;plugin_fps=30;plugin_paused=false",
                mStatis.mEffectProxy.getParameters());
    }

    @Test
    public void reportsArePostedOnlyWhenTheirValueChanges() {
        // Traced against the expected list. HandSign=0 posts nothing, HandSign=1;x=y posts 7777:1,
        // the repeated 1 posts nothing and 2 posts 7777:2. EnterBlack=true posts 5555:true, while
        // TRUE and noValue post nothing. After resetEffectVendorValue, true is posted again.
        mStatis.onGeneralCallback(114, "HandSign=0", 0, 0);
        mStatis.onGeneralCallback(114, "HandSign=1;x=y", 0, 0);
        mStatis.onGeneralCallback(114, "HandSign=1", 0, 0);
        mStatis.onGeneralCallback(114, "HandSign=2", 0, 0);
        mStatis.onGeneralCallback(112, "EnterBlack=true", 0, 0);
        mStatis.onGeneralCallback(112, "EnterBlack=TRUE", 0, 0);
        mStatis.onGeneralCallback(112, "noValue", 0, 0);
        mStatis.resetEffectVendorValue();
        mStatis.onGeneralCallback(112, "EnterBlack=true", 0, 0);
        // The handler runs only when the main looper is idled, so mPosted stays empty until this
        // line.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[7777:1, 7777:2, 5555:true, 5555:true]", mPosted.toString());
    }
}
