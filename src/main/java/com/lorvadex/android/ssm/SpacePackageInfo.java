/*
 * Describes one installed package for space screens: a display name, the package name and a small
 * flag set marking hidden and system packages. Instances are built from a PackageInfo or read back
 * from a Parcel. Only name, package name and flags travel through the parcel Bundle. The icon is
 * loaded lazily from PackageManager on the first getIcon call. compareTo orders instances by
 * display name, ignoring case.
 */
package com.lorvadex.android.ssm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SpacePackageInfo implements Parcelable, Comparable<SpacePackageInfo> {

    /** Flag: <code>public static final int FLAG_HIDDEN = 0x0001;// 00000001</code> */
    public static final int FLAG_HIDDEN = 0x0001;

    /** Flag: <code>public static final int FLAG_SYSTEM = 0x0010;// 00010000</code> */
    public static final int FLAG_SYSTEM = 0x0010;

    /**
     * Defaults to an empty string on the no-argument path. The Parcel constructor overwrites it
     * with whatever the Bundle holds.
     */
    private String mName = "";

    private String mPackageName = "";

    /**
     * Bit set of FLAG_HIDDEN and FLAG_SYSTEM. It changes only through setFlag.
     */
    private int mFlags;

    /**
     * Not written to the parcel, so a copy made from a Parcel starts with no icon.
     */
    private Drawable mIcon;

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * If the lookup below fails, mIcon stays null, so every later call retries the lookup and
     * returns null until it succeeds.
     */
    public Drawable getIcon(Context context) {
        if (mIcon == null) {
            PackageManager pm = context.getPackageManager();
            loadIcon(pm);
        }
        return mIcon;
    }

    private void loadIcon(PackageManager pm) {
        ApplicationInfo ai;
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that are uninstalled but still keep a
            // data directory.
            final int flags = PackageManager.GET_UNINSTALLED_PACKAGES;
            ai = pm.getPackageInfo(getPackageName(), flags).applicationInfo;
            mIcon = pm.getApplicationIcon(ai);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private SpacePackageInfo() {
    }

    public SpacePackageInfo(PackageInfo pi, boolean isHidden) {
        this.mName = pi.applicationInfo.name;
        this.mPackageName = pi.packageName;
        // ApplicationInfo.name can be null, so the package name serves as the display name and
        // compareTo gets a value.
        if (mName == null)
            this.mName = mPackageName;

        mIcon = null;

        // A preinstalled app and an update to one are both marked FLAG_SYSTEM.
        if (((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) || (pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
            setFlag(FLAG_SYSTEM, true);
        }

        setHidden(isHidden);
    }

    @Override
    public int compareTo(SpacePackageInfo another) {
        // Example: "alpha" compared with "Beta" gives a negative result, so "alpha" sorts first
        // despite the capital B.
        return mName.compareToIgnoreCase(another.mName);
    }

    public boolean isHidden() {
        return (mFlags & FLAG_HIDDEN) == FLAG_HIDDEN;
    }

    public boolean isSystem() {
        return (mFlags & FLAG_SYSTEM) == FLAG_SYSTEM;
    }

    public void setHidden(boolean value) {
        setFlag(FLAG_HIDDEN, value);
    }

    /**
     * Example: with mFlags 0x0011, setFlag(FLAG_HIDDEN, false) clears bit 0x0001 and leaves 0x0010
     * (system only).
     */
    private void setFlag(int flag, boolean value) {
        if (value) {
            mFlags |= flag;
        } else {
            mFlags &= ~flag;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("mName", this.mName);
        dataBundle.putString("mPackageName", this.mPackageName);
        // Bundle entries are keyed, so their order need not match the reading constructor. Only
        // the key names must agree.
        dataBundle.putInt("mFlags", this.mFlags);

        dest.writeBundle(dataBundle);
    }

    /**
     * CREATOR creates a SpacePackageInfo from a parcel.
     */
    public static final Parcelable.Creator<SpacePackageInfo> CREATOR = new Parcelable.Creator<SpacePackageInfo>() {
        @Override
        public SpacePackageInfo createFromParcel(Parcel source) {
            return new SpacePackageInfo(source);
        }

        @Override
        public SpacePackageInfo[] newArray(int size) {
            return new SpacePackageInfo[size];
        }
    };

    private SpacePackageInfo(Parcel source) {
        Bundle dataBundle = source.readBundle();
        mName = dataBundle.getString("mName");
        mPackageName = dataBundle.getString("mPackageName");
        mFlags = dataBundle.getInt("mFlags");
    }

    @Override
    public String toString() {
        // Flags print in decimal, so a hidden system package shows 17 (0x0011).
        return new StringBuilder("SpacePackageInfo[").append(this.mName).append(" : ").append(this.mPackageName)
                .append(", ").append(this.mFlags).append("]").toString();
    }
}
