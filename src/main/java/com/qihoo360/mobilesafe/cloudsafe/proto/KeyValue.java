/*
 * Pairs a key and a value as raw bytes, each taken from a ByteString when its setter runs; build
 * writes the key as field 1 and the value as field 2.
 */
package com.qihoo360.mobilesafe.cloudsafe.proto;

import com.qihoo360.mobilesafe.cloudsafe.protocol.codec.WireFormat;

import java.io.ByteArrayOutputStream;

import net.jarlehansen.protobuf.javame.ByteString;

/**
 * message KeyValue { bytes key = 1; bytes value = 2; }
 */
public final class KeyValue extends Message {
    private KeyValue(ByteArrayOutputStream fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private byte[] mKey;
        private byte[] mValue;

        public Builder setKey(ByteString key) {
            mKey = key.toByteArray();
            return this;
        }

        public Builder setValue(ByteString value) {
            mValue = value.toByteArray();
            return this;
        }

        public KeyValue build() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A key or value never set stays null, and WireFormat.writeBytes writes nothing for
            // it, so a builder with neither set yields an empty message.
            WireFormat.writeBytes(out, 1, mKey);
            WireFormat.writeBytes(out, 2, mValue);
            return new KeyValue(out);
        }
    }
}
