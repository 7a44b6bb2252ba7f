/*
 * Stand-in for the vendor face-recognition service's com.android.yulong.facerecognize.RecognizedFaceInfo:
 * one face found in a picture, as it crosses the binder in IFaceInfoCallback.
 */
package com.android.yulong.facerecognize;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class RecognizedFaceInfo implements Parcelable {
    private String mName;
    private String mPhone;
    private Rect mLocation;
    private int mRecognizedState;

    private RecognizedFaceInfo(Parcel in) {
        mName = in.readString();
        mPhone = in.readString();
        mLocation = in.readTypedObject(Rect.CREATOR);
        mRecognizedState = in.readInt();
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public Rect getLocation() {
        return mLocation;
    }

    public int getRecognizedState() {
        return mRecognizedState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mPhone);
        dest.writeTypedObject(mLocation, flags);
        dest.writeInt(mRecognizedState);
    }

    public static final Parcelable.Creator<RecognizedFaceInfo> CREATOR = new Parcelable.Creator<RecognizedFaceInfo>() {
        @Override
        public RecognizedFaceInfo createFromParcel(Parcel source) {
            return new RecognizedFaceInfo(source);
        }

        @Override
        public RecognizedFaceInfo[] newArray(int size) {
            return new RecognizedFaceInfo[size];
        }
    };
}
