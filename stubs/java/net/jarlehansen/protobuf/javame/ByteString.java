// Stand-in for ByteString of the protobuf-javame runtime, which no registry serves: an immutable
// copy of a byte array.
package net.jarlehansen.protobuf.javame;

public final class ByteString {
    private final byte[] mBytes;

    private ByteString(byte[] bytes) {
        mBytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(bytes.clone());
    }

    public byte[] toByteArray() {
        return mBytes.clone();
    }
}
