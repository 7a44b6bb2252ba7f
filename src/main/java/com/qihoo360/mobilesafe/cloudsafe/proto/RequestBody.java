/*
 * Builds the body carried inside an Envelope: the raw content bytes as field 1, then repeated
 * KeyValue items as field 2 and KeywordList entries as field 3. Each item and keyword is written
 * from its already encoded bytes.
 */
package com.qihoo360.mobilesafe.cloudsafe.proto;

import com.qihoo360.mobilesafe.cloudsafe.protocol.codec.WireFormat;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.ByteString;

/**
 * message RequestBody { bytes content = 1; repeated KeyValue items = 2; repeated KeywordList keywords = 3; }
 */
public final class RequestBody extends Message {
    private RequestBody(ByteArrayOutputStream fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private byte[] mContent;
        private Vector<KeyValue> mItems;
        private Vector<KeywordList> mKeywords;

        public Builder setContent(ByteString content) {
            mContent = content.toByteArray();
            return this;
        }

        /**
         * The vector is read only at build, so changes made to it before build are included.
         */
        public Builder setItems(Vector<KeyValue> items) {
            mItems = items;
            return this;
        }

        public Builder setKeywords(Vector<KeywordList> keywords) {
            mKeywords = keywords;
            return this;
        }

        public RequestBody build() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Content is omitted when it was never set; a null items or keywords vector writes no
            // entries.
            WireFormat.writeBytes(out, 1, mContent);
            writeMessages(out, 2, mItems);
            writeMessages(out, 3, mKeywords);
            return new RequestBody(out);
        }
    }
}
