/*
 * Wraps one RequestBody with a type number; build encodes the type as field 1, then the body's
 * bytes as field 2.
 */
package com.qihoo360.mobilesafe.cloudsafe.proto;

import com.qihoo360.mobilesafe.cloudsafe.protocol.codec.WireFormat;

import java.io.ByteArrayOutputStream;

/**
 * message Envelope { int32 type = 1; RequestBody body = 2; }
 */
public final class Envelope extends Message {
    private Envelope(ByteArrayOutputStream fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int mType;
        private byte[] mBody;

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setBody(RequestBody body) {
            // Takes the body's bytes now; Message.toByteArray hands back a copy, so the envelope
            // does not share the body's array.
            mBody = body.toByteArray();
            return this;
        }

        public Envelope build() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The type is written even when 0, while the body is left out entirely if setBody was
            // never called.
            WireFormat.writeVarint(out, 1, mType);
            WireFormat.writeBytes(out, 2, mBody);
            return new Envelope(out);
        }
    }
}
