package com.qihoo360.mobilesafe.cloudsafe.protocol.codec;

/**
 * Cuts a URL down to the part the cloud judges: the scheme ("http://") and the fragment ("#...")
 * are dropped, so "https://Example.com/a?b=1#top" gives "Example.com/a?b=1".
 */
public class Tokenizer {
    public static String tokenize(String url) {
        return url.trim().replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://", "").replaceFirst("#.*$", "");
    }
}
