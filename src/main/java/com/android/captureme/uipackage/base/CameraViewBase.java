/*
 * Base for a view whose init posts itself to CameraUIBase's worker thread, which runs onInflate,
 * then onInflatefinish on the UI thread.
 */
package com.android.captureme.uipackage.base;

import com.android.captureme.uipackage.UICommand;

public abstract class CameraViewBase {

    protected CameraUIBase mUIBase;

   public void init(CameraUIBase base){
        mUIBase = base;
        mUIBase.sendMessageToWorkingThread(UICommand.CMD_INFLATE_VIEW,0,0,this);
    }

    public abstract void onInflate();
    public abstract void onInflatefinish();
}
