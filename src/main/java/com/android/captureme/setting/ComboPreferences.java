/*
 * Inflates the camera preference tree from xml, builds numbered groups from it on demand, and
 * routes each value to one of two SharedPreferences stores. initComboPreference replaces the tree
 * in mRoot, switches the local store to the current camera id and empties the group cache; cached
 * groups hold the same ListPreference objects as the tree. Reads and writes go through isGlobal,
 * which consults the tree, so until a tree is loaded every key counts as global. Changes in either
 * store reach the registered ComboPreferListerners as a key and a string value.
 */
package com.android.captureme.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Xml;

import com.android.gallery3d.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The preferences of the camera and where their values are kept. The global keys (see isGlobal)
 * are stored in the global, default SharedPreferences; every other key is stored per camera, in a
 * local SharedPreferences named after the camera id.
 *
 * The xml holds PreferenceGroups typed 205 (global settings), 206 (camera parameters), 207
 * (logical settings) and 208 (settings of the interface). Numbered groups are asked for as:
 * below 200, an area of the screen (the preferences whose first area value is that number:
 * 0 bottom bar, 1 top bar, 4 beauty panel); 205 to 208, the group of the xml; 2061 and 2062, the
 * camera parameters without those of the video page or of the photo page.
 */
public class ComboPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "ComboPreferences";

    public interface ComboPreferListerner {
        public void onSharedPreferenceChanged(String key, String value);
    }

    /**
     * The xml group type of the global settings, searched by isGlobal through isPrefenceInGroup.
     */
    private static final int GROUP_GLOBAL = 205;
    private static final List<String> GLOBAL_KEYS = Arrays.asList(
            CameraSettings.KEY_CAMERA_CAPTURE_MODE, CameraSettings.KEY_CAMERA_SHUTTER_SOUND,
            CameraSettings.KEY_JPEG_QUALITY);
    /**
     * Matched against getViewGroup to drop one page's preferences: 2061 drops the video group and
     * 2062 the photo group.
     */
    private static final String VIEW_GROUP_PHOTO = "photo_group";
    private static final String VIEW_GROUP_VIDEO = "video_group";
    private static final String EXTRA_CAMERA_FACING = "android.intent.extras.CAMERA_FACING";

    private final CameraSettings mCameraSettings;
    private final Context mContext;
    private final SharedPreferences mPrefGlobal;
    private SharedPreferences mPrefLocal;
    /**
     * Volatile because initComboPreference replaces it while other threads may read it.
     */
    private volatile PreferenceGroup mRoot;
    /**
     * Emptied by initComboPreference and resetPreferenceGroup, so the next request rebuilds each
     * group from the current tree.
     */
    private final Map<Integer, PreferenceGroup> mGroups =
            new ConcurrentHashMap<Integer, PreferenceGroup>();
    /**
     * Copy-on-write, so a listener may unregister while being notified without disturbing the loop
     * over the list.
     */
    private final CopyOnWriteArrayList<ComboPreferListerner> mListeners =
            new CopyOnWriteArrayList<ComboPreferListerner>();

    public ComboPreferences(CameraSettings cameraSettings) {
        mCameraSettings = cameraSettings;
        mContext = cameraSettings.mContext;
        mPrefGlobal = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The global store is registered once here and unregistered in onDestroy; setLocalId
        // re-registers the local store each time it switches it.
        mPrefGlobal.registerOnSharedPreferenceChangeListener(this);
        setLocalId(cameraSettings.mCameraId);
    }

    private void setLocalId(int cameraId) {
        // Unregisters the old local store first, so changes to another camera's file no longer
        // reach the listeners.
        if (mPrefLocal != null) {
            mPrefLocal.unregisterOnSharedPreferenceChangeListener(this);
        }
        // For example camera id 1 gives a store named after the package followed by
        // "_preferences_1".
        mPrefLocal = mContext.getSharedPreferences(
                mContext.getPackageName() + "_preferences_" + cameraId, Context.MODE_PRIVATE);
        mPrefLocal.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Loads the preference tree for the current camera id.
     */
    public void initComboPreference(int xmlId) {
        setLocalId(mCameraSettings.mCameraId);
        mRoot = inflate(xmlId);
        // Cleared after the new tree is set, so no cached group keeps preferences of the old tree.
        mGroups.clear();
    }

    private PreferenceGroup inflate(int xmlId) {
        XmlResourceParser parser = mContext.getResources().getXml(xmlId);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // Stack of open groups; its last entry is the parent of the next start tag.
        List<PreferenceGroup> parents = new ArrayList<PreferenceGroup>();
        PreferenceGroup root = null;
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Only a PreferenceGroup end tag pops, matching the push below; end tags of other
                // elements are ignored.
                if (type == XmlPullParser.END_TAG && parser.getName().equals("PreferenceGroup")) {
                    parents.remove(parents.size() - 1);
                } else if (type == XmlPullParser.START_TAG) {
                    CameraPreference pref = newPreference(parser.getName(), attrs);
                    // The first start tag becomes the root; it is cast to PreferenceGroup, so a
                    // root of any other kind throws ClassCastException.
                    if (parents.isEmpty()) {
                        root = (PreferenceGroup) pref;
                    } else {
                        parents.get(parents.size() - 1).addChild(pref);
                    }
                    // Pushed after being added to its parent, so its own children go under it and
                    // not beside it.
                    if (pref instanceof PreferenceGroup) {
                        parents.add((PreferenceGroup) pref);
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse and read failures are rethrown unchecked with their cause; the finally closes
            // the parser either way.
            throw new IllegalStateException("cannot inflate the camera preferences", e);
        } finally {
            parser.close();
        }
        return root;
    }

    private CameraPreference newPreference(String name, AttributeSet attrs) {
        switch (name) {
            case "PreferenceGroup":
                return new PreferenceGroup(mContext, attrs, this);
            case "ListPreference":
                return new ListPreference(mContext, attrs, this);
            case "IconListPreference":
                return new IconListPreference(mContext, attrs, this);
            default:
                throw new IllegalStateException("unknown preference " + name);
        }
    }

    // All the ListPreferences under group, depth first.
    private static List<ListPreference> listPreferences(PreferenceGroup group) {
        // A null group gives an empty list, so callers need no null check.
        List<ListPreference> list = new ArrayList<ListPreference>();
        if (group != null) {
            for (CameraPreference pref : group.getList()) {
                if (pref instanceof ListPreference) {
                    list.add((ListPreference) pref);
                } else {
                    list.addAll(listPreferences((PreferenceGroup) pref));
                }
            }
        }
        return list;
    }

    private PreferenceGroup newGroup(int groupId) {
        // Made with no attributes; it is not placed in the xml tree and only holds the same
        // ListPreference objects that the tree holds.
        PreferenceGroup group = new PreferenceGroup(mContext, null, this);
        group.setGroupPreferenceId(groupId);
        return group;
    }

    public PreferenceGroup getPreferenceGroup(int groupId) {
        // Built once and cached until the next reset, so later calls return the same object.
        PreferenceGroup group = mGroups.get(groupId);
        if (group == null) {
            group = buildGroup(groupId);
            mGroups.put(groupId, group);
        }
        return group;
    }

    private PreferenceGroup buildGroup(int groupId) {
        PreferenceGroup group = newGroup(groupId);
        // Screen areas: for example 1 collects every preference whose area value at index 0 is 1,
        // the top bar.
        if (groupId < 200) {
            for (ListPreference pref : listPreferences(mRoot)) {
                if (pref.getAreaValue(0) == groupId) {
                    group.addChild(pref);
                }
            }
            return group;
        }
        // For example 2061 gives type "206" and skips "video_group"; 2062 gives "206" and skips
        // "photo_group"; 207 gives "207" and skips nothing.
        String type = String.valueOf(groupId < 2000 ? groupId : groupId / 10);
        String skipped = groupId < 2000 ? null
                : (groupId % 10 == 1 ? VIEW_GROUP_VIDEO : VIEW_GROUP_PHOTO);
        PreferenceGroup xmlGroup = mRoot == null ? null : mRoot.findPreferenceGroup(type);
        for (ListPreference pref : listPreferences(xmlGroup)) {
            // equals(null) is false, so when nothing is skipped every preference of the xml group
            // is kept.
            if (!pref.getViewGroup().equals(skipped)) {
                group.addChild(pref);
            }
        }
        return group;
    }

    /**
     * The preferences shown in the given view groups ("common_group", "photo_group" ...), as a
     * group numbered groupId.
     */
    public PreferenceGroup getPreferenceGroup(int groupId, String... viewGroups) {
        PreferenceGroup group = newGroup(groupId);
        List<String> names = Arrays.asList(viewGroups);
        for (ListPreference pref : listPreferences(mRoot)) {
            if (names.contains(pref.getViewGroup())) {
                group.addChild(pref);
            }
        }
        return group;
    }

    /**
     * Builds the numbered groups again on their next use.
     */
    public void resetPreferenceGroup() {
        mGroups.clear();
    }

    public boolean isPrefenceInGroup(String key, int groupId) {
        return getPreferenceGroup(groupId).findPreference(key) != null;
    }

    public ListPreference getPreference(String key) {
        // Read into a local once so the null check and the lookup see the same tree.
        PreferenceGroup root = mRoot;
        return root == null ? null : root.findPreference(key);
    }

    public String getPreferenceValueFromKey(String key) {
        ListPreference pref = getPreference(key);
        return pref == null ? null : pref.getValue();
    }

    public void setPreferenceValueToKey(String key, String value) {
        ListPreference pref = getPreference(key);
        if (pref != null) {
            pref.setValue(value);
        }
    }

    /**
     * Global: the keys of group 205, the keys the scheduler hands to the module though they are
     * kept once for all (GLOBAL_KEYS), and keys of no preference; the others are kept per camera.
     */
    public boolean isGlobal(String key) {
        // GLOBAL_KEYS is checked first; a key unknown to the tree, including every key before
        // initComboPreference, is global; otherwise group 205 is searched, which may build and
        // cache that group.
        return GLOBAL_KEYS.contains(key) || getPreference(key) == null
                || isPrefenceInGroup(key, GROUP_GLOBAL);
    }

    public String getString(String key, String defValue) {
        // Reads only the chosen store; a value held only in the other store is ignored and
        // defValue is returned.
        return (isGlobal(key) ? mPrefGlobal : mPrefLocal).getString(key, defValue);
    }

    public void setString(String key, String value) {
        edit().putString(key, value).apply();
    }

    public SharedPreferences.Editor edit() {
        // A new editor on each call, holding editors of both stores; values put in it are kept
        // until commit or apply.
        return new MyEditor();
    }

    /**
     * The id asked for by the intent, else the camera used last.
     */
    public int getCameraId(Intent intent) {
        // A null intent or a missing extra gives -1, which falls through to the stored id.
        int id = intent == null ? -1 : intent.getIntExtra(EXTRA_CAMERA_FACING, -1);
        // The stored id is a string in the global store; with none stored, CAMERA_ID_BACK is used,
        // and a non-numeric stored string makes parseInt throw NumberFormatException.
        return id >= 0 ? id : Integer.parseInt(
                mPrefGlobal.getString(CameraSettings.KEY_CAMERA_ID, String.valueOf(CameraSettings.CAMERA_ID_BACK)));
    }

    /**
     * Keeps only the values the camera supports, for the settings backed by a list of the
     * parameters.
     */
    public void filterListPreferences(Camera.Parameters parameters) {
        filter(CameraSettings.KEY_SCENE_MODE, parameters.getSupportedSceneModes());
        filter(CameraSettings.KEY_CAMERA_EFFECT, parameters.getSupportedColorEffects());
        filter(CameraSettings.KEY_WHITE_BALANCE, parameters.getSupportedWhiteBalance());
        filter(CameraSettings.KEY_CAMERA_FLASH_MODE, parameters.getSupportedFlashModes());
        filter(CameraSettings.KEY_VIDEO_FLASH_MODE, parameters.getSupportedFlashModes());
        filter(CameraSettings.KEY_FOCUS_MODE, parameters.getSupportedFocusModes());
        filter(CameraSettings.KEY_CAMERA_AVOID_FLASHING, parameters.getSupportedAntibanding());
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null) {
            List<String> supported = new ArrayList<String>();
            for (Camera.Size size : sizes) {
                // For example a 1920 by 1080 size becomes "1920x1080".
                supported.add(size.width + "x" + size.height);
            }
            filter(CameraSettings.KEY_PICTURE_SIZE, supported);
        }
    }

    private void filter(String key, List<String> supported) {
        ListPreference pref = getPreference(key);
        // Skipped when the key is not in the tree or the camera reports no list for it.
        if (pref != null && supported != null) {
            pref.filterUnsupported(supported);
        }
    }

    /**
     * Takes the product's defaults, and moves each value the camera does not support (any more)
     * to its default, or to the first value left.
     */
    public void setDefaultPreferenceValue() {
        // Set before the loop, which looks up each preference's supported default.
        setProductDefault(CameraSettings.KEY_CAMERA_FONT_MIRROR, ProductConfig.mFrontMirror_DEFAULT);
        setProductDefault(CameraSettings.KEY_CAMERA_SCREEN_BRIGHTNESS, ProductConfig.mCameraBrightNess_DEFAULT);
        setProductDefault(CameraSettings.KEY_VIDEO_SIZE, ProductConfig.mCameraVideoSize_DEFAULT);
        for (ListPreference pref : listPreferences(mRoot)) {
            // Preferences with no entries are skipped; the others are moved only when their
            // current value is not one of their entries.
            if (pref.getEntryValues().length > 0 && pref.findIndexOfValue(pref.getValue()) < 0) {
                String value = pref.findSupportedDefaultValue();
                pref.setValueIndex(value == null ? 0 : pref.findIndexOfValue(value));
            }
        }
    }

    private void setProductDefault(String key, String value) {
        ListPreference pref = getPreference(key);
        if (pref != null && value != null) {
            pref.setDefaultValue(value);
        }
    }

    /**
     * Sets every preference back to its default.
     */
    public void applyPreferenceToDefault() {
        for (ListPreference pref : listPreferences(mRoot)) {
            // Unlike setDefaultPreferenceValue there is no fallback to index 0 here; the index
            // comes straight from the supported default.
            pref.setValueIndex(pref.findIndexOfValue(pref.findSupportedDefaultValue()));
        }
        mCameraSettings.onPreferenceChangedToDefault();
    }

    /**
     * Clears the stored values written by an older version of the settings.
     */
    public void resetPreferenceSettings() {
        // Each store has its own version key, so the global and per-camera stores are checked and
        // cleared separately.
        resetIfOlder(mPrefGlobal, CameraSettings.KEY_VERSION, CameraSettings.CURRENT_VERSION);
        resetIfOlder(mPrefLocal, CameraSettings.KEY_LOCAL_VERSION, CameraSettings.CURRENT_LOCAL_VERSION);
    }

    private static void resetIfOlder(SharedPreferences prefs, String key, int version) {
        String current = String.valueOf(version);
        // A missing version counts as older: null never equals the current string, so a fresh
        // store is also cleared and stamped.
        if (!current.equals(prefs.getString(key, null))) {
            Log.i(TAG, "reset the preferences of version " + prefs.getString(key, null));
            // An editor applies clear before its puts whatever the call order, so the new version
            // survives the clear.
            prefs.edit().clear().putString(key, current).apply();
        }
    }

    public void registerOnSharedPreferenceChangeListener(ComboPreferListerner listener) {
        // addIfAbsent keeps a listener from being added, and so called, twice.
        mListeners.addIfAbsent(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(ComboPreferListerner listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Read from the store that changed; a removed key gives null, and a value that is not a
        // string is passed as its toString.
        Object value = sharedPreferences.getAll().get(key);
        for (ComboPreferListerner listener : mListeners) {
            listener.onSharedPreferenceChanged(key, value == null ? null : value.toString());
        }
    }

    public void onDestroy() {
        // The local store unregistered here is the one that setLocalId set last.
        mPrefGlobal.unregisterOnSharedPreferenceChangeListener(this);
        mPrefLocal.unregisterOnSharedPreferenceChangeListener(this);
        mListeners.clear();
    }

    // Writes each key to the store isGlobal picks for it.
    private class MyEditor implements SharedPreferences.Editor {
        /**
         * Both editors are taken when this editor is made, from the stores current at that time; a
         * later setLocalId does not move them.
         */
        private final SharedPreferences.Editor mEditorGlobal = mPrefGlobal.edit();
        private final SharedPreferences.Editor mEditorLocal = mPrefLocal.edit();

        private SharedPreferences.Editor editorOf(String key) {
            // Decided per key at put time, from whatever tree is loaded at that moment.
            return isGlobal(key) ? mEditorGlobal : mEditorLocal;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            editorOf(key).putString(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            editorOf(key).putStringSet(key, values);
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            editorOf(key).putInt(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            editorOf(key).putLong(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            editorOf(key).putFloat(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            editorOf(key).putBoolean(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            editorOf(key).remove(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            mEditorGlobal.clear();
            mEditorLocal.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // The non-short-circuit & commits both stores even if the first fails; the result is
            // true only if both succeed.
            return mEditorGlobal.commit() & mEditorLocal.commit();
        }

        @Override
        public void apply() {
            mEditorGlobal.apply();
            mEditorLocal.apply();
        }
    }
}
