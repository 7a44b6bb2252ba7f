/*
 * Holds one group's items in wire order; ResponseParser fills the returned vector directly.
 */
package com.qihoo360.mobilesafe.cloudsafe.model;

import java.util.Vector;

/**
 * message ResultGroup { repeated ResultItem items = 1; }
 */
public class ResultGroup {
    private final Vector<ResultItem> mItems = new Vector<ResultItem>();

    public Vector<ResultItem> getItems() {
        return mItems;
    }
}
