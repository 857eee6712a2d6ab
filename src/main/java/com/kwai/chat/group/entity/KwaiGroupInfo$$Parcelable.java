/*
 * Wraps a group info object so it can cross an Android Parcel, using Parceler's IdentityCollection
 * so each distinct instance is written once. write emits an identity int and then, for an instance
 * not yet seen, the top-member list and the scalar fields in a fixed order. read consumes exactly
 * that order, so the two sequences must be changed together. CREATOR and writeToParcel each start
 * a new IdentityCollection, so shared identities only span one top-level write or read.
 */
package com.kwai.chat.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KwaiGroupInfo$$Parcelable implements Parcelable, ParcelWrapper<KwaiGroupInfo> {

    /**
     * The wrapped instance, handed back unchanged by getParcel.
     */
    private KwaiGroupInfo info;

    public static final Parcelable.Creator<KwaiGroupInfo$$Parcelable> CREATOR = new Parcelable.Creator<KwaiGroupInfo$$Parcelable>() {

        @Override
        public KwaiGroupInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new KwaiGroupInfo$$Parcelable(KwaiGroupInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public KwaiGroupInfo$$Parcelable[] newArray(int numBytes) {
            return new KwaiGroupInfo$$Parcelable[numBytes];
        }

    };

    public KwaiGroupInfo$$Parcelable(KwaiGroupInfo info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(info, parcel, flags, new IdentityCollection());
    }

    public static void write(KwaiGroupInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written in this pass; any other value is
        // written alone as a back reference to the earlier copy.
        int identity = identityMap.getKey(info);

        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next identity, and the reader later registers the rebuilt object
            // under that same number.
            parcel.writeInt(identityMap.put(info));
            // A null list is written as size -1 so read can tell it apart from an empty list (size
            // 0); ["a","b"] is written as 2, "a", "b".
            if (info.mTopMembers == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(info.mTopMembers.size());
                Iterator topMembersIterator = info.mTopMembers.iterator();
                while(topMembersIterator.hasNext()) {
                    parcel.writeString((String) topMembersIterator.next());
                }
            }
            parcel.writeString(info.mMasterId);
            parcel.writeInt(info.mRole);
            parcel.writeInt(info.mStatus);
            parcel.writeInt(info.mGroupNumber);
            parcel.writeString(info.mGroupBackName);
            // The boolean travels as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(info.mAntiDisturbing ? 1 : 0);
            parcel.writeString(info.mDescription);
            parcel.writeLong(info.mMemberSyncOffset);
            parcel.writeInt(info.mJoinPermisssion);
            parcel.writeString(info.mGroupName);
            parcel.writeLong(info.mJoinTime);
            parcel.writeString(info.mGroupHeadUrl);
            parcel.writeInt(info.mInvitePermission);
            parcel.writeString(info.mGroupId);
            parcel.writeString(info.mInviterUid);
            parcel.writeString(info.mNickName);
            parcel.writeInt(info.mGroupType);
        }

    }

    @Override
    public KwaiGroupInfo getParcel() {
        return info;
    }

    public static KwaiGroupInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        KwaiGroupInfo result;
        KwaiGroupInfo info;

        if (identityMap.containsKey(identity)) {
            // An identity already in the map is a back reference; a reserved entry makes read
            // throw instead of returning the object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = (KwaiGroupInfo) identityMap.get(identity);
        } else {
            // A slot is reserved and the new instance is registered there before any field is
            // read, so references met while reading can resolve to it.
            int reservation = identityMap.reserve();

            info = new KwaiGroupInfo();
            identityMap.put(reservation, info);
            // A negative size restores null. Otherwise the list is pre-sized and exactly that many
            // strings are read, so the next reads start at mMasterId.
            int topMembersSize = parcel.readInt();
            List topMembers;
            if (topMembersSize < 0) {
                topMembers = null;
            } else {
                topMembers = new ArrayList(topMembersSize);
                int index = 0;
                while(index < topMembersSize) {
                    index++;
                    topMembers.add(parcel.readString());
                }
            }
            info.mTopMembers = topMembers;
            info.mMasterId = parcel.readString();
            info.mRole = parcel.readInt();
            info.mStatus = parcel.readInt();
            info.mGroupNumber = parcel.readInt();
            info.mGroupBackName = parcel.readString();
            info.mAntiDisturbing = parcel.readInt() == 1;
            info.mDescription = parcel.readString();
            info.mMemberSyncOffset = parcel.readLong();
            info.mJoinPermisssion = parcel.readInt();
            info.mGroupName = parcel.readString();
            info.mJoinTime = parcel.readLong();
            info.mGroupHeadUrl = parcel.readString();
            info.mInvitePermission = parcel.readInt();
            info.mGroupId = parcel.readString();
            info.mInviterUid = parcel.readString();
            info.mNickName = parcel.readString();
            info.mGroupType = parcel.readInt();
            // Registers the finished object under the identity read from the parcel, so later back
            // references carrying that number return this same instance.
            identityMap.put(identity, info);
            result = info;
        }

        return result;
    }
}
