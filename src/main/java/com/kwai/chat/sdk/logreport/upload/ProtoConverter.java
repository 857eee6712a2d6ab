/*
 * Converts protobuf UserGroup records into GroupWithMembers objects. Group fields are copied into
 * a GroupInfo, the member summary's uids become strings, and the user's own member record becomes
 * the members list. toConversationList drives the conversion and calls toMessageEntries once per
 * group.
 */
package com.kwai.chat.sdk.logreport.upload;

import com.kuaishou.im.proto.ImBasic;
import com.kuaishou.im.proto.ImGroup;
import com.kwai.chat.sdk.internal.data.GroupInfo;
import com.kwai.chat.sdk.internal.data.GroupMemberInfo;
import com.kwai.chat.sdk.internal.data.GroupWithMembers;

import java.util.ArrayList;
import java.util.List;

public final class ProtoConverter {

    private static List<GroupMemberInfo> toMessageEntries(@android.support.annotation.NonNull ImGroup.GroupMember[] members,
                                                          @android.support.annotation.NonNull String groupId) {
        ArrayList<GroupMemberInfo> memberList = new ArrayList<>();
        // memberLength is 0 and never changes, so the body runs once (i = 0) and converts only
        // members[0]; the caller passes a one-element array.
        for (int i = 0, memberLength = 0; i <= memberLength; i++) {
            ImGroup.GroupMember member = members[0];
            // Uids are numbers in the proto and are stored as strings, so uid 42 becomes "42".
            GroupMemberInfo entry = new GroupMemberInfo(groupId, String.valueOf(member.user.uid));
            entry.role = member.role;
            entry.antiDisturbing = member.antiDisturbing;
            entry.invitedUserId = String.valueOf(member.inviterUid);
            entry.status = member.status;
            entry.nickName = member.nickName;
            entry.updateTime = member.updateTime;
            entry.joinTime = member.joinTime;
            entry.createTime = member.createTime;
            memberList.add(entry);
        }
        return memberList;
    }

    public static List<GroupWithMembers> toConversationList(@android.support.annotation.NonNull ImGroup.UserGroup[] groups) {
        ArrayList<GroupWithMembers> groupWithMembersList = new ArrayList<>();
        for (ImGroup.UserGroup group : groups) {
            GroupWithMembers groupWithMembers = new GroupWithMembers();

            GroupInfo entry = new GroupInfo();
            entry.lastUpdateTime = group.groupInfo.basic.updateTime;
            entry.createTime = group.groupInfo.basic.createTime;
            entry.groupStatus = group.groupInfo.basic.status;
            entry.groupId = group.groupInfo.basic.groupId;
            entry.groupName = group.groupInfo.basic.groupName;
            entry.description = group.groupInfo.basic.description;
            // Only proto type 3 maps to 4; every other value, such as 1 or 5, maps to 3.
            entry.groupType = group.groupInfo.basic.groupType == 3 ? 4 : 3;
            entry.groupNo = group.groupInfo.basic.groupNo;
            entry.joinPermission = group.groupInfo.basic.joinPermission;
            entry.masterId = String.valueOf(group.groupInfo.basic.master.uid);
            entry.memberCount = group.groupInfo.memberSummary.memberCount;
            ArrayList<String> list = new ArrayList<>();
            // topMembers keeps the summary's order, with one uid string per member.
            for (ImBasic.User member : group.groupInfo.memberSummary.members) {
                list.add(String.valueOf(member.uid));
            }
            entry.topMembers = list;
            groupWithMembers.group = entry;

            // members holds only the self member, not the full member list of the group.
            groupWithMembers.members = toMessageEntries(new ImGroup.GroupMember[]{group.selfMember},
                    group.groupInfo.basic.groupId);
            groupWithMembersList.add(groupWithMembers);
        }
        return groupWithMembersList;
    }
}
