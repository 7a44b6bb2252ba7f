/*
 * Stand-in for the vendor spaces SDK's com.lorvadex.android.ssm.SpaceRestrictions: turns a
 * restriction string into the set of restrictions it stands for. A string may name several
 * restrictions joined by ','; a single name stands for itself.
 */
package com.lorvadex.android.ssm;

import android.text.TextUtils;

public class SpaceRestrictions {
    private SpaceRestrictions() {
    }

    public static String[] getRestrictionCombination(String restriction) {
        return TextUtils.split(restriction, ",");
    }
}
