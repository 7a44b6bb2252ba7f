/*
 * A rotatable image button bound to an IconListPreference or a PreferenceGroup. A click either
 * goes to the MyButtonListener or, with no listener, advances the preference to its next enabled
 * value. The icon follows the value through updateButtonIcon, and the ListPreference.Listener
 * callbacks keep both the icon and the enabled look in sync when the preference changes elsewhere.
 * isPreferenceInflated together with mPref decides whether visibility requests are honoured.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.captureme.R;
import com.android.captureme.setting.IconListPreference;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.setting.PreferenceGroup;

public class MyPreferenceButton extends RotateImageView implements ListPreference.Listener {
	public static interface IntroductionListener {
		public void sayBtnIntroduction(View view, IconListPreference pref);
	}

	public static interface MyButtonListener {
		public void onClick(View v, PreferenceGroup prefgroup);
		public void onClick(View v, IconListPreference listpref);
	}

	IconListPreference	mPref;
	PreferenceGroup	mPreferenceGroup;
	private boolean		isDraggable	= true;
	private MyButtonListener mBtnListener;
	private static final String TAG = "MyPreferenceButton";
	private Context mContext;
	private long mPreClickTime = 0;
	private long mClickInterval = 0;
	private boolean isEnabled = true;
	/**
	 * Snapshot of the preference's enabled flags, refreshed on each self-handled click.
	 */
	private boolean[] mEnableList = null;
	/**
	 * Stays as the last setPreference(pref, update) set it, and gates icon updates from every
	 * path, including the callbacks.
	 */
	private boolean updatePrefIcon = true;
	
	/**
	 * Set once any setPreference overload has bound this button and cleared by clearBtnPref, so
	 * setVisibility can tell an empty bound button from one that was never bound.
	 */
	private boolean isPreferenceInflated = false;
	
	public MyPreferenceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
        init();
	}

	@Override
	public void setOrientation(int orientation, boolean animation) {
		super.setOrientation(orientation, animation);
	}


	private void init() {
		mPreClickTime = SystemClock.uptimeMillis();
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With a listener, it passes the single preference when there is one and otherwise
				// the group.
				if (mBtnListener != null) {
					if (mPref != null) {
						mBtnListener.onClick(view, mPref);
					} else {
						mBtnListener.onClick(view, mPreferenceGroup);
					}
				} else {
					if (mPref != null) {
						int index = mPref.findIndexOfValue(mPref.getValue());
						CharSequence[] values = mPref.getEntryValues();
                        mEnableList = mPref.getEnabledList();
                        if (mPref.getKey().equals("pref_camera_id_key") &&
                            mEnableList.length > 2) {
                            // camera id 2 is left out of the cycle
                            mPref.enableEntryItem(2, false);
                        }
                        // Steps forward with wraparound until an enabled entry is reached.
                        // Example: with three values, current index 2 and enabled [true, false,
                        // true], it lands on 0; from 0 it skips 1 and lands on 2.
                        do {
                            index = (index + 1) % values.length;
                        } while (!mEnableList[index]);

						mPref.setValueIndex(index);
						updateButtonIcon(index);
					}
				}
			}
		});
	}

	/**
	 * Negative indexes are skipped, and so is everything while updatePrefIcon is false. Image ids
	 * are tried first, then icon ids, then large icon ids, and an index past the end of the chosen
	 * array leaves the icon unchanged.
	 */
	private void updateButtonIcon(int index) {
		if (index >= 0 && updatePrefIcon) {
			if (null != mPref) {
				int resIds[] = mPref.getImageIds();
				if (null == resIds) {
					resIds = mPref.getIconIds();
				}
				if (null == resIds)
					resIds = mPref.getLargeIconIds();

				if (null != resIds && resIds.length > index) {
					this.setImageResource(resIds[index]);
				}
			}
		}
	}

	/**
	 * With a key it binds that preference; without one it enables the button only when the group
	 * has some visible entry. Example: size 4 with 4 invisible gives 0, so the button is disabled.
	 */
	public void setPreference(PreferenceGroup group, String key) {
		mPreferenceGroup = group;
		isPreferenceInflated = true;
		if (group != null) {
			if (key != null) {
				mPref = (IconListPreference) mPreferenceGroup.findPreference(key);
                if (mPref != null) {
                    mPref.setOverrideListener(this);
                    updateButtonIcon(mPref.findIndexOfValue(mPref.getValue()));
                    enableBtn(mPref.isEnabled());
                } else {
                    enableBtn(false);
                }
			} else {
				if (mPreferenceGroup.size() - mPreferenceGroup.getInvisibleCount() == 0) {
					enableBtn(false);
				} else {
					enableBtn(true);
				}
			}
		}
	}

	public void setPreference(IconListPreference pref) {
		mPref = pref;
		isPreferenceInflated = true;
		if (mPref != null) {
			mPref.setOverrideListener(this);
			updateButtonIcon(mPref.findIndexOfValue(mPref.getValue()));
			// Visibility is set after mPref is assigned, since setVisibility drops VISIBLE
			// requests while mPref is null.
			this.setVisibility(View.VISIBLE);
			enableBtn(mPref.isEnabled());
		} else {
			this.setVisibility(View.GONE);
			enableBtn(false);
		}
	}

	/**
	 * Same as the key variant, but looks the preference up by position in the group.
	 */
	public void setPreference(PreferenceGroup group, int index) {
		mPreferenceGroup = group;
		isPreferenceInflated = true;
		if (group != null) {
			if (index >= 0) {
				mPref = (IconListPreference) mPreferenceGroup.get(index);
                if (mPref != null) {
                    mPref.setOverrideListener(this);
                    updateButtonIcon(mPref.findIndexOfValue(mPref.getValue()));
                    enableBtn(mPref.isEnabled());
                } else {
                    enableBtn(false);
                }
			} else {
				if (mPreferenceGroup.size() - mPreferenceGroup.getInvisibleCount() == 0) {
					enableBtn(false);
				} else {
					enableBtn(true);
				}
			}
		}
	}
	public void setBtnClickListener(MyButtonListener btnListener) {
		mBtnListener = btnListener;
	}

	/**
	 * Disabling makes the button unclickable and tints it with icon_disabled_color; enabling
	 * restores clicks and removes the tint. setEnabled is left untouched either way.
	 */
	private void enableBtn(boolean enabled) {
		if (enabled) {
			this.setClickable(true);
			this.clearColorFilter();
		} else {
			int IndicatorColor = getResources().getColor(R.color.icon_disabled_color);
			this.setClickable(false);
			this.setColorFilter(IndicatorColor, PorterDuff.Mode.SRC_ATOP);
		}
	}

	@Override
	public void onOverrided(String key, boolean overrided, boolean[] mEnableList) {
		if (mPref != null) {
			int index;
			if (key != null) {
				index = mPref.findIndexOfValue(key);
			} else {
				index = mPref.findIndexOfValue(mPref.getValue());
			}
			updateButtonIcon(index);
		}
		enableBtn(overrided);
		isEnabled = overrided;
	}

	@Override
	public void onValueChange(String newval) {
		if (mPref != null && newval != null) {
			int index = mPref.findIndexOfValue(newval);
			updateButtonIcon(index);
		}
	}

	@Override
	public void onReloaded(String newval) {
		if (mPref != null && newval != null) {
			int index = mPref.findIndexOfValue(newval);
			updateButtonIcon(index);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public void setVisibility (int visibility) {
		// Once bound, VISIBLE and INVISIBLE are ignored while no preference is attached, while
		// GONE always applies; before binding every request applies.
		if (mPref != null || (visibility != View.VISIBLE && visibility != View.INVISIBLE) || isPreferenceInflated == false) {
			super.setVisibility(visibility);
		}
	}
	
	/**
	 * Unbinds the preference and clears the bound flag so visibility requests work again, then
	 * restores the enabled look.
	 */
	public void clearBtnPref() {
		this.mPref = null;
		isPreferenceInflated = false;
		enableBtn(true);
	}
	
	public IconListPreference getBtnPref() {
		return this.mPref;
	}

	/*
	 * Like setPreference(pref), but update decides whether the button icon
	 * follows the preference value.
	 */
	public void setPreference(IconListPreference pref, boolean update) {
	    mPref = pref;
        isPreferenceInflated = true;
        updatePrefIcon = update;
	    if (mPref != null) {
	        mPref.setOverrideListener(this);
	        if (updatePrefIcon) {
	            updateButtonIcon(mPref.findIndexOfValue(mPref.getValue()));
	        }
	        this.setVisibility(View.VISIBLE);
	        enableBtn(mPref.isEnabled());
	    } else {
	        this.setVisibility(View.GONE);
	        enableBtn(false);
	    }
    }
	
	public boolean isPrefEnable() {
		return isEnabled;
	}
}
