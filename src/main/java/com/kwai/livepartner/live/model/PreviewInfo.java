/*
 * Parcelable holder for a preview's uri, cache key, file path and source rectangle. create fills
 * all four fields at once. writeToParcel writes them in a fixed order, and CREATOR reads them back
 * in that same order to rebuild the object in another component.
 */
package com.kwai.livepartner.live.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a picture preview shows (a file, else an uri) and the on-screen rectangle it grows from.
 */
public class PreviewInfo implements Parcelable {
    public String uri;
    public String key;
    public String filePath;
    public Rect sourceRect;

    public static PreviewInfo create(String uri, String key, String filePath, Rect sourceRect) {
        PreviewInfo info = new PreviewInfo();
        info.uri = uri;
        info.key = key;
        info.filePath = filePath;
        info.sourceRect = sourceRect;
        return info;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(key);
        dest.writeString(filePath);
        // The order uri, key, filePath, rect must match createFromParcel exactly; swapping two
        // writes would silently swap the strings on the reading side.
        dest.writeParcelable(sourceRect, flags);
    }

    public static final Creator<PreviewInfo> CREATOR = new Creator<PreviewInfo>() {
        @Override
        public PreviewInfo createFromParcel(Parcel in) {
            PreviewInfo info = new PreviewInfo();
            info.uri = in.readString();
            info.key = in.readString();
            info.filePath = in.readString();
            // Rect's own class loader lets the framework class be found when the parcel is read.
            info.sourceRect = in.readParcelable(Rect.class.getClassLoader());
            return info;
        }

        @Override
        public PreviewInfo[] newArray(int size) {
            return new PreviewInfo[size];
        }
    };
}
