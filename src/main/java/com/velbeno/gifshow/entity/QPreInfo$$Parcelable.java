/*
 * Lets a QPreInfo travel through an Android Parcel using the Parceler runtime. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand off to the static write and read. Those
 * two must put and take the same fields in the same order: an identity int, five strings, the
 * photo index, then the live flag as 1 or 0.
 */
package com.velbeno.gifshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QPreInfo$$Parcelable implements Parcelable, ParcelWrapper<QPreInfo> {
    public static final Creator<QPreInfo$$Parcelable> CREATOR = new Creator<QPreInfo$$Parcelable>() {
        @Override
        public QPreInfo$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel gets its own identity map, so keys are only shared within one parcel.
            return new QPreInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QPreInfo$$Parcelable[] newArray(int size) {
            return new QPreInfo$$Parcelable[size];
        }
    };
    /**
     * The wrapped value; the constructor sets it and getParcel returns it.
     */
    private QPreInfo qPreInfo$$0;

    public QPreInfo$$Parcelable(QPreInfo qPreInfo) {
        this.qPreInfo$$0 = qPreInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.qPreInfo$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(QPreInfo qPreInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(qPreInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new key. Writing that key first lets later
            // writes of the same instance in this parcel shrink to the key alone.
            parcel.writeInt(identityMap.put(qPreInfo));
            parcel.writeString(qPreInfo.mPreUserId);
            parcel.writeString(qPreInfo.mPrePhotoId);
            parcel.writeString(qPreInfo.mPreExpTag);
            parcel.writeString(qPreInfo.mPreLLSId);
            parcel.writeString(qPreInfo.mPreLiveStreamId);
            parcel.writeInt(qPreInfo.mPrePhotoIndex);
            // Booleans travel as ints, and read treats only 1 as true.
            parcel.writeInt(qPreInfo.mLiveStream ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public QPreInfo getParcel() {
        return this.qPreInfo$$0;
    }

    public static QPreInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means this object is still being built higher up the call stack, so
            // there is no finished instance to return.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (QPreInfo) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        QPreInfo qPreInfo = new QPreInfo();
        // The new instance is stored before its fields are read, so a nested reference back to it
        // can find it.
        identityMap.put(key, qPreInfo);
        qPreInfo.mPreUserId = parcel.readString();
        qPreInfo.mPrePhotoId = parcel.readString();
        qPreInfo.mPreExpTag = parcel.readString();
        qPreInfo.mPreLLSId = parcel.readString();
        qPreInfo.mPreLiveStreamId = parcel.readString();
        qPreInfo.mPrePhotoIndex = parcel.readInt();
        qPreInfo.mLiveStream = parcel.readInt() == 1;
        // Also filed under the identity that was written, so a later key-only entry returns this
        // same object.
        identityMap.put(identity, qPreInfo);
        return qPreInfo;
    }
}
