package com.ixdadex.okao;

/**
 * Detection area handed to FaceDetection's rectangle mask. No caller builds or reads one, so it
 * carries no fields.
 */
public final class Rect {
}
