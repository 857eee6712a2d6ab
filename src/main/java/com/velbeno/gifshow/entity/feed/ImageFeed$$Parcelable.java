/*
 * Flattens an ImageFeed into an Android Parcel and rebuilds it from one. writeToParcel and CREATOR
 * each start a fresh IdentityCollection, and the static write and read pass that one map down to
 * every nested model's write or read, so all objects of one feed share a single numbering. Each
 * object goes out as an int key followed, on first sight only, by its fields in a fixed order that
 * read consumes in the same order. getParcel hands the wrapped feed back after unparcelling.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.QUser$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImageFeed$$Parcelable implements Parcelable, ParcelWrapper<ImageFeed> {
    /**
     * Android needs this static field to unparcel the class; each createFromParcel begins with an
     * empty map, so keys from one parcel never carry into another.
     */
    public static final Creator<ImageFeed$$Parcelable> CREATOR = new Creator<ImageFeed$$Parcelable>() {
        @Override
        public ImageFeed$$Parcelable createFromParcel(Parcel parcel) {
            return new ImageFeed$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ImageFeed$$Parcelable[] newArray(int size) {
            return new ImageFeed$$Parcelable[size];
        }
    };
    private ImageFeed imageFeed$$0;

    public ImageFeed$$Parcelable(ImageFeed imageFeed) {
        this.imageFeed$$0 = imageFeed;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.imageFeed$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(ImageFeed imageFeed, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(imageFeed);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the feed and returns its new key before any field is written, so a
            // nested model that points back at this feed is written as that key instead of
            // recursing without end.
            parcel.writeInt(identityMap.put(imageFeed));
            FeedCommonModel$$Parcelable.write(imageFeed.mCommonModel, parcel, flags, identityMap);
            ExtParams$$Parcelable.write(imageFeed.mExt, parcel, flags, identityMap);
            // Goes through Java serialization rather than the identity map, so it is not shared
            // with other references in the tree and comes back as its own copy.
            parcel.writeSerializable(imageFeed.mPaidQuestionModel);
            QUser$$Parcelable.write(imageFeed.mUser, parcel, flags, identityMap);
            VideoImageModel$$Parcelable.write(imageFeed.mVICommonModel, parcel, flags, identityMap);
            ImageModel$$Parcelable.write(imageFeed.mImageModel, parcel, flags, identityMap);
            KaraokeModel$$Parcelable.write(imageFeed.mKaraokeModel, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageFeed getParcel() {
        return this.imageFeed$$0;
    }

    public static ImageFeed read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ImageFeed) identityMap.get(identity);
        }
        // The new feed is stored under a reserved key before its fields are read, so a nested read
        // that meets its key gets this same instance; the final put then records it under the key
        // read from the parcel.
        int key = identityMap.reserve();
        ImageFeed imageFeed = new ImageFeed();
        identityMap.put(key, imageFeed);
        imageFeed.mCommonModel = FeedCommonModel$$Parcelable.read(parcel, identityMap);
        imageFeed.mExt = ExtParams$$Parcelable.read(parcel, identityMap);
        // Read order is exactly write's order: swapping, say, mExt and mPaidQuestionModel in only
        // one method would make each read consume the other's bytes and corrupt every field after
        // it.
        imageFeed.mPaidQuestionModel = (PaidQuestionModel) parcel.readSerializable();
        imageFeed.mUser = QUser$$Parcelable.read(parcel, identityMap);
        imageFeed.mVICommonModel = VideoImageModel$$Parcelable.read(parcel, identityMap);
        imageFeed.mImageModel = ImageModel$$Parcelable.read(parcel, identityMap);
        imageFeed.mKaraokeModel = KaraokeModel$$Parcelable.read(parcel, identityMap);
        identityMap.put(identity, imageFeed);
        return imageFeed;
    }
}
