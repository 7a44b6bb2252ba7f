/*
 * Stand-in for the jpgmp3mix native library behind JpgMp3Mix. The mix is real: the MP3 bytes are
 * joined after the end of the JPEG, in the JPEG file itself, so picture viewers still read the
 * image and the audio is split back off at the JPEG's end (EOI). There is no microphone or MP3
 * encoder: recording leaves an empty audio file at the given path.
 */
package com.zenlalio.android.jpgmp3mix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(JpgMp3Mix.class)
public class ShadowJpgMp3Mix {
    @Implementation
    protected void mp3RecordStart(String filePath) {
        try {
            new FileOutputStream(filePath).close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void jpgMp3Mix(String jpgPath, String mp3Path) {
        try (FileOutputStream out = new FileOutputStream(jpgPath, true)) {
            out.write(Files.readAllBytes(Paths.get(mp3Path)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
