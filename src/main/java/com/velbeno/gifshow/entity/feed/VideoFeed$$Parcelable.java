/*
 * Flattens a VideoFeed into a Parcel and rebuilds it with the same layout as
 * ImageFeed$$Parcelable, except that the sixth nested object is the VideoModel instead of the
 * ImageModel. writeToParcel and CREATOR start a fresh IdentityCollection per parcel, and the
 * static write and read pass it down to every nested model so all objects of one feed share one
 * numbering. Each object is an int key followed, on first sight only, by its fields, which read
 * takes back in write's order.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.QUser$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoFeed$$Parcelable implements Parcelable, ParcelWrapper<VideoFeed> {
    /**
     * Android needs this static field to unparcel the class; a new map per createFromParcel keeps
     * keys from leaking between parcels.
     */
    public static final Creator<VideoFeed$$Parcelable> CREATOR = new Creator<VideoFeed$$Parcelable>() {
        @Override
        public VideoFeed$$Parcelable createFromParcel(Parcel parcel) {
            return new VideoFeed$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VideoFeed$$Parcelable[] newArray(int size) {
            return new VideoFeed$$Parcelable[size];
        }
    };
    private VideoFeed videoFeed$$0;

    public VideoFeed$$Parcelable(VideoFeed videoFeed) {
        this.videoFeed$$0 = videoFeed;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.videoFeed$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(VideoFeed videoFeed, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(videoFeed);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Taking the key before writing fields lets a nested model that refers back to this
            // feed be written as the key alone, which ends what would otherwise be endless
            // recursion.
            parcel.writeInt(identityMap.put(videoFeed));
            FeedCommonModel$$Parcelable.write(videoFeed.mCommonModel, parcel, flags, identityMap);
            ExtParams$$Parcelable.write(videoFeed.mExt, parcel, flags, identityMap);
            // Java-serialized outside the identity map, so it is never shared with another
            // reference and reads back as its own copy.
            parcel.writeSerializable(videoFeed.mPaidQuestionModel);
            QUser$$Parcelable.write(videoFeed.mUser, parcel, flags, identityMap);
            VideoImageModel$$Parcelable.write(videoFeed.mVICommonModel, parcel, flags, identityMap);
            VideoModel$$Parcelable.write(videoFeed.mVideoModel, parcel, flags, identityMap);
            KaraokeModel$$Parcelable.write(videoFeed.mKaraokeModel, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public VideoFeed getParcel() {
        return this.videoFeed$$0;
    }

    public static VideoFeed read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VideoFeed) identityMap.get(identity);
        }
        // The feed is registered under a reserved key before any nested read, so a nested key that
        // points back here resolves to this instance.
        int key = identityMap.reserve();
        VideoFeed videoFeed = new VideoFeed();
        identityMap.put(key, videoFeed);
        videoFeed.mCommonModel = FeedCommonModel$$Parcelable.read(parcel, identityMap);
        videoFeed.mExt = ExtParams$$Parcelable.read(parcel, identityMap);
        videoFeed.mPaidQuestionModel = (PaidQuestionModel) parcel.readSerializable();
        videoFeed.mUser = QUser$$Parcelable.read(parcel, identityMap);
        videoFeed.mVICommonModel = VideoImageModel$$Parcelable.read(parcel, identityMap);
        // Must stay at the same position as in write; moving it in one method alone would make
        // this and every later read take another model's bytes.
        videoFeed.mVideoModel = VideoModel$$Parcelable.read(parcel, identityMap);
        videoFeed.mKaraokeModel = KaraokeModel$$Parcelable.read(parcel, identityMap);
        // Recorded under the key taken from the parcel so later occurrences of that key return
        // this feed.
        identityMap.put(identity, videoFeed);
        return videoFeed;
    }
}
