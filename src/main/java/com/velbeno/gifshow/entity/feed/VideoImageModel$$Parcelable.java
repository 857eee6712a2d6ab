/*
 * Flattens a VideoImageModel, the counters and flags that video and image feeds share, into a
 * Parcel and rebuilds it. After the int identity key come, on first sight only, strings, ints,
 * booleans encoded as 1 or 0, a long, three Java-serialized objects and two liker lists whose
 * QUser entries go through QUser$$Parcelable with the same IdentityCollection. read must consume
 * exactly what write produced, field by field, so the two methods form one format and change
 * together. The flags argument is passed on to the nested liker writes unchanged.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.QUser$$Parcelable;
import com.velbeno.gifshow.entity.SameFrameInfo;
import com.velbeno.gifshow.model.Music;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class VideoImageModel$$Parcelable implements Parcelable, ParcelWrapper<VideoImageModel> {
    public static final Creator<VideoImageModel$$Parcelable> CREATOR = new Creator<VideoImageModel$$Parcelable>() {
        @Override
        public VideoImageModel$$Parcelable createFromParcel(Parcel parcel) {
            return new VideoImageModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VideoImageModel$$Parcelable[] newArray(int size) {
            return new VideoImageModel$$Parcelable[size];
        }
    };
    private VideoImageModel videoImageModel$$0;

    public VideoImageModel$$Parcelable(VideoImageModel videoImageModel) {
        this.videoImageModel$$0 = videoImageModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.videoImageModel$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(VideoImageModel videoImageModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(videoImageModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(videoImageModel));
            parcel.writeString(videoImageModel.mPhotoId);
            parcel.writeInt(videoImageModel.mLikeCount);
            // mLiked is an int rather than a boolean, so whatever number it holds is carried as it
            // is, not squeezed to 1 or 0.
            parcel.writeInt(videoImageModel.mLiked);
            parcel.writeInt(videoImageModel.mViewCount);
            parcel.writeInt(videoImageModel.mCommentCount);
            parcel.writeInt(videoImageModel.mPhotoStatus);
            // Booleans go out as 1 or 0; read maps exactly 1 to true, so any other int would read
            // back as false.
            parcel.writeInt(videoImageModel.mPending ? 1 : 0);
            parcel.writeInt(videoImageModel.mTagTop ? 1 : 0);
            parcel.writeInt(videoImageModel.mTop ? 1 : 0);
            parcel.writeInt(videoImageModel.mInappropriate ? 1 : 0);
            parcel.writeInt(videoImageModel.mAllowComment ? 1 : 0);
            parcel.writeInt(videoImageModel.mRewardEnabled ? 1 : 0);
            parcel.writeInt(videoImageModel.mLongVideo ? 1 : 0);
            parcel.writeString(videoImageModel.mDisclaimerMessage);
            parcel.writeString(videoImageModel.mDisplayTime);
            parcel.writeString(videoImageModel.mMessageGroupId);
            parcel.writeLong(videoImageModel.mSnapShowDeadline);
            // Music, sound track and same-frame info are Java-serialized outside the identity map,
            // so each reads back as its own copy even if two fields held one instance.
            parcel.writeSerializable(videoImageModel.mMusic);
            parcel.writeSerializable(videoImageModel.mSoundTrack);
            // Size -1 marks a null list so it reads back as null, distinct from an empty list,
            // which writes 0 and reads back as a new empty ArrayList; two likers write 2 and then
            // two QUser records.
            if (videoImageModel.mExtraLikers == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(videoImageModel.mExtraLikers.size());
                for (QUser item : videoImageModel.mExtraLikers) {
                    // Each liker is keyed in the same identity map as the rest of this parcel, so
                    // a QUser instance already written in this tree goes out as its key alone.
                    QUser$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            if (videoImageModel.mFollowLikers == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(videoImageModel.mFollowLikers.size());
                for (QUser item : videoImageModel.mFollowLikers) {
                    QUser$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            parcel.writeSerializable(videoImageModel.mSameFrameInfo);
            // Last field in the format; a field added after it must also be read after mUseLive in
            // read.
            parcel.writeInt(videoImageModel.mUseLive ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public VideoImageModel getParcel() {
        return this.videoImageModel$$0;
    }

    public static VideoImageModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VideoImageModel) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        VideoImageModel videoImageModel = new VideoImageModel();
        // Registered before any field or liker is read, so a nested read that meets this model's
        // key returns this instance instead of building another.
        identityMap.put(key, videoImageModel);
        videoImageModel.mPhotoId = parcel.readString();
        videoImageModel.mLikeCount = parcel.readInt();
        videoImageModel.mLiked = parcel.readInt();
        videoImageModel.mViewCount = parcel.readInt();
        videoImageModel.mCommentCount = parcel.readInt();
        videoImageModel.mPhotoStatus = parcel.readInt();
        videoImageModel.mPending = parcel.readInt() == 1;
        videoImageModel.mTagTop = parcel.readInt() == 1;
        videoImageModel.mTop = parcel.readInt() == 1;
        videoImageModel.mInappropriate = parcel.readInt() == 1;
        // The class default of true for mAllowComment is always overwritten here by the parcelled
        // value.
        videoImageModel.mAllowComment = parcel.readInt() == 1;
        videoImageModel.mRewardEnabled = parcel.readInt() == 1;
        videoImageModel.mLongVideo = parcel.readInt() == 1;
        videoImageModel.mDisclaimerMessage = parcel.readString();
        videoImageModel.mDisplayTime = parcel.readString();
        videoImageModel.mMessageGroupId = parcel.readString();
        videoImageModel.mSnapShowDeadline = parcel.readLong();
        videoImageModel.mMusic = (Music) parcel.readSerializable();
        videoImageModel.mSoundTrack = (Music) parcel.readSerializable();
        // Any negative size leaves the list at its default of null; a size of 0 gives an empty
        // list, so null and empty survive the round trip apart.
        int mExtraLikersSize = parcel.readInt();
        if (mExtraLikersSize >= 0) {
            videoImageModel.mExtraLikers = new ArrayList<>(mExtraLikersSize);
            for (int i = 0; i < mExtraLikersSize; i++) {
                videoImageModel.mExtraLikers.add(QUser$$Parcelable.read(parcel, identityMap));
            }
        }
        int mFollowLikersSize = parcel.readInt();
        if (mFollowLikersSize >= 0) {
            videoImageModel.mFollowLikers = new ArrayList<>(mFollowLikersSize);
            for (int i = 0; i < mFollowLikersSize; i++) {
                // Liker reads use the same map as the writes did, so a QUser that was written as a
                // bare key resolves to the instance already rebuilt.
                videoImageModel.mFollowLikers.add(QUser$$Parcelable.read(parcel, identityMap));
            }
        }
        videoImageModel.mSameFrameInfo = (SameFrameInfo) parcel.readSerializable();
        videoImageModel.mUseLive = parcel.readInt() == 1;
        // Re-stored under the key read from the parcel, so later occurrences of that key resolve
        // to this model.
        identityMap.put(identity, videoImageModel);
        return videoImageModel;
    }
}
