/*
 * Holds one group's record and moves it between two forms: a Parcel, for passing between Android
 * components, and ContentValues, for the database layer's DbEntity contract. The string fields
 * start as UNSET_STRING so that toContentValues can leave out any string that was never assigned.
 * The numeric fields are always written. fillFromContentValues overwrites only the keys it finds.
 * groupNo travels through neither path.
 */
package com.kwai.chat.sdk.internal.data;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.chat.components.mydao.DbEntity;
import com.kwai.chat.components.utils.StringUtils;

import java.util.List;

public final class GroupInfo implements Parcelable, DbEntity {

  /**
   * 群唯一id
   */
  public String groupId = UNSET_STRING;
  /**
   * 群名称
   */
  public String groupName = UNSET_STRING;
  /**
   * 群主ID
   */
  public String masterId = UNSET_STRING;
  /**
   * 群状态
   */
  public int groupStatus = 1;
  /**
   * 群公告
   */
  public String description = UNSET_STRING;
  /**
   * 入群权限
   */
  public int joinPermission;
  /**
   * 创建时间
   */
  public long createTime;
  /**
   * 最近修改时间
   */
  public long lastUpdateTime;
  /**
   * 群类型
   */
  public int groupType = 3;
  /**
   * 群是否被禁言
   */
  public int forbiddenState = 1;

  /**
   * 群人数
   */
  public int memberCount;

  /**
   * The group's public number; not stored.
   */
  public String groupNo;
  /**
   * 最新成员列表
   */
  public List<String> topMembers;

  public GroupInfo() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them. Any change to one method must
   * be made to the other, or every later field shifts. groupNo is neither written nor read, so it
   * arrives null.
   */
  public GroupInfo(Parcel in) {
    groupId = in.readString();
    groupName = in.readString();
    masterId = in.readString();
    groupStatus = in.readInt();
    description = in.readString();
    joinPermission = in.readInt();
    createTime = in.readLong();
    lastUpdateTime = in.readLong();
    groupType = in.readInt();
    forbiddenState = in.readInt();
    memberCount = in.readInt();
    topMembers = in.createStringArrayList();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(groupId);
    dest.writeString(groupName);
    dest.writeString(masterId);
    dest.writeInt(groupStatus);
    dest.writeString(description);
    dest.writeInt(joinPermission);
    dest.writeLong(createTime);
    dest.writeLong(lastUpdateTime);
    dest.writeInt(groupType);
    dest.writeInt(forbiddenState);
    dest.writeInt(memberCount);
    dest.writeStringList(topMembers);
  }

  /**
   * Android uses this factory to rebuild instances and arrays from a Parcel, through the Parcel
   * constructor.
   */
  public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
    @Override
    public GroupInfo createFromParcel(Parcel in) {
      return new GroupInfo(in);
    }

    @Override
    public GroupInfo[] newArray(int size) {
      return new GroupInfo[size];
    }
  };

  @Override
  public ContentValues toContentValues() {
    // The capacity of 12 matches the twelve keys this method can put.
    ContentValues value = new ContentValues(12);
    // A string still equal to UNSET_STRING gets no key at all, while every int and long is always
    // put. For example, a new GroupInfo with only groupId assigned yields groupId plus the eight
    // numeric keys, with their defaults such as groupStatus 1 and groupType 3.
    if (!groupId.equals(UNSET_STRING)) {
      value.put("groupId", groupId);
    }
    if (!groupName.equals(UNSET_STRING)) {
      value.put("groupName", groupName);
    }
    if (!masterId.equals(UNSET_STRING)) {
      value.put("masterId", masterId);
    }
    value.put("groupStatus", groupStatus);
    if (!description.equals(UNSET_STRING)) {
      value.put("description", description);
    }
    value.put("joinPermission", joinPermission);
    value.put("createTime", createTime);
    value.put("lastUpdateTime", lastUpdateTime);
    value.put("groupType", groupType);
    value.put("forbiddenState", forbiddenState);
    value.put("memberCount", memberCount);
    // The list is stored as a JSON array string via Gson, so members a and b become the text
    // ["a","b"]. A null list adds no key.
    if (topMembers != null) {
      value.put("topMembers", new Gson().toJson(topMembers));
    }
    return value;
  }

  @Override
  public void fillFromContentValues(ContentValues values) {
    // Only keys present in values are applied; absent keys keep the object's current value, and a
    // null string value is turned into an empty string.
    if (values != null) {
      if (values.containsKey("groupId")) {
        groupId = StringUtils.nullToEmpty(values.getAsString("groupId"));
      }
      if (values.containsKey("groupName")) {
        groupName = StringUtils.nullToEmpty(values.getAsString("groupName"));
      }
      if (values.containsKey("masterId")) {
        masterId = StringUtils.nullToEmpty(values.getAsString("masterId"));
      }
      if (values.containsKey("groupStatus")) {
        groupStatus = values.getAsInteger("groupStatus");
      }
      if (values.containsKey("description")) {
        description = StringUtils.nullToEmpty(values.getAsString("description"));
      }
      if (values.containsKey("joinPermission")) {
        joinPermission = values.getAsInteger("joinPermission");
      }
      if (values.containsKey("createTime")) {
        createTime = values.getAsLong("createTime");
      }
      if (values.containsKey("lastUpdateTime")) {
        lastUpdateTime = values.getAsLong("lastUpdateTime");
      }
      if (values.containsKey("groupType")) {
        groupType = values.getAsInteger("groupType");
      }
      if (values.containsKey("forbiddenState")) {
        forbiddenState = values.getAsInteger("forbiddenState");
      }
      if (values.containsKey("memberCount")) {
        memberCount = values.getAsInteger("memberCount");
      }
      if (values.containsKey("topMembers")) {
        try {
          // A null stored value becomes an empty string here, which Gson decodes to a null list.
          // If decoding throws, the stack trace is printed and topMembers keeps whatever it held
          // before.
          String topMembersJson = StringUtils.nullToEmpty(values.getAsString("topMembers"));
          topMembers = new Gson().fromJson(topMembersJson, new TypeToken<List<String>>() {
          }.getType());
        } catch (Exception e) {
          ThrowableExtension.printStackTrace(e);
        }
      }
    }
  }
}
