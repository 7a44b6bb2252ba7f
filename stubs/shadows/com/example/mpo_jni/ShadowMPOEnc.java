/*
 * Stand-in for the MPO encoder library mmmpo1 behind MPOEnc. It writes a real multi-picture file
 * (CIPA DC-007): the images are stored one after another, and the first one carries an APP2 "MPF"
 * segment whose MP index gives each image's size and offset. Like the library it holds one
 * encode at a time: Setup starts it, EncodeImg adds a JPEG, FinishEncode writes the file.
 */
package com.example.mpo_jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(MPOEnc.class)
public class ShadowMPOEnc {
    /** Individual image attribute of the first image: representative image, baseline MP primary. */
    private static final int ATTRIBUTE_PRIMARY = 0x20030000;

    private static String sFile;
    private static final List<byte[]> sImages = new ArrayList<byte[]>();

    @Implementation
    protected static boolean Setup(MPOEnc_Setup_Param param) {
        sFile = param.file;
        sImages.clear();
        return true;
    }

    @Implementation
    protected static boolean EncodeImg(MPOEnc_EncodeImg_Param param) {
        sImages.add(Arrays.copyOf(param.img, (int) param.size));
        return true;
    }

    /**
     * Returns the length of the file written, or 0 when it cannot be written.
     */
    @Implementation
    protected static int FinishEncode() {
        byte[] first = sImages.get(0);
        // The MPF segment goes after SOI and the APP0/APP1 (JFIF/Exif) segments.
        int insertAt = 2;
        while ((first[insertAt + 1] & 0xff) == 0xe0 || (first[insertAt + 1] & 0xff) == 0xe1) {
            insertAt += 2 + (((first[insertAt + 2] & 0xff) << 8) | (first[insertAt + 3] & 0xff));
        }
        int count = sImages.size();
        // Length field, "MPF\0", TIFF header, entry count, 3 entries, next-IFD offset, MP entries.
        int segmentLength = 2 + 4 + 8 + 2 + 3 * 12 + 4 + 16 * count;
        // Offsets in the index count from the TIFF header, which follows "MPF\0".
        int tiffStart = insertAt + 8;
        ByteBuffer mpf = ByteBuffer.allocate(2 + segmentLength);
        mpf.putShort((short) 0xffe2).putShort((short) segmentLength);
        mpf.put("MPF\0".getBytes(StandardCharsets.US_ASCII));
        mpf.put("MM\0*".getBytes(StandardCharsets.US_ASCII)).putInt(8);
        mpf.putShort((short) 3);
        mpf.putShort((short) 0xb000).putShort((short) 7).putInt(4);
        mpf.put("0100".getBytes(StandardCharsets.US_ASCII));
        mpf.putShort((short) 0xb001).putShort((short) 4).putInt(1).putInt(count);
        mpf.putShort((short) 0xb002).putShort((short) 7).putInt(16 * count).putInt(8 + 2 + 3 * 12 + 4);
        mpf.putInt(0);
        int firstSize = first.length + mpf.capacity();
        int offset = firstSize;
        mpf.putInt(ATTRIBUTE_PRIMARY).putInt(firstSize).putInt(0).putInt(0);
        for (int i = 1; i < count; i++) {
            int size = sImages.get(i).length;
            mpf.putInt(0).putInt(size).putInt(offset - tiffStart).putInt(0);
            offset += size;
        }

        try (OutputStream out = new FileOutputStream(sFile)) {
            out.write(first, 0, insertAt);
            out.write(mpf.array());
            out.write(first, insertAt, first.length - insertAt);
            for (int i = 1; i < count; i++) {
                out.write(sImages.get(i));
            }
        } catch (IOException e) {
            return 0;
        }
        return offset;
    }
}
