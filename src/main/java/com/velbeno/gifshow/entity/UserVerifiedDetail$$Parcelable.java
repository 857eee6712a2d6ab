/*
 * Writes a UserVerifiedDetail to an Android Parcel and reads it back using Parceler's
 * IdentityCollection. A detail object met again in the same pass is stored once and afterwards
 * referred to by its identity number. Only the description and then the type go into the parcel,
 * and read must take them in that order.
 */
package com.velbeno.gifshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserVerifiedDetail$$Parcelable
        implements Parcelable, ParcelWrapper<UserVerifiedDetail> {
    private UserVerifiedDetail userVerifiedDetail;

    public static final Creator<UserVerifiedDetail$$Parcelable> CREATOR = new Creator<UserVerifiedDetail$$Parcelable>() {
        @Override
        public UserVerifiedDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new UserVerifiedDetail$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserVerifiedDetail$$Parcelable[] newArray(int size) {
            return new UserVerifiedDetail$$Parcelable[size];
        }
    };

    public UserVerifiedDetail$$Parcelable(UserVerifiedDetail userVerifiedDetail) {
        this.userVerifiedDetail = userVerifiedDetail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(userVerifiedDetail, parcel, flags, new IdentityCollection());
    }

    public static void write(UserVerifiedDetail userVerifiedDetail, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(userVerifiedDetail);
        // An identity other than -1 means the object was already written in this pass, so only
        // that number is written.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(userVerifiedDetail));
            parcel.writeString(userVerifiedDetail.mDescription);
            parcel.writeInt(userVerifiedDetail.mType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserVerifiedDetail getParcel() {
        return userVerifiedDetail;
    }

    public static UserVerifiedDetail read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        UserVerifiedDetail userVerifiedDetail;
        if (identityMap.containsKey(identity)) {
            // If the identity is known but only reserved, read throws ParcelerRuntimeException
            // rather than reuse the object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            userVerifiedDetail = (UserVerifiedDetail) identityMap.get(identity);
        } else {
            // The object is registered under a reserved key before its fields are read, and under
            // the parcel's identity once both fields are set. A later read of the same identity in
            // this pass then returns this same instance.
            int key = identityMap.reserve();
            userVerifiedDetail = new UserVerifiedDetail();
            identityMap.put(key, userVerifiedDetail);
            userVerifiedDetail.mDescription = parcel.readString();
            userVerifiedDetail.mType = parcel.readInt();
            identityMap.put(identity, userVerifiedDetail);
        }
        return userVerifiedDetail;
    }
}
