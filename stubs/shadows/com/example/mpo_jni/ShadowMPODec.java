/*
 * Stand-in for the MPO decoder library mmmpod1 behind MPODec. It reads a multi-picture file
 * (CIPA DC-007) through the MP index in the first image's APP2 "MPF" segment and hands back each
 * image as JPEG bytes, the first one without that segment, so images come back as they were
 * encoded. The decoder handle is the list of images.
 */
package com.example.mpo_jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@Implements(MPODec.class)
public class ShadowMPODec {
    private static final int OK = 0;
    private static final int ERROR = -1;

    /**
     * Fills count and the first image's size. Fails for a file without an MP index.
     */
    @Implementation
    protected static int Setup(MPODec_Setup_Param param) {
        byte[] file;
        try {
            file = Files.readAllBytes(Paths.get(param.file));
        } catch (IOException e) {
            return ERROR;
        }
        // Walk the first image's header segments up to its scan data (SOS).
        int pos = 2;
        while (pos + 8 <= file.length && (file[pos + 1] & 0xff) != 0xda) {
            int length = unsigned16(file, pos + 2);
            if ((file[pos + 1] & 0xff) == 0xe2 && file[pos + 4] == 'M' && file[pos + 5] == 'P'
                    && file[pos + 6] == 'F' && file[pos + 7] == 0) {
                List<byte[]> images = readImages(file, pos, length);
                int[] size = jpegSize(images.get(0));
                param.dechdl = images;
                param.count = images.size();
                param.width = size[0];
                param.height = size[1];
                return OK;
            }
            pos += 2 + length;
        }
        return ERROR;
    }

    private static List<byte[]> readImages(byte[] file, int mpfPos, int mpfLength) {
        int tiffStart = mpfPos + 8;
        ByteBuffer index = ByteBuffer.wrap(file).order(
                file[tiffStart] == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        int ifd = tiffStart + index.getInt(tiffStart + 4);
        int entries = 0;
        int count = 0;
        for (int i = 0; i < (index.getShort(ifd) & 0xffff); i++) {
            int entry = ifd + 2 + 12 * i;
            if ((index.getShort(entry) & 0xffff) == 0xb002) {
                count = index.getInt(entry + 4) / 16;
                entries = tiffStart + index.getInt(entry + 8);
            }
        }
        List<byte[]> images = new ArrayList<byte[]>();
        for (int i = 0; i < count; i++) {
            int size = index.getInt(entries + 16 * i + 4);
            int offset = index.getInt(entries + 16 * i + 8);
            int start = i == 0 ? 0 : tiffStart + offset;
            images.add(Arrays.copyOfRange(file, start, start + size));
        }
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        first.write(images.get(0), 0, mpfPos);
        first.write(images.get(0), mpfPos + 2 + mpfLength, images.get(0).length - mpfPos - 2 - mpfLength);
        images.set(0, first.toByteArray());
        return images;
    }

    /**
     * Hands back image imgIdx as JPEG bytes with its size, or for outFormat 1 (YUV420P) as its
     * decoded luma plane followed by two neutral quarter-size chroma planes.
     */
    @Implementation
    protected static int DecodeImg(MPODec_DecodeImg_Param param) {
        List<byte[]> images = (List<byte[]>) param.dechdl;
        if (param.imgIdx < 0 || param.imgIdx >= images.size()) {
            return ERROR;
        }
        byte[] image = images.get(param.imgIdx);
        int[] size = jpegSize(image);
        if (param.outFormat == 1) {
            BufferedImage decoded;
            try {
                decoded = ImageIO.read(new ByteArrayInputStream(image));
            } catch (IOException e) {
                return ERROR;
            }
            int w = size[0];
            int h = size[1];
            image = new byte[w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)];
            Arrays.fill(image, w * h, image.length, (byte) 128);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int rgb = decoded.getRGB(x, y);
                    image[y * w + x] = (byte) ((299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff)
                            + 114 * (rgb & 0xff)) / 1000);
                }
            }
        }
        param.array = image;
        param.size = image.length;
        param.width = size[0];
        param.height = size[1];
        return OK;
    }

    /**
     * Width and height from the JPEG's start-of-frame segment; 0, 0 when it has none.
     */
    private static int[] jpegSize(byte[] jpeg) {
        int pos = 2;
        while (pos + 9 <= jpeg.length) {
            int marker = jpeg[pos + 1] & 0xff;
            if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                return new int[] { unsigned16(jpeg, pos + 7), unsigned16(jpeg, pos + 5) };
            }
            pos += 2 + unsigned16(jpeg, pos + 2);
        }
        return new int[2];
    }

    private static int unsigned16(byte[] bytes, int pos) {
        return ((bytes[pos] & 0xff) << 8) | (bytes[pos + 1] & 0xff);
    }
}
