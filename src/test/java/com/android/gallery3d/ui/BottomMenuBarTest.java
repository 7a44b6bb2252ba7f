/*
 * Opens the photo page from the camera on one JPEG added to the camera folder, then works the
 * page's bars through their views. The bottom bar is the footer's first child. labels reads each
 * child's text from the child itself or from its R.id.content TextView, moreMenu looks for the
 * menu among the content view's children, and moreItems goes two levels into it. Share is checked
 * through the chooser's wrapped stream URI, the "more" menu's copy item through the dialog it
 * opens, and the back button through the footer being hidden.
 */
package com.android.gallery3d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;
import com.android.captureme.storage.Storage;
import com.android.gallery3d.Pictures;
import com.android.gallery3d.menuview.MenuMoreView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The photo page's bars, reached from the camera's thumbnail: the bottom menu bar's buttons, its
 * "more" menu and the menu key report their actions to the page; the top bar numbers the picture
 * and its back button returns to the camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottomMenuBarTest {
    private CameraHost mHost;
    private CameraActivity mActivity;
    private Uri mPicture;

    @After
    public void tearDown() {
        Pictures.removeAll();
    }

    @Before
    public void setUp() throws Exception {
        mHost = new CameraHost();
        mActivity = mHost.launch();
        // mPicture is the row URI that the share intent has to carry as its stream.
        mPicture = Pictures.add(new File(Storage.getCameraStoragePath(), "IMG_1.jpg"));
        assertTrue(mActivity.goToGallery());
        mHost.idle();
    }

    private ViewGroup footer() {
        return (ViewGroup) mActivity.findViewById(R.id.footer_for_actionbar);
    }

    /**
     * A child that is not a TextView has to hold one with id content, otherwise the cast or the
     * text read fails.
     */
    private List<String> labels(ViewGroup group) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            labels.add(child instanceof TextView ? ((TextView) child).getText().toString()
                    : ((TextView) child.findViewById(R.id.content)).getText().toString());
        }
        return labels;
    }

    /**
     * Returns null until a menu has been opened; the menu-key test repeats its presses until this
     * returns one.
     */
    private MenuMoreView moreMenu() {
        ViewGroup content = (ViewGroup) mActivity.findViewById(R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MenuMoreView) {
                return (MenuMoreView) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The items sit in the first child of the menu's first child, and each item's first child is
     * what takes the click.
     */
    private ViewGroup moreItems(MenuMoreView menu) {
        ViewGroup scroll = (ViewGroup) menu.getChildAt(0);
        return (ViewGroup) scroll.getChildAt(0);
    }

    @Test
    public void barButtonsAndMoreMenuReachThePage() {
        assertEquals(View.VISIBLE, footer().getVisibility());
        BottomMenuBar bar = (BottomMenuBar) footer().getChildAt(0);
        assertEquals(Arrays.asList(mActivity.getString(R.string.share),
                mActivity.getString(R.string.edit), mActivity.getString(R.string.delete),
                mActivity.getString(R.string.more)), labels(bar));

        // The first button is share. It starts a chooser whose wrapped intent carries the
        // picture's URI as EXTRA_STREAM.
        bar.getChildAt(0).performClick();
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(mPicture, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The fourth button, at index 3, opens the more menu, which lists move and then copy.
        bar.getChildAt(3).performClick();
        MenuMoreView menu = moreMenu();
        assertNotNull(menu);
        assertEquals(Arrays.asList(mActivity.getString(R.string.move_picture),
                mActivity.getString(R.string.copy_picture)), labels(moreItems(menu)));

        ((ViewGroup) moreItems(menu).getChildAt(1)).getChildAt(0).performClick();
        // The second item is copy, and its dialog's title is the copy label.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mActivity.getString(R.string.copy_picture),
                shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void menuKeyOpensTheMoreMenu() {
        // The camera takes no keys while it switches modes after the start; press until it does.
        mHost.runUntil("the more menu", () -> {
            // Sends a full down-and-up pair on each round, as one press.
            mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            return moreMenu() != null;
        });
    }

    @Test
    public void topBarNumbersThePictureAndGoesBackToTheCamera() {
        // There is only one picture in the camera folder, so the bar reads 1/1.
        assertEquals("1/1",
                ((TextView) mActivity.findViewById(R.id.actionbar_num)).getText().toString());
        View back = mActivity.findViewById(R.id.gallery_trigger);
        assertTrue(back.isShown());
        back.performClick();
        // Lets the switch back to the camera finish; afterwards the footer is GONE and the back
        // button is no longer shown.
        mHost.idle();
        assertEquals(View.GONE, footer().getVisibility());
        assertFalse(back.isShown());
    }
}
