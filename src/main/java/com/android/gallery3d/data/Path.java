package com.android.gallery3d.data;

/**
 * Names a media object, e.g. "/local/all" (the album set), "/local/image/<bucket id>" (an album)
 * or "/local/video/item/<id>" (one item). The DataManager resolves a path to its object.
 */
public class Path {
    private final String[] mSegments;

    private Path(String[] segments) {
        mSegments = segments;
    }

    public static Path fromString(String s) {
        String trimmed = s.replaceAll("^/+|/+$", "");
        return new Path(trimmed.isEmpty() ? new String[0] : trimmed.split("/+"));
    }

    public String[] split() {
        return mSegments.clone();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String segment : mSegments) {
            sb.append('/').append(segment);
        }
        return sb.toString();
    }
}
