package com.android.gallery3d.data;

/**
 * A face marked on a picture: the person's name, the picture's file path and the face rectangle
 * as normalized "left top right bottom".
 */
public class Face {
    private final String mName;
    private final String mPath;
    private final String mRect;

    public Face(String name, String path, String rect) {
        mName = name;
        mPath = path;
        mRect = rect;
    }

    public String getName() {
        return mName;
    }
}
