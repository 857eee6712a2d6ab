/*
 * Parceler wrapper that moves a QComment through an Android Parcel: CREATOR and writeToParcel are
 * the platform's entry points, and the static write and read do the work. Each parcel operation
 * gets its own IdentityCollection, and nested objects such as the comment's QUser share it. An
 * object that appears twice is written once and later stands as its key, so shared references come
 * back as one instance. mSubComment goes through Java serialization instead of Parceler.
 */
package com.velbeno.gifshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QComment$$Parcelable implements Parcelable, ParcelWrapper<QComment> {
    public static final Creator<QComment$$Parcelable> CREATOR = new Creator<QComment$$Parcelable>() {
        @Override
        public QComment$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity map is used for each parcel read.
            return new QComment$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QComment$$Parcelable[] newArray(int size) {
            return new QComment$$Parcelable[size];
        }
    };
    private QComment qComment$$0;

    public QComment$$Parcelable(QComment qComment) {
        this.qComment$$0 = qComment;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.qComment$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(QComment qComment, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this comment has not been written into this parcel yet.
        int identity = identityMap.getKey(qComment);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The key from put is written before the fields, so read can register the object under
            // it.
            parcel.writeInt(identityMap.put(qComment));
            parcel.writeString(qComment.mId);
            parcel.writeString(qComment.mPhotoId);
            parcel.writeString(qComment.mPhotoUserId);
            // The user is written with the same identity map, so a user already written earlier
            // becomes a key only.
            QUser$$Parcelable.write(qComment.mUser, parcel, flags, identityMap);
            parcel.writeString(qComment.mComment);
            parcel.writeLong(qComment.mCreated);
            parcel.writeString(qComment.mReplyToUserId);
            parcel.writeString(qComment.mReplyToUserName);
            parcel.writeString(qComment.mReplyToCommentId);
            parcel.writeString(qComment.mRootCommentId);
            parcel.writeInt(qComment.mStatus);
            parcel.writeLong(qComment.mLikedCount);
            // Booleans are stored as 1 or 0 ints; read treats only 1 as true.
            parcel.writeInt(qComment.mLiked ? 1 : 0);
            parcel.writeInt(qComment.mIsHot ? 1 : 0);
            parcel.writeInt(qComment.mIsFriendComment ? 1 : 0);
            parcel.writeInt(qComment.mIsNearbyAuthor ? 1 : 0);
            parcel.writeInt(qComment.mRecallType);
            parcel.writeInt(qComment.mSubCommentCount);
            parcel.writeSerializable(qComment.mSubComment);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public QComment getParcel() {
        return this.qComment$$0;
    }

    public static QComment read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key is a back reference; a key still reserved means this object is being built,
        // and returning it would form a loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (QComment) identityMap.get(identity);
        }
        // The new instance is registered before its fields are read, so a nested reference back to
        // it resolves to this same object.
        int key = identityMap.reserve();
        QComment qComment = new QComment();
        identityMap.put(key, qComment);
        qComment.mId = parcel.readString();
        qComment.mPhotoId = parcel.readString();
        qComment.mPhotoUserId = parcel.readString();
        qComment.mUser = QUser$$Parcelable.read(parcel, identityMap);
        qComment.mComment = parcel.readString();
        qComment.mCreated = parcel.readLong();
        qComment.mReplyToUserId = parcel.readString();
        qComment.mReplyToUserName = parcel.readString();
        qComment.mReplyToCommentId = parcel.readString();
        qComment.mRootCommentId = parcel.readString();
        qComment.mStatus = parcel.readInt();
        qComment.mLikedCount = parcel.readLong();
        qComment.mLiked = parcel.readInt() == 1;
        qComment.mIsHot = parcel.readInt() == 1;
        qComment.mIsFriendComment = parcel.readInt() == 1;
        qComment.mIsNearbyAuthor = parcel.readInt() == 1;
        qComment.mRecallType = parcel.readInt();
        qComment.mSubCommentCount = parcel.readInt();
        // The cast needs the serialized value to be a QSubComment; a written null reads back as
        // null.
        qComment.mSubComment = (QSubComment) parcel.readSerializable();
        identityMap.put(identity, qComment);
        return qComment;
    }
}
