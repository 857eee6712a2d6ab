/*
 * Wraps a group member so it can cross an Android Parcel, following the same identity scheme as
 * the group info wrapper. write emits an identity int and then, for an instance not yet seen, ten
 * fields in a fixed order that differs from the DAO's column order. read mirrors that order
 * exactly, so adding a field means changing both methods at the same position. Each top-level
 * write or read starts a new IdentityCollection.
 */
package com.kwai.chat.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KwaiGroupMember$$Parcelable implements Parcelable, ParcelWrapper<KwaiGroupMember> {

    private KwaiGroupMember member;

    public static final Parcelable.Creator<KwaiGroupMember$$Parcelable> CREATOR = new Parcelable.Creator<KwaiGroupMember$$Parcelable>() {

        @Override
        public KwaiGroupMember$$Parcelable createFromParcel(Parcel parcel) {
            // A new identity collection per top-level read means back references never reach
            // across separate parcels.
            return new KwaiGroupMember$$Parcelable(KwaiGroupMember$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public KwaiGroupMember$$Parcelable[] newArray(int numBytes) {
            return new KwaiGroupMember$$Parcelable[numBytes];
        }

    };

    public KwaiGroupMember$$Parcelable(KwaiGroupMember member) {
        this.member = member;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(member, parcel, flags, new IdentityCollection());
    }

    public static void write(KwaiGroupMember member, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this member has not been written in the current pass, so its full fields
        // follow; otherwise only the identity is written.
        int identity = identityMap.getKey(member);

        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(member));
            // Field order only has to match read; it starts with mInvitedUid, while the table
            // starts with mId.
            parcel.writeString(member.mInvitedUid);
            parcel.writeString(member.mUserId);
            parcel.writeLong(member.mJoinTime);
            parcel.writeInt(member.mRole);
            parcel.writeInt(member.mStatus);
            parcel.writeLong(member.mCreateTime);
            parcel.writeString(member.mId);
            parcel.writeString(member.mGroupId);
            parcel.writeLong(member.mUpdateTime);
            parcel.writeString(member.mNickName);
        }

    }

    @Override
    public KwaiGroupMember getParcel() {
        return member;
    }

    public static KwaiGroupMember read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        KwaiGroupMember result;
        KwaiGroupMember member;

        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = (KwaiGroupMember) identityMap.get(identity);
        } else {
            // The slot is reserved and the new member registered before its fields are read, so a
            // reference to it met while reading can be resolved.
            int reservation = identityMap.reserve();

            member = new KwaiGroupMember();
            identityMap.put(reservation, member);
            member.mInvitedUid = parcel.readString();
            member.mUserId = parcel.readString();
            member.mJoinTime = parcel.readLong();
            member.mRole = parcel.readInt();
            member.mStatus = parcel.readInt();
            member.mCreateTime = parcel.readLong();
            member.mId = parcel.readString();
            member.mGroupId = parcel.readString();
            member.mUpdateTime = parcel.readLong();
            member.mNickName = parcel.readString();
            // Registers the member under the identity read from the parcel so later back
            // references return this same object.
            identityMap.put(identity, member);
            result = member;
        }

        return result;
    }
}
