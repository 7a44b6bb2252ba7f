/*
 * Carries one keyword string; build writes it UTF-8 encoded as field 1.
 */
package com.qihoo360.mobilesafe.cloudsafe.proto;

import com.qihoo360.mobilesafe.cloudsafe.protocol.codec.WireFormat;

import java.io.ByteArrayOutputStream;

/**
 * message KeywordList { string keyword = 1; }
 */
public final class KeywordList extends Message {
    private KeywordList(ByteArrayOutputStream fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String mKeyword;

        public Builder setKeyword(String keyword) {
            mKeyword = keyword;
            return this;
        }

        public KeywordList build() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A null keyword is left out, giving an empty message; an empty string still writes
            // the tag and a zero length.
            WireFormat.writeString(out, 1, mKeyword);
            return new KeywordList(out);
        }
    }
}
