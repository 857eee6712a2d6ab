/*
 * Parcels a KaraokeInfo as an id followed by the lyric string, the CDN array and the music string,
 * in that fixed order. read must consume these exactly as write produced them. Each CDN entry goes
 * through the CDNInfo wrapper with the same identity map, so a CDNInfo shared with other parts of
 * the graph keeps its identity.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KaraokeModel$KaraokeInfo$$Parcelable implements Parcelable, ParcelWrapper<KaraokeModel.KaraokeInfo> {
    public static final Parcelable.Creator<KaraokeModel$KaraokeInfo$$Parcelable> CREATOR = new Parcelable.Creator<KaraokeModel$KaraokeInfo$$Parcelable>() {
        @Override
        public final KaraokeModel$KaraokeInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new KaraokeModel$KaraokeInfo$$Parcelable(KaraokeModel$KaraokeInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final KaraokeModel$KaraokeInfo$$Parcelable[] newArray(int i) {
            return new KaraokeModel$KaraokeInfo$$Parcelable[i];
        }
    };
    private KaraokeModel.KaraokeInfo karaokeInfo$$0;

    public KaraokeModel$KaraokeInfo$$Parcelable(KaraokeModel.KaraokeInfo karaokeInfo) {
        this.karaokeInfo$$0 = karaokeInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.karaokeInfo$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(KaraokeModel.KaraokeInfo input, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(input);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the next id to this instance. The id goes out before the fields so that read
        // learns it first.
        parcel.writeInt(identityMap.put(input));
        parcel.writeString(input.mLrc);
        // A null array is written as length -1 and an empty one as 0, so read can tell them apart.
        // For example, a two-entry array writes 2 followed by two CDNInfo records.
        if (input.mCdnList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(input.mCdnList.length);
            for (ImageModel.CDNInfo cdnInfo : input.mCdnList) {
                ImageModel$CDNInfo$$Parcelable.write(cdnInfo, parcel, flags, identityMap);
            }
        }
        parcel.writeString(input.mMusic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public KaraokeModel.KaraokeInfo getParcel() {
        return this.karaokeInfo$$0;
    }

    public static KaraokeModel.KaraokeInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (KaraokeModel.KaraokeInfo) identityMap.get(identity);
        }
        KaraokeModel.KaraokeInfo karaokeInfo = new KaraokeModel.KaraokeInfo();
        int filling = identityMap.reserve();
        identityMap.put(filling, karaokeInfo);
        // Fields are read in the exact order write produced them. Inserting or reordering a field
        // on only one side misaligns every later value in the parcel.
        karaokeInfo.mLrc = parcel.readString();
        int length = parcel.readInt();
        // A negative length marks a null array
        ImageModel.CDNInfo[] cdnList = length < 0 ? null : new ImageModel.CDNInfo[length];
        // A length of -1 skips the loop and leaves the array null, while a length of 0 gives an
        // empty array.
        for (int index = 0; index < length; index++) {
            cdnList[index] = ImageModel$CDNInfo$$Parcelable.read(parcel, identityMap);
        }
        karaokeInfo.mCdnList = cdnList;
        karaokeInfo.mMusic = parcel.readString();
        identityMap.put(identity, karaokeInfo);
        return karaokeInfo;
    }
}
