/*
 * Holds one camera setting read from styled XML attributes: a key, default values, entry labels
 * and values, numeric area and area-index values, and view grouping details. getValue resolves the
 * value in this order: the override value, then the cached value, then the SharedPreferences
 * string under the key, which falls back to the first default that is also an entry value.
 * setOverrideValue layers overrides: the first call replaces the state, and later calls take the
 * newest value and AND together the enabled flags. setValue writes to SharedPreferences only when
 * no override is active, and reloadValue and resetValue clear the override state. Listeners are
 * notified from the override, set and reload paths.
 */
package com.android.captureme.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Util;

import com.android.captureme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListPreference
            extends CameraPreference {

    /**
     * Interface definition for a callback to be invoked when setting changed
     */
    public interface Listener {
        void onReloaded(String value);
        /**
         * Called when the current value is set or reloaded.
         */
        void onValueChange(String value);

        void onOverrided(String value, boolean enabled, boolean[] enabledList);
    }

    private static final String TAG = "ListPreference";
    /**
     * SharedPreferences key for the stored value; PreferenceGroup lookups also match on it.
     */
    private final String mKey;
    /**
     * Candidate defaults in priority order; findSupportedDefaultValue returns the first one that
     * matches an entry value.
     */
    private final CharSequence[] mDefaultValues;

    /**
     * Parallel to mEntryValues by index; null means every entry is enabled, and it is created
     * lazily or rebuilt by setOverrideValue.
     */
    private boolean[] mEnabledList;
    //area value per index; an index at or past the array length uses the
    //last value in mDefaultAreaValues.
    private CharSequence[] mDefaultAreaValues;
    //this structure is same to mDefaultAreaValues;
    private CharSequence[] mDefaultAreaIndexValues;
    /**
     * Display labels, kept index-aligned with mEntryValues by both filter methods.
     */
    protected CharSequence[] mEntries;
    protected CharSequence[] mEntryValues;
    /* if false, this preference is disabled */
    private boolean mbEnabled = true;
    /**
     * Set once getValue resolves a non-null value; setOverrideValue, reloadValue and resetValue
     * clear it.
     */
    private boolean mLoaded = false;
    private String mValue;
    /**
     * While non-null, getValue returns this instead of the stored value, and setValue updates it
     * instead of persisting.
     */
    private String mOverrideValue;

    /**
     * Values allowed by the last replacing override; null when that override was not a built list.
     */
    private String []mOverrideList;
    /**
     * Copy-on-write list, so the notify loops iterate a snapshot even if a listener adds or
     * removes listeners during the callback.
     */
    CopyOnWriteArrayList<Listener> mListeners;

    /*the areakey is identify the area condidtion key*/
    private String mAreaKey = null;
    private String mAreaIndexKey = null;
    private String mViewGroup = null;
    private String mViewType = null;
    private boolean mIsEffectGroup = true;

    private final int disableItemIndex1 = 0;
    private boolean help_flag;
    private String helpFlagKey = "pref_camera_capturemode_help_entries";

    /**
     * Attribute indices: 0 key, 1 help key, 2 default, 3 entry values, 4 entries, 5 area key, 6
     * area values, 7 area index key, 8 area index values, 9 view group, 10 view type, 11
     * effect-group flag (default true).
     */
    public ListPreference(Context context, AttributeSet attrs,
                            ComboPreferences prefer) {
        super(context, attrs, prefer);
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ListPreference, 0, 0);
        mKey = Util.checkNotNull(a.getString(0));
        // Set [defaultValue].
        int index = 2;
        TypedValue tv = a.peekValue(index);
        // A plain string (or a missing attribute) is wrapped in a one-element array, while an
        // array resource reference is read as a whole, so later code can always loop over
        // mDefaultValues.
        if (tv == null || tv.type != TypedValue.TYPE_REFERENCE) {
            mDefaultValues = new CharSequence[1];
            mDefaultValues[0] = a.getString(index);
        } else {
            mDefaultValues = a.getTextArray(index);
        }
        // Set [entries] and [entryValues].
        setEntries(a.getTextArray(4));
        // Entry values must be set before anything that searches them, such as findIndexOfValue
        // below.
        setEntryValues(a.getTextArray(3));

        if (a.getString(1) != null) {
            helpFlagKey = Util.checkNotNull(a.getString(1));
            findIndexOfValue("panorama");
        }

        mAreaKey = Util.checkNotNull(a.getString(5));
        //Default area values may be a single value or an array; when reading
        //them we pick the value for the given index
        int index2 = 6;
        TypedValue tv2 = a.peekValue(index2);
        if (tv2 == null || tv2.type != TypedValue.TYPE_REFERENCE){
            mDefaultAreaValues = new CharSequence[1];
            mDefaultAreaValues[0] = a.getString(index2);
        } else {
            mDefaultAreaValues = a.getTextArray(index2);
        }

        //Set Area index key, if we switch the area the ListPreference, set the index here
        mAreaIndexKey = Util.checkNotNull(a.getString(7));
        int index3 = 8;
        TypedValue tv3 = a.peekValue(index3);
        if (tv3 == null || tv3.type != TypedValue.TYPE_REFERENCE) {
            mDefaultAreaIndexValues = new CharSequence[1];
            mDefaultAreaIndexValues[0] = a.getString(index3);
        } else {
            mDefaultAreaIndexValues = a.getTextArray(index3);
        }

        mViewGroup = Util.checkNotNull(
                            a.getString(9));
        mViewType = Util.checkNotNull(
                            a.getString(10));
        mIsEffectGroup = a.getBoolean(11, true);
        // Called after the last read, because a recycled TypedArray must not be used again.
        a.recycle();
        if (mListeners == null) {
            mListeners = new CopyOnWriteArrayList<Listener>();
        }
    }

    public String getKey() {
        return mKey;
    }

    public CharSequence[] getEntries() {
        return mEntries;
    }

    public CharSequence[] getEntryValues() {
        return mEntryValues;
    }

    /**
     * Out-of-range indexes use the last element: with values {"1","3"}, index 0 gives 1 and index
     * 5 gives 3. Values must parse as integers, or Integer.valueOf throws NumberFormatException.
     */
    public int getAreaValue(int index) {
        int retvalue = 0;
        if(mDefaultAreaValues.length > index) {
            retvalue = Integer.valueOf(mDefaultAreaValues[index].toString());
        }  else {
            retvalue = Integer.valueOf(mDefaultAreaValues[mDefaultAreaValues.length - 1].toString());
        }
        return retvalue;
    }

    public int getAreaIndexValue(int index) {
        int retvalue = 0;
        if(mDefaultAreaIndexValues.length > index) {
            retvalue = Integer.valueOf(mDefaultAreaIndexValues[index].toString());
        }  else {
            retvalue = Integer.valueOf(mDefaultAreaIndexValues[mDefaultAreaIndexValues.length-1].toString());
        }
        return retvalue;
    }

    /**
     * Writes slot 0 only. With a one-element array, this changes the result for every index,
     * because every index falls back to that element; with longer arrays it changes only index 0.
     */
    public void setAreaIndexValue(int index){
        mDefaultAreaIndexValues[0] = String.valueOf(index);
    }

    public String getViewGroup() {
        return mViewGroup;
    }

    public boolean isSwitchView() {
        return (mViewType != null && mViewType.equalsIgnoreCase("switch"));
    }

    public boolean isEffectGroup() {
        return mIsEffectGroup;
    }

    public void setIsLogicalGroup(boolean isItem) {
        mIsEffectGroup = isItem;
    }

    /**
     * Null becomes an empty array, so the loops over mEntries never need a null check.
     */
    public void setEntries(CharSequence[] entries) {
        mEntries = entries == null ? new CharSequence[0] : entries;
    }

    public void setEntryValues(CharSequence[] values) {
        mEntryValues = values == null ? new CharSequence[0] : values;
    }

    /**
     * Indexes outside mEntryValues are ignored. The first call allocates the flags sized to the
     * current entry values, with every flag true.
     */
    public void enableEntryItem(int index, boolean enabled) {
        if (index < 0 || index >= mEntryValues.length)
            return;

        if (mEnabledList == null) {
            mEnabledList = new boolean[mEntryValues.length];
            // default all item are enabled
            for (int i = 0; i < mEnabledList.length; i++) {
                mEnabledList[i] = true;
            }
        }
        mEnabledList[index] = enabled;
    }

    /**
     * Any index outside mEntries counts as enabled, and so does every index while no flag array
     * exists.
     */
    public boolean isEntryItemEnabled(int index) {
        if (index < 0 || index >= mEntries.length)
            return true;

        if (mEnabledList != null)
            return mEnabledList[index];

        return true;
    }

    // get the current value stored in SharedPreferences
    public String getValue() {
        if(mKey.equalsIgnoreCase("pref_camera_cameramode_key")){
            Log.d(TAG, "KEY_CAMERA_CAPTURE_MODE -----mOverrideValue = " + mOverrideValue
                    +", mLoaded = " + mLoaded + ", mValue = " + mValue);
        }
        /*Here we must add an override value to indicate we have set an override
         value to the preference*/
        if(mOverrideValue != null)
            return mOverrideValue;

        // The stored value is resolved only once, and later calls return the cached mValue until
        // resetValue clears it.
        if (mValue == null) {
            // For this key, SharedPreferences is never consulted and the supported default is
            // always used.
            if(mKey.equalsIgnoreCase("pref_camera_secure_box_key")){
                mValue = findSupportedDefaultValue();
            }else{
                mValue = getSharedPreferences().getString(mKey, findSupportedDefaultValue());
            }
            if (mValue != null)
                mLoaded = true;
        }
        return mValue;
    }

    /**
     * Always rereads SharedPreferences, ignores any override, and replaces the cached value.
     */
    public String getPreferenceValue(){
      mValue = getSharedPreferences().getString(mKey, findSupportedDefaultValue());
      return mValue;
    }

    public boolean isEnabled(int index){
        // Unlike isEntryItemEnabled, this checks the index against the flag array's own length.
        if(mEnabledList != null && index>=0 && index < mEnabledList.length)
            return mEnabledList[index];

        return true;
    }

    /**
     * Returns the internal array itself, so a caller that writes to it changes this preference's
     * state.
     */
    public boolean[] getEnabledList(){
        if(mEnabledList == null){
            mEnabledList = new boolean[mEntryValues.length];

            for(int i =0;i<mEnabledList.length;i++){
                mEnabledList[i] = true;
            }
        }

        return mEnabledList;

    }
    public boolean isEnabled(){
        return mbEnabled;
    }

    public boolean isOverrided(){
        return mOverrideValue != null;
    }

    /**
     * Example with entries {a,b,c}: a first built-list override allowing {b,c} gives flags {F,T,T}
     * and the preference enabled. A second one allowing {a,b} yields {F,T,F}, and the override
     * value becomes the second one's default.
     */
    public synchronized void setOverrideValue(String overrideValue){
        //no override yet, or the override is cancelled: replace it
        if(mOverrideValue == null || overrideValue == null){
            mOverrideValue = overrideValue;
            mOverrideList = null;
            if(overrideValue == null)
                mbEnabled = true;
            else if(SettingUtils.isBuiltList(overrideValue)){
                mbEnabled = true;
                mOverrideValue = SettingUtils.getDefaultValue(overrideValue);

                mOverrideList = SettingUtils.getEnabledArray(overrideValue);

                //it mean when override list only has one item, we disable all item including the single
                //enabled item
                if(mOverrideList.length <=1){
                    mbEnabled = false;
                }
            }else if(SettingUtils.isDisableValue(overrideValue)){
                // Disables the preference without overriding its value, so getValue falls back to
                // the stored value.
                mbEnabled = false;
                mOverrideValue = null;
            }else
                mbEnabled = false;

            // Without an override list, every entry stays enabled even when the preference itself
            // is disabled.
            mEnabledList = new boolean[mEntryValues.length];
            for(int i =0,len = mEnabledList.length;i < len;i++){
                if(mOverrideList != null && !SettingUtils.contains(mOverrideList, mEntryValues[i].toString()))
                    mEnabledList[i] = false;
                else
                    mEnabledList[i] =true;
            }

        }else{//already overridden: combine with the existing override
            // Combining branch: the new override is parsed the same way into local variables and
            // then merged.
            String lOverrideValue = overrideValue;
            String[] lOverrideList = null;

            boolean lbEnabled, lEnabledList[];
            //lbEnabled is true only for a built list with more than one item
            if(SettingUtils.isBuiltList(overrideValue)){
                lbEnabled = true;
                lOverrideValue = SettingUtils.getDefaultValue(overrideValue);
                lOverrideList = SettingUtils.getEnabledArray(overrideValue);
                if(lOverrideList.length <= 1)
                    lbEnabled = false;
            }else if(SettingUtils.isDisableValue(overrideValue)){
                lbEnabled = false;
                lOverrideValue = null;
            }else {
                lbEnabled = false;
            }

            lEnabledList = new boolean[mEntryValues.length];
            for(int i =0,len=lEnabledList.length;i < len;i++){
                if(lOverrideList != null && !SettingUtils.contains(lOverrideList, mEntryValues[i].toString()))
                    lEnabledList[i] = false;
                else
                    lEnabledList[i] = true;
            }

            // The newest value wins, but the preference stays enabled only if both overrides
            // enable it.
            mOverrideValue = lOverrideValue;
            mbEnabled = mbEnabled && lbEnabled;
            // Relies on mEnabledList having been built by the earlier replacing call, since a
            // non-null mOverrideValue is only set there.
            for(int i =0,len = lEnabledList.length;i < len;i++){
                mEnabledList[i] = mEnabledList[i] && lEnabledList[i];
            }
        }
        //notify all listeners
        if(mListeners != null){
            for(Listener listener : mListeners){
                if(listener!= null)
                    listener.onOverrided(mOverrideValue, mbEnabled, mEnabledList);
            }
        }
        // Forces the next consumer to treat the value as not loaded after any override change.
        mLoaded = false;
    }

    /**
     * Adding a listener that is already registered is a no-op.
     */
    public void setOverrideListener(Listener listener){
        if(mListeners != null && !mListeners.contains(listener))
            mListeners.add(listener);

    }

    public void removeOverrideListener(Listener listener) {
        if (mListeners != null && true == mListeners.contains(listener))
            mListeners.remove(listener);
    }

    /**
     * Example: with defaults {"4:3","16:9"} and entry values {"16:9"}, the result is "16:9"; it is
     * null when no default matches.
     */
    public String findSupportedDefaultValue() {
        for (int i = 0; i < mDefaultValues.length; i++) {
            for (int j = 0; j < mEntryValues.length; j++) {
                if (mEntryValues[j].equals(mDefaultValues[i])) {
                    return mDefaultValues[i].toString();
                }
            }
        }
        return null;
    }

    /***
     * This is an internal use, the value will not be persisted(change in sp ) nor it is notify the listener
     * @param value
     */
    public void setDefaultValue(String value){
        // Only slot 0 changes, and any cached mValue is kept, so the new default matters only once
        // the value is next resolved from empty.
        mDefaultValues[0] = value;
    }

    // Set the mValue and persist in SharedPreferences.
    public void setValue(String value) {
        // The value must be one of the entry values. While an override is active, only the
        // override changes and nothing is persisted; listeners get onValueChange in both cases.
        if (findIndexOfValue(value) < 0)
            throw new IllegalArgumentException();

        /*set value should handle the override case in case */
        if(mOverrideValue != null)
            mOverrideValue = value;
        else{
            mValue = value;
            persistStringValue(value);
        }

        if(mListeners != null){
            for(Listener listener :mListeners){
                if(listener!= null)
                    listener.onValueChange(value);
            }

        }
    }

    public void setValueIndex(int index) {
        if(index >= mEntryValues.length || index <0 )
            return;

        // Clearing the override first makes setValue persist the value instead of just replacing
        // the override.
        mOverrideValue = null;
        setValue(mEntryValues[index].toString());
    }

    /**
     * Linear search that returns the first matching index, or -1.
     */
    public int findIndexOfValue(String value) {
        for (int i = 0, n = mEntryValues.length; i < n; i++) {
            if (Util.equals(mEntryValues[i], value)) {
                return i;
            }
        }
        return -1;
    }

    public String getEntry() {
        // Requires the current value to be among the entry values, since the index is used without
        // a check.
        return mEntries[findIndexOfValue(getValue())].toString();
    }

    protected void persistStringValue(String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(mKey, value);
        // apply() queues the write asynchronously, while the in-memory mValue is already updated.
        editor.apply();
    }

    /**
     * Returns the cached value without resolving it, so it is null before the first getValue.
     */
    public String getOldValue() {
        return mValue;
    }

    @Override
    public void reloadValue(){

        // Clears override state but keeps mValue, so each listener's getValue call returns the
        // cached value, or loads it if it is still null.
        mLoaded = false;
        //Clear any override and enable all entries again
        mOverrideValue = null;
        mEnabledList = null;
        mbEnabled = true;

        if(mListeners != null){
            for(Listener listener :mListeners){
                if(listener!= null)
                    listener.onValueChange(getValue());
            }

        }
    }

    /**
     * Keeps the supported entries in their original order, with labels and values together.
     * Example: values {a,b,c} with supported [c,a] gives {a,c}.
     */
    public void filterUnsupported(List<String> supported) {
        ArrayList<CharSequence> entries = new ArrayList<CharSequence>();
        ArrayList<CharSequence> entryValues = new ArrayList<CharSequence>();
        for (int i = 0, len = mEntryValues.length; i < len; i++) {
            if (supported.indexOf(mEntryValues[i].toString()) >= 0) {
                entries.add(mEntries[i]);
                entryValues.add(mEntryValues[i]);
            }
        }
        int n = entries.size();
        mEntries = entries.toArray(new CharSequence[n]);
        mEntryValues = entryValues.toArray(new CharSequence[n]);
    }

    /**
     * Duplicates are judged by label, not by value; the first occurrence and its value are kept.
     * Example: labels {On,On,Off} become {On,Off}.
     */
    public void filterDuplicated() {
        ArrayList<CharSequence> entries = new ArrayList<CharSequence>();
        ArrayList<CharSequence> entryValues = new ArrayList<CharSequence>();
        for (int i = 0, len = mEntryValues.length; i < len; i++) {
            if (!entries.contains(mEntries[i])) {
                entries.add(mEntries[i]);
                entryValues.add(mEntryValues[i]);
            }
        }
        int n = entries.size();
        mEntries = entries.toArray(new CharSequence[n]);
        mEntryValues = entryValues.toArray(new CharSequence[n]);
    }

    public void print() {
        // getValue here may trigger the first load from SharedPreferences.
        Log.v(TAG, "Preference key=" + getKey() + ". value=" + getValue());
        for (int i = 0; i < mEntryValues.length; i++) {
            Log.v(TAG, "entryValues[" + i + "]=" + mEntryValues[i]);
        }
    }

    /**
     * After this call, the next getValue rereads SharedPreferences and every entry counts as
     * enabled.
     */
    public void resetValue(){
        mValue = null;
        mOverrideValue = null;
        mLoaded = false;

        mbEnabled = true;
        mEnabledList = null;
        mOverrideList = null;
    }
}
