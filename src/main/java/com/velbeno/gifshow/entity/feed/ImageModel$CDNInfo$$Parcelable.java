/*
 * Flattens one CDN host entry, a single string, into a Parcel and rebuilds it. An int identity key
 * comes first, and the host string follows only when the entry has not yet been seen in the
 * current IdentityCollection. CREATOR and writeToParcel each start a new collection; the static
 * write and read can instead be handed one by a caller so keys stay shared with the enclosing
 * tree.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImageModel$CDNInfo$$Parcelable implements Parcelable, ParcelWrapper<ImageModel.CDNInfo> {
    public static final Creator<ImageModel$CDNInfo$$Parcelable> CREATOR = new Creator<ImageModel$CDNInfo$$Parcelable>() {
        @Override
        public ImageModel$CDNInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new ImageModel$CDNInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ImageModel$CDNInfo$$Parcelable[] newArray(int size) {
            return new ImageModel$CDNInfo$$Parcelable[size];
        }
    };
    private ImageModel.CDNInfo cDNInfo$$0;

    public ImageModel$CDNInfo$$Parcelable(ImageModel.CDNInfo cDNInfo) {
        this.cDNInfo$$0 = cDNInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.cDNInfo$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(ImageModel.CDNInfo cDNInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(cDNInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(cDNInfo));
            // writeString and readString carry null as null, so an entry with no host survives a
            // round trip unchanged.
            parcel.writeString(cDNInfo.mCdn);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageModel.CDNInfo getParcel() {
        return this.cDNInfo$$0;
    }

    public static ImageModel.CDNInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ImageModel.CDNInfo) identityMap.get(identity);
        }
        // The instance is registered before its field is read, matching write, which takes the key
        // before writing the field.
        int key = identityMap.reserve();
        ImageModel.CDNInfo cDNInfo = new ImageModel.CDNInfo();
        identityMap.put(key, cDNInfo);
        cDNInfo.mCdn = parcel.readString();
        // Stored again under the key from the parcel, so any later occurrence of that key in the
        // same read returns this instance.
        identityMap.put(identity, cDNInfo);
        return cDNInfo;
    }
}
