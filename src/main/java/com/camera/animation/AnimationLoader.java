/*
 * Static helpers that animate Android views in and out. The six slide methods use view animations,
 * which only move the drawn image and never the laid-out position. Each first checks the view's
 * visibility, so a second call in the same state does nothing. Each then builds a translation (one
 * also fades), starts it, and sets the final visibility at once. Five of them share one
 * calculation: how far the view's center sits from the parent's center, as a fraction of the
 * parent's width. ScaleOut fades and scales without touching visibility, while ShrinkIn and
 * translateBottomLayout use property animators that change real values on every frame.
 */
package com.camera.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationLoader {

	/**
	 * Log tag shared by every Log call in this class.
	 */
	public static final String TAG = "AnimationLoader";

	/**
	 * Shows a hidden view by sliding it from 23.3% of the parent's width to the right back to its
	 * laid-out place over 1200 ms; the overshoot of tension 2 runs a little past the end and
	 * settles back.
	 */
	public static void transparentAnimationLeftIn(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			Animation mAction = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.233f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);

			mAction.setDuration(1200);
			mAction.setInterpolator(new OvershootInterpolator(2));

			view.startAnimation(mAction);
			// Visibility is switched on right after the animation starts, so the view is drawn for
			// the whole slide.
			view.setVisibility(View.VISIBLE);

			view.setEnabled(true);
		}
	}

	/**
	 * Hides a view by sliding it from half the parent's width to the right of its place to the
	 * point where its center meets the parent's center, then hiding it.
	 */
	public static void transparentAnimationRightOut(View view, ViewGroup group) {
		if (view.getVisibility() != View.INVISIBLE) {

			float view_width = group.getWidth();

			float margin_left = view.getLeft();

			// view.getWidth() / 2 is integer division, so an odd width loses half a pixel (width
			// 201 gives 100).
			float widget_center_x = view.getWidth() / 2 + margin_left;

			float parent_center_x = view_width / 2;

			float distance = parent_center_x - widget_center_x;

			// Worked example: group width 1080, view left 100 and width 200 give center 200,
			// distance 340, tox about 0.315. TranslateAnimation multiplies a RELATIVE_TO_PARENT
			// value by the width of the view's real parent, and getLeft is measured in that
			// parent, so group must be the direct parent. A group of width 0 makes tox infinite or
			// NaN.
			float tox = distance / view_width;

			Log.i(TAG, "--set-to-x-value--" + distance);

			Animation mAction = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.5f,
					Animation.RELATIVE_TO_PARENT, tox,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			mAction.setDuration(1000);
			mAction.setInterpolator(new OvershootInterpolator(2));

			view.startAnimation(mAction);

			// Hiding right after the start still lets the slide play, because a ViewGroup keeps
			// drawing a child whose animation is running; the view vanishes when it ends.
			view.setVisibility(View.INVISIBLE);

			view.setEnabled(true);
		}
	}

	/**
	 * Reverse of shrinkIntoParentCenter: a hidden view starts at the parent's center and slides
	 * back to its own place while fading from 0 to 1 over 300 ms. The enabled flag decides whether
	 * it accepts input afterwards.
	 */
	public static void shrinkOutParentCenter(View view, ViewGroup mainLayout,
			boolean enabled) {
		if (view.getVisibility() != View.VISIBLE) {

			float view_width = mainLayout.getWidth();

			float margin_left = view.getLeft();

			float widget_center_x = view.getWidth() / 2 + margin_left;

			float parent_center_x = view_width / 2;

			float distance = parent_center_x - widget_center_x;

			float tox = distance / view_width;

			Log.i(TAG, "--set-to-x-value--" + distance);

			AnimationSet aniset = new AnimationSet(true);

			Animation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, tox,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			animation.setDuration(300);
			animation.setInterpolator(new OvershootInterpolator(7));
			animation.setStartOffset(0);

			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(300);
			aniset.addAnimation(alphaAnimation);
			aniset.addAnimation(animation);

			view.startAnimation(aniset);

			view.setVisibility(View.VISIBLE);

			if (enabled) {
				view.setEnabled(true);
			} else {
				view.setEnabled(false);
			}

		}
	}

	/**
	 * Slides a shown view from its place to the parent's center with an accelerating 400 ms move,
	 * then hides it.
	 */
	public static void shrinkIntoParentCenter(View view, ViewGroup group) {
		if (view.getVisibility() != View.INVISIBLE) {
			float view_width = group.getWidth();

			float margin_left = view.getLeft();

			float widget_center_x = view.getWidth() / 2 + margin_left;

			float parent_center_x = view_width / 2;

			float distance = parent_center_x - widget_center_x;

			float tox = distance / view_width;

			Log.i(TAG, "--set-to-x-value--" + distance);

			Animation mAction = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, tox,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			mAction.setDuration(400);
			mAction.setInterpolator(new AccelerateInterpolator(2));

			view.startAnimation(mAction);

			view.setVisibility(View.INVISIBLE);

			view.setEnabled(true);
		}
	}

	/**
	 * Same path as the three-argument shrinkOutParentCenter but with a caller-chosen duration, no
	 * fade, and the view always left enabled.
	 */
	public static void shrinkOutParentCenter(View view, ViewGroup group,
			int duration) {
		if (view.getVisibility() != View.VISIBLE) {
			float view_width = group.getWidth();

			float margin_left = view.getLeft();

			float widget_center_x = view.getWidth() / 2 + margin_left;

			float parent_center_x = view_width / 2;

			float distance = parent_center_x - widget_center_x;

			float tox = distance / view_width;

			Log.i(TAG, "--set-to-x-value--" + distance);

			Animation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, tox,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			animation.setDuration(duration);
			animation.setInterpolator(new OvershootInterpolator(2));

			view.startAnimation(animation);

			view.setVisibility(View.VISIBLE);

			view.setEnabled(true);

		}
	}

	public static void shrinkIntoParentCenter(View view, ViewGroup group,
			int duration) {
		if (view.getVisibility() != View.INVISIBLE) {
			float view_width = group.getWidth();

			float margin_left = view.getLeft();

			float widget_center_x = view.getWidth() / 2 + margin_left;

			float parent_center_x = view_width / 2;

			float distance = parent_center_x - widget_center_x;

			float tox = distance / view_width;

			Log.i(TAG, "--set-to-x-value--" + distance);

			// A RELATIVE_TO_SELF start of 0 is the same zero offset as the RELATIVE_TO_PARENT 0
			// used in the two-argument version.
			Animation mAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_PARENT, tox,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			mAction.setDuration(duration);
			mAction.setInterpolator(new AccelerateInterpolator(2));

			view.startAnimation(mAction);

			view.setVisibility(View.INVISIBLE);

			view.setEnabled(true);
		}
	}

	/*
	 * 缩小动画
	 */
	public static void ScaleOut(final View view, long duration) {

		// Passing false lets each child keep its own interpolator: a decelerating fade from 1 to 0
		// and an accelerating shrink to 98%. No visibility check is made, so the animation runs in
		// any state.
		AnimationSet animationSet = new AnimationSet(false);
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		DecelerateInterpolator interpolator1 = new DecelerateInterpolator(2);
		alphaAnimation.setDuration(duration);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setInterpolator(interpolator1);

		// The pivot is in absolute pixels from the current size, so a view not yet laid out scales
		// around its top-left corner.
		Animation mAction = new ScaleAnimation(1, 0.98f, 1, 0.98f,
				0.5f * view.getWidth(), 0.5f * view.getHeight());
		mAction.setDuration(duration);
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		mAction.setInterpolator(interpolator);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(mAction);
		// Fill-after on the set keeps the final transparent, shrunk frame on screen after the end.
		// Visibility is never changed, so the view still takes its layout space.
		animationSet.setFillAfter(true);
		view.startAnimation(animationSet);
	}

	/*
	 * 缩小动画
	 */
	public static void ShrinkIn(final View view, long duration) {
		// Animates the real layout height from its current value to 99% of it (500 px goes to 495
		// px) with a decelerating curve.
		ValueAnimator va = ValueAnimator.ofFloat(view.getHeight(),
				view.getHeight() * 0.99f);
		DecelerateInterpolator interpolator = new DecelerateInterpolator(2);
		va.setInterpolator(interpolator);
		va.setDuration(duration);
		// The layout-param height is captured before any frame overwrites it, so the end can
		// restore the original spec even if it was a negative constant such as MATCH_PARENT.
		final float height = view.getLayoutParams().height;
		va.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Restores the spec and hides the view; ValueAnimator.cancel also calls
				// onAnimationEnd, so a cancelled run is restored too.
				view.getLayoutParams().height = (int) height;
				view.setVisibility(View.INVISIBLE);
				view.requestLayout();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float height = (Float) animation.getAnimatedValue();
				// Each frame writes the pixel height into the layout params and asks for a new
				// layout so the parent measures the new size.
				view.getLayoutParams().height = height.intValue();
				Log.e(TAG, "--animation-value--" + height.intValue());
				view.invalidate();
				view.setVisibility(View.VISIBLE);
				view.requestLayout();
			}
		});

		va.start();

	}

	public static void translateBottomLayout(View view, String propertyName,
			float start, float end, long duration) {
		// Passing null keeps the animator's default interpolator.
		translateBottomLayout(view, propertyName, start, end, duration, null);
	}

	public static void translateBottomLayout(View view, String propertyName,
			float start, float end, long duration, Interpolator interpolator) {
		// ObjectAnimator finds the setter from the property name (for example "translationY" uses
		// setTranslationY), so the name must match a float setter on the view. Start and end are
		// in that property's units.
		Animator animator = ObjectAnimator.ofFloat(view, propertyName, start,
				end);
		animator.setDuration(duration);
		if (interpolator != null)
			animator.setInterpolator(interpolator);
		animator.start();
	}
}
