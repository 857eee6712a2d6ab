/*
 * Flattens an ImageModel into a Parcel and rebuilds it: an int identity key, then on first sight
 * the fields in a fixed order. Only mExtParams goes through the shared IdentityCollection; both
 * AtlasInfo fields are Java-serialized as whole objects, CDN lists and sizes included, so
 * ImageModel$CDNInfo$$Parcelable is not called on this path. CREATOR and writeToParcel start a new
 * collection, while the static methods can be handed one by an enclosing model.
 */
package com.velbeno.gifshow.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImageModel$$Parcelable implements Parcelable, ParcelWrapper<ImageModel> {
    public static final Creator<ImageModel$$Parcelable> CREATOR = new Creator<ImageModel$$Parcelable>() {
        @Override
        public ImageModel$$Parcelable createFromParcel(Parcel parcel) {
            return new ImageModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ImageModel$$Parcelable[] newArray(int size) {
            return new ImageModel$$Parcelable[size];
        }
    };
    private ImageModel imageModel$$0;

    public ImageModel$$Parcelable(ImageModel imageModel) {
        this.imageModel$$0 = imageModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.imageModel$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(ImageModel imageModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(imageModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(imageModel));
            ExtParams$$Parcelable.write(imageModel.mExtParams, parcel, flags, identityMap);
            // Each writeSerializable call serializes on its own, so if mAtlasInfo and
            // mSinglePicture are one instance they come back as two separate objects.
            parcel.writeSerializable(imageModel.mAtlasInfo);
            parcel.writeSerializable(imageModel.mSinglePicture);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageModel getParcel() {
        return this.imageModel$$0;
    }

    public static ImageModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ImageModel) identityMap.get(identity);
        }
        // Registering the empty model before reading mExtParams lets a nested read that meets this
        // model's key return it rather than build another.
        int key = identityMap.reserve();
        ImageModel imageModel = new ImageModel();
        identityMap.put(key, imageModel);
        imageModel.mExtParams = ExtParams$$Parcelable.read(parcel, identityMap);
        // Both fields are AtlasInfo, so a swap done in only one of the two methods would still
        // cast fine but would silently exchange atlas and single picture.
        imageModel.mAtlasInfo = (ImageModel.AtlasInfo) parcel.readSerializable();
        imageModel.mSinglePicture = (ImageModel.AtlasInfo) parcel.readSerializable();
        identityMap.put(identity, imageModel);
        return imageModel;
    }
}
