/*
 * Writes a QUser, with its avatar array, verification detail and photo list, into an Android
 * Parcel and rebuilds it, using the Parceler runtime's IdentityCollection to share repeated
 * objects. CREATOR and writeToParcel each start a new identity map and call the static read and
 * write. The nested CDNUrl, UserVerifiedDetail and QPhoto writers and readers receive that same
 * map, so an object met twice in one parcel is written once and restored as one instance. write
 * and read walk the fields in one fixed order, so any field added to QUser must go into both at
 * the same position.
 */
package com.velbeno.gifshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPhoto$$Parcelable;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.CDNUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class QUser$$Parcelable implements Parcelable, ParcelWrapper<QUser> {
    public static final Creator<QUser$$Parcelable> CREATOR = new Creator<QUser$$Parcelable>() {
        @Override
        public QUser$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts its own identity map, because keys from another
            // parcel mean nothing here.
            return new QUser$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QUser$$Parcelable[] newArray(int size) {
            return new QUser$$Parcelable[size];
        }
    };
    /**
     * The wrapped user; CREATOR fills it from read, and getParcel hands it back.
     */
    private QUser qUser$$0;

    public QUser$$Parcelable(QUser qUser) {
        this.qUser$$0 = qUser;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.qUser$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order must match read(). An object already in identityMap is written as its key
     * alone.
     */
    public static void write(QUser qUser, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(qUser);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The newly assigned key goes first, because read takes it before deciding whether any
            // fields follow.
            parcel.writeInt(identityMap.put(qUser));
            parcel.writeString(qUser.mId);
            parcel.writeString(qUser.mName);
            parcel.writeString(qUser.mSex);
            parcel.writeString(qUser.mAvatar);
            if (qUser.mAvatars == null) {
                // -1 marks a null array, so read leaves mAvatars null. A length of 0 is kept apart
                // from this and comes back as an empty array.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(qUser.mAvatars.length);
                for (CDNUrl item : qUser.mAvatars) {
                    // Shares identityMap, so an avatar object repeated in the array is written
                    // once and after that only by key.
                    CDNUrl$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            parcel.writeString(qUser.mText);
            parcel.writeString(qUser.mKwaiId);
            parcel.writeString(qUser.mAliasName);
            parcel.writeString(qUser.mPlatformUserName);
            parcel.writeInt(qUser.mPlatform);
            parcel.writeString(qUser.mMobileHash);
            parcel.writeInt(qUser.mFollowing ? 1 : 0);
            parcel.writeInt(qUser.mFollowRequesting ? 1 : 0);
            parcel.writeInt(qUser.mFriend ? 1 : 0);
            parcel.writeInt(qUser.mBlocked ? 1 : 0);
            parcel.writeInt(qUser.mBlockedByOwner ? 1 : 0);
            parcel.writeInt(qUser.mBanned ? 1 : 0);
            parcel.writeInt(qUser.mPrivate ? 1 : 0);
            parcel.writeInt(qUser.mVerified ? 1 : 0);
            UserVerifiedDetail$$Parcelable.write(qUser.mVerifiedDetail, parcel, flags, identityMap);
            parcel.writeInt(qUser.mUserMsgable ? 1 : 0);
            parcel.writeInt(qUser.mDisableSendImage ? 1 : 0);
            parcel.writeString(qUser.mFollowReason);
            parcel.writeString(qUser.mExactMatchTip);
            parcel.writeString(qUser.mLlsid);
            parcel.writeString(qUser.mSearchUssid);
            // writeStringList pairs with createStringArrayList in read at the same position.
            parcel.writeStringList(qUser.mMissURelation);
            // Both objects go through Java serialization, and read casts them back to the same
            // types at the same spots.
            parcel.writeSerializable(qUser.mExtraInfo);
            parcel.writeSerializable(qUser.mProfileShopInfo);
            if (qUser.mPhotoList == null) {
                // Uses the same -1 null marker as the avatars; otherwise the list size comes
                // first, then each photo.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(qUser.mPhotoList.size());
                for (QPhoto item : qUser.mPhotoList) {
                    QPhoto$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(qUser.mNewest ? 1 : 0);
            parcel.writeInt(qUser.mIsNewFirend ? 1 : 0);
            // mDistance is the only double, so read must call readDouble at exactly this point.
            parcel.writeDouble(qUser.mDistance);
            parcel.writeString(qUser.mPage);
            // Counts are written raw, so a -1 default survives the trip unchanged instead of
            // resetting to 0.
            parcel.writeInt(qUser.mNumFollower);
            parcel.writeInt(qUser.mNumFollowing);
            parcel.writeInt(qUser.mNumLiked);
            parcel.writeInt(qUser.mNumPhotos);
            parcel.writeInt(qUser.mNumPublic);
            parcel.writeInt(qUser.mNumPrivate);
            parcel.writeInt(qUser.mNumSong);
            parcel.writeInt(qUser.mNumGameReview);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public QUser getParcel() {
        return this.qUser$$0;
    }

    public static QUser read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (QUser) identityMap.get(identity);
        }
        // A slot is reserved and filled with the empty user before any field is read, so nested
        // reads that refer back to this user can find this instance.
        int key = identityMap.reserve();
        QUser qUser = new QUser();
        identityMap.put(key, qUser);
        qUser.mId = parcel.readString();
        qUser.mName = parcel.readString();
        qUser.mSex = parcel.readString();
        qUser.mAvatar = parcel.readString();
        int mAvatarsSize = parcel.readInt();
        // Only a size of 0 or more creates the array. The -1 null marker leaves mAvatars null, as
        // the no-argument constructor left it.
        if (mAvatarsSize >= 0) {
            qUser.mAvatars = new CDNUrl[mAvatarsSize];
            for (int i = 0; i < mAvatarsSize; i++) {
                qUser.mAvatars[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
            }
        }
        qUser.mText = parcel.readString();
        qUser.mKwaiId = parcel.readString();
        qUser.mAliasName = parcel.readString();
        qUser.mPlatformUserName = parcel.readString();
        qUser.mPlatform = parcel.readInt();
        qUser.mMobileHash = parcel.readString();
        qUser.mFollowing = parcel.readInt() == 1;
        qUser.mFollowRequesting = parcel.readInt() == 1;
        qUser.mFriend = parcel.readInt() == 1;
        qUser.mBlocked = parcel.readInt() == 1;
        qUser.mBlockedByOwner = parcel.readInt() == 1;
        qUser.mBanned = parcel.readInt() == 1;
        qUser.mPrivate = parcel.readInt() == 1;
        qUser.mVerified = parcel.readInt() == 1;
        qUser.mVerifiedDetail = UserVerifiedDetail$$Parcelable.read(parcel, identityMap);
        qUser.mUserMsgable = parcel.readInt() == 1;
        qUser.mDisableSendImage = parcel.readInt() == 1;
        qUser.mFollowReason = parcel.readString();
        qUser.mExactMatchTip = parcel.readString();
        qUser.mLlsid = parcel.readString();
        qUser.mSearchUssid = parcel.readString();
        qUser.mMissURelation = parcel.createStringArrayList();
        // The casts rely on write having stored exactly these types at this position.
        qUser.mExtraInfo = (UserExtraInfo) parcel.readSerializable();
        qUser.mProfileShopInfo = (QUser.ShopInfo) parcel.readSerializable();
        int mPhotoListSize = parcel.readInt();
        if (mPhotoListSize >= 0) {
            // The list is sized to the count just read, and each photo is read through the shared
            // identity map.
            qUser.mPhotoList = new ArrayList<>(mPhotoListSize);
            for (int i = 0; i < mPhotoListSize; i++) {
                qUser.mPhotoList.add(QPhoto$$Parcelable.read(parcel, identityMap));
            }
        }
        qUser.mNewest = parcel.readInt() == 1;
        qUser.mIsNewFirend = parcel.readInt() == 1;
        qUser.mDistance = parcel.readDouble();
        qUser.mPage = parcel.readString();
        qUser.mNumFollower = parcel.readInt();
        qUser.mNumFollowing = parcel.readInt();
        qUser.mNumLiked = parcel.readInt();
        qUser.mNumPhotos = parcel.readInt();
        qUser.mNumPublic = parcel.readInt();
        qUser.mNumPrivate = parcel.readInt();
        qUser.mNumSong = parcel.readInt();
        qUser.mNumGameReview = parcel.readInt();
        // Filed under the written identity, so later key-only entries in this parcel return this
        // same user.
        identityMap.put(identity, qUser);
        return qUser;
    }
}
