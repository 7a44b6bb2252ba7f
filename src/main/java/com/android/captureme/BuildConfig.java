package com.android.captureme;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
