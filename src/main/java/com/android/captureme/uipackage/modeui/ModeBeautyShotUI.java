/*
 * Drives the UI side of the beauty-shot camera mode by turning mode lifecycle and post-process
 * callbacks into numbered messages on the shared CameraUIBase. Entering a mode and finishing a
 * capture both send message 215. Exiting the mode, or a progress update with mode 4, sends 216. A
 * gender result from the processing output is mapped to message 217 with arg 0 or 1. A tips dialog
 * built here writes a show-tips flag to the guide preference manager when it is closed through its
 * button.
 */
package com.android.captureme.uipackage.modeui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.captureme.R;
import com.android.captureme.mode.CameraPostProcessModeOutputData;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.captureme.uipackage.base.ModeUIBase;
import com.android.gallery3d.app.Log;

public class ModeBeautyShotUI extends ModeUIBase {

    private boolean mNeedSaveInfoPicture = false;
    private boolean mSaveInfoPictureOpen = false;
    private String mGender;

    public ModeBeautyShotUI(Context context, ViewGroup rootLayout, CameraUIBase uibase) {
        super(context, rootLayout, uibase);
    }

    @Override
    public void initUI() {
    }

    @Override
    public void onEnterMode() {
        mUIBase.sendEmptyMessageToUi(215);
    }

    @Override
    public void onExitMode() {
        mUIBase.sendEmptyMessageToUi(216);
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }

    @Override
    public void handlerWorkingStart() {
    };

    @Override
    public void handlerWorkingProgress(int value, int mode, int orientation) {
        // Only progress mode 4 reacts, and any other mode value is ignored. It sends 216 and 71,
        // then command 73 with arg 5 and the capture_processing string resource.
        switch (mode) {
        case 4:
            mUIBase.sendEmptyMessageToUi(216);
            mUIBase.sendEmptyMessageToUi(71);
            mUIBase.sendCommand(73, 5,
                    R.string.capture_processing, null, 0L);
            break;
        }
    }

    @Override
    public void handlerWorkingDATA(CameraPostProcessModeOutputData data) {
        int dataType = data.getOutputDataType();
        switch (dataType) {
        // gender detection result
        case 28: {
            mGender = data.getStatusMsg();
            Log.d(TAG, "the msg is : " + mGender);
            // The comparison ignores case, so "MALE" and "Male" both map to arg 0. A null message,
            // or any other text, sends nothing but is still kept in mGender.
            if (mGender != null) {
                if (mGender.equalsIgnoreCase("male")) {
                    mUIBase.sendMessageToUi(217,
                            0, 0, null);
                } else if (mGender.equalsIgnoreCase("female")) {
                    mUIBase.sendMessageToUi(217,
                            1, 0, null);
                }
            }
            break;
        }
        }
    }


    @Override
    public void handlerWorkingFinished() {
        // Ends a capture by sending 215, the same message onEnterMode sends. It then drops any 71
        // still queued before sending 72.
        mUIBase.sendEmptyMessageToUi(215);
        mUIBase.removeMessage(71);
        mUIBase.sendEmptyMessageToUi(72);
    }

    private void showBeautyTips() {
        AlertDialog.Builder build = new AlertDialog.Builder(mContext);
        String title = mContext.getString(R.string.mode_beautyshot_tips_title);
        String tips = mContext.getString(R.string.mode_beautyshot_tips);
        View beautytip = LayoutInflater.from(mContext).inflate(R.layout.security_hint_dialog,
                null);
        final CheckBox checkbox = (CheckBox) beautytip
                .findViewById(R.id.security_hint_dailog_checkbox);
        // The box starts checked, so pressing the button without touching it stores false under
        // the tips flag.
        checkbox.setChecked(true);
        TextView text = (TextView) beautytip.findViewById(R.id.dialog_hint);
        text.setText(tips);
        text.setTextColor(android.graphics.Color.BLACK);
        build.setTitle(title);
        build.setView(beautytip);
        build.setNegativeButton(R.string.get_it, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the checkbox before the dialog is dismissed. Tapping outside also closes
                // the dialog, because of setCanceledOnTouchOutside, but skips this call and leaves
                // the flag unchanged.
                confirmBeautyDailog(checkbox);
                dialog.dismiss();
            }
        });

        AlertDialog optionDialog = build.create();
        optionDialog.setCanceledOnTouchOutside(true);
        optionDialog.show();
    }

    protected void confirmBeautyDailog(CheckBox checkbox) {
        boolean ischecked = checkbox.isChecked();
        // The stored value is the inverse of the box: checked saves false and unchecked saves
        // true.
        mUIBase.mGuidePreferManager.saveFlagToPref(
                "key_show_beauty_tips_flag", !ischecked);
    }

}
