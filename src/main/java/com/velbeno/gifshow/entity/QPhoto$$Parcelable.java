/*
 * Carries a QPhoto through an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, and then the static write and read walk the photo's fields in one fixed
 * order, ending with the linked mLiveInfo photo through the same pair of methods. The identity map
 * lets an instance that appears twice in one pass be written in full once and sent as its key
 * after that. Read then returns the instance it has already built for that key.
 */
package com.velbeno.gifshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.entity.feed.BaseFeed;

import org.parceler.Parcels;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QPhoto$$Parcelable implements Parcelable, ParcelWrapper<QPhoto> {
    /**
     * Android rebuilds the wrapper through CREATOR, and each top-level read gets its own identity
     * map, so keys never carry over between parcels.
     */
    public static final Creator<QPhoto$$Parcelable> CREATOR = new Creator<QPhoto$$Parcelable>() {
        @Override
        public QPhoto$$Parcelable createFromParcel(Parcel parcel) {
            return new QPhoto$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QPhoto$$Parcelable[] newArray(int size) {
            return new QPhoto$$Parcelable[size];
        }
    };
    private QPhoto qPhoto$$0;

    public QPhoto$$Parcelable(QPhoto qPhoto) {
        this.qPhoto$$0 = qPhoto;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.qPhoto$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(QPhoto qPhoto, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this photo has not been written in this pass yet.
        int identity = identityMap.getKey(qPhoto);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key goes first; read takes this same leading int to decide whether a full
            // object follows.
            parcel.writeInt(identityMap.put(qPhoto));
            parcel.writeParcelable(Parcels.wrap(qPhoto.mEntity), flags);
            parcel.writeInt(qPhoto.mPosition);
            parcel.writeInt(qPhoto.mCurrentPosition);
            parcel.writeInt(qPhoto.mDirection);
            // Booleans are written as 1 or 0, and read turns them back with == 1.
            parcel.writeInt(qPhoto.mShowed ? 1 : 0);
            parcel.writeInt(qPhoto.mCoverPrefetched ? 1 : 0);
            parcel.writeString(qPhoto.mSearchUssid);
            parcel.writeString(qPhoto.mSource);
            parcel.writeString(qPhoto.mNetworkType);
            parcel.writeInt(qPhoto.mExpectFreeTraffic ? 1 : 0);
            parcel.writeInt(qPhoto.mFreeTraffic ? 1 : 0);
            QPhoto$$Parcelable.write(qPhoto.mLiveInfo, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public QPhoto getParcel() {
        return this.qPhoto$$0;
    }

    public static QPhoto read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is only reserved belongs to an instance that is still being built, so a
            // reference back to it cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (QPhoto) identityMap.get(identity);
        }
        // The new photo is put under a reserved key before its fields are read, so nested reads
        // find it as already present.
        int key = identityMap.reserve();
        QPhoto qPhoto = new QPhoto();
        identityMap.put(key, qPhoto);
        // The feed's wrapper is read with this class's class loader and unwrapped to the BaseFeed
        // it holds.
        qPhoto.mEntity = (BaseFeed) Parcels.unwrap(parcel.readParcelable(QPhoto$$Parcelable.class.getClassLoader()));
        qPhoto.mPosition = parcel.readInt();
        qPhoto.mCurrentPosition = parcel.readInt();
        qPhoto.mDirection = parcel.readInt();
        qPhoto.mShowed = parcel.readInt() == 1;
        qPhoto.mCoverPrefetched = parcel.readInt() == 1;
        qPhoto.mSearchUssid = parcel.readString();
        qPhoto.mSource = parcel.readString();
        qPhoto.mNetworkType = parcel.readString();
        qPhoto.mExpectFreeTraffic = parcel.readInt() == 1;
        qPhoto.mFreeTraffic = parcel.readInt() == 1;
        qPhoto.mLiveInfo = QPhoto$$Parcelable.read(parcel, identityMap);
        identityMap.put(identity, qPhoto);
        return qPhoto;
    }
}
