/*
 * Moves a TagDetailItem through an Android Parcel with Parceler's identity scheme. writeToParcel
 * and CREATOR each start a new IdentityCollection and pass it to the static write and read. Other
 * parcelables can call those with a shared collection, so an item reached twice is stored only
 * once.
 */
package com.velbeno.gifshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class TagDetailItem$$Parcelable implements Parcelable, ParcelWrapper<TagDetailItem> {
    public static final Creator<TagDetailItem$$Parcelable> CREATOR = new Creator<TagDetailItem$$Parcelable>() {
        @Override
        public TagDetailItem$$Parcelable createFromParcel(Parcel parcel) {
            return new TagDetailItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TagDetailItem$$Parcelable[] newArray(int size) {
            return new TagDetailItem$$Parcelable[size];
        }
    };
    private TagDetailItem tagDetailItem$$0;

    public TagDetailItem$$Parcelable(TagDetailItem tagDetailItem) {
        this.tagDetailItem$$0 = tagDetailItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.tagDetailItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(TagDetailItem tagDetailItem, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an item not yet in this collection. For example, when one item is
        // written twice into a shared collection, the second write emits only its key, say 3.
        int identity = identityMap.getKey(tagDetailItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key goes out before the fields so that read meets it first.
            parcel.writeInt(identityMap.put(tagDetailItem));
            parcel.writeString(tagDetailItem.mTag);
            parcel.writeStringList(tagDetailItem.mPermissions);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TagDetailItem getParcel() {
        return this.tagDetailItem$$0;
    }

    public static TagDetailItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means this item is still being built further up the same read, so no
            // finished instance exists to return.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TagDetailItem) identityMap.get(identity);
        }
        // The new item is stored under a reserved key before its fields are read. It is stored
        // under the written key only once both fields are set.
        int key = identityMap.reserve();
        TagDetailItem tagDetailItem = new TagDetailItem();
        identityMap.put(key, tagDetailItem);
        tagDetailItem.mTag = parcel.readString();
        tagDetailItem.mPermissions = parcel.createStringArrayList();
        identityMap.put(identity, tagDetailItem);
        return tagDetailItem;
    }
}
