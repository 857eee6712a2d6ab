/*
 * Converts a KaraokeModel to and from an Android Parcel for the Parceler library. Its one field,
 * the karaoke info, is written through the KaraokeInfo wrapper. The static write and read pair
 * share one IdentityCollection across the whole object graph, so an object reached twice is
 * written once and afterwards referenced by its id. CREATOR and writeToParcel each start a fresh
 * collection, so ids only mean something within one top-level parcel.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KaraokeModel$$Parcelable implements Parcelable, ParcelWrapper<KaraokeModel> {
    public static final Parcelable.Creator<KaraokeModel$$Parcelable> CREATOR = new Parcelable.Creator<KaraokeModel$$Parcelable>() {
        @Override
        public final KaraokeModel$$Parcelable createFromParcel(Parcel parcel) {
            return new KaraokeModel$$Parcelable(KaraokeModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final KaraokeModel$$Parcelable[] newArray(int i) {
            return new KaraokeModel$$Parcelable[i];
        }
    };
    private KaraokeModel karaokeModel$$0;

    public KaraokeModel$$Parcelable(KaraokeModel karaokeModel) {
        this.karaokeModel$$0 = karaokeModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.karaokeModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(KaraokeModel input, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey yields -1 for an object not yet written. A known object is written as its id
        // alone, so a repeated reference costs a single int.
        int identity = identityMap.getKey(input);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(input));
        KaraokeModel$KaraokeInfo$$Parcelable.write(input.mKaraokeInfo, parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public KaraokeModel getParcel() {
        return this.karaokeModel$$0;
    }

    public static KaraokeModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returning the stored instance keeps shared references shared after reading, matching
            // the id-only record that write emits for a repeat.
            return (KaraokeModel) identityMap.get(identity);
        }
        // Reserve an id while the instance is being filled so that loops are detected
        int filling = identityMap.reserve();
        KaraokeModel karaokeModel = new KaraokeModel();
        identityMap.put(filling, karaokeModel);
        karaokeModel.mKaraokeInfo = KaraokeModel$KaraokeInfo$$Parcelable.read(parcel, identityMap);
        // The instance is filed under the stream id only after its fields are read. Later records
        // carrying just this id then resolve to the same object.
        identityMap.put(identity, karaokeModel);
        return karaokeModel;
    }
}
