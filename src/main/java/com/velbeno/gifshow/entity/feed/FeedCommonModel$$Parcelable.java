/*
 * Flattens a FeedCommonModel into an Android Parcel and rebuilds it. writeToParcel and CREATOR
 * start a fresh IdentityCollection and call the static write and read. Those pass the same
 * collection down to CDNUrl$$Parcelable for every url in the six CDNUrl arrays, so nested objects
 * share one key space within a record. Strings, longs and ints go in directly, booleans go in as
 * ints, and the corner marker and fans-top style go through Java serialization.
 * mImageCallerContext is not written, so a rebuilt model has it null.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.CDNUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FeedCommonModel$$Parcelable implements Parcelable, ParcelWrapper<FeedCommonModel> {
    public static final Creator<FeedCommonModel$$Parcelable> CREATOR = new Creator<FeedCommonModel$$Parcelable>() {
        @Override
        public FeedCommonModel$$Parcelable createFromParcel(Parcel parcel) {
            // Every createFromParcel reads one whole record with its own collection; keys from
            // another record do not carry over.
            return new FeedCommonModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FeedCommonModel$$Parcelable[] newArray(int size) {
            return new FeedCommonModel$$Parcelable[size];
        }
    };
    private FeedCommonModel feedCommonModel$$0;

    public FeedCommonModel$$Parcelable(FeedCommonModel feedCommonModel) {
        this.feedCommonModel$$0 = feedCommonModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Flags are passed through unchanged to the nested CDNUrl writes.
        write(this.feedCommonModel$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(FeedCommonModel feedCommonModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when this model has not yet been written with this collection.
        // Otherwise only the earlier key goes out, and read() hands back the instance already
        // built for it.
        int identity = identityMap.getKey(feedCommonModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the key that opens the full record. Everything after it must stay in the
            // same order as the reads in read(), since a Parcel carries no field names and one
            // shifted field would misread every later one.
            parcel.writeInt(identityMap.put(feedCommonModel));
            parcel.writeString(feedCommonModel.mId);
            parcel.writeString(feedCommonModel.mUserId);
            parcel.writeString(feedCommonModel.mCaption);
            parcel.writeLong(feedCommonModel.mCreated);
            parcel.writeString(feedCommonModel.mExpTag);
            parcel.writeString(feedCommonModel.mListLoadSequenceID);
            parcel.writeString(feedCommonModel.mCoverUrl);
            // Each array goes out as its length and then its items, with -1 for a null array: a
            // null mCoverUrls writes only -1, an empty one writes 0, and two urls write 2 followed
            // by two CDNUrl records.
            if (feedCommonModel.mCoverUrls == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(feedCommonModel.mCoverUrls.length);
                for (CDNUrl item : feedCommonModel.mCoverUrls) {
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            // The single thumbnail string sits between the two url arrays, and read() takes it at
            // the same point.
            parcel.writeString(feedCommonModel.mCoverThumbnailUrl);
            if (feedCommonModel.mCoverThumbnailUrls == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(feedCommonModel.mCoverThumbnailUrls.length);
                for (CDNUrl item : feedCommonModel.mCoverThumbnailUrls) {
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (feedCommonModel.mOverrideCoverThumbnailUrls == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(feedCommonModel.mOverrideCoverThumbnailUrls.length);
                for (CDNUrl item : feedCommonModel.mOverrideCoverThumbnailUrls) {
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (feedCommonModel.mAdCoverThumbnailUrls == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(feedCommonModel.mAdCoverThumbnailUrls.length);
                for (CDNUrl item : feedCommonModel.mAdCoverThumbnailUrls) {
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (feedCommonModel.mFFCoverThumbnailUrls == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(feedCommonModel.mFFCoverThumbnailUrls.length);
                for (CDNUrl item : feedCommonModel.mFFCoverThumbnailUrls) {
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (feedCommonModel.mHeadFrame == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(feedCommonModel.mHeadFrame.length);
                for (CDNUrl item : feedCommonModel.mHeadFrame) {
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            // CornerMarker and FansTopDisplayStyle travel as Java-serialized objects, so they are
            // rebuilt as new instances and take no part in the identity keys.
            parcel.writeSerializable(feedCommonModel.mCornerMarker);
            parcel.writeString(feedCommonModel.mRecoReason);
            parcel.writeString(feedCommonModel.mDisplayRecoReason);
            parcel.writeSerializable(feedCommonModel.mFansTopDisplayStyle);
            // Booleans are stored as 1 or 0; read() treats only 1 as true.
            parcel.writeInt(feedCommonModel.mHasBet ? 1 : 0);
            parcel.writeInt(feedCommonModel.mHasRedPack ? 1 : 0);
            parcel.writeString(feedCommonModel.mLocationDistanceStr);
            parcel.writeInt(feedCommonModel.mViewCount);
            parcel.writeInt(feedCommonModel.mCommentCount);
            parcel.writeString(feedCommonModel.mShareParam);
            parcel.writeString(feedCommonModel.mForwardStatsParams);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FeedCommonModel getParcel() {
        return this.feedCommonModel$$0;
    }

    public static FeedCommonModel read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is the key that write() put out. A key already bound in the collection
        // returns that instance without reading any fields, which keeps shared references shared.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is still only reserved cannot be handed out, so reading stops with an
            // exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FeedCommonModel) identityMap.get(identity);
        }
        // The new model is registered under a reserved key before any field is read, so the CDNUrl
        // reads below run with it already in the collection.
        int key = identityMap.reserve();
        FeedCommonModel feedCommonModel = new FeedCommonModel();
        identityMap.put(key, feedCommonModel);
        feedCommonModel.mId = parcel.readString();
        feedCommonModel.mUserId = parcel.readString();
        feedCommonModel.mCaption = parcel.readString();
        feedCommonModel.mCreated = parcel.readLong();
        feedCommonModel.mExpTag = parcel.readString();
        feedCommonModel.mListLoadSequenceID = parcel.readString();
        feedCommonModel.mCoverUrl = parcel.readString();
        // A size of -1 skips the branch and leaves the array null; 0 yields an empty array; any
        // other size reads that many CDNUrl records in order.
        int mCoverUrlsSize = parcel.readInt();
        if (mCoverUrlsSize >= 0) {
            feedCommonModel.mCoverUrls = new CDNUrl[mCoverUrlsSize];
            for (int i = 0; i < mCoverUrlsSize; i++) {
                feedCommonModel.mCoverUrls[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
            }
        }
        feedCommonModel.mCoverThumbnailUrl = parcel.readString();
        int mCoverThumbnailUrlsSize = parcel.readInt();
        if (mCoverThumbnailUrlsSize >= 0) {
            feedCommonModel.mCoverThumbnailUrls = new CDNUrl[mCoverThumbnailUrlsSize];
            for (int i = 0; i < mCoverThumbnailUrlsSize; i++) {
                feedCommonModel.mCoverThumbnailUrls[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
            }
        }
        int mOverrideCoverThumbnailUrlsSize = parcel.readInt();
        if (mOverrideCoverThumbnailUrlsSize >= 0) {
            feedCommonModel.mOverrideCoverThumbnailUrls = new CDNUrl[mOverrideCoverThumbnailUrlsSize];
            for (int i = 0; i < mOverrideCoverThumbnailUrlsSize; i++) {
                feedCommonModel.mOverrideCoverThumbnailUrls[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
            }
        }
        int mAdCoverThumbnailUrlsSize = parcel.readInt();
        if (mAdCoverThumbnailUrlsSize >= 0) {
            feedCommonModel.mAdCoverThumbnailUrls = new CDNUrl[mAdCoverThumbnailUrlsSize];
            for (int i = 0; i < mAdCoverThumbnailUrlsSize; i++) {
                feedCommonModel.mAdCoverThumbnailUrls[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
            }
        }
        int mFFCoverThumbnailUrlsSize = parcel.readInt();
        if (mFFCoverThumbnailUrlsSize >= 0) {
            feedCommonModel.mFFCoverThumbnailUrls = new CDNUrl[mFFCoverThumbnailUrlsSize];
            for (int i = 0; i < mFFCoverThumbnailUrlsSize; i++) {
                feedCommonModel.mFFCoverThumbnailUrls[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
            }
        }
        int mHeadFrameSize = parcel.readInt();
        if (mHeadFrameSize >= 0) {
            feedCommonModel.mHeadFrame = new CDNUrl[mHeadFrameSize];
            for (int i = 0; i < mHeadFrameSize; i++) {
                feedCommonModel.mHeadFrame[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
            }
        }
        // The cast throws ClassCastException if the serialized object is of another type.
        feedCommonModel.mCornerMarker = (FeedCommonModel.CornerMarker) parcel.readSerializable();
        feedCommonModel.mRecoReason = parcel.readString();
        feedCommonModel.mDisplayRecoReason = parcel.readString();
        feedCommonModel.mFansTopDisplayStyle = (FeedCommonModel.FansTopDisplayStyle) parcel.readSerializable();
        // Any value other than 1, not only 0, reads as false.
        feedCommonModel.mHasBet = parcel.readInt() == 1;
        feedCommonModel.mHasRedPack = parcel.readInt() == 1;
        feedCommonModel.mLocationDistanceStr = parcel.readString();
        feedCommonModel.mViewCount = parcel.readInt();
        feedCommonModel.mCommentCount = parcel.readInt();
        feedCommonModel.mShareParam = parcel.readString();
        feedCommonModel.mForwardStatsParams = parcel.readString();
        // Once all fields are set, the model is bound under the key read from the parcel, which
        // later references in the same record look up.
        identityMap.put(identity, feedCommonModel);
        return feedCommonModel;
    }
}
