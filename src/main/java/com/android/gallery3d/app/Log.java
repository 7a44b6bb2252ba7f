package com.android.gallery3d.app;

/**
 * Logging facade for the gallery app classes: the same one as com.android.gallery3d.util.Log.
 */
public class Log extends com.android.gallery3d.util.Log {
}
