/*
 * FIFO queue of image names, each created from a capture timestamp by Util.createJpegName.
 * nameNewImage enqueues an entry and remembers its title as the latest, and getNextNameEntity
 * removes the oldest entry or returns null.
 */
package com.android.captureme.storage;

import android.util.Util;

import java.util.Vector;

public class NamedImages {

    private Vector<NamedEntity> mQueue;
    private String mTitle;
    
    public class NamedEntity {
        public String title;
        public long date;
    }

    public NamedImages() {
        mQueue = new Vector<NamedEntity>();
    }

    public void nameNewImage(long date) {
        NamedEntity r = new NamedEntity();
        r.title = Util.createJpegName(date);
        r.date = date;
        mTitle = r.title;
        // Vector.add locks the vector itself, the same monitor that getNextNameEntity holds while
        // removing.
        mQueue.add(r);
    }

    public NamedEntity getNextNameEntity() {
        synchronized (mQueue) {
            if (!mQueue.isEmpty()) {
                return mQueue.remove(0);
            }
        }
        return null;
    }

    public String getTitle() {
        return mTitle;
    }
}
