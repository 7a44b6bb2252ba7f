/*
 * Drives AudioImageView on a plain activity under the main looper's clock. startAudio begins a
 * recording through the listener, and the view's timer decides whether onMixData or onStopRecord
 * follows. In the first test the listener records an mp3 with JpgMp3Mix into the path Storage
 * gives, then mixes it into a green JPEG. The second test only records the callbacks, to show that
 * a cancel leads to stop and never to mix.
 */
package com.android.captureme.uipackage.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import com.android.captureme.storage.Storage;
import com.zenlalio.android.jpgmp3mix.JpgMp3Mix;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * An audio photo: the recording view counts the eight seconds of sound, recorded into the audio
 * folder Storage names, and then has it joined to the photo; a cancelled recording stops there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioPhotoTest {
    @Test
    public void soundRecordedForEightSecondsIsJoinedToThePhoto() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        // Runs before any Storage path is generated.
        Storage.choiceAvailableSpace(activity);
        Storage storage = new Storage();
        // The photo is written first as a real JPEG, and its bytes are kept to compare with the
        // mixed file.
        final String photo = storage.generateFilepath("IMG_AUDIO");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] picture = Files.readAllBytes(new File(photo).toPath());
        final String audio = storage.generateAudioPath(activity, "IMG_AUDIO");
        // The audio path is a hidden .mp3mix folder inside Storage.DIRECTORY, with the same base
        // name and an .mp3 extension.
        assertEquals(Storage.DIRECTORY + "/.mp3mix/IMG_AUDIO.mp3", audio);

        final JpgMp3Mix mixer = new JpgMp3Mix();
        final List<String> events = new ArrayList<String>();
        AudioImageView view = AudioImageView.inflateView(activity, content);
        view.setDataChangedListener(new AudioImageView.OnDataChangedListener() {
            public void onStartRecord() {
                events.add("start");
                mixer.mp3RecordStart(audio);
            }

            public void onStopRecord() {
                events.add("stop");
                mixer.mp3RecordStop();
            }

            // Stops the recording before mixing, because when the timer runs out the view calls
            // onMixData and not onStopRecord, as the event list shows.
            public void onMixData() {
                events.add("mix");
                mixer.mp3RecordStop();
                mixer.jpgMp3Mix(photo, audio);
            }
        });
        view.initAudioView(0);
        view.startAudio();
        // After 7 seconds, still under the eight-second limit, only start has fired and the
        // recording file exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("[start]", events.toString());
        assertTrue(new File(audio).isFile());
        // 5 more seconds bring the clock to 12, past eight, so mix fires once; stop never fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[start, mix]", events.toString());

        byte[] mixed = Files.readAllBytes(new File(photo).toPath());
        // The mixed photo must begin with the original JPEG bytes. copyOf pads a shorter file with
        // zeros, so a truncated file fails too.
        assertArrayEquals(picture, Arrays.copyOf(mixed, picture.length));
    }

    @Test
    public void aCancelledRecordingIsNotJoined() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        AudioImageView view = AudioImageView.inflateView(activity, content);
        final List<String> events = new ArrayList<String>();
        view.setDataChangedListener(new AudioImageView.OnDataChangedListener() {
            public void onStartRecord() { events.add("start"); }
            public void onStopRecord() { events.add("stop"); }
            public void onMixData() { events.add("mix"); }
        });
        view.initAudioView(0);
        view.startAudio();
        // Cancelled after 2 seconds, the view reports stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.cancelAudioRecord();
        // 10 more seconds take the clock to 12, past the eight-second mark, yet no mix is
        // reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[start, stop]", events.toString());
    }
}
