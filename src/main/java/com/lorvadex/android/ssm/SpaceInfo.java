package com.lorvadex.android.ssm;

import android.content.pm.UserInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Flags hold base user flags in the low 16 bits and space flags in the high 16 bits. For example,
 * 0x90000011 splits into space flags 0x90000000 and user flags 0x11.
 */
public class SpaceInfo implements Parcelable {
    final static public int SPACE_NULL = -10000;

    /** Mask of the space-type flags (upper 16 bits). */
    public static final int SS_FLAG_MASK_SPACE_TYPE = 0xFFFF0000;

    /** The space is managed by SpaceManager */
    public static final int SS_FLAG_MANAGED_SPACE = 0x80000000;

    /** The space is hidden */
    public static final int SS_FLAG_HIDDEN_SPACE = 0x20000000;

    /** The space contents are encrypted */
    public static final int SS_FLAG_ENCRYPT_SPACE = 0x40000000;

    /** Marks a space */
    public static final int SS_FLAG_SPACE = 0x10000000;

    /** The space is controlled by an app. */
    public static final int SS_FLAG_APP_CONTROLLED_SPACE = 0x01000000;

    /** The space has a registered owner. Used only for primary space (0) */
    public static final int SS_FLAG_REGISTERED_OWNER = 0x02000000;

    /** Flags for users that SM should not expose. */
    public static final int USER_HIDDEN2 = 8;

    public static final int USER_HIDDEN = 9;

    /** No special flags. */
    public static final int SS_FLAG_NONE = 0x00000000;

    public static final int AUTH_SIMPLE = 0x00000001;

    /**
     * Indicates, that this user profile is a managed profile. SS flag: managed spaces can't be switched to
     */
    public static final int FLAG_MANAGED_PROFILE = 0x00000020;
    // We limit ourself to 0xFFFF base flags

    /** These are the space specific flags. */
    public static final int SS_FLAG_CUSTOM_1 = 0x00010000;

    public static final int SS_FLAG_CUSTOM_2 = 0x00020000;

    public static final int SS_FLAG_CUSTOM_3 = 0x00040000;

    public static final int SS_FLAG_CUSTOM_4 = 0x00080000;

    /** Same as UserInfo */
    public static final int FLAG_PRIMARY = 0x00000001;

    public static final int FLAG_ADMIN = 0x00000002;

    public static final int FLAG_GUEST = 0x00000004;

    public static final int FLAG_RESTRICTED = 0x00000008;

    public static final int FLAG_INITIALIZED = 0x00000010;

    public static final int FLAG_DISABLED = 0x00000040;

    public static final int NO_PROFILE_GROUP_ID = -1;

    /**
     * Only used for user types.
     */
    public static final int FLAG_MASK_USER_TYPE = 0x000000FF;

    public static final int USER_AIRLOCK = 99;

    public int id;

    public String name;

    public String iconPath;

    public int profileGroupId;

    private int flags;

    public List<String> restrictions;

    public int statusCode;

    public int serialNumber;

    public long creationTime;

    public long lastLoggedInTime;

    // True if this is only a partially created user.
    public boolean partial;

    // True if this user is being removed.
    public boolean guestToRemove;

    public boolean isPrimary() {
        return (flags & FLAG_PRIMARY) == FLAG_PRIMARY;
    }

    public boolean isAdmin() {
        return (flags & FLAG_ADMIN) == FLAG_ADMIN;
    }

    public boolean isGuest() {
        return (flags & FLAG_GUEST) == FLAG_GUEST;
    }

    public boolean isRestricted() {
        return (flags & FLAG_RESTRICTED) == FLAG_RESTRICTED;
    }

    public boolean isManagedProfile() {
        return (flags & FLAG_MANAGED_PROFILE) == FLAG_MANAGED_PROFILE;
    }

    public boolean isEncryptedSpace() {
        return (flags & SS_FLAG_ENCRYPT_SPACE) == SS_FLAG_ENCRYPT_SPACE;
    }

    public boolean isRegisteredOwner() {
        // This is true only for the owner user id and only when the registered-owner bit is also
        // set.
        return (id == UserHandle.USER_OWNER && (flags & SS_FLAG_REGISTERED_OWNER) == SS_FLAG_REGISTERED_OWNER);
    }

    /**
     * @return true unless {@link #FLAG_DISABLED} is set.
     */
    public boolean isEnabled() {
        return (flags & FLAG_DISABLED) != FLAG_DISABLED;
    }

    public String getFlagString() {
        return getFlagString(this.flags);
    }

    /**
     * Lists every static int field whose name starts with "SS_FLAG" or "FLAG" and whose bits are
     * all set in flags. The masks match too, but only when every bit they cover is set.
     * Zero-valued fields such as SS_FLAG_NONE never match. The order follows getDeclaredFields,
     * which is not guaranteed.
     */
    public static String getFlagString(int flags) {
        StringBuilder ret = new StringBuilder();
        int fields = 0;

        for (Field f : SpaceInfo.class.getDeclaredFields()) {
            boolean doAdd = false;

            if (f.getType() != Integer.TYPE || !Modifier.isStatic(f.getModifiers())
                    || (!f.getName().startsWith("SS_FLAG") && !f.getName().startsWith("FLAG"))) {
                continue;
            }
            try {
                int value = f.getInt(null);
                doAdd = (value != 0 && (flags & value) == value);
            } catch (IllegalAccessException ex) {
                Log.d("SpaceInfo", "getFlagString - Could not get value of field: " + f.getType().getSimpleName());
                continue;
            }

            if (doAdd) {
                ret.append(f.getName()).append(" | ");
                fields++;
            }
        }

        if (fields > 0) {
            // Each match appends " | ". Cutting two characters drops the final "| ", and trim
            // removes the space left behind, so 0x21 gives "FLAG_PRIMARY | FLAG_MANAGED_PROFILE"
            // in some order.
            return ret.toString().substring(0, ret.toString().length() - 2).trim();
        } else {
            return "";
        }
    }

    /**
     * Matches a set of restrictions for a restriction string.
     * 
     * @param str Name of a restriction.
     * @return Returns true if the combination of restrictions encoded in {@code str} are available or false
     * if not.
     */
    public boolean hasRestriction(String str) {
        // A space with no restriction list has no restrictions at all.
        if (restrictions == null) {
            return false;
        }
        return (hasSpaceRestriction(SpaceRestrictions.getRestrictionCombination(str)));
    }

    /**
     * Checks that every restriction of a set is present.
     * 
     * @param bUserRestrictions A set of restrictions.
     * @return Returns true if each required restriction matches until the end of {@code bUserRestrictions} or
     * false if not.
     */
    private boolean hasSpaceRestriction(String[] bUserRestrictions) {
        // Starts true, so an empty combination counts as present. Every entry must then be found
        // in the list.
        boolean retVal = true;

        for (String restriction : bUserRestrictions) {
            retVal = retVal && restrictions.contains(restriction);
        }
        return retVal;
    }

    public boolean supportsSwitchTo() {
        // Managed profiles can be switched to only when the fw.show_hidden_users system property
        // is set.
        return !isManagedProfile() || SystemProperties.getBoolean("fw.show_hidden_users", false);
    }

    /**
     * Retrieves information about the users/spaces status.
     * 
     * @return Returns true if the space is managed, else false.
     * @hide
     */
    public boolean isManagedSpace() {
        return (flags & SS_FLAG_MANAGED_SPACE) == SS_FLAG_MANAGED_SPACE;
    }

    /**
     * Retrieves information about the users/spaces status.
     * 
     * @return Returns true if the space is hidden, else false.
     * @hide
     */
    public boolean isHidden() {
        return (flags & SS_FLAG_HIDDEN_SPACE) == SS_FLAG_HIDDEN_SPACE;
    }

    /**
     * Check if this is an artificially hidden space/user id.
     * 
     * @return Returns true if the id is one of the hidden user ids, else false.
     */
    public static boolean isHiddenId(int checkType) {
        // Compares the argument against the two hidden ids, not against flag bits.
        return ((checkType == USER_HIDDEN) || (checkType == USER_HIDDEN2));
    }

    /**
     * Retrieves information about the users/spaces status.
     * 
     * @return Returns true if the space is app controlled, else false.
     * @hide
     */
    public boolean isAppControlled() {
        return (flags & SS_FLAG_APP_CONTROLLED_SPACE) == SS_FLAG_APP_CONTROLLED_SPACE;
    }

    public SpaceInfo() {
    }

    public SpaceInfo(UserInfo orig) {
        name = orig.name;
        iconPath = orig.iconPath;
        id = orig.id;
        flags = orig.flags;
        serialNumber = orig.serialNumber;
        creationTime = orig.creationTime;
        lastLoggedInTime = orig.lastLoggedInTime;
        partial = orig.partial;
        profileGroupId = orig.profileGroupId;
        guestToRemove = orig.guestToRemove;
        // Restrictions are not taken from UserInfo. A space built this way starts with an empty
        // list.
        restrictions = new ArrayList<String>();

        Log.d("SpaceInfo", String.format("Creating SpaceInfo with flags: %s", getFlagString()));
    }

    public UserHandle getUserHandle() {
        return new UserHandle(id);
    }

    @Override
    public String toString() {
        return "SpaceInfo{" + id + ":" + name + ":" + Integer.toHexString(flags) + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSpace() {
        return (flags & SS_FLAG_SPACE) == SS_FLAG_SPACE;
    }

    /**
     * Fields are written into a Bundle by key, so reading does not depend on write order.
     * restrictions must be an ArrayList or null, or the cast throws.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("id", id);
        dataBundle.putString("name", name);
        dataBundle.putString("iconPath", iconPath);
        dataBundle.putInt("flags", this.flags);
        dataBundle.putInt("serialNumber", serialNumber);
        dataBundle.putLong("creationTime", creationTime);
        dataBundle.putLong("lastLoggedInTime", lastLoggedInTime);
        dataBundle.putBoolean("partial", partial);
        dataBundle.putInt("profileGroupId", profileGroupId);
        dataBundle.putBoolean("guestToRemove", guestToRemove);
        dataBundle.putInt("statusCode", statusCode);
        dataBundle.putStringArrayList("restrictions", (ArrayList<String>) restrictions);

        dest.writeBundle(dataBundle);
    }

    /**
     * CREATOR creates a Space from a Parcel.
     * 
     * @hide for internal use only.
     */
    public static final Parcelable.Creator<SpaceInfo> CREATOR = new Parcelable.Creator<SpaceInfo>() {
        @Override
        public SpaceInfo createFromParcel(Parcel source) {
            return new SpaceInfo(source);
        }

        @Override
        public SpaceInfo[] newArray(int size) {
            return new SpaceInfo[size];
        }
    };

    /**
     * Keys must match writeToParcel exactly. A missing key gives 0, false or null, and
     * restrictions may therefore come back null.
     */
    private SpaceInfo(Parcel source) {
        Bundle dataBundle = source.readBundle();
        id = dataBundle.getInt("id");
        name = dataBundle.getString("name");
        iconPath = dataBundle.getString("iconPath");
        flags = dataBundle.getInt("flags");
        serialNumber = dataBundle.getInt("serialNumber");
        creationTime = dataBundle.getLong("creationTime");
        lastLoggedInTime = dataBundle.getLong("lastLoggedInTime");
        partial = dataBundle.getBoolean("partial");
        profileGroupId = dataBundle.getInt("profileGroupId");
        guestToRemove = dataBundle.getBoolean("guestToRemove");
        statusCode = dataBundle.getInt("statusCode");
        restrictions = dataBundle.getStringArrayList("restrictions");
    }

    public int getSpaceFlags() {
        // Clears the low 16 base bits and keeps the space-type half.
        return this.flags & ~0x0000FFFF;
    }

    public int getUserFlags() {
        // Keeps only the lowest 8 bits (FLAG_MASK_USER_TYPE), so FLAG_MANAGED_PROFILE (0x20) is
        // kept but bits 0x100 to 0x8000 are dropped.
        return this.flags & FLAG_MASK_USER_TYPE;
    }
}
