/*
 * Holds one member's record within one group and converts it to and from a Parcel and
 * ContentValues, just as GroupInfo does. toContentValues leaves out strings still equal to
 * UNSET_STRING and times that are zero. status, role and antiDisturbing are always written, so
 * their defaults reach the database. fillFromContentValues applies only keys that are present.
 * antiDisturbing is kept as the integer 1 or 0 in both forms.
 */
package com.kwai.chat.sdk.internal.data;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.components.mydao.DbEntity;
import com.kwai.chat.components.utils.StringUtils;

public final class GroupMemberInfo implements Parcelable, DbEntity {

  public String groupId = UNSET_STRING;
  public String userId = UNSET_STRING;
  public String nickName = UNSET_STRING;
  public long joinTime;
  public int status;
  public String invitedUserId = UNSET_STRING;
  public boolean antiDisturbing = false;
  public long updateTime;
  public long createTime;
  public int role;

  /**
   * The only public constructor; the other fields start at UNSET_STRING, false or 0.
   */
  public GroupMemberInfo(String groupId, String userId) {
    this.groupId = groupId;
    this.userId = userId;
  }

  @Override
  public ContentValues toContentValues() {
    // The capacity of 10 matches the ten keys this method can put.
    ContentValues values = new ContentValues(10);
    // For example, a member built from only groupId and userId produces five keys: groupId,
    // userId, status, antiDisturbing and role, the last three each holding 0.
    if (!groupId.equals(UNSET_STRING)) {
      values.put("groupId", groupId);
    }
    if (!userId.equals(UNSET_STRING)) {
      values.put("userId", userId);
    }
    if (!nickName.equals(UNSET_STRING)) {
      values.put("nickName", nickName);
    }
    // A zero time is treated as unset and left out, so an earlier stored time is not replaced by
    // 0.
    if (joinTime != 0) {
      values.put("joinTime", joinTime);
    }
    values.put("status", status);
    if (!invitedUserId.equals(UNSET_STRING)) {
      values.put("invitedUserId", invitedUserId);
    }
    // The boolean is written as 1 or 0, and both readers treat only 1 as true.
    values.put("antiDisturbing", antiDisturbing ? 1 : 0);
    if (updateTime != 0) {
      values.put("updateTime", updateTime);
    }
    if (createTime != 0) {
      values.put("createTime", createTime);
    }
    values.put("role", role);
    return values;
  }

  @Override
  public void fillFromContentValues(ContentValues values) {
    // A null values argument is ignored, and null strings become empty through nullToEmpty.
    if (values != null) {
      if (values.containsKey("groupId")) {
        groupId = StringUtils.nullToEmpty(values.getAsString("groupId"));
      }
      if (values.containsKey("userId")) {
        userId = StringUtils.nullToEmpty(values.getAsString("userId"));
      }
      if (values.containsKey("nickName")) {
        nickName = StringUtils.nullToEmpty(values.getAsString("nickName"));
      }
      if (values.containsKey("joinTime")) {
        joinTime = values.getAsLong("joinTime");
      }
      if (values.containsKey("status")) {
        status = values.getAsInteger("status");
      }
      if (values.containsKey("invitedUserId")) {
        invitedUserId = StringUtils.nullToEmpty(values.getAsString("invitedUserId"));
      }
      if (values.containsKey("antiDisturbing")) {
        antiDisturbing = values.getAsInteger("antiDisturbing") == 1;
      }
      if (values.containsKey("createTime")) {
        createTime = values.getAsLong("createTime");
      }
      if (values.containsKey("updateTime")) {
        updateTime = values.getAsLong("updateTime");
      }
      if (values.containsKey("role")) {
        role = values.getAsInteger("role");
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // updateTime is written before createTime here, which is the reverse of the ContentValues
    // order. The Parcel constructor must read in this exact order.
    dest.writeString(groupId);
    dest.writeString(userId);
    dest.writeString(nickName);
    dest.writeLong(joinTime);
    dest.writeInt(status);
    dest.writeString(invitedUserId);
    dest.writeInt(antiDisturbing ? 1 : 0);
    dest.writeLong(updateTime);
    dest.writeLong(createTime);
    dest.writeInt(role);
  }

  /**
   * Rebuilds the fields in the order writeToParcel wrote them; it is reached only through CREATOR
   * or a subclass.
   */
  protected GroupMemberInfo(Parcel in) {
    groupId = in.readString();
    userId = in.readString();
    nickName = in.readString();
    joinTime = in.readLong();
    status = in.readInt();
    invitedUserId = in.readString();
    antiDisturbing = (in.readInt() == 1);
    updateTime = in.readLong();
    createTime = in.readLong();
    role = in.readInt();
  }

  public static final Creator<GroupMemberInfo> CREATOR = new Creator<GroupMemberInfo>() {
    @Override
    public GroupMemberInfo createFromParcel(Parcel in) {
      return new GroupMemberInfo(in);
    }

    @Override
    public GroupMemberInfo[] newArray(int size) {
      return new GroupMemberInfo[size];
    }
  };
}
