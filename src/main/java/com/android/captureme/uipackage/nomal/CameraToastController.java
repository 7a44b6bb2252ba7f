/*
 * Shows camera notices in two ways. One is a shared Toast built from an inflated layout, whose
 * text, top icon and box size change with the notice type. The other is a RotateToastView added
 * straight to the window manager as an overlay that takes neither focus nor touches. The overlay
 * path needs onInflate first, because initToastHandler creates the window manager, its layout
 * params and the view. isAttach records whether the overlay is in the window, and every show,
 * hide, pause and destroy path removes it first when set, so it is not added twice.
 */
package com.android.captureme.uipackage.nomal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Util;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.captureme.R;
import com.android.captureme.uipackage.base.CameraViewBase;
import com.android.captureme.uipackage.common.RotateToastView;

public class CameraToastController extends CameraViewBase {

	private static final String TAG = "CameraToastController";
	private ToastHandler mToastHandler;
	private HandlerThread mHandlerTread;
	private int mOrientation = 0;
	WindowManager viewManager;

	ViewGroup mRootView;
	Context mContext;
	private RotateToastView toastView = null;
	/**
	 * Volatile, so a change made on one thread is seen by others; it is set true after addView and
	 * false after removeView.
	 */
	private volatile boolean isAttach = false;
	WindowManager.LayoutParams mParams = null;

	/**
	 * HDR_TOAST and FLASH_LIGHT pick the overlay image in showToastMessageOn;
	 * LOW_BATTERY_FLASHLIGHT through CAPTURE_EXIT pick the icon and box size in the three-argument
	 * showToastMessage.
	 */
	public static final int SYSTEM_TOAST = 1;
	public static final int ROTATE_TOAST = 0;
	public static final int HDR_TOAST = 2;
	public static final int FLASH_LIGHT = 3;
	public static final int LOW_BATTERY_FLASHLIGHT = 4;
	public static final int LOW_MEMORY_CAPTURE = 5;
	public static final int BEAUTYSHOT_ON = 6;
	public static final int BEAUTYSHOT_OFF = 7;
	public static final int FACE_TOO_MUCH = 8;
	public static final int CAPTURE_EXIT = 9;

	private Toast toast;
	private RelativeLayout mToastRl;
	private TextView mToastTextView;
	private RelativeLayout toastLayout;
	private RelativeLayout.LayoutParams params;

	/**
	 * The toast layout is inflated once here and reused for every notice; the toast is centered
	 * horizontally, 156 dp below the top.
	 */
	public CameraToastController(Context context, ViewGroup rootView) {
		mRootView = rootView;
		mContext = context;
		toast = new Toast(mContext);
		mToastRl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.toast_text_view, null);
		toastLayout = (RelativeLayout) mToastRl.findViewById(R.id.toast_layout);
		// Shared box size for toast_layout, starting as wrap width by 106 dp; each matched type
		// overwrites both fields, and an unmatched type keeps the previous call's values.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Util.dpToPixel(106));
		mToastTextView = (TextView) mToastRl.findViewById(R.id.toast_message);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Util.dpToPixel(156));
		toast.setView(mToastRl);
	}

	@Override
	public void onInflate() {
		initToastHandler();
	}

	@Override
	public void onInflatefinish() {

	}

	/**
	 * Overlay path for plain text: detaches the overlay if it is showing, fills it with the text,
	 * orange background and current orientation, then adds it again. Needs onInflate to have run,
	 * since toastView, viewManager and mParams are created there.
	 */
	public void showToastMessage(String text, long showTiming) {
		Log.d(TAG, "showToastMessage-----text = " + text);
		if (isAttach) {
			if (toastView != null) {
				viewManager.removeView(toastView);
				isAttach = false;
			}
		}
		toastView.showMessage(text, showTiming, mOrientation, mOrientation, R.drawable.toast_bg_orange, 0, 0);
		viewManager.addView(toastView, mParams);
		isAttach = true;
	}

	/**
	 * Always shows for Toast.LENGTH_LONG, whatever showTiming is. A null text keeps the previous
	 * message, and a type without a branch below gets no top icon.
	 */
	public void showToastMessage(String text, int showTiming, int type) {
		toast.setDuration(Toast.LENGTH_LONG);
		if (text != null) {
			mToastTextView.setText(text);
		}
		Drawable topDrawable = null;
		if (type == LOW_BATTERY_FLASHLIGHT) {
			topDrawable = mContext.getResources().getDrawable(R.drawable.toast_bg_low_battery_1);
			topDrawable.setBounds(0, 0, Util.dpToPixel(42), Util.dpToPixel(50));
			// Starts the icon blink; the first tick comes 100 ms after this call.
			mTimeHandler.sendEmptyMessageDelayed(0, 100);
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = Util.dpToPixel(106);
		} else if (type == LOW_MEMORY_CAPTURE) {
			topDrawable = mContext.getResources().getDrawable(R.drawable.toast_bg_low_memory);
			topDrawable.setBounds(0, 0, Util.dpToPixel(42), Util.dpToPixel(42));
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = Util.dpToPixel(106);
		} else if (type == BEAUTYSHOT_ON) {
			topDrawable = mContext.getResources().getDrawable(R.drawable.toast_bg_beautyshot_on);
			topDrawable.setBounds(0, 0, Util.dpToPixel(42), Util.dpToPixel(42));
			// Beauty shot notices use a fixed box 126 dp wide instead of wrapping the text.
			params.width = Util.dpToPixel(126);
			params.height = Util.dpToPixel(106);
		} else if (type == BEAUTYSHOT_OFF) {
			topDrawable = mContext.getResources().getDrawable(R.drawable.toast_bg_beautyshot_off);
			topDrawable.setBounds(0, 0, Util.dpToPixel(42), Util.dpToPixel(42));
			params.width = Util.dpToPixel(126);
			params.height = Util.dpToPixel(106);
		} else if (type == FACE_TOO_MUCH) {
			topDrawable = mContext.getResources().getDrawable(R.drawable.toast_bg_horizontal);
			topDrawable.setBounds(0, 0, Util.dpToPixel(108), Util.dpToPixel(58));
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = Util.dpToPixel(106);
		} else if (type == CAPTURE_EXIT) {
			topDrawable = mContext.getResources().getDrawable(R.drawable.toast_bg_capture_exit);
			topDrawable.setBounds(0, 0, Util.dpToPixel(42), Util.dpToPixel(42));
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = Util.dpToPixel(106);
		}
		mToastTextView.setCompoundDrawablePadding(Util.dpToPixel(4));
		// Puts the icon above the text; a null drawable clears an icon left by an earlier type.
		mToastTextView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
		toastLayout.setLayoutParams(params);
		toast.show();
	}

	// Alternates the low battery icon every 100 ms until the count runs out.
	Handler mTimeHandler = new Handler() {
		// Ticks handled so far. Ticks at counts 0 through 30 swap the icon, 31 swaps in all, and
		// the next tick sees 31, resets to 0 and stops, so the blink lasts about 3.1 seconds.
		private int count = 0;
		private Drawable topDrawable;
		// Starts false, so the first tick shows the second image, alternating with the first image
		// set by showToastMessage.
		private boolean isOne;

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (count > 30) {
					count = 0;
					// Also drops any other pending tick, so a chain started by a repeated low
					// battery call ends here too.
					removeMessages(0);
				} else {
					if (isOne) {
						topDrawable = mContext.getResources().getDrawable(R.drawable.toast_bg_low_battery_1);
						isOne = false;
					} else {
						isOne = true;
						topDrawable = mContext.getResources().getDrawable(R.drawable.toast_bg_low_battery_2);
					}
					count = count + 1;
					topDrawable.setBounds(0, 0, Util.dpToPixel(42), Util.dpToPixel(50));
					mToastTextView.setCompoundDrawablePadding(Util.dpToPixel(4));
					mToastTextView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
					sendEmptyMessageDelayed(0, 100);
				}
			}
		}
	};

	/**
	 * Handler bound to the looper of the "toast" HandlerThread; it adds no message handling of its
	 * own.
	 */
	private class ToastHandler extends Handler {

		public ToastHandler(Looper looper) {
			super(looper);
		}
	}

	/**
	 * Overlay path for image-only notices: the text is null, the background comes from the type,
	 * and 24 dp is passed as the last padding argument. Other types re-add the overlay with
	 * whatever it last held. Before onInflate, toastView is null and nothing is shown.
	 */
	public void showToastMessageOn(String text, int showOrientation_type) {
		if (isAttach) {
			if (toastView != null) {
				viewManager.removeView(toastView);
				isAttach = false;
			}
		}
		if (toastView != null) {
			int well_pading = Util.dp2px(mContext, 24);
			if (showOrientation_type == HDR_TOAST) {
				toastView.showMessage(null, 0, 0, 0, R.drawable.toast_hdr_bg, 0, well_pading);
			} else if (showOrientation_type == FLASH_LIGHT) {
				toastView.showMessage(null, 0, 0, 0, R.drawable.toast_flashlight_bg, 0, well_pading);
			}
			viewManager.addView(toastView, mParams);
			viewManager.updateViewLayout(toastView, mParams);
			isAttach = true;
		}
	}

	public void hideToastMessgeOff() {
		if (isAttach) {
			if (toastView != null) {
				viewManager.removeView(toastView);
				isAttach = false;
			}
		}
	}

	/**
	 * Runs once, because later calls find mToastHandler set. The overlay is a system alert window,
	 * centered at the top 154 dp down; FLAG_NOT_TOUCHABLE lets touches pass to the windows beneath
	 * it.
	 */
	private void initToastHandler() {
		if (mToastHandler == null) {
			mHandlerTread = new HandlerThread("toast");
			mHandlerTread.start();
			mToastHandler = new ToastHandler(mHandlerTread.getLooper());
			viewManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			mParams = new WindowManager.LayoutParams();
			mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			mParams.format = PixelFormat.RGBA_8888;
			mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			mParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			mParams.y = Util.dpToPixel(154);
			toastView = new RotateToastView(mContext);
		}
	}

	/**
	 * Detaches the overlay but keeps the view, the thread and the params for later shows.
	 */
	public void onPause() {
		if (isAttach) {
			if (toastView != null) {
				viewManager.removeView(toastView);
				isAttach = false;
			}
		}
	}

	/**
	 * Ends the "toast" thread after its queued messages and detaches the overlay. toast is set to
	 * null, so the three-argument showToastMessage must not run after this.
	 */
	@SuppressLint("NewApi")
	public void onDestroy() {
		toast.cancel();
		toast =null;
		mHandlerTread.interrupt();
		mHandlerTread.quitSafely();
		if (isAttach) {
			if (toastView != null) {
				viewManager.removeView(toastView);
				isAttach = false;
			}
		}
		mHandlerTread = null;
		mToastHandler = null;

	}

	/**
	 * Used only by the plain-text overlay, which passes it as both orientation arguments.
	 */
	public void setOrientation(int ori) {
		mOrientation = ori;
	}

}
