package com.qihoo360.mobilesafe.cloudsafe.proto;

import com.qihoo360.mobilesafe.cloudsafe.protocol.codec.WireFormat;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * A built request message: its fields, encoded in the protobuf wire format when the builder built
 * it, so a builder reused after build() leaves the message as it was.
 */
public abstract class Message {
    private final byte[] mBytes;

    Message(ByteArrayOutputStream fields) {
        mBytes = fields.toByteArray();
    }

    public byte[] toByteArray() {
        return mBytes.clone();
    }

    static void writeMessages(ByteArrayOutputStream out, int field, Vector<? extends Message> messages) {
        if (messages != null) {
            for (Message message : messages) {
                WireFormat.writeBytes(out, field, message.mBytes);
            }
        }
    }
}
