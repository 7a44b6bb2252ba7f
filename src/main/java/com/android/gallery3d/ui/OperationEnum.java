package com.android.gallery3d.ui;

import com.android.captureme.R;

/**
 * The photo page operations the bottom menu bar offers: each operation bit of the supported mask
 * (BottomMenuBarController) with the action it reports, its label and its bar icon. MORE is the
 * bar's "more" button (operation and action 0); COLLECT and ROTATE_LEFT only ever sit in the
 * "more" list, which shows labels alone.
 */
public enum OperationEnum {
    MORE(0, 0, R.string.more, R.drawable.gallery_foot_menu_more),
    DELETE(1, R.id.action_delete, R.string.delete, R.drawable.foot_menu_delete),
    SHARE(2, R.id.action_share, R.string.share, R.drawable.foot_menu_share),
    MOVE(4, R.id.action_move_picture, R.string.move_picture, R.drawable.foot_menu_move),
    COLLECT(16, R.id.action_save_to_collect, R.string.collect, 0),
    COPY(512, R.id.action_copy_picture, R.string.copy_picture, R.drawable.foot_menu_copy),
    DETAILS(1024, R.id.action_details, R.string.details, R.drawable.foot_menu_detail),
    ROTATE_LEFT(4096, R.id.action_rotate_ccw, R.string.rotate_left, 0),
    EDIT(262144, R.id.action_edit, R.string.edit, R.drawable.foot_menu_edit),
    SET_AS(Integer.MIN_VALUE, R.id.action_setas, R.string.set_as, R.drawable.menu_more_item_set_as);

    private final int mOperationId;
    private final int mActionId;
    private final int mStringId;
    private final int mDrawableId;

    OperationEnum(int operationId, int actionId, int stringId, int drawableId) {
        mOperationId = operationId;
        mActionId = actionId;
        mStringId = stringId;
        mDrawableId = drawableId;
    }

    public int getOperationId() {
        return mOperationId;
    }

    public int getActionId() {
        return mActionId;
    }

    public int getStringId() {
        return mStringId;
    }

    public int getDrawableId() {
        return mDrawableId;
    }
}
