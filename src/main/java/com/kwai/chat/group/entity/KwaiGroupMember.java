/*
 * Holds one membership of a user in a group, stored as a row by the member DAO and passed through
 * parcels and Java serialization. Fields are public because the Parceler companion class assigns
 * them directly, while the DAO goes through the getters and setters. Equality uses the group id
 * and user id pair, not the mId primary key, so two rows with different mId values for the same
 * user in the same group are equal.
 */
package com.kwai.chat.group.entity;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The no-arg constructor below is used by the parcel reader before it fills the fields.
 */
@Parcel
public class KwaiGroupMember implements Serializable {

  private static final long serialVersionUID = 759784281113183776L;
  public String mId;
  public String mGroupId;
  public String mUserId;
  public String mNickName;
  public long mJoinTime;
  public int mStatus;
  public String mInvitedUid;
  public long mUpdateTime;
  public long mCreateTime;
  public int mRole; // 成员身份

  public KwaiGroupMember() {}

  /**
   * Parameter order follows the table's column order, so the DAO's readEntity can pass cursor
   * columns straight through; sid becomes mId.
   */
  public KwaiGroupMember(
          String sid,
          String groupId,
          String userId,
          String nickName,
          long joinTime,
          int status,
          String invitedUid,
          long updateTime,
          long creatTime,
          int role) {
    mId = sid;
    mGroupId = groupId;
    mUserId = userId;
    mNickName = nickName;
    mJoinTime = joinTime;
    mStatus = status;
    mInvitedUid = invitedUid;
    mUpdateTime = updateTime;
    mCreateTime = creatTime;
    mRole = role;
  }

  public String getMGroupId() {
    return mGroupId;
  }

  public void setMGroupId(String mGroupId) {
    this.mGroupId = mGroupId;
  }

  public String getMUserId() {
    return mUserId;
  }

  public void setMUserId(String mUserId) {
    this.mUserId = mUserId;
  }

  public int getMStatus() {
    return mStatus;
  }

  public void setMStatus(int mStatus) {
    this.mStatus = mStatus;
  }

  public String getMNickName() {
    return mNickName;
  }

  public void setMNickName(String mNickName) {
    this.mNickName = mNickName;
  }

  public String getMInvitedUid() {
    return mInvitedUid;
  }

  public void setMInvitedUid(String mInvitedUid) {
    this.mInvitedUid = mInvitedUid;
  }

  public long getMUpdateTime() {
    return mUpdateTime;
  }

  public void setMUpdateTime(long mUpdateTime) {
    this.mUpdateTime = mUpdateTime;
  }

  public long getMJoinTime() {
    return mJoinTime;
  }

  public void setMJoinTime(long mJoinTime) {
    this.mJoinTime = mJoinTime;
  }

  public long getMCreateTime() {
    return mCreateTime;
  }

  public void setMCreateTime(long mCreateTime) {
    this.mCreateTime = mCreateTime;
  }

  public int getMRole() {
    return mRole;
  }

  public void setMRole(int mRole) {
    this.mRole = mRole;
  }

  public String getMId() {
    return this.mId;
  }

  public void setMId(String id) {
    this.mId = id;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof KwaiGroupMember) {
      final KwaiGroupMember dbObj = (KwaiGroupMember) obj;
      // Both ids must be non-null on this object. Members with group "g1" and user "u1" are equal
      // whatever their mId, role or timestamps.
      return this.mGroupId != null
              && this.mGroupId.equals(dbObj.mGroupId)
              && this.mUserId != null
              && this.mUserId.equals(dbObj.mUserId);
    } else {
      // Arguments of other types fall back to Object's identity comparison.
      return super.equals(obj);
    }
  }

  @Override
  public int hashCode() {
    // Combines the two ids that equals uses, counting a null id as 0; group "a" (hash 97) and user
    // "b" (hash 98) give 31 * 97 + 98 = 3105.
    int result = mGroupId != null ? mGroupId.hashCode() : 0;
    result = 31 * result + (mUserId != null ? mUserId.hashCode() : 0);
    return result;
  }
}
