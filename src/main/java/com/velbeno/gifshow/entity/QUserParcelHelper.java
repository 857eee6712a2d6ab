/*
 * A Parceler converter that stores a QUser by wrapping it as a Parcelable and restores it by
 * unwrapping it. The static write and read are a matched pair and can be called on their own.
 */
package com.velbeno.gifshow.entity;

import android.os.Parcel;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

public final class QUserParcelHelper implements ParcelConverter<QUser> {

    @Override
    public void toParcel(QUser obj, Parcel parcel) {
        write(obj, parcel);
    }

    @Override
    public QUser fromParcel(Parcel parcel) {
       return read(parcel);
    }

    public static void write(QUser user, Parcel parcel){
        parcel.writeParcelable(Parcels.wrap(user), 0);
    }

    public static QUser read(Parcel parcel) {
        return (QUser) Parcels.unwrap(parcel.readParcelable(QUser.class.getClassLoader()));
    }
}
