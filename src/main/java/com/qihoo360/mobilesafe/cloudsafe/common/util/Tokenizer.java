package com.qihoo360.mobilesafe.cloudsafe.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text into the keywords sent to the cloud: runs of letters and digits of two characters
 * or more, so "www.example.com/a/login" gives www, example, com, login.
 */
public class Tokenizer {
    public static String[] tokenize(String text) {
        List<String> tokens = new ArrayList<String>();
        for (String token : text.split("[^\\p{L}\\p{N}]+")) {
            if (token.length() >= 2) {
                tokens.add(token);
            }
        }
        return tokens.toArray(new String[tokens.size()]);
    }
}
