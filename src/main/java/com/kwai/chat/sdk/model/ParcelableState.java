/*
 * Holds a key, value and tag with three flags, and moves them across processes as a Parcel in one
 * fixed order, with each boolean sent as an int. CREATOR starts from a new instance, so staging,
 * limitBackgroundSync and needCheckVersion are always false on the receiving side.
 */
package com.kwai.chat.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState implements Parcelable {

    public static final Creator<ParcelableState> CREATOR = new Creator<ParcelableState>() {
        @Override
        public final ParcelableState createFromParcel(Parcel parcel) {
            ParcelableState obj = new ParcelableState();
            obj.key = parcel.readString();
            obj.value = parcel.readString();
            obj.tag = parcel.readString();
            // Any non-zero int reads as true, matching the 1 or 0 that writeToParcel writes.
            obj.enabled = parcel.readInt() != 0;
            obj.visible = parcel.readInt() != 0;
            obj.active = parcel.readInt() != 0;
            return obj;
        }

        @Override
        public final ParcelableState[] newArray(int i) {
            // Returns an unfilled array of the requested size for Parcel array reads.
            return new ParcelableState[i];
        }
    };
    String tag;
    public String key;
    public String value;
    boolean enabled;
    public boolean visible;
    public boolean active;
    /**
     * Settings of this process only (not parcelled): staging server (database names get a
     * "_staging_" infix), session sync limited while in background, client-version check.
     */
    public boolean staging;
    public boolean limitBackgroundSync;
    public boolean needCheckVersion;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Same order as CREATOR reads the values back.
        parcel.writeString(this.key);
        parcel.writeString(this.value);
        parcel.writeString(this.tag);
        parcel.writeInt(this.enabled ? 1 : 0);
        parcel.writeInt(this.visible ? 1 : 0);
        parcel.writeInt(this.active ? 1 : 0);
    }
}
