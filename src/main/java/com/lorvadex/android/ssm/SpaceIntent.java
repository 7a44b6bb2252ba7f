/*
 * Holds the string names of intent actions, categories and extras used to signal space events such
 * as creation, removal, switching and errors. It is a constants holder only. Senders and receivers
 * must use these exact strings for an intent to match.
 */
package com.lorvadex.android.ssm;

/**
 * The private constructor leaves only the static constants usable.
 */
public class SpaceIntent {
    /**
     * Intent actions, categories and extras used for spaces.
     */

    /**
     * Do not ever instantiate.
     */
    private SpaceIntent() {
    }

    /** Intents to communicate with the space manager */
    public static final String ACTION_SPACE_ERROR = "com.lorvadex.android.intent.ACTION_SPACE_ERROR";

    public static final String ACTION_SPACE_SWITCHED = "com.lorvadex.android.intent.ACTION_SPACE_SWITCHED";

    public static final String ACTION_SPACE_INITIALIZED = "com.lorvadex.android.intent.ACTION_SPACE_INITIALIZED";

    public static final String ACTION_SPACE_INFO_CHANGED = "com.lorvadex.android.intent.ACTION_SPACE_INFO_CHANGED";

    public static final String ACTION_SPACE_CREATED = "com.lorvadex.android.intent.ACTION_SPACE_CREATED";

    public static final String ACTION_SPACE_REMOVED = "com.lorvadex.android.intent.ACTION_SPACE_REMOVED";

    public static final String ACTION_SPACE_STOPPED = "com.lorvadex.android.intent.ACTION_SPACE_STOPPED";

    /**
     * Unlike the other actions here, this name contains an ".action." segment, so match it exactly
     * rather than by pattern.
     */
    public static final String ACTION_WIPE_USERDATA_COMPLETED = "com.lorvadex.android.intent.action.WIPE_USERDATA_COMPLETED";

    public static final String ACTION_SPACE_AUTHORIZED = "com.lorvadex.android.intent.ACTION_SPACE_AUTHORIZED";

    public static final String CATEGORY_OPENABLE = "com.lorvadex.android.intent.category.OPENABLE";

    public static final String CATEGORY_MANAGEABLE = "com.lorvadex.android.intent.category.MANAGEABLE";

    public static final String EXTRA_SPACE_NOTIFICATION = "com.lorvadex.android.intent.EXTRA_SPACE_NOTIFICATION";

    public static final String ACTION_SPACE_NOTIFICATION_UPDATE = "com.lorvadex.android.intent.ACTION_SPACE_NOTIFICATION_UPDATE";

    public static final String EXTRA_ERROR_CODE = "com.lorvadex.android.intent.EXTRA_ERROR_CODE";

    public static final String EXTRA_MESSAGE = "com.lorvadex.android.intent.EXTRA_MESSAGE";

    /**
     * The target and source user handles use separate keys, and a receiver must read each under
     * its own name.
     */
    public static final String EXTRA_USER_HANDLE = "com.lorvadex.android.intent.EXTRA_USER_HANDLE";

    public static final String EXTRA_FROM_USER_HANDLE = "com.lorvadex.android.intent.EXTRA_FROM_USER_HANDLE";
}
