/*
 * Ordered container of CameraPreference children, built with a group type from styled attributes,
 * that counts the children whose bVisible was false when they were added. findPreference searches
 * depth-first through nested groups for a ListPreference by key. findIndexOfPreference and
 * findPreferenceGroup look only at direct children. reloadValue fans out to every child, recursing
 * through nested groups.
 */
package com.android.captureme.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.android.captureme.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PreferenceGroup
    extends CameraPreference {
    /**
     * Kept in step by addChild, removePreference and clearChild, based on each child's bVisible at
     * the time it was added or removed.
     */
    private int mInvibibleCount = 0;
    private ArrayList<CameraPreference> list = new ArrayList<CameraPreference>();
    private String mGroupType = null;
    /**
     * -1 until setGroupPreferenceId is called.
     */
    private int mGroupId = -1;
    public PreferenceGroup(Context context, AttributeSet attrs, ComboPreferences comprefer) {
        super(context, attrs, comprefer);
        TypedArray a = context.obtainStyledAttributes(
                                        attrs, R.styleable.PreferenceGroup, 0, 0);
        mGroupType = a.getString(0);
        a.recycle();
    }

    public void setGroupPreferenceId(int groupId) {
        mGroupId = groupId;
    }

    /**
     * Null children are ignored and not counted.
     */
    public void addChild(CameraPreference pre) {
        if (pre != null) {
            list.add(pre);
            if (!pre.bVisible) {
                mInvibibleCount++;
            }
        }
    }

    public void clearChild() {
        list.clear();
        mInvibibleCount = 0;
    }

    /**
     * Out-of-range indexes are ignored; an invisible child decrements the count before it is
     * removed.
     */
    public void removePreference(int index) {
        if(index<0 || index >= list.size()) {
            return;
        }
        CameraPreference pre = list.get(index);
        if(!pre.bVisible){
            mInvibibleCount--;
        }
        list.remove(index);
    }

    /**
     * Returns null, rather than throwing, for an out-of-range index.
     */
    public CameraPreference get(int index) {
        if(index<0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    public int getInvisibleCount() {
        return mInvibibleCount;
    }

    @Override
    public void reloadValue() {
        Iterator<CameraPreference> i = list.iterator();
        while (i.hasNext()) {
            CameraPreference pref = i.next();
            pref.reloadValue();
        }
    }

    /**
     * Returns the first match in list order, searching a nested group fully before moving to the
     * next sibling; null when no match exists.
     */
    public ListPreference findPreference(String key) {
        Iterator<CameraPreference> i = list.iterator();
        while (i.hasNext()) {
            CameraPreference pref = i.next();
            ListPreference listPref = null;
            if(pref instanceof ListPreference){
                listPref = (ListPreference)pref;
                if (listPref.getKey().equals(key)) {
                    return listPref;
                }
            } else if(pref instanceof PreferenceGroup){
                listPref = ((PreferenceGroup)pref).findPreference(key);
                if (listPref != null){
                    return listPref;
                }
            }
        }
        return null;
    }

    /**
     * Only direct children are checked, so a key inside a nested group gives -1.
     */
    public int findIndexOfPreference(String key) {
        int i;
        for (i = 0; i < list.size(); i++) {
            CameraPreference pref = list.get(i);
            if(pref instanceof ListPreference){
                ListPreference listPref = (ListPreference)pref;
                if (listPref.getKey().equals(key)) {
                    return i;
                }
            }
        }
        // The loop ends without a match only when i reaches the size, so this always returns -1.
        if (i == list.size()) return -1;
        return i;
    }

    public PreferenceGroup findPreferenceGroup(String Type) {
        Iterator<CameraPreference> i = list.iterator();
        while (i.hasNext()) {
            CameraPreference pref = i.next();
            if(pref instanceof PreferenceGroup){
                String type = ((PreferenceGroup)pref).GetPreferenceGroupType();
                // Expects every child group to have a non-null type.
                if(type.equals(Type))
                    return (PreferenceGroup)pref;
            }
        }
        return null;
    }
    public String GetPreferenceGroupType(){
        return mGroupType;
    }

    public List<CameraPreference> getList() {
        // Returns the live list, so changes made through it bypass the invisible count.
        return  list;
    }
}
