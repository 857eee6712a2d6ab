/*
 * Carries a CDNUrl through an Android Parcel. writeToParcel and CREATOR each start a new
 * IdentityCollection and call the static write and read, which a larger object's parcel code can
 * call with its own shared collection. An instance is written in full once. Any later reference to
 * the same instance in that parcel is written as its key alone, and read returns the object
 * already built.
 */
package com.velbeno.gifshow.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.HashMap;

public class CDNUrl$$Parcelable implements Parcelable, ParcelWrapper<CDNUrl> {
    public static final Creator<CDNUrl$$Parcelable> CREATOR = new Creator<CDNUrl$$Parcelable>() {
        @Override
        public CDNUrl$$Parcelable createFromParcel(Parcel parcel) {
            return new CDNUrl$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CDNUrl$$Parcelable[] newArray(int size) {
            return new CDNUrl$$Parcelable[size];
        }
    };
    private CDNUrl cDNUrl$$0;

    public CDNUrl$$Parcelable(CDNUrl cDNUrl) {
        this.cDNUrl$$0 = cDNUrl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.cDNUrl$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(CDNUrl cDNUrl, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance is not in this parcel yet.
        int identity = identityMap.getKey(cDNUrl);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The fresh key goes out before the fields, so read sees a key it does not know and
            // builds the object from them.
            parcel.writeInt(identityMap.put(cDNUrl));
            parcel.writeString(cDNUrl.mCdn);
            parcel.writeString(cDNUrl.mUrl);
            // Written as 1 or 0; read takes only 1 as true.
            parcel.writeInt(cDNUrl.mIsFreeTrafficCdn ? 1 : 0);
            parcel.writeString(cDNUrl.mPushCdn);
            parcel.writeString(cDNUrl.mFeature);
            parcel.writeSerializable(cDNUrl.mHeaders);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CDNUrl getParcel() {
        return this.cDNUrl$$0;
    }

    public static CDNUrl read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A reserved key belongs to an object whose read has not finished; handing it out
                // would return an unfinished instance.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CDNUrl) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        CDNUrl cDNUrl = new CDNUrl();
        identityMap.put(key, cDNUrl);
        cDNUrl.mCdn = parcel.readString();
        cDNUrl.mUrl = parcel.readString();
        cDNUrl.mIsFreeTrafficCdn = parcel.readInt() == 1;
        cDNUrl.mPushCdn = parcel.readString();
        cDNUrl.mFeature = parcel.readString();
        cDNUrl.mHeaders = (HashMap) parcel.readSerializable();
        // Registered under the key the writer used, so later references to it in this parcel
        // resolve to this object.
        identityMap.put(identity, cDNUrl);
        return cDNUrl;
    }
}
