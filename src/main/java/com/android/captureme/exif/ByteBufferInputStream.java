/*
 * Adapts a ByteBuffer to InputStream: each read consumes bytes from the buffer's position, and -1
 * signals that the buffer is exhausted.
 */
package com.android.captureme.exif;

import java.io.InputStream;
import java.nio.ByteBuffer;

class ByteBufferInputStream extends InputStream {
    private ByteBuffer mBuf;

    public ByteBufferInputStream(ByteBuffer buf) {
        mBuf = buf;
    }

    @Override
    public int read() {
        // Masking with 0xFF maps the signed byte to 0..255, so a byte of 0xFF comes back as 255
        // and not as the -1 end marker.
        return !mBuf.hasRemaining()? -1 : mBuf.get() & 0xFF;
    }

    @Override
    public int read(byte[] bytes, int off, int len) {
        if (!mBuf.hasRemaining()) {
            return -1;
        }

        // Clamps the request to what is left: with 10 bytes remaining and len 4096, 10 bytes are
        // copied and 10 is returned.
        len = Math.min(len, mBuf.remaining());
        mBuf.get(bytes, off, len);
        return len;
    }
}
