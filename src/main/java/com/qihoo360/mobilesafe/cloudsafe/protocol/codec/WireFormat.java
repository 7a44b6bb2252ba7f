package com.qihoo360.mobilesafe.cloudsafe.protocol.codec;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Protocol buffers wire format of the cloud messages: varint fields (wire type 0) and
 * length-delimited fields (wire type 2) are written; a reader walks a message field by field
 * and skips the fields it does not know.
 */
public final class WireFormat {
    private static final int WIRETYPE_VARINT = 0;
    private static final int WIRETYPE_LENGTH_DELIMITED = 2;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final byte[] mBuf;
    private int mPos;
    private int mTag;

    public WireFormat(byte[] buf) {
        mBuf = buf;
    }

    public static void writeVarint(ByteArrayOutputStream out, int field, long value) {
        writeRawVarint(out, field << 3 | WIRETYPE_VARINT);
        writeRawVarint(out, value);
    }

    public static void writeBytes(ByteArrayOutputStream out, int field, byte[] value) {
        if (value != null) {
            writeRawVarint(out, field << 3 | WIRETYPE_LENGTH_DELIMITED);
            writeRawVarint(out, value.length);
            out.write(value, 0, value.length);
        }
    }

    public static void writeString(ByteArrayOutputStream out, int field, String value) {
        writeBytes(out, field, value == null ? null : value.getBytes(UTF_8));
    }

    private static void writeRawVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    /**
     * Moves to the next field and returns its number, or 0 at the end of the message. The value
     * must then be read with readVarint, readBytes or skip.
     */
    public int nextField() throws IOException {
        if (mPos >= mBuf.length) {
            return 0;
        }
        mTag = (int) readVarint();
        return mTag >>> 3;
    }

    public long readVarint() throws IOException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (mPos >= mBuf.length) {
                throw new EOFException();
            }
            byte b = mBuf[mPos++];
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new IOException("malformed varint");
    }

    public byte[] readBytes() throws IOException {
        long length = readVarint();
        if (length < 0 || length > mBuf.length - mPos) {
            throw new EOFException();
        }
        mPos += (int) length;
        return Arrays.copyOfRange(mBuf, mPos - (int) length, mPos);
    }

    public void skip() throws IOException {
        switch (mTag & 7) {
            case WIRETYPE_VARINT:
                readVarint();
                break;
            case WIRETYPE_LENGTH_DELIMITED:
                readBytes();
                break;
            default:
                throw new IOException("unknown wire type " + (mTag & 7));
        }
    }
}
