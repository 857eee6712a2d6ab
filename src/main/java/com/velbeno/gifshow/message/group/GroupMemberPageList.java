package com.velbeno.gifshow.message.group;

import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.kwai.chat.group.entity.KwaiGroupInfo;
import com.kwai.chat.group.entity.KwaiGroupMember;
import com.velbeno.gifshow.pagelist.BasePagedLoader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The members of one group, in one page: the group is fetched from the server and its member ids
 * become members. members keeps the last loaded list for the add-member screen.
 */
public class GroupMemberPageList extends BasePagedLoader<List<KwaiGroupMember>, KwaiGroupMember> {
    final String targetId;
    final boolean isMaster;
    public List<KwaiGroupMember> members = new ArrayList<>();

    public GroupMemberPageList(String targetId, boolean isMaster) {
        this.targetId = targetId;
        this.isMaster = isMaster;
    }

    @Override
    public Observable<List<KwaiGroupMember>> createPageFlowable() {
        return KwaiGroupManager.getInstance().fetchGroupInfo(targetId).map(GroupMemberPageList::toMembers)
                .observeOn(AsyncSchedulers.MAIN);
    }

    static List<KwaiGroupMember> toMembers(KwaiGroupInfo info) {
        List<KwaiGroupMember> result = new ArrayList<>();
        if (info.mTopMembers != null) {
            for (String userId : info.mTopMembers) {
                KwaiGroupMember member = new KwaiGroupMember();
                member.mId = info.mGroupId + "_" + userId;
                member.mGroupId = info.mGroupId;
                member.mUserId = userId;
                result.add(member);
            }
        }
        return result;
    }

    @Override
    public void appendPage(List<KwaiGroupMember> page, List<KwaiGroupMember> list) {
        list.clear();
        list.addAll(page);
        members = new ArrayList<>(page);
    }

    @Override
    public boolean hasMorePage(List<KwaiGroupMember> page) {
        return false;
    }
}
