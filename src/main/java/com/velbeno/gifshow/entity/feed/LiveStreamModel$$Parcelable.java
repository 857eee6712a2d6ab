/*
 * Parcels a LiveStreamModel as an id, then the red pack flag as an int, the screenshot url, stream
 * id, business type, watching count and the cover widget list, in that order. Cover widgets go
 * through the LiveCoverWidgetModel wrapper with the same IdentityCollection, so widgets and their
 * image urls shared across the graph are written once. LiveStreamFeed's wrapper calls write and
 * read with its own map, while CREATOR and writeToParcel start fresh ones.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LiveStreamModel$$Parcelable implements Parcelable, ParcelWrapper<LiveStreamModel> {
    public static final Parcelable.Creator<LiveStreamModel$$Parcelable> CREATOR = new Parcelable.Creator<LiveStreamModel$$Parcelable>() {
        @Override
        public final LiveStreamModel$$Parcelable createFromParcel(Parcel parcel) {
            return new LiveStreamModel$$Parcelable(LiveStreamModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final LiveStreamModel$$Parcelable[] newArray(int i) {
            return new LiveStreamModel$$Parcelable[i];
        }
    };
    private LiveStreamModel liveStreamModel$$0;

    public LiveStreamModel$$Parcelable(LiveStreamModel liveStreamModel) {
        this.liveStreamModel$$0 = liveStreamModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.liveStreamModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(LiveStreamModel input, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(input);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(input));
        // The boolean is stored as 1 or 0. read treats only 1 as true, so any other int comes back
        // false.
        parcel.writeInt(input.mRedPack ? 1 : 0);
        parcel.writeString(input.mScreenShotUrl);
        parcel.writeString(input.mLiveStreamId);
        parcel.writeInt(input.mLiveBizType);
        parcel.writeString(input.mWatchingCount);
        // The list is the last field, so returning after the -1 marker leaves nothing unwritten. A
        // field added after the list would be skipped whenever the list is null.
        if (input.mCoverWidgets == null) {
            parcel.writeInt(-1);
            return;
        }
        // The size tells read how many widget records follow. For example, three widgets write 3
        // and then three widget records.
        parcel.writeInt(input.mCoverWidgets.size());
        for (LiveCoverWidgetModel liveCoverWidgetModel : input.mCoverWidgets) {
            LiveCoverWidgetModel$$Parcelable.write(liveCoverWidgetModel, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LiveStreamModel getParcel() {
        return this.liveStreamModel$$0;
    }

    public static LiveStreamModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LiveStreamModel) identityMap.get(identity);
        }
        int filling = identityMap.reserve();
        LiveStreamModel liveStreamModel = new LiveStreamModel();
        identityMap.put(filling, liveStreamModel);
        boolean redPack = true;
        if (parcel.readInt() != 1) {
            redPack = false;
        }
        liveStreamModel.mRedPack = redPack;
        liveStreamModel.mScreenShotUrl = parcel.readString();
        liveStreamModel.mLiveStreamId = parcel.readString();
        // mLiveBizType round-trips as the raw int, whatever enum ordinal it holds.
        liveStreamModel.mLiveBizType = parcel.readInt();
        liveStreamModel.mWatchingCount = parcel.readString();
        int size = parcel.readInt();
        // A negative size sets the list to null, replacing the empty-list default the constructor
        // gave. A size of 0 leaves an empty ArrayList.
        if (size < 0) {
            liveStreamModel.mCoverWidgets = null;
        } else {
            ArrayList<LiveCoverWidgetModel> coverWidgets = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                coverWidgets.add(LiveCoverWidgetModel$$Parcelable.read(parcel, identityMap));
            }
            liveStreamModel.mCoverWidgets = coverWidgets;
        }
        identityMap.put(identity, liveStreamModel);
        return liveStreamModel;
    }
}
