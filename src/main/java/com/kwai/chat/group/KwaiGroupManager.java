package com.kwai.chat.group;

import android.content.Context;

import com.kuaishou.im.proto.ImBasic;
import com.kuaishou.im.proto.ImGroup;
import com.kuaishou.im.protocol.group.InviteDetail;
import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.group.db.dao.DaoMaster;
import com.kwai.chat.group.db.dao.DaoSession;
import com.kwai.chat.group.entity.KwaiGroupInfo;
import com.kwai.chat.group.entity.KwaiGroupMember;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.messagesdk.sdk.response.ImResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's groups: info fetched from the server over the link ("Group.UserGroupGet") is kept
 * in the group database, which answers getGroupInfo.
 */
public final class KwaiGroupManager {
    private static final KwaiGroupManager INSTANCE = new KwaiGroupManager();
    private static final int REQUEST_TIMEOUT = 10000;

    private volatile DaoSession mDaoSession;

    public static KwaiGroupManager getInstance() {
        return INSTANCE;
    }

    private KwaiGroupManager() {
    }

    private DaoSession session() {
        if (mDaoSession == null) {
            synchronized (this) {
                if (mDaoSession == null) {
                    Context context = AppContext.getContext();
                    mDaoSession = new DaoMaster(new DaoMaster.OpenHelper(context, "KwaiGroup.db").getWritableDb()).newSession();
                }
            }
        }
        return mDaoSession;
    }

    /**
     * The stored info, null for a group never fetched.
     */
    public KwaiGroupInfo getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        return session().getKwaiGroupInfoDao().load(groupId);
    }

    /**
     * Asks the server for the group on the IO scheduler, stores it with this user's membership
     * and emits it; a failed answer ends in a KwaiIMException with the server's code.
     */
    public Observable<KwaiGroupInfo> fetchGroupInfo(final String groupId) {
        return Observable.fromCallable(() -> {
            ImGroup.UserGroupGetRequest request = new ImGroup.UserGroupGetRequest();
            request.groupIds = new String[] {groupId};
            LinkPacket packet = new LinkPacket();
            packet.setTopic("Group.UserGroupGet");
            packet.setHeader(ImGroup.UserGroupGetRequest.toByteArray(request));
            KwaiLinkClient client = KwaiLinkClient.instance;
            if (client == null) {
                throw new KwaiIMException(new ImResponse<Void>(KwaiLinkClient.ERR_NO_SERVICE, "no link client", null));
            }
            LinkPacket answer = client.sendSync(packet, REQUEST_TIMEOUT);
            if (answer.getType() != 0) {
                throw new KwaiIMException(new ImResponse<Void>(answer.getType(), answer.getTag(), null));
            }
            ImGroup.UserGroupGetResponse response = ImGroup.UserGroupGetResponse.parseFrom(answer.getHeader());
            KwaiGroupInfo found = null;
            for (ImGroup.UserGroup group : response.userGroups) {
                KwaiGroupInfo info = save(group);
                if (info != null && groupId.equals(info.getMGroupId())) {
                    found = info;
                }
            }
            if (found == null) {
                throw new KwaiIMException(new ImResponse<Void>(404, "group " + groupId + " not returned", null));
            }
            MyLog.info("KwaiGroupManager", "fetched group " + groupId);
            return found;
        }).subscribeOn(Schedulers.io());
    }

    private KwaiGroupInfo save(ImGroup.UserGroup group) {
        if (group.groupInfo == null || group.groupInfo.basic == null) {
            return null;
        }
        ImGroup.GroupBasicInfo basic = group.groupInfo.basic;
        List<String> memberIds = new ArrayList<>();
        if (group.groupInfo.memberSummary != null) {
            for (ImBasic.User member : group.groupInfo.memberSummary.members) {
                memberIds.add(String.valueOf(member.uid));
            }
        }
        ImGroup.GroupMember self = group.selfMember;
        int groupNumber = 0;
        try {
            groupNumber = Integer.parseInt(basic.groupNo);
        } catch (NumberFormatException e) {
            // a group without a number keeps 0
        }
        KwaiGroupInfo info = new KwaiGroupInfo(
                basic.groupId,
                basic.groupName,
                null,
                basic.master != null ? String.valueOf(basic.master.uid) : null,
                basic.description,
                0,
                basic.joinPermission,
                self != null ? self.nickName : null,
                self != null && self.antiDisturbing,
                self != null ? String.valueOf(self.inviterUid) : null,
                groupNumber,
                0L,
                self != null ? self.role : 0,
                null,
                basic.status,
                self != null ? self.joinTime : 0L,
                basic.groupType == 3 ? 4 : 3,
                memberIds);
        session().getKwaiGroupInfoDao().insertOrReplace(info);
        if (self != null && self.user != null) {
            String userId = String.valueOf(self.user.uid);
            session().getKwaiGroupMemberDao().insertOrReplace(new KwaiGroupMember(
                    basic.groupId + "_" + userId, basic.groupId, userId, self.nickName, self.joinTime,
                    self.status, String.valueOf(self.inviterUid), self.updateTime, self.createTime, self.role));
        }
        return info;
    }

    /**
     * Every group this user's earlier fetches stored, in the database's order.
     */
    public List<KwaiGroupInfo> getGroups() {
        return session().getKwaiGroupInfoDao().loadAll();
    }

    /** Makes a group with this user as master and the given users as members; emits it. */
    public Observable<KwaiGroupInfo> createGroup(List<String> userIds) {
        return changeGroup("Group.Create", null, null, userIds);
    }

    /** Adds the given users to the group; emits the group as it is now. */
    public Observable<KwaiGroupInfo> inviteMembers(String groupId, List<String> userIds) {
        return changeGroup("Group.MemberInvite", groupId, null, userIds);
    }

    /** Removes the given users from the group (master only); emits the group as it is now. */
    public Observable<KwaiGroupInfo> kickMembers(String groupId, List<String> userIds) {
        return changeGroup("Group.MemberKick", groupId, null, userIds);
    }

    /** Renames the group (master only); emits the group as it is now. */
    public Observable<KwaiGroupInfo> modifyGroupName(String groupId, String groupName) {
        return changeGroup("Group.ModifyName", groupId, groupName, null);
    }

    /**
     * Sends a group change (an ImGroup.GroupInfo naming the group, its new name and the users it
     * concerns) on the IO scheduler; the answer lists the changed group, which is stored and
     * emitted. A refused change ends in a KwaiIMException with the server's code.
     */
    private Observable<KwaiGroupInfo> changeGroup(final String topic, final String groupId, final String groupName, final List<String> userIds) {
        return changeGroup(topic, groupId, groupName, userIds, 0);
    }

    /** Who may join the group (its join permission; 2 asks the master to approve); master only. */
    public Observable<KwaiGroupInfo> setJoinPermission(String groupId, int joinPermission) {
        return changeGroup("Group.ModifyJoinPermission", groupId, null, null, joinPermission);
    }

    /** Mutes (true) or unmutes this user's notifications of the group's messages. */
    public Observable<KwaiGroupInfo> setAntiDisturbing(String groupId, boolean antiDisturbing) {
        return changeGroup(antiDisturbing ? "Group.AntiDisturbingOn" : "Group.AntiDisturbingOff", groupId, null, null, 0);
    }

    private Observable<KwaiGroupInfo> changeGroup(final String topic, final String groupId, final String groupName, final List<String> userIds, final int joinPermission) {
        return Observable.fromCallable(() -> {
            LinkPacket answer = sendGroupRequest(topic, groupId, groupName, userIds, joinPermission);
            ImGroup.UserGroupGetResponse response = ImGroup.UserGroupGetResponse.parseFrom(answer.getHeader());
            KwaiGroupInfo changed = null;
            for (ImGroup.UserGroup group : response.userGroups) {
                KwaiGroupInfo info = save(group);
                if (changed == null) {
                    changed = info;
                }
            }
            if (changed == null) {
                throw new KwaiIMException(new ImResponse<Void>(404, topic + " returned no group", null));
            }
            MyLog.info("KwaiGroupManager", topic + " " + changed.getMGroupId());
            return changed;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The invitation (its operation id) to the group as the server holds it ("Group.InviteDetailGet"):
     * inviter, invitees, note and status; emitted on the IO scheduler.
     */
    public static Observable<InviteDetail> fetchInviteDetail(final String groupId, final String operationId) {
        return Observable.fromCallable(() -> InviteDetail.parseFrom(
                sendInviteRequest("Group.InviteDetailGet", groupId, Long.parseLong(operationId)).getHeader()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The master approves the invitation ("Group.InviteApprove"): its invitees join the group,
     * which is stored and emitted on the main thread (the caller updates its screen).
     */
    public static Observable<KwaiGroupInfo> approveInvite(final String groupId, final long operationId) {
        return Observable.fromCallable(() -> {
            LinkPacket answer = sendInviteRequest("Group.InviteApprove", groupId, operationId);
            KwaiGroupInfo approved = null;
            for (ImGroup.UserGroup group : ImGroup.UserGroupGetResponse.parseFrom(answer.getHeader()).userGroups) {
                KwaiGroupInfo info = INSTANCE.save(group);
                if (info != null && groupId.equals(info.getMGroupId())) {
                    approved = info;
                }
            }
            if (approved == null) {
                throw new KwaiIMException(new ImResponse<Void>(404, "Group.InviteApprove returned no group", null));
            }
            MyLog.info("KwaiGroupManager", "Group.InviteApprove " + groupId + " " + operationId);
            return approved;
        }).subscribeOn(Schedulers.io()).observeOn(AsyncSchedulers.MAIN);
    }

    /** Sends a request naming one invitation (an InviteDetail with the group and operation id) and waits for the answer. */
    private static LinkPacket sendInviteRequest(String topic, String groupId, long operationId) throws Exception {
        InviteDetail request = new InviteDetail();
        request.groupId = groupId != null ? groupId : "";
        request.operationId = operationId;
        LinkPacket packet = new LinkPacket();
        packet.setTopic(topic);
        packet.setHeader(InviteDetail.toByteArray(request));
        return send(packet);
    }

    /** Leaves the group; once the server agrees the stored group is dropped and true emitted. */
    public Observable<Boolean> quitGroup(final String groupId) {
        return Observable.fromCallable(() -> {
            sendGroupRequest("Group.Quit", groupId, null, null, 0);
            session().getKwaiGroupInfoDao().deleteByKey(groupId);
            MyLog.info("KwaiGroupManager", "Group.Quit " + groupId);
            return Boolean.TRUE;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends a group request (an ImGroup.GroupInfo naming the group, its new name and the users it
     * concerns) and waits for the answer; a refused request throws a KwaiIMException with the
     * server's code.
     */
    private LinkPacket sendGroupRequest(String topic, String groupId, String groupName, List<String> userIds, int joinPermission) throws Exception {
        ImGroup.GroupInfo request = new ImGroup.GroupInfo();
        request.basic = new ImGroup.GroupBasicInfo();
        request.basic.groupId = groupId != null ? groupId : "";
        request.basic.groupName = groupName != null ? groupName : "";
        request.basic.joinPermission = joinPermission;
        request.memberSummary = new ImGroup.GroupMemberSummary();
        List<ImBasic.User> users = new ArrayList<>();
        if (userIds != null) {
            for (String userId : userIds) {
                ImBasic.User user = new ImBasic.User();
                user.uid = Long.parseLong(userId);
                users.add(user);
            }
        }
        request.memberSummary.members = users.toArray(new ImBasic.User[0]);
        request.memberSummary.memberCount = users.size();
        LinkPacket packet = new LinkPacket();
        packet.setTopic(topic);
        packet.setHeader(ImGroup.GroupInfo.toByteArray(request));
        return send(packet);
    }

    /** Sends the packet and waits for the answer; a refused request throws a KwaiIMException with the server's code. */
    private static LinkPacket send(LinkPacket packet) throws Exception {
        KwaiLinkClient client = KwaiLinkClient.instance;
        if (client == null) {
            throw new KwaiIMException(new ImResponse<Void>(KwaiLinkClient.ERR_NO_SERVICE, "no link client", null));
        }
        LinkPacket answer = client.sendSync(packet, REQUEST_TIMEOUT);
        if (answer.getType() != 0) {
            throw new KwaiIMException(new ImResponse<Void>(answer.getType(), answer.getTag(), null));
        }
        return answer;
    }
}
