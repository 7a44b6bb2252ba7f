/*
 * Builds the outer request the cloud receives: header fields such as product, app key, version,
 * token and client id, then any number of envelopes and key-value items. Each envelope and item is
 * already encoded by its own builder. build turns all fields into bytes in field-number order, so
 * setters called afterwards do not change a Request already built.
 */
package com.qihoo360.mobilesafe.cloudsafe.proto;

import com.qihoo360.mobilesafe.cloudsafe.protocol.codec.WireFormat;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * message Request {
 *     int32 type = 1; string product = 2; string appKey = 3; int32 version = 4; string token = 5;
 *     string clientId = 6; string extra = 7; repeated Envelope envelopes = 8; repeated KeyValue items = 9;
 * }
 */
public final class Request extends Message {
    /**
     * Values for setType; URL is the only one defined here.
     */
    public interface Type {
        int URL = 1;
    }

    private Request(ByteArrayOutputStream fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int mType;
        private String mProduct;
        private String mAppKey;
        private int mVersion;
        private String mToken;
        private String mClientId;
        private String mExtra;
        private Vector<Envelope> mEnvelopes;
        private Vector<KeyValue> mItems;

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setProduct(String product) {
            mProduct = product;
            return this;
        }

        public Builder setAppKey(String appKey) {
            mAppKey = appKey;
            return this;
        }

        public Builder setVersion(int version) {
            mVersion = version;
            return this;
        }

        public Builder setToken(String token) {
            mToken = token;
            return this;
        }

        public Builder setClientId(String clientId) {
            mClientId = clientId;
            return this;
        }

        public Builder setExtra(String extra) {
            mExtra = extra;
            return this;
        }

        /**
         * Only the reference is kept, so whatever the vector holds when build runs is what gets
         * written.
         */
        public Builder setEnvelopes(Vector<Envelope> envelopes) {
            mEnvelopes = envelopes;
            return this;
        }

        public Builder setItems(Vector<KeyValue> items) {
            mItems = items;
            return this;
        }

        public Request build() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The two int fields are always written, even as 0; each string field that is null is
            // left out.
            WireFormat.writeVarint(out, 1, mType);
            WireFormat.writeString(out, 2, mProduct);
            WireFormat.writeString(out, 3, mAppKey);
            WireFormat.writeVarint(out, 4, mVersion);
            WireFormat.writeString(out, 5, mToken);
            WireFormat.writeString(out, 6, mClientId);
            WireFormat.writeString(out, 7, mExtra);
            // Each envelope and each item becomes its own field 8 or field 9 entry, in vector
            // order; a null vector adds nothing.
            writeMessages(out, 8, mEnvelopes);
            writeMessages(out, 9, mItems);
            return new Request(out);
        }
    }
}
