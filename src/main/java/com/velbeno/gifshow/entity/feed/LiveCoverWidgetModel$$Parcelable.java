/*
 * Parcels a LiveCoverWidgetModel as an id, its image url list and its type int. It shares one
 * IdentityCollection with the caller, so each CDNUrl and the widget itself are written once and
 * referenced by id afterwards. LiveStreamModel's wrapper calls write and read once per cover
 * widget. CREATOR and writeToParcel start a fresh collection for standalone use.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.CDNUrl$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LiveCoverWidgetModel$$Parcelable implements Parcelable, ParcelWrapper<LiveCoverWidgetModel> {
    public static final Parcelable.Creator<LiveCoverWidgetModel$$Parcelable> CREATOR = new Parcelable.Creator<LiveCoverWidgetModel$$Parcelable>() {
        @Override
        public final LiveCoverWidgetModel$$Parcelable createFromParcel(Parcel parcel) {
            return new LiveCoverWidgetModel$$Parcelable(LiveCoverWidgetModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final LiveCoverWidgetModel$$Parcelable[] newArray(int i) {
            return new LiveCoverWidgetModel$$Parcelable[i];
        }
    };
    private LiveCoverWidgetModel liveCoverWidgetModel$$0;

    public LiveCoverWidgetModel$$Parcelable(LiveCoverWidgetModel liveCoverWidgetModel) {
        this.liveCoverWidgetModel$$0 = liveCoverWidgetModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.liveCoverWidgetModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(LiveCoverWidgetModel input, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(input);
        // A widget already in the map is written as its id alone. For example, the same widget
        // object listed twice writes its fields once and then only its id.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(input));
        // A null list becomes size -1. Otherwise the size precedes the entries, which the iterator
        // writes in list order.
        if (input.mImageUrls == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(input.mImageUrls.size());
            Iterator<CDNUrl> it = input.mImageUrls.iterator();
            while (it.hasNext()) {
                CDNUrl$$Parcelable.write(it.next(), parcel, flags, identityMap);
            }
        }
        // mType is written after the list, so read must consume the whole list before the type
        // int.
        parcel.writeInt(input.mType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LiveCoverWidgetModel getParcel() {
        return this.liveCoverWidgetModel$$0;
    }

    public static LiveCoverWidgetModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LiveCoverWidgetModel) identityMap.get(identity);
        }
        int filling = identityMap.reserve();
        LiveCoverWidgetModel liveCoverWidgetModel = new LiveCoverWidgetModel();
        identityMap.put(filling, liveCoverWidgetModel);
        int size = parcel.readInt();
        ArrayList<CDNUrl> imageUrls;
        // Any negative size restores null, and a size of zero gives an empty ArrayList, so null
        // and empty stay distinct. Whatever List type was written, read always yields an
        // ArrayList.
        if (size < 0) {
            imageUrls = null;
        } else {
            imageUrls = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                imageUrls.add(CDNUrl$$Parcelable.read(parcel, identityMap));
            }
        }
        liveCoverWidgetModel.mImageUrls = imageUrls;
        liveCoverWidgetModel.mType = parcel.readInt();
        // Filing the widget under the stream id after its fields are read lets a later record
        // carrying only this id resolve to the same widget.
        identityMap.put(identity, liveCoverWidgetModel);
        return liveCoverWidgetModel;
    }
}
