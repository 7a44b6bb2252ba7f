/*
 * Callback for posting a GL UI message made of an id, a key, two ints and an object.
 */
package com.android.captureme.ui;

public interface GLUIListener {
    public void sendGLUImessage(int id,int key,int arg0,int arg1,Object obj);
}
