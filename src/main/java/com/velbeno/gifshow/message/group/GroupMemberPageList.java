package com.velbeno.gifshow.message.group;

import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.kwai.chat.group.entity.KwaiGroupInfo;
import com.kwai.chat.group.entity.KwaiGroupMember;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.message.user.UserInfoCache;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.users.ContactTargetItem;
import com.velbeno.gifshow.users.FirstLetterComparator;
import com.velbeno.gifshow.users.IndexLetters;
import com.velbeno.utility.PinyinUtil;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/**
 * The members of one group, in one page: the group is fetched from the server and its member ids
 * become the items. For the info page (targetId, isMaster) the items are KwaiGroupMembers and
 * members keeps them for the add-member screen; for the kick screen (targetId alone) they are
 * ContactTargetItems of the other members, sorted by index letter, with letterIndexMap giving the
 * first position of each letter.
 */
public class GroupMemberPageList extends BasePagedLoader {
    final String targetId;
    final boolean isMaster;
    private final boolean asContacts;
    public List<KwaiGroupMember> members = new ArrayList<>();
    public final HashMap<String, Integer> letterIndexMap = new HashMap<>();

    public GroupMemberPageList(String targetId, boolean isMaster) {
        this.targetId = targetId;
        this.isMaster = isMaster;
        this.asContacts = false;
    }

    public GroupMemberPageList(String targetId) {
        this.targetId = targetId;
        this.isMaster = true;
        this.asContacts = true;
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
                member.mRole = userId.equals(info.mMasterId) ? 2 : 0;
                result.add(member);
            }
        }
        return result;
    }

    @Override
    public void appendPage(Object page, List list) {
        List<KwaiGroupMember> loaded = (List<KwaiGroupMember>) page;
        members = new ArrayList<>(loaded);
        list.clear();
        if (!asContacts) {
            list.addAll(loaded);
            return;
        }
        for (KwaiGroupMember member : loaded) {
            if (member.mRole != 2) {
                list.add(toContact(UserInfoCache.getInstance().getUserInfo(member.mUserId)));
            }
        }
        Collections.sort(list, FirstLetterComparator.INSTANCE);
        letterIndexMap.clear();
        for (int i = 0; i < list.size(); i++) {
            String letter = ((ContactTargetItem) list.get(i)).mFirstLetter;
            if (!letterIndexMap.containsKey(letter)) {
                letterIndexMap.put(letter, i);
            }
        }
    }

    /** A member as a pickable contact, indexed by the first letter of its name's pinyin. */
    static ContactTargetItem toContact(UserSimpleInfo user) {
        ContactTargetItem item = new ContactTargetItem();
        item.mId = user.mId;
        item.mType = 0;
        item.mUser = user.toQUser();
        item.mName = StringUtils.isEmpty(user.mName) ? "" : user.mName.trim();
        item.mNamePinyin = PinyinUtil.toPinyin(item.mName);
        item.mFirstLetter = StringUtils.isEmpty(item.mNamePinyin) ? "#" : IndexLetters.indexLetterOf(item.mNamePinyin.substring(0, 1));
        return item;
    }

    @Override
    public boolean hasMorePage(Object page) {
        return false;
    }
}
