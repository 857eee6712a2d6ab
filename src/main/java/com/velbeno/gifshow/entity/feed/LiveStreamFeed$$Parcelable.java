/*
 * Parcels a LiveStreamFeed as an id followed by its user, common model, paid question model, play
 * config, ext params, game info wrapper and live stream model, in that order. Most parts go
 * through their own wrappers with the shared IdentityCollection. The user and the paid question
 * model are written by calls that do not receive the map. read mirrors write step for step and
 * does not call afterDeserialize, so fields come back exactly as they were written.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.entity.QLivePlayConfig$$Parcelable;
import com.velbeno.gifshow.entity.QUserParcelHelper;
import com.velbeno.gifshow.gamelive.model.QGameInfoWrapper$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LiveStreamFeed$$Parcelable implements Parcelable, ParcelWrapper<LiveStreamFeed> {
    public static final Parcelable.Creator<LiveStreamFeed$$Parcelable> CREATOR = new Parcelable.Creator<LiveStreamFeed$$Parcelable>() {
        @Override
        public final LiveStreamFeed$$Parcelable createFromParcel(Parcel parcel) {
            return new LiveStreamFeed$$Parcelable(LiveStreamFeed$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final LiveStreamFeed$$Parcelable[] newArray(int i) {
            return new LiveStreamFeed$$Parcelable[i];
        }
    };
    private LiveStreamFeed liveStreamFeed$$0;

    public LiveStreamFeed$$Parcelable(LiveStreamFeed liveStreamFeed) {
        this.liveStreamFeed$$0 = liveStreamFeed;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.liveStreamFeed$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(LiveStreamFeed input, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(input);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(input));
        // The user is written through a helper that takes only the parcel. A user object shared
        // elsewhere in the graph is therefore not deduplicated by id.
        new QUserParcelHelper();
        QUserParcelHelper.write(input.mUser, parcel);
        FeedCommonModel$$Parcelable.write(input.mCommonModel, parcel, flags, identityMap);
        // writeSerializable stores the PaidQuestionModel by Java serialization, so read gets back
        // a new copy rather than a shared instance.
        parcel.writeSerializable(input.mPaidQuestionModel);
        QLivePlayConfig$$Parcelable.write(input.mConfig, parcel, flags, identityMap);
        ExtParams$$Parcelable.write(input.mExt, parcel, flags, identityMap);
        QGameInfoWrapper$$Parcelable.write(input.mGameInfoWrapper, parcel, flags, identityMap);
        LiveStreamModel$$Parcelable.write(input.mLiveStreamModel, parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LiveStreamFeed getParcel() {
        return this.liveStreamFeed$$0;
    }

    public static LiveStreamFeed read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LiveStreamFeed) identityMap.get(identity);
        }
        int filling = identityMap.reserve();
        // Constructing through new LiveStreamFeed() runs the field initializers. The accessor
        // registry is therefore built for the restored feed, even though it is not stored in the
        // parcel.
        LiveStreamFeed liveStreamFeed = new LiveStreamFeed();
        identityMap.put(filling, liveStreamFeed);
        new QUserParcelHelper();
        liveStreamFeed.mUser = QUserParcelHelper.read(parcel);
        liveStreamFeed.mCommonModel = FeedCommonModel$$Parcelable.read(parcel, identityMap);
        // The cast matches the writeSerializable call in write. Reordering either side would hand
        // this call bytes that belong to another field.
        liveStreamFeed.mPaidQuestionModel = (PaidQuestionModel) parcel.readSerializable();
        liveStreamFeed.mConfig = QLivePlayConfig$$Parcelable.read(parcel, identityMap);
        liveStreamFeed.mExt = ExtParams$$Parcelable.read(parcel, identityMap);
        liveStreamFeed.mGameInfoWrapper = QGameInfoWrapper$$Parcelable.read(parcel, identityMap);
        liveStreamFeed.mLiveStreamModel = LiveStreamModel$$Parcelable.read(parcel, identityMap);
        identityMap.put(identity, liveStreamFeed);
        return liveStreamFeed;
    }
}
