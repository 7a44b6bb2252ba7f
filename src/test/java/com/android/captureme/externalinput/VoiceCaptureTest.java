/*
 * Runs the whole camera with a fake voice service bound through Robolectric and turns the
 * voice-shutter preference on after launch. It waits until the camera has initialised and started
 * recognition. It then sends a trigger phrase through the callback the camera registered and steps
 * the main looper's clock, counting JPEG files in Storage.DIRECTORY to see when the delayed
 * picture arrives.
 */
package com.android.captureme.externalinput;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.android.captureme.CameraHost;
import com.android.captureme.storage.Storage;
import com.zenlalio.voicerecognize.IVoiceRecognizeCallback;
import com.zenlalio.voicerecognize.IVoiceRecognizeService;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Voice capture in the running camera: with the voice setting turned on, the camera binds the
 * phone's voice-trigger service, and a spoken "take a picture" starts the three-second count down
 * that takes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceCaptureTest {
    @Test
    public void spokenCommandTakesAPictureAfterTheCountDown() throws RemoteException {
        CameraHost host = new CameraHost();
        Application app = RuntimeEnvironment.getApplication();
        VoiceService service = new VoiceService();
        // The action and package must exactly match the intent the camera binds with, or
        // Robolectric will not hand back the fake service below.
        Intent bind = new Intent("com.zenlalio.voicerecognize.action.VOICE_RECOGNIZE_SERVICE")
                .setPackage("com.zenlalio.voicerecognize");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.zenlalio.voicerecognize", "VoiceRecognizeService"), service);
        host.launch();

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_camera_voice_shutter_key", "on").commit();
        // The preference change alone starts voice capture; the loop runs until
        // startVoiceRecognize has been called, which also means mCallback is set.
        host.runUntil("the voice service", () -> service.mStarted);

        service.mCallback.onVoiceRecognizeResult("拍照");
        // After two seconds of the three-second count down, no picture may exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, pictures());
        // Four seconds have now passed, which is beyond the count down, so the picture is taken;
        // runUntil allows for the save finishing later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.runUntil("the picture", () -> pictures() == 1);
    }

    private static int pictures() {
        // listFiles returns null when the directory does not exist yet, and that counts as zero
        // pictures.
        File[] files = new File(Storage.DIRECTORY).listFiles((dir, name) -> name.endsWith(".jpg"));
        return files == null ? 0 : files.length;
    }

    /** The phone's voice-trigger service: recognises after init and start. */
    private static class VoiceService extends IVoiceRecognizeService.Stub {
        /**
         * The camera's callback, kept from init so the test can send results through it.
         */
        IVoiceRecognizeCallback mCallback;
        /**
         * Read by the runUntil condition; set only once the camera has asked recognition to start.
         */
        boolean mStarted;

        @Override
        public void initVoiceRecognize(IVoiceRecognizeCallback callback) throws RemoteException {
            mCallback = callback;
            callback.onInitSucess();
        }

        @Override
        public void startVoiceRecognize() throws RemoteException {
            mStarted = true;
            mCallback.onVRStartSucess();
        }

        /**
         * The remaining calls do nothing or return empty answers, since this test does not rely on
         * them.
         */
        @Override public void pauseVoiceRecognize() { }
        @Override public void releaseVoiceRecognize() { }
        @Override public int hasVoice() { return 0; }
        @Override public int GetTriggerWordNumber() { return 0; }
        @Override public String GetTriggerWordByID(int id) { return null; }
        @Override public String[] GetTriggerWord() { return null; }
    }
}
