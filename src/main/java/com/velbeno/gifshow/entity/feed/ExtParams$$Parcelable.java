/*
 * Moves ExtParams objects through an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and call the static write or read. Other Parcelable wrappers can also call
 * those with a shared collection when an ExtParams sits inside a larger object. Each record is an
 * identity key followed by the five fields in one fixed order.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ExtParams$$Parcelable implements Parcelable, ParcelWrapper<ExtParams> {
    public static final Creator<ExtParams$$Parcelable> CREATOR = new Creator<ExtParams$$Parcelable>() {
        @Override
        public ExtParams$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection per call means keys in this record resolve only against objects
            // read within the same call.
            return new ExtParams$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ExtParams$$Parcelable[] newArray(int size) {
            return new ExtParams$$Parcelable[size];
        }
    };
    private ExtParams extParams$$0;

    public ExtParams$$Parcelable(ExtParams extParams) {
        this.extParams$$0 = extParams;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.extParams$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(ExtParams extParams, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey answers -1 for an object not yet written with this collection.
        int identity = identityMap.getKey(extParams);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(extParams));
            // Example: width 720 and height 1280 write the new key, 720, 1280, the colour string,
            // the duration as a long, then the type int; read() takes them back in that order.
            parcel.writeInt(extParams.mWidth);
            parcel.writeInt(extParams.mHeight);
            parcel.writeString(extParams.mColor);
            parcel.writeLong(extParams.mVideoDuration);
            parcel.writeInt(extParams.mType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ExtParams getParcel() {
        return this.extParams$$0;
    }

    public static ExtParams read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key found still reserved rather than bound to an object stops reading with an
            // exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ExtParams) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        ExtParams extParams = new ExtParams();
        identityMap.put(key, extParams);
        extParams.mWidth = parcel.readInt();
        extParams.mHeight = parcel.readInt();
        extParams.mColor = parcel.readString();
        extParams.mVideoDuration = parcel.readLong();
        extParams.mType = parcel.readInt();
        identityMap.put(identity, extParams);
        return extParams;
    }
}
