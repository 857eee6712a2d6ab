/*
 * Parceler wrapper that moves a RecommendGameTag through an Android Parcel. createFromParcel goes
 * through read and writeToParcel goes through write, each with a new IdentityCollection. Repeated
 * references are therefore collapsed only within one parcel operation. Each entry begins with an
 * int identity key; a tag this map has not seen yet is followed by mCoverUrl, mGameId, mShortName
 * and mName, an order that differs from the field order in RecommendGameTag.
 */
package com.velbeno.gifshow.gamelive.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RecommendGameTag$$Parcelable
        implements Parcelable, ParcelWrapper<RecommendGameTag> {

    public static final Parcelable.Creator<RecommendGameTag$$Parcelable> CREATOR
            = new Parcelable.Creator<RecommendGameTag$$Parcelable>() {


        public RecommendGameTag$$Parcelable createFromParcel(Parcel parcel) {
            return new RecommendGameTag$$Parcelable(RecommendGameTag$$Parcelable.read(parcel, new IdentityCollection()));
        }


        public RecommendGameTag$$Parcelable[] newArray(int size) {
            return new RecommendGameTag$$Parcelable[size];
        }
    };
    private RecommendGameTag recommendGameTag$$0;

    public RecommendGameTag$$Parcelable(RecommendGameTag tag) {
        this.recommendGameTag$$0 = tag;
    }


    /**
     * The four strings must be read in the same order write sends them. A known key hands back the
     * existing instance, and a reserved key marks a self-reference during construction, which
     * throws ParcelerRuntimeException.
     */
    public static RecommendGameTag read(Parcel parcel, IdentityCollection identityMap) {
        int i = parcel.readInt();
        if (identityMap.containsKey(i)) {
            if (identityMap.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RecommendGameTag) identityMap.get(i);
        }
        // The tag is registered under a reserved slot before its strings are read, then under key
        // i so later references find it.
        int reservation = identityMap.reserve();
        RecommendGameTag tag = new RecommendGameTag();
        identityMap.put(reservation, tag);
        tag.mCoverUrl = parcel.readString();
        tag.mGameId = parcel.readString();
        tag.mShortName = parcel.readString();
        tag.mName = parcel.readString();
        identityMap.put(i, tag);
        return tag;
    }

    public static void write(RecommendGameTag tag, Parcel parcel, int flags, IdentityCollection identityMap) {
        // The flags parameter is reused to hold the tag's identity key; a value other than -1
        // means the tag was already written, so only the key goes out.
        flags = identityMap.getKey(tag);
        if (flags != -1) {
            parcel.writeInt(flags);
            return;
        }
        parcel.writeInt(identityMap.put(tag));
        parcel.writeString(tag.mCoverUrl);
        parcel.writeString(tag.mGameId);
        parcel.writeString(tag.mShortName);
        parcel.writeString(tag.mName);
    }


    public int describeContents() {
        return 0;
    }


    public RecommendGameTag getParcel() {
        return this.recommendGameTag$$0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(this.recommendGameTag$$0, parcel, flags, new IdentityCollection());
    }
}
