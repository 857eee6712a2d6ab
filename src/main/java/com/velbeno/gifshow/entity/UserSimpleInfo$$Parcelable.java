/*
 * Writes a UserSimpleInfo to an Android Parcel and reads it back. Each instance is tracked in an
 * IdentityCollection, so an object met twice in one pass is written once and afterwards referred
 * to by its integer identity. The static write and read must handle fields in the same order,
 * because the parcel carries no field names. Nested head URLs go through CDNUrl$$Parcelable using
 * the same identity map. CREATOR and writeToParcel each start a fresh map for every parcel
 * operation.
 */
package com.velbeno.gifshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.CDNUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserSimpleInfo$$Parcelable
        implements Parcelable, ParcelWrapper<UserSimpleInfo> {
    private UserSimpleInfo userSimpleInfo;

    public static final Creator<UserSimpleInfo$$Parcelable> CREATOR = new Creator<UserSimpleInfo$$Parcelable>() {
        @Override
        public UserSimpleInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new UserSimpleInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserSimpleInfo$$Parcelable[] newArray(int size) {
            return new UserSimpleInfo$$Parcelable[size];
        }
    };

    public UserSimpleInfo$$Parcelable(UserSimpleInfo userSimpleInfo) {
        this.userSimpleInfo = userSimpleInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(userSimpleInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(UserSimpleInfo userSimpleInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when the object is new in this pass. Otherwise only its identity is
        // written, and read returns the instance it has already built.
        int identity = identityMap.getKey(userSimpleInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(userSimpleInfo));
            // Booleans are stored as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(userSimpleInfo.mIsBlockedByOwner ? 1 : 0);
            parcel.writeSerializable(userSimpleInfo.mUserSettingOption);
            parcel.writeInt(userSimpleInfo.mIsBlocked ? 1 : 0);
            parcel.writeInt(userSimpleInfo.mIsFollowRequesting ? 1 : 0);
            parcel.writeInt(userSimpleInfo.mDisableSendImage ? 1 : 0);
            parcel.writeInt(userSimpleInfo.mRelationType);
            parcel.writeString(userSimpleInfo.mId);
            parcel.writeInt(userSimpleInfo.mDenyMessageFlag);
            parcel.writeString(userSimpleInfo.mGender);
            parcel.writeString(userSimpleInfo.mName);
            // The array length is written before its items. -1 marks a null array, so it reads
            // back as null, which differs from an empty array with length 0. For two URLs, the
            // parcel holds 2 followed by both CDNUrl records.
            if (userSimpleInfo.mHeadUrls == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(userSimpleInfo.mHeadUrls.length);
                for (com.velbeno.gifshow.model.CDNUrl headUrl : userSimpleInfo.mHeadUrls) {
                    com.velbeno.gifshow.model.CDNUrl$$Parcelable.write(headUrl, parcel, flags, identityMap);
                }
            }
            parcel.writeString(userSimpleInfo.mHeadUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserSimpleInfo getParcel() {
        return userSimpleInfo;
    }

    public static UserSimpleInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        UserSimpleInfo userSimpleInfo;
        if (identityMap.containsKey(identity)) {
            // If the identity is known but only reserved, the read stops with
            // ParcelerRuntimeException instead of reusing the object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            userSimpleInfo = (UserSimpleInfo) identityMap.get(identity);
        } else {
            // The new instance is registered under a freshly reserved key before its fields are
            // read. It is registered under the identity from the parcel only after all fields,
            // nested head URLs included, have been read.
            int key = identityMap.reserve();
            userSimpleInfo = new UserSimpleInfo();
            identityMap.put(key, userSimpleInfo);
            userSimpleInfo.mIsBlockedByOwner = parcel.readInt() == 1;
            userSimpleInfo.mUserSettingOption = (UserSettingOption) parcel.readSerializable();
            userSimpleInfo.mIsBlocked = parcel.readInt() == 1;
            userSimpleInfo.mIsFollowRequesting = parcel.readInt() == 1;
            userSimpleInfo.mDisableSendImage = parcel.readInt() == 1;
            userSimpleInfo.mRelationType = parcel.readInt();
            userSimpleInfo.mId = parcel.readString();
            userSimpleInfo.mDenyMessageFlag = parcel.readInt();
            userSimpleInfo.mGender = parcel.readString();
            userSimpleInfo.mName = parcel.readString();
            CDNUrl[] headUrls;
            int _mHeadUrls$size = parcel.readInt();
            // Any negative count, not only -1, gives a null array.
            if (_mHeadUrls$size < 0) {
                headUrls = null;
            } else {
                headUrls = new CDNUrl[_mHeadUrls$size];
                for (int i = 0; i < _mHeadUrls$size; i++) {
                    headUrls[i] = CDNUrl$$Parcelable.read(parcel, identityMap);
                }
            }
            userSimpleInfo.mHeadUrls = headUrls;
            userSimpleInfo.mHeadUrl = parcel.readString();
            identityMap.put(identity, userSimpleInfo);
        }
        return userSimpleInfo;
    }
}
