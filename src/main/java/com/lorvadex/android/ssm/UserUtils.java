package com.lorvadex.android.ssm;

import android.app.ActivityManager;
import android.os.UserHandle;

/**
 * @hide
 *
 * This class provides utility/helper methods for spaces related tasks.
 */
public class UserUtils {
    protected static final String TAG = UserUtils.class.getSimpleName();

    /**
     * Constant for specifying the Owner space.
     */
    public static final int USER_OWNER = 0;
    /**
     * Constant for specifying the calling user or space
     */
    public static final int USER_CURRENT = -2;
    /**
     * Pseudo UserHandle - specifies that an operation should execute
     * for all spaces when being passed to an API which requires a UserHandle
     */
    public static final UserHandle ALL_USERS = UserHandle.ALL;

    private UserUtils(){
      //Mandatory empty private constructor to prevent instantiation of a Utility class
    }

    /**
     * return current space ID
     * @hide
     */
    public static int currentUserId() {
        // This is the foreground user. It differs from myUserId when the caller runs in a
        // background space.
        return ActivityManager.getCurrentUser();
    }

    /**
     * returns UserHandle for the calling process's user ID
     * @hide
     */
    public static UserHandle myUserHandle() {
        return new UserHandle(UserUtils.myUserId());
    }
    /**
     * returns the calling process's user ID
     * @hide
     */
    public static int myUserId(){
        return UserHandle.myUserId();
    }
    /**
     * @hide
     */
    public static int getUserId(int uid) {
        // The user id is the uid divided by the per-user range of 100000, so uid 1010045 gives
        // user 10.
        return UserHandle.getUserId(uid);
    }
    /**
     * return user handle for a user id
     * @hide
     */
    public static UserHandle getUserHandleFor(int userId) {
        // Wraps any int, including pseudo ids such as USER_CURRENT, without checking it.
        return new UserHandle(userId);
    }
    /**
     * return user id for a Handle
     * @hide
     */
    public static int getUserIdFor(UserHandle handle) {
        return handle.getIdentifier();
    }
    /**
     * determine if current user id is OWNER user
     * @hide
     */
    public static boolean myUserIsOwner() {
        return myUserId() == USER_OWNER;
    }
    /**
     * determine if current space/user is OWNER User
     * @hide
     */
    public static boolean currentUserIsOwner(){
        // Compares the foreground user, not this process's user. myUserIsOwner checks the latter.
        return (UserUtils.currentUserId() == USER_OWNER);
    }
    /**
     * Return UserHandle for the OWNER user
     * @hide
     */
    public static UserHandle getOwnerHandle(){
        return UserUtils.getUserHandleFor(USER_OWNER);
    }
    /**
     * Helper method to determine the caller's UserHandle
     * @hide
     */
    public static UserHandle getCallingUserHandle() {
        // Names the binder caller's user only while an incoming binder call is being handled.
        // Otherwise it is this process's own user.
        return android.os.Binder.getCallingUserHandle();
    }
}
