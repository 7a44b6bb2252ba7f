package com.android.gallery3d.menuview;

/**
 * The menu a MenuWindow is attached to: a press on the window's backdrop toggles the window when
 * startAction() agrees, showing it while isShowMenu() is true.
 */
public interface MenuView {
    public boolean isShowMenu();

    public boolean startAction();
}
