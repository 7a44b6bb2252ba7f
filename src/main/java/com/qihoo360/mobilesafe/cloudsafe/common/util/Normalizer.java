package com.qihoo360.mobilesafe.cloudsafe.common.util;

import java.util.Locale;

/**
 * Puts a URL without its scheme in one form: the host in lower case, no trailing '/'.
 */
public class Normalizer {
    public static String normalize(String text) {
        int slash = text.indexOf('/');
        String host = slash < 0 ? text : text.substring(0, slash);
        String path = slash < 0 ? "" : text.substring(slash);
        return host.toLowerCase(Locale.US) + path.replaceFirst("/+$", "");
    }
}
