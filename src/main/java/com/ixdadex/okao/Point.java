package com.ixdadex.okao;

/**
 * Image co-ordinate in pixels, passed to the engine and filled by it.
 */
public final class Point {
    private int mX;
    private int mY;

    public int getX() {
        return mX;
    }

    public void setX(int x) {
        mX = x;
    }

    public int getY() {
        return mY;
    }

    public void setY(int y) {
        mY = y;
    }
}
