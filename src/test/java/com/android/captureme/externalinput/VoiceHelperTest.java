/*
 * Exercises VoiceHelper against TestVoiceService, which Robolectric returns for bindService; the
 * last test uses VoiceRecognizeInterface directly. RecordingCamera and RecordingStatus append each
 * command and status the helper forwards as a short string to the shared mCalls list, so each test
 * compares the whole call history at once. Binding completes only when the main looper is idled,
 * so every test idles after start before touching mService.mCallback. That field holds the
 * callback from the most recent init.
 */
package com.android.captureme.externalinput;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.RemoteException;

import com.zenlalio.voicerecognize.IVoiceRecognizeCallback;
import com.zenlalio.voicerecognize.IVoiceRecognizeService;
import com.zenlalio.voicerecognize.VoiceRecognizeInterface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * VoiceHelper against a test voice service bound through Robolectric's bindService: the service
 * takes the client callback on init and speaks recognised phrases through it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceHelperTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own service, call
     * list and binding.
     */
    private final TestVoiceService mService = new TestVoiceService();
    private final List<String> mCalls = new ArrayList<String>();
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Every bindService call in the test is answered with this component and mService,
        // whatever the intent.
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName("com.zenlalio.voicerecognize", "VoiceRecognizeService"), mService);
    }

    @Test
    public void spokenShutterCommandTakesAPicture() throws RemoteException {
        VoiceHelper helper = new VoiceHelper();
        helper.init(mApp, new RecordingCamera(), new RecordingStatus());
        helper.start();
        shadowOf(Looper.getMainLooper()).idle();

        // One init status of 3 and nothing else, so neither init nor start has issued a command.
        assertEquals("[init 3]", mCalls.toString());
        assertEquals(1, mService.mStarts);

        mService.mCallback.onVoiceRecognizeResult("拍照");
        mService.mCallback.onVoiceRecognizeResult("自拍");
        mService.mCallback.onVoiceRecognizeResult("你好");
        // The first phrase maps to snap, the second to selfCapture, and the third to no command at
        // all, which leaves no entry.
        assertEquals("[init 3, snap, selfCapture]", mCalls.toString());
    }

    @Test
    public void commandsAreHeardAgainAfterThePauseReleasedTheRecognizer() throws RemoteException {
        VoiceHelper helper = new VoiceHelper();
        helper.init(mApp, new RecordingCamera(), new RecordingStatus());
        helper.start();
        shadowOf(Looper.getMainLooper()).idle();

        // Pausing releases the recognizer, so resuming must run init again; that is why init 3
        // appears twice and mStarts reaches 2.
        helper.onPause();
        helper.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, mService.mStarts);
        // Goes through the callback registered by the second init, which replaced the first one in
        // TestVoiceService.
        mService.mCallback.onVoiceRecognizeResult("拍照");
        assertEquals("[init 3, init 3, snap]", mCalls.toString());
    }

    @Test
    public void startBindsAgainAfterARefusedBind() {
        // The first start fails to bind; clearing the throw lets the second start bind.
        shadowOf(mApp).setThrowInBindService(new SecurityException("refused"));
        VoiceHelper helper = new VoiceHelper();
        helper.init(mApp, new RecordingCamera(), new RecordingStatus());
        helper.start();
        shadowOf(mApp).setThrowInBindService(null);
        helper.start();
        shadowOf(Looper.getMainLooper()).idle();
        // The refused bind leaves no error entry, and the later start still reaches exactly one
        // init.
        assertEquals("[init 3]", mCalls.toString());
    }

    @Test
    public void voiceStateIsPolledOnceInitSucceeds() throws Exception {
        mService.mHasVoice = 1;
        // A timed poll waits up to five seconds for each voice status report instead of requiring
        // it to have arrived already.
        final BlockingQueue<Boolean> states = new LinkedBlockingQueue<Boolean>();
        VoiceHelper helper = new VoiceHelper();
        helper.init(mApp, new RecordingCamera(), new RecordingStatus() {
            @Override
            public void onNotifytVoiceStatus(boolean hasVoice) {
                states.add(hasVoice);
            }
        });
        helper.start();
        shadowOf(Looper.getMainLooper()).idle();

        // While recognising, the client answers no queries; paused, it asks the service.
        assertEquals(Boolean.FALSE, states.poll(5, TimeUnit.SECONDS));
        helper.pause();
        // Moving the clock forward a second lets the next poll ask the service, which now reports
        // true.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertEquals(Boolean.TRUE, states.poll(5, TimeUnit.SECONDS));
        helper.release();
    }

    @Test
    public void failedInitIsReportedAndRetriedOnNextStart() throws RemoteException {
        mService.mFailInit = true;
        VoiceRecognizeInterface vr = new VoiceRecognizeInterface(mApp);
        final List<Integer> status = new ArrayList<Integer>();
        vr.setVoiceRecognizeListener(new VoiceRecognizeInterface.VoiceRecognizeListener() {
            public void onVRInitStatus(int s) { status.add(s); }
            public void onVRResult(String result) { }
            public void onVRError(int state) { }
            public void onVRStartStatus(int s) { status.add(s); }
        });
        vr.startVR();
        shadowOf(Looper.getMainLooper()).idle();
        // A failed init leaves the interface in the bound state instead of starting recognition.
        assertEquals(VoiceRecognizeInterface.VOICE_RECOGNIZE_SERVICE_BIND, vr.getVRState());

        mService.mFailInit = false;
        // The retry uses the existing binding, so the state reaches START_SUCESS without idling
        // the looper.
        vr.startVR();
        assertEquals(VoiceRecognizeInterface.VOICE_RECOGNIZE_START_SUCESS, vr.getVRState());
        // The failed init is reported as -203, and the retry then records 5 and 3.
        assertEquals("[-203, 5, 3]", status.toString());
    }

    /**
     * Records each command name into mCalls, with its argument where it has one.
     */
    private class RecordingCamera implements VoiceHelperDependentInterface {
        public void doSnap() { mCalls.add("snap"); }
        public void doRecord() { mCalls.add("record"); }
        public void doSwichCameraId() { mCalls.add("switchCamera"); }
        public void doSelfCapture() { mCalls.add("selfCapture"); }
        public void doSwitchPostprocessMode(String mode) { mCalls.add("mode " + mode); }
        public void doChangeBeautyShotParam(String type, String cmd) { mCalls.add("beauty " + cmd); }
    }

    /**
     * Voice status is ignored here; the polling test overrides it.
     */
    private class RecordingStatus implements VoiceHelperOutPutStatus {
        public void onNotifytVoiceStatus(boolean hasVoice) { }
        public void onNotifyVoiceErrorStatus(int arg0) { mCalls.add("error " + arg0); }
        public void onNotifyVoiceInitStatus(int arg0) { mCalls.add("init " + arg0); }
    }

    /**
     * Answers init with success, or with onInitFail(-1) when mFailInit is set; it counts each
     * start and reports it as successful.
     */
    private static class TestVoiceService extends IVoiceRecognizeService.Stub {
        IVoiceRecognizeCallback mCallback;
        boolean mFailInit;
        int mStarts;
        /**
         * Returned by hasVoice; the polling test sets it to 1.
         */
        int mHasVoice;

        @Override
        public void initVoiceRecognize(IVoiceRecognizeCallback callback) throws RemoteException {
            mCallback = callback;
            if (mFailInit) {
                callback.onInitFail(-1);
            } else {
                callback.onInitSucess();
            }
        }

        @Override
        public void startVoiceRecognize() throws RemoteException {
            mStarts++;
            mCallback.onVRStartSucess();
        }

        @Override public void pauseVoiceRecognize() { }
        @Override public void releaseVoiceRecognize() { }
        @Override public int hasVoice() { return mHasVoice; }
        @Override public int GetTriggerWordNumber() { return 0; }
        @Override public String GetTriggerWordByID(int id) { return null; }
        @Override public String[] GetTriggerWord() { return null; }
    }
}
