/*
 * Manages the photo page's top bar: a content view with back and slideshow buttons and a count
 * title, shown inside a frame container that is attached to a root view. Calls must come in order:
 * setRootView, then initActionBar to inflate both views once, then inflateActionBarFinish to
 * attach the container at the top, then mainMode to find the buttons and wire their clicks to the
 * ActivityState. show and hide then swap the content into and out of the container with fades.
 * setTitle and setHeaderOrientation do nothing until those views exist.
 */
package com.android.gallery3d.ui;

import android.graphics.drawable.Drawable;
import android.util.CameraPerformanceTestFile;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.captureme.R;
import com.android.captureme.glui.GLRoot;
import com.android.captureme.setting.SettingUtils;
import com.android.captureme.uipackage.common.Rotatable;
import com.android.captureme.uipackage.common.RotateImageView;
import com.android.captureme.uipackage.common.RotateTextView;
import com.android.gallery3d.app.AbstractGalleryActivity;
import com.android.gallery3d.app.ActivityState;
import com.android.gallery3d.app.PhotoPage;
import com.android.gallery3d.common.Utils;

public class ActionBarView {
	private final static String TAG = "ActionBarView";
	private AbstractGalleryActivity mActivity;
	/**
	 * Button clicks are forwarded to this state's execute with a menu id.
	 */
	private ActivityState mListener;
	private LayoutInflater inflater;

	private RotateImageView slideshowBtn, galleryTriggerBtn;
	private RotateTextView currentNumView;

	// the title and number of photos.
	private RelativeLayout mCurrentLayout;

	// action-bar-view in photopage and picturelist
	private FrameLayout mActionBarLayout;

	// left_header and right_header in photopage and picturelist
	private View mView;
	private View mRootView;

	public ActionBarView(AbstractGalleryActivity activity, ActivityState state) {
		mActivity = Utils.checkNotNull(activity);
		mListener = Utils.checkNotNull(state);
	}

	/**
	 * The content is removed so that show can add the same view again.
	 */
	public void hide() {
		if (mActionBarLayout != null) {
			mActionBarLayout.removeAllViews();
			Animation animation = AnimationUtils.loadAnimation(mActivity,
					android.R.anim.fade_out);
			mActionBarLayout.setAnimation(animation);
			mActionBarLayout.setVisibility(View.GONE);
		}
	}

	public void show() {
		if (mActionBarLayout != null) {
			if (mCurrentLayout != null) {
				mCurrentLayout.setVisibility(View.VISIBLE);
			}
			// Clearing first keeps addView from failing when mView is still a child from an
			// earlier show, since a view may have only one parent.
			mActionBarLayout.removeAllViews();
			mActionBarLayout.addView(mView);
			Animation animation = AnimationUtils.loadAnimation(mActivity,
					android.R.anim.fade_in);
			mActionBarLayout.setAnimation(animation);
			mActionBarLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The title block is made invisible, which keeps its space, until show makes it visible again;
	 * buttons are wired only when the state is a PhotoPage.
	 */
	public void mainMode() {
		CameraPerformanceTestFile.BeginTrace("init gallery topbar");
		if (mCurrentLayout != null) {
			mCurrentLayout.setVisibility(View.INVISIBLE);
		}

		if (mListener instanceof PhotoPage) {
			photoPageMainMode();
		}
		CameraPerformanceTestFile.endTrace("init gallery topbar");
	}

	/**
	 * Needs mView from initActionBar, or the lookups throw. When sky-window support is on, the
	 * trigger gets the back image and the slideshow button the delete image.
	 */
	public void photoPageMainMode() {
		mCurrentLayout = (RelativeLayout) mView
				.findViewById(R.id.photo_page_top_bar);
		galleryTriggerBtn = (RotateImageView) mView
				.findViewById(R.id.gallery_trigger);
		slideshowBtn = (RotateImageView) mView.findViewById(R.id.slideshow);
		currentNumView = (RotateTextView) mView
				.findViewById(R.id.actionbar_num);

		// configure some components of view
		if (SettingUtils.isSupportSkyWindow) {
			Drawable b1 = mActivity.getResources().getDrawable(
					R.drawable.btn_back_trigger);
			Drawable b2 = mActivity.getResources().getDrawable(
					R.drawable.btn_delete_trigger);
			slideshowBtn.setImageDrawable(b2);
			galleryTriggerBtn.setImageDrawable(b1);
		}

		// add listeners
		galleryTriggerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.execute(android.R.id.home);
			}

		});
		slideshowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The render thread stays locked while the state handles the slideshow action, and
				// the finally block unlocks it even if execute throws.
				GLRoot mRoot = mActivity.getGLRoot();
				mRoot.lockRenderThread();
				try {
					mListener.execute(R.id.action_slideshow);
				} finally {
					mRoot.unlockRenderThread();
				}
			}
		});
	}

	/**
	 * true hides the button with GONE, which frees its space; nothing happens before mainMode has
	 * found the button.
	 */
	public void setSlideShowBtnVisibility(boolean hide) {
		if (hide) {
			if (slideshowBtn != null) {
				slideshowBtn.setVisibility(View.GONE);
			}
		} else {
			if (slideshowBtn != null) {
				slideshowBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setTitle(String title) {
		if (mCurrentLayout != null && mView != null
				&& currentNumView != null && title != null) {
			// A blank or whitespace-only title leaves the previous text in place.
			if (title.trim().toString().length() > 0){			
				currentNumView.setText(title);
			}
		}
	}

	public void setHeaderOrientation(int rotation) {
		Rotatable rotatableRollSkyWindowBtn[] = { slideshowBtn,
				galleryTriggerBtn };
		// Buttons not yet found are skipped, so this has no effect before mainMode.
		for (Rotatable r : rotatableRollSkyWindowBtn) {
			if (r != null) {
				r.setOrientation(rotation, true);
			}
		}
	}

	public void setStateChanged(int state) {

	}

	private void updateFirstPreviewDone() {
		CameraPerformanceTestFile.BeginTrace("ActionBarView updateFirstPreviewDone");
		inflater = mActivity.getLayoutInflater();
		if (mRootView != null) {
			mRootView.setVisibility(View.VISIBLE);

			mView = inflater.inflate(R.layout.photo_top_bar, null);
			mActionBarLayout = (FrameLayout) inflater.inflate(
					R.layout.gallery_top_bar, (ViewGroup) mRootView)
					.findViewById(R.id.header);
			CameraPerformanceTestFile.endTrace("ActionBarView updateFirstPreviewDone");
		}
	}

	public void initActionBar() {
		CameraPerformanceTestFile.BeginTrace("initActionBar");
		CameraPerformanceTestFile.BeginTrace("inflater");
		inflater = mActivity.getLayoutInflater();
		CameraPerformanceTestFile.endTrace("inflater");
		// Without a root view nothing is inflated, so setRootView must come first.
		if (mRootView == null) {
			return;
		}
		
		// The guard makes repeated calls reuse the same views; both are inflated with no parent
		// and attached later.
		if (mView == null) {
			CameraPerformanceTestFile.BeginTrace("inflater mView");
			mView = inflater.inflate(R.layout.photo_top_bar, null);
			CameraPerformanceTestFile.endTrace("inflater mView");
			CameraPerformanceTestFile.BeginTrace("inflater mActionBarLayout");
			mActionBarLayout = (FrameLayout) inflater.inflate(
					R.layout.gallery_top_bar, null);
			CameraPerformanceTestFile.endTrace("inflater mActionBarLayout");
		}
		CameraPerformanceTestFile.endTrace("initActionBar");
	}
	
	/**
	 * Needs setRootView and initActionBar first, and must run only once: a second call would add a
	 * container that already has a parent, which fails.
	 */
	public void inflateActionBarFinish(){
		mRootView.setVisibility(View.VISIBLE);
		ViewGroup container = (ViewGroup) mRootView;
		final android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		container.addView(mActionBarLayout, params);
	}

	public void setRootView(View rootview) {
		mRootView = rootview;
	}
}
