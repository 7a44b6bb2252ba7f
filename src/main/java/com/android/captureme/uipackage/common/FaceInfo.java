/*
 * Holds one detected face: gender, age and trust level from the first three of its seven input
 * values, a view-space rect that FaceAgeInfoView sets afterwards, and the device orientation when
 * the face was parsed. getNickName combines trust, gender and age into a localized label string
 * shown above the face.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Rect;

import com.android.captureme.R;

public class FaceInfo {
    /**
     * Stays -1 until a seven-value array is given, matching neither FaceAgeInfoView.GENDER_FEMALE
     * (0) nor GENDER_MALE (1).
     */
    private int mGender = -1;
    private int mAge;
    private int mTrustLevel;
    private Rect mRect; 
    private Context mContext;
    private int mOrientation;

    /**
     * Reads only faces[0] to faces[2]; the caller turns faces[3] to faces[6] into the rect. With
     * any other array length, every field keeps its default and the context stays null.
     */
    public FaceInfo(Context context, int[] faces) {
        if (faces.length == 7) {
            this.mGender = faces[0];
            this.mAge = faces[1];
            this.mTrustLevel = faces[2];
            this.mContext = context;
        }
    }

    public int getGender() {
        return mGender;
    }

    public int getAge() {
        return mAge;
    }

    /**
     * Returns the stored rect itself, so a caller that changes it changes this face's rect.
     */
    public Rect getRect() {
        return mRect;
    }

    public void setRect(Rect rect) {
        this.mRect = rect;
    }

    public void setOrientation(int ori) {
        this.mOrientation = ori;
    }

    public int getOrientation() {
        return mOrientation;
    }
    public int getTrustLevel() {
        return mTrustLevel;
    }
    /**
     * A trust level of 200 or below picks gender-neutral labels. Above 200 the label depends on
     * gender 1 or 0, and any other gender gives the unknown label. Age bands are 0–6, 7–13, 14–21,
     * 22–30, 31–39, 40–59 and 60 up; negative ages give the unknown label. For example, trust 350,
     * gender 0 and age 25 fall in the 22–30 female band.
     */
    public String getNickName() {
        String nickName = null;
        if (mTrustLevel <= 200) {
            if ((mAge >= 0) && (mAge <= 6)) {
                nickName = mContext.getString(R.string.detection_result_untrust_baby);
            } else if ((mAge >= 7) && (mAge <= 13)) {
                nickName = mContext.getString(R.string.detection_result_untrust_boy);
            } else if ((mAge >= 14) && (mAge <= 21)) {
                nickName = mContext.getString(R.string.detection_result_untrust_young);
            } else if ((mAge >= 22) && (mAge <= 30)) {
                nickName = mContext.getString(R.string.detection_result_untrust_hansome);
            } else if ((mAge >= 31) && (mAge <= 39)) {
                nickName = mContext.getString(R.string.detection_result_untrust_man);
            } else if ((mAge >= 40) && (mAge <= 59)) {
                nickName = mContext.getString(R.string.detection_result_untrust_bigman);
            } else if (mAge >= 60) {
                nickName = mContext.getString(R.string.detection_result_untrust_old);
            } else {
                nickName = mContext.getString(R.string.detection_result_unknow);
            }
        } else {
            // Gender codes match FaceAgeInfoView.GENDER_MALE (1) and GENDER_FEMALE (0).
            if (mGender == 1) {
                if ((mAge >= 0) && (mAge <= 6)) {
                    nickName = mContext.getString(R.string.detection_result_male_baby);
                } else if ((mAge >= 7) && (mAge <= 13)) {
                    nickName = mContext.getString(R.string.detection_result_male_boy);
                } else if ((mAge >= 14) && (mAge <= 21)) {
                    nickName = mContext.getString(R.string.detection_result_male_young);
                } else if ((mAge >= 22) && (mAge <= 30)) {
                    nickName = mContext.getString(R.string.detection_result_male_hansome);
                } else if ((mAge >= 31) && (mAge <= 39)) {
                    nickName = mContext.getString(R.string.detection_result_male_man);
                } else if ((mAge >= 40) && (mAge <= 59)) {
                    nickName = mContext.getString(R.string.detection_result_male_bigman);
                } else if (mAge >= 60) {
                    nickName = mContext.getString(R.string.detection_result_male_old);
                } else {
                    nickName = mContext.getString(R.string.detection_result_unknow);
                }
            } else if (mGender == 0) {
                if ((mAge >= 0) && (mAge <= 6)) {
                    nickName = mContext.getString(R.string.detection_result_female_baby);
                } else if ((mAge >= 7) && (mAge <= 13)) {
                    nickName = mContext.getString(R.string.detection_result_female_girl);
                } else if ((mAge >= 14) && (mAge <= 21)) {
                    nickName = mContext.getString(R.string.detection_result_female_young);
                } else if ((mAge >= 22) && (mAge <= 30)) {
                    nickName = mContext.getString(R.string.detection_result_female_beauty);
                } else if ((mAge >= 31) && (mAge <= 39)) {
                    nickName = mContext.getString(R.string.detection_result_female_lady);
                } else if ((mAge >= 40) && (mAge <= 59)) {
                    nickName = mContext.getString(R.string.detection_result_female_woman);
                } else if (mAge >= 60) {
                    nickName = mContext.getString(R.string.detection_result_female_oldlady);
                } else {
                    nickName = mContext.getString(R.string.detection_result_unknow);
                }
            } else {
                nickName = mContext.getString(R.string.detection_result_unknow);
            }
        }

        return nickName;
    }
}
