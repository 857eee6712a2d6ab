/*
 * Holds one group's settings and the current user's standing in it as public fields. The fields
 * are copied directly by the Parceler companion class, and the class is also Java-Serializable.
 * Equality and hashing rest only on mGroupId, so two objects with the same id but different names
 * or member counts are equal. getGroupName picks the name to display, preferring the set name over
 * the back name.
 */
package com.kwai.chat.group.entity;

import com.velbeno.utility.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * The Parcel annotation pairs this class with its companion class, which calls the no-arg
 * constructor and assigns the public fields directly.
 */
@Parcel
public class KwaiGroupInfo implements Serializable {

  /**
   * A fixed value stops Java serialization from deriving one from the class shape; changing it
   * makes previously serialized instances unreadable.
   */
  private static final long serialVersionUID = 8126507346879927154L;
  public String mGroupId; // 群组ID
  public String mGroupName; // 用户设置的群名
  public String mGroupBackName; // 群备注名
  public String mMasterId; // 群主用户名
  public String mDescription; // 群公告
  public int mJoinPermisssion; // 进群权限
  public String mNickName;
  public int mInvitePermission; // 邀请权限，谁能邀请别人进群
  public int mGroupNumber; // 当前群组成员个数
  public boolean mAntiDisturbing; // 是否群免打扰
  public long
          mMemberSyncOffset; // 群成员增量同步offset
  public int mRole; // 成员身份
  public String mInviterUid;
  public String mGroupHeadUrl;
  public int mStatus;
  public long mJoinTime;
  public int mGroupType;
  /**
   * May be null; the parcel form keeps null distinct from an empty list.
   */
  public List<String> mTopMembers;

  /**
   * Used by the parcel reader, which then fills every field itself.
   */
  public KwaiGroupInfo() {}

  /**
   * Parameter order differs from field order: invitePermission comes before joinPermisssion,
   * groupNickName fills mNickName and lastSyncGroupOffset fills mMemberSyncOffset, so callers must
   * pass arguments positionally in this order.
   */
  public KwaiGroupInfo(
          String groupId,
          String groupName,
          String groupBackName,
          String masterId,
          String description,
          int invitePermission,
          int joinPermisssion,
          String groupNickName,
          boolean antiDisturbing,
          String inviterUid,
          int groupNumber,
          long lastSyncGroupOffset,
          int role,
          String groupHeadUrl,
          int status,
          long joinTime,
          int groupType,
          List<String> topIds) {
    mGroupId = groupId;
    mGroupName = groupName;
    mGroupBackName = groupBackName;
    mMasterId = masterId;
    mDescription = description;
    mInvitePermission = invitePermission;
    mJoinPermisssion = joinPermisssion;
    mNickName = groupNickName;
    mAntiDisturbing = antiDisturbing;
    mInviterUid = inviterUid;
    mGroupNumber = groupNumber;
    mMemberSyncOffset = lastSyncGroupOffset;
    mRole = role;
    mGroupHeadUrl = groupHeadUrl;
    mStatus = status;
    mJoinTime = joinTime;
    mGroupType = groupType;
    // Stores the caller's list itself, so later changes to that list show through this object.
    mTopMembers = topIds;
  }

  /* Falls back to the back name when the group name is empty. */
  public String getGroupName() {
    // For example, a group name of "" with back name "Team" returns "Team", while any non-empty
    // group name is returned as is.
    return StringUtils.isEmpty((CharSequence) mGroupName) ? mGroupBackName : mGroupName;
  }

  public String getMGroupId() {
    return mGroupId;
  }

  public void setMGroupId(String mGroupId) {
    this.mGroupId = mGroupId;
  }

  public String getMGroupName() {
    return mGroupName;
  }

  public void setMGroupName(String mGroupName) {
    this.mGroupName = mGroupName;
  }

  public String getMMasterId() {
    return mMasterId;
  }

  public void setMMasterId(String mMasterId) {
    this.mMasterId = mMasterId;
  }

  public String getMDescription() {
    return mDescription;
  }

  public void setMDescription(String mDescription) {
    this.mDescription = mDescription;
  }

  public int getMJoinPermisssion() {
    return mJoinPermisssion;
  }

  public void setMJoinPermisssion(int mJoinPermisssion) {
    this.mJoinPermisssion = mJoinPermisssion;
  }

  public String getMNickName() {
    return mNickName;
  }

  public void setMNickName(String mNickName) {
    this.mNickName = mNickName;
  }

  public String getMInviterUid() {
    return mInviterUid;
  }

  public void setMInviterUid(String mInviterUid) {
    this.mInviterUid = mInviterUid;
  }

  public int getMInvitePermission() {
    return mInvitePermission;
  }

  public void setMInvitePermission(int mInvitePermission) {
    this.mInvitePermission = mInvitePermission;
  }

  public int getMGroupNumber() {
    return mGroupNumber;
  }

  public void setMGroupNumber(int mGroupNumber) {
    this.mGroupNumber = mGroupNumber;
  }

  public boolean getMAntiDisturbing() {
    return this.mAntiDisturbing;
  }

  public void setMAntiDisturbing(boolean mAntiDisturbing) {
    this.mAntiDisturbing = mAntiDisturbing;
  }

  public long getMMemberSyncOffset() {
    return mMemberSyncOffset;
  }

  public void setMMemberSyncOffset(long mMemberSyncOffset) {
    this.mMemberSyncOffset = mMemberSyncOffset;
  }

  public int getMRole() {
    return mRole;
  }

  public void setMRole(int mRole) {
    this.mRole = mRole;
  }

  @Override
  public boolean equals(Object obj) {
    // Two infos are equal when their group ids match; if this object's mGroupId is null, the
    // result is false for any group info argument.
    if (obj instanceof KwaiGroupInfo) {
      final KwaiGroupInfo dbObj = (KwaiGroupInfo) obj;
      return this.mGroupId != null && this.mGroupId.equals(dbObj.mGroupId);
    } else {
      // Arguments of other types fall back to Object's identity comparison.
      return super.equals(obj);
    }
  }

  @Override
  public int hashCode() {
    // Equal group ids give equal hashes, matching equals; with a null id the identity hash is
    // used.
    return mGroupId != null ? mGroupId.hashCode() : super.hashCode();
  }

  public String getMGroupBackName() {
    return mGroupBackName;
  }

  public void setMGroupBackName(String mGroupBackName) {
    this.mGroupBackName = mGroupBackName;
  }

  public String getMGroupHeadUrl() {
    return mGroupHeadUrl;
  }

  public void setMGroupHeadUrl(String mGroupHeadUrl) {
    this.mGroupHeadUrl = mGroupHeadUrl;
  }

  public int getMStatus() {
    return mStatus;
  }

  public void setMStatus(int mStatus) {
    this.mStatus = mStatus;
  }

  /**
   * Returns the stored list, not a copy.
   */
  public List<String> getMTopMembers() {
    return mTopMembers;
  }

  public void setMTopMembers(List<String> mTopMembers) {
    this.mTopMembers = mTopMembers;
  }

  public long getMJoinTime() {
    return mJoinTime;
  }

  public void setMJoinTime(long mJoinTime) {
    this.mJoinTime = mJoinTime;
  }

  public int getMGroupType() {
    return mGroupType;
  }

  public void setMGroupType(int mGroupType) {
    this.mGroupType = mGroupType;
  }
}
