package com.qihoo360.mobilesafe.cloudsafe.protocol;

/**
 * The cloud's answer to one request, message ResponseEnvelope { int32 errorCode = 1; bytes content = 2; }:
 * a nonzero errorCode when the query failed, else the content that ResponseParser reads.
 */
public class ResponseEnvelope {
    public static class EnvelopeHeader {
        public int errorCode;
        public byte[] content;
    }
}
