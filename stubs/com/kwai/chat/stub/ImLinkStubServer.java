/*
 * Stand-in for the IM link server (the messaging long-connection server), which no registry
 * serves. It listens on a loopback port (0 picks a free one) and speaks the link's frame format:
 * 2-byte magic 0xABCD, 2-byte flag, 4-byte header length, 4-byte payload length, a PacketHeader,
 * then an UpstreamPayload (to the server) or DownstreamPayload (to the client), AES/CBC encrypted
 * by the header's mode (1: the account's security bytes, 2: the session key it hands out at
 * register) and LZ4-compressed when the header says so. It answers Basic.Handshake, Basic.Ping,
 * Basic.Register (checking the service token against the accounts it issued) and Basic.KeepAlive,
 * drops Basic.Unregister, answers Group.UserGroupGet from the groups added with addGroup() (only
 * those the asking user belongs to), the group changes (create, invite, kick, rename, mute, quit)
 * and Group.InviteDetailGet/Group.InviteApprove for the invitations added with addInvite() and Message.Session with the asking user's conversations
 * (messages stored with addMessage() and pushed to the receiver, unread counts), and hands any other topic of a registered connection to a
 * handler a test or run installs with handle(); push() sends a packet to every registered
 * connection of a user.
 */
package com.kwai.chat.stub;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.proto.ImBasic;
import com.kuaishou.im.proto.ImGroup;
import com.kuaishou.im.protocol.group.InviteDetail;
import com.kuaishou.im.proto.ImMessage;
import com.kuaishou.im.proto.LinkProto;
import com.kuaishou.im.proto.basic.HandshakeResponse;
import com.kuaishou.im.proto.basic.KeepAliveResponse;
import com.kuaishou.im.proto.basic.RegisterRequest;
import com.kuaishou.im.proto.basic.RegisterResponse;
import com.kuaishou.im.proto.basic.SdkOption;

import net.jpountz.lz4.LZ4Factory;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ImLinkStubServer {
    /** Answer type for a request of a connection that has not registered. */
    public static final int ERR_NOT_REGISTERED = 10001;
    /** Answer type for a register whose service token this server never issued. */
    public static final int ERR_INVALID_TOKEN = 10004;
    /** Answer type for a topic nobody handles. */
    public static final int ERR_UNKNOWN_COMMAND = 10404;

    /** What a topic handler answers: a type (0 success) and the response header bytes. */
    public static final class Reply {
        public final int type;
        public final byte[] header;

        public Reply(int type, byte[] header) {
            this.type = type;
            this.header = header;
        }
    }

    /** Handles one business topic of a registered user. */
    public interface TopicHandler {
        Reply handle(long uid, String topic, byte[] header, byte[] payload) throws IOException;
    }

    /** One issued account: the user's id, token and base64 security bytes. */
    public static final class Account {
        public final long uid;
        public final String serviceToken;
        public final String security;

        Account(long uid, String serviceToken, String security) {
            this.uid = uid;
            this.serviceToken = serviceToken;
            this.security = security;
        }
    }

    public final AtomicInteger handshakes = new AtomicInteger();
    public final AtomicInteger registers = new AtomicInteger();
    public final AtomicInteger keepAlives = new AtomicInteger();
    public final AtomicInteger pings = new AtomicInteger();
    public final AtomicInteger connections = new AtomicInteger();
    /** Topics received from registered connections, in order. */
    public final List<String> receivedTopics = new CopyOnWriteArrayList<>();

    private final Map<String, Account> mAccountsByToken = new ConcurrentHashMap<>();
    private final Map<String, TopicHandler> mHandlers = new ConcurrentHashMap<>();
    private final List<Conn> mConns = new CopyOnWriteArrayList<>();
    private final SecureRandom mRandom = new SecureRandom();
    private final AtomicLong mInstanceIds = new AtomicLong(1000);
    private final AtomicLong mPushSeq = new AtomicLong(1L << 40);
    private ServerSocket mServerSocket;
    private Thread mAcceptThread;
    private volatile boolean mRunning;

    public int start(int port) throws IOException {
        mServerSocket = new ServerSocket();
        mServerSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        mRunning = true;
        mAcceptThread = new Thread(() -> {
            while (mRunning) {
                try {
                    Socket socket = mServerSocket.accept();
                    Conn conn = new Conn(socket);
                    mConns.add(conn);
                    connections.incrementAndGet();
                    Thread reader = new Thread(conn::readLoop, "ImLinkStub-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "ImLinkStub-accept");
        mAcceptThread.setDaemon(true);
        mAcceptThread.start();
        return mServerSocket.getLocalPort();
    }

    public int getPort() {
        return mServerSocket.getLocalPort();
    }

    public void stop() {
        mRunning = false;
        try {
            mServerSocket.close();
        } catch (IOException ignored) {
        }
        dropConnections();
    }

    /** Issues an account the way a login server would: a fresh service token and security bytes. */
    public Account issueAccount(long uid) {
        byte[] security = new byte[16];
        mRandom.nextBytes(security);
        Account account = new Account(uid, "st-" + uid + "-" + Long.toHexString(mRandom.nextLong()),
                Base64.getEncoder().encodeToString(security));
        mAccountsByToken.put(account.serviceToken, account);
        return account;
    }

    /** A group the server knows: its basic info and members (the first member is the master). */
    private static final class Group {
        final String groupId;
        String name;
        int joinPermission;
        final Set<Long> antiDisturbing = ConcurrentHashMap.newKeySet();
        final long masterUid;
        final List<Long> members = new CopyOnWriteArrayList<>();
        final long createTime = System.currentTimeMillis();

        Group(String groupId, String name, long masterUid) {
            this.groupId = groupId;
            this.name = name;
            this.masterUid = masterUid;
        }
    }

    private final Map<String, Group> mGroups = new ConcurrentHashMap<>();

    {
        mHandlers.put("Group.UserGroupGet", (uid, topic, header, payload) -> userGroupGet(uid, header));
        mHandlers.put("Group.Quit", (uid, topic, header, payload) -> groupQuit(uid, header));
        mHandlers.put("Group.InviteDetailGet", (uid, topic, header, payload) -> inviteDetail(uid, header, false));
        mHandlers.put("Group.InviteApprove", (uid, topic, header, payload) -> inviteDetail(uid, header, true));
        for (String change : new String[] {"Group.Create", "Group.MemberInvite", "Group.MemberKick", "Group.ModifyName",
                "Group.ModifyJoinPermission", "Group.AntiDisturbingOn", "Group.AntiDisturbingOff"}) {
            mHandlers.put(change, (uid, topic, header, payload) -> groupChange(uid, topic, header));
        }
        mHandlers.put("Message.Session", (uid, topic, header, payload) -> sessionList(uid));
        mHandlers.put("Message.Send", (uid, topic, header, payload) -> sendMessage(uid, header));
    }

    /**
     * A message the client sends (Message.Send: an ImMessage.Message naming the receiver in
     * targetId): stored and delivered like addMessage; the reply carries the message with the
     * sender's seq. A target that is not a user id is refused (reply type 1).
     */
    private Reply sendMessage(long uid, byte[] header) throws IOException {
        ImMessage.Message request = ImMessage.Message.parseFrom(header);
        long toUid;
        try {
            toUid = Long.parseLong(request.targetId);
        } catch (NumberFormatException e) {
            return new Reply(1, new byte[0]);
        }
        addMessage(uid, toUid, request.contentType, request.content);
        List<ImMessage.Message> sent = conversation(uid, toUid).messages;
        ImMessage.Message stored = sent.get(sent.size() - 1);
        stored.clientSeq = request.clientSeq;
        return new Reply(0, MessageNano.toByteArray(stored));
    }

    /** One user's conversation with another: its messages (seq 1..n) and how many are unread. */
    private static final class Conversation {
        final List<ImMessage.Message> messages = new ArrayList<>();
        int unread;
    }

    /** Conversations by owner uid, then by the other user's uid. */
    private final Map<Long, Map<Long, Conversation>> mConversations = new ConcurrentHashMap<>();

    private synchronized Conversation conversation(long ownerUid, long otherUid) {
        Map<Long, Conversation> byOther = mConversations.get(ownerUid);
        if (byOther == null) {
            byOther = new ConcurrentHashMap<>();
            mConversations.put(ownerUid, byOther);
        }
        Conversation conversation = byOther.get(otherUid);
        if (conversation == null) {
            conversation = new Conversation();
            byOther.put(otherUid, conversation);
        }
        return conversation;
    }

    /**
     * Stores a message from one user to another in both users' conversations; it counts as unread
     * for the receiver and is pushed (Push.Message) to the receiver's registered connections.
     * Returns the message's seq in the receiver's conversation.
     */
    public synchronized long addMessage(long fromUid, long toUid, int contentType, byte[] content) {
        long seq = 0;
        for (long owner : new long[] {toUid, fromUid}) {
            Conversation conversation = conversation(owner, owner == toUid ? fromUid : toUid);
            ImMessage.Message message = new ImMessage.Message();
            message.seq = conversation.messages.size() + 1;
            message.clientSeq = message.seq;
            message.timestamp = System.currentTimeMillis();
            message.fromUser = user(fromUid);
            message.toUser = user(toUid);
            message.targetId = String.valueOf(toUid);
            message.contentType = contentType;
            message.content = content;
            conversation.messages.add(message);
            if (owner == toUid) {
                conversation.unread++;
                seq = message.seq;
                push(toUid, "Push.Message", MessageNano.toByteArray(message), null);
            }
        }
        return seq;
    }

    /** The messages of one user's conversation with another, oldest first. */
    public synchronized List<ImMessage.Message> messages(long ownerUid, long otherUid) {
        return new ArrayList<>(conversation(ownerUid, otherUid).messages);
    }

    /** All of the asking user's one-to-one conversations, with their unread counts and last message. */
    private synchronized Reply sessionList(long uid) {
        List<ImMessage.ChatSession> sessions = new ArrayList<>();
        Map<Long, Conversation> byOther = mConversations.get(uid);
        if (byOther != null) {
            for (Map.Entry<Long, Conversation> entry : byOther.entrySet()) {
                Conversation conversation = entry.getValue();
                ImMessage.Message last = conversation.messages.get(conversation.messages.size() - 1);
                ImMessage.ChatSession session = new ImMessage.ChatSession();
                session.chatTargetType = 0;
                session.user = user(entry.getKey());
                session.maxSeq = last.seq;
                session.readSeq = last.seq - conversation.unread;
                session.unreadCount = conversation.unread;
                session.timestamp = last.timestamp;
                session.latestMessages = new ImMessage.Message[] {last};
                sessions.add(session);
            }
        }
        ImMessage.SessionResponse response = new ImMessage.SessionResponse();
        response.sessions = sessions.toArray(new ImMessage.ChatSession[0]);
        response.syncCookie = new ImBasic.SyncCookie();
        response.syncCookie.syncOffset = System.currentTimeMillis();
        return new Reply(0, MessageNano.toByteArray(response));
    }

    public void addGroup(String groupId, String name, long masterUid, long... otherMembers) {
        Group group = new Group(groupId, name, masterUid);
        group.members.add(masterUid);
        for (long uid : otherMembers) {
            group.members.add(uid);
        }
        mGroups.put(groupId, group);
    }

    /** The group's name as the server holds it, or null for a group it does not know. */
    public String groupName(String groupId) {
        Group group = mGroups.get(groupId);
        return group == null ? null : group.name;
    }

    /** The group's members as the server holds them (the master first), or null for a group it does not know. */
    public List<Long> groupMembers(String groupId) {
        Group group = mGroups.get(groupId);
        return group == null ? null : new ArrayList<>(group.members);
    }

    /** Whether the user muted the group's messages (Group.AntiDisturbingOn). */
    public boolean isMuted(String groupId, long uid) {
        Group group = mGroups.get(groupId);
        return group != null && group.antiDisturbing.contains(uid);
    }

    /** The ids of the groups whose master is this user. */
    public List<String> groupsOf(long masterUid) {
        List<String> ids = new ArrayList<>();
        for (Group group : mGroups.values()) {
            if (group.masterUid == masterUid) {
                ids.add(group.groupId);
            }
        }
        return ids;
    }

    /** Invitations waiting for (status 1) or given (2) the master's approval, by operation id. */
    private final Map<Long, InviteDetail> mInvites = new ConcurrentHashMap<>();

    /** A member's invitation of users to a group whose master approves who joins; its operation id. */
    public long addInvite(String groupId, long inviterUid, String note, long... invitees) {
        InviteDetail invite = new InviteDetail();
        invite.groupId = groupId;
        invite.operationId = mNextGroupId.incrementAndGet();
        invite.inviter = user(inviterUid);
        invite.invitees = new ImBasic.User[invitees.length];
        for (int i = 0; i < invitees.length; i++) {
            invite.invitees[i] = user(invitees[i]);
        }
        invite.description = note;
        invite.status = 1;
        mInvites.put(invite.operationId, invite);
        return invite.operationId;
    }

    /**
     * Group.InviteDetailGet and Group.InviteApprove (an InviteDetail naming groupId and
     * operationId), master only: the invitation as it stands, or, approving, its invitees join
     * and the answer is the group as Group.UserGroupGet gives it. Others are refused (type 1).
     */
    private Reply inviteDetail(long uid, byte[] header, boolean approve) throws IOException {
        InviteDetail request = InviteDetail.parseFrom(header);
        InviteDetail invite = mInvites.get(request.operationId);
        Group group = mGroups.get(request.groupId);
        if (invite == null || group == null || !invite.groupId.equals(group.groupId) || uid != group.masterUid) {
            return new Reply(1, new byte[0]);
        }
        if (!approve) {
            return new Reply(0, MessageNano.toByteArray(invite));
        }
        for (ImBasic.User invitee : invite.invitees) {
            if (!group.members.contains(invitee.uid)) {
                group.members.add(invitee.uid);
            }
        }
        invite.status = 2;
        ImGroup.UserGroupGetRequest get = new ImGroup.UserGroupGetRequest();
        get.groupIds = new String[] {group.groupId};
        return userGroupGet(uid, MessageNano.toByteArray(get));
    }

    private Reply userGroupGet(long uid, byte[] header) throws IOException {
        ImGroup.UserGroupGetRequest request = ImGroup.UserGroupGetRequest.parseFrom(header);
        List<ImGroup.UserGroup> found = new ArrayList<>();
        for (String groupId : request.groupIds) {
            Group group = mGroups.get(groupId);
            if (group == null || !group.members.contains(uid)) {
                continue;
            }
            ImGroup.GroupBasicInfo basic = new ImGroup.GroupBasicInfo();
            basic.groupId = group.groupId;
            basic.groupName = group.name;
            basic.groupType = 3;
            basic.master = user(group.masterUid);
            basic.status = 1;
            basic.joinPermission = group.joinPermission;
            basic.createTime = group.createTime;
            basic.updateTime = group.createTime;
            ImGroup.GroupMemberSummary summary = new ImGroup.GroupMemberSummary();
            summary.memberCount = group.members.size();
            summary.members = new ImBasic.User[group.members.size()];
            for (int i = 0; i < summary.members.length; i++) {
                summary.members[i] = user(group.members.get(i));
            }
            ImGroup.UserGroup userGroup = new ImGroup.UserGroup();
            userGroup.groupInfo = new ImGroup.GroupInfo();
            userGroup.groupInfo.basic = basic;
            userGroup.groupInfo.memberSummary = summary;
            ImGroup.GroupMember self = new ImGroup.GroupMember();
            self.user = user(uid);
            self.role = uid == group.masterUid ? 2 : 0;
            self.antiDisturbing = group.antiDisturbing.contains(uid);
            self.status = 1;
            self.nickName = "user" + uid;
            self.joinTime = group.createTime;
            self.createTime = group.createTime;
            self.updateTime = group.createTime;
            userGroup.selfMember = self;
            found.add(userGroup);
        }
        ImGroup.UserGroupGetResponse response = new ImGroup.UserGroupGetResponse();
        response.userGroups = found.toArray(new ImGroup.UserGroup[0]);
        return new Reply(0, MessageNano.toByteArray(response));
    }

    private final AtomicLong mNextGroupId = new AtomicLong(1000);

    /**
     * A group change the client asks for, as an ImGroup.GroupInfo (basic.groupId, basic.groupName,
     * memberSummary.members): Group.Create makes a group with the sender as master plus the listed
     * members; Group.MemberInvite adds members (any member may), Group.MemberKick removes them and
     * Group.ModifyName renames and Group.ModifyJoinPermission sets basic.joinPermission (all three
     * master only); Group.AntiDisturbingOn/Off mute or unmute the group for the sender. The answer
     * is the group as Group.UserGroupGet gives it; a refused change answers type 1.
     */
    private Reply groupChange(long uid, String topic, byte[] header) throws IOException {
        ImGroup.GroupInfo request = ImGroup.GroupInfo.parseFrom(header);
        ImGroup.GroupBasicInfo basic = request.basic != null ? request.basic : new ImGroup.GroupBasicInfo();
        ImBasic.User[] listed = request.memberSummary != null ? request.memberSummary.members : new ImBasic.User[0];
        Group group;
        if ("Group.Create".equals(topic)) {
            group = new Group(String.valueOf(mNextGroupId.incrementAndGet()), basic.groupName, uid);
            group.members.add(uid);
            mGroups.put(group.groupId, group);
        } else {
            group = mGroups.get(basic.groupId);
            if (group == null || !group.members.contains(uid)
                    || !"Group.MemberInvite".equals(topic) && !topic.startsWith("Group.AntiDisturbing") && uid != group.masterUid) {
                return new Reply(1, new byte[0]);
            }
        }
        if ("Group.ModifyName".equals(topic)) {
            group.name = basic.groupName;
        } else if ("Group.ModifyJoinPermission".equals(topic)) {
            group.joinPermission = basic.joinPermission;
        } else if ("Group.AntiDisturbingOn".equals(topic)) {
            group.antiDisturbing.add(uid);
        } else if ("Group.AntiDisturbingOff".equals(topic)) {
            group.antiDisturbing.remove(uid);
        }
        for (ImBasic.User member : listed) {
            if ("Group.MemberKick".equals(topic)) {
                if (member.uid != group.masterUid) {
                    group.members.remove(Long.valueOf(member.uid));
                }
            } else if (!group.members.contains(member.uid)) {
                group.members.add(member.uid);
            }
        }
        ImGroup.UserGroupGetRequest get = new ImGroup.UserGroupGetRequest();
        get.groupIds = new String[] {group.groupId};
        return userGroupGet(uid, MessageNano.toByteArray(get));
    }

    /**
     * Group.Quit (an ImGroup.GroupInfo naming the group): the sender leaves; when the master leaves
     * the group is dissolved. A sender who is not a member is refused (type 1).
     */
    private Reply groupQuit(long uid, byte[] header) throws IOException {
        ImGroup.GroupInfo request = ImGroup.GroupInfo.parseFrom(header);
        Group group = request.basic != null ? mGroups.get(request.basic.groupId) : null;
        if (group == null || !group.members.remove(Long.valueOf(uid))) {
            return new Reply(1, new byte[0]);
        }
        if (uid == group.masterUid) {
            mGroups.remove(group.groupId);
        }
        return new Reply(0, MessageNano.toByteArray(new ImGroup.UserGroupGetResponse()));
    }

    private static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        return user;
    }

    public void handle(String topic, TopicHandler handler) {
        mHandlers.put(topic, handler);
    }

    /** Closes every client connection, as a server restart would. */
    public void dropConnections() {
        for (Conn conn : mConns) {
            conn.close();
        }
        mConns.clear();
    }

    public int registeredConnections(long uid) {
        int count = 0;
        for (Conn conn : mConns) {
            if (conn.uid == uid && conn.sessionKey != null) {
                count++;
            }
        }
        return count;
    }

    /** Sends a push (no request waits for it) to every registered connection of the user. */
    public int push(long uid, String topic, byte[] header, byte[] payload) {
        int sent = 0;
        for (Conn conn : mConns) {
            if (conn.uid == uid && conn.sessionKey != null) {
                if (conn.send(topic, mPushSeq.incrementAndGet(), 0, header, payload, 2)) {
                    sent++;
                }
            }
        }
        return sent;
    }

    private final class Conn {
        final Socket socket;
        volatile long uid;
        volatile byte[] security;
        volatile byte[] sessionKey;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] prefix = new byte[12];
                    in.readFully(prefix);
                    if ((prefix[0] & 0xFF) != 0xAB || (prefix[1] & 0xFF) != 0xCD) {
                        break;
                    }
                    ByteBuffer lengths = ByteBuffer.wrap(prefix, 4, 8);
                    int headerLen = lengths.getInt();
                    int payloadLen = lengths.getInt();
                    byte[] headerBytes = new byte[headerLen];
                    byte[] payloadBytes = new byte[payloadLen];
                    in.readFully(headerBytes);
                    in.readFully(payloadBytes);
                    onFrame(LinkProto.PacketHeader.parseFrom(headerBytes), payloadBytes);
                }
            } catch (IOException | RuntimeException e) {
                // connection closed or unreadable frame
            }
            close();
        }

        void onFrame(LinkProto.PacketHeader header, byte[] body) throws IOException {
            Account account = null;
            if (header.tokenInfo != null && header.tokenInfo.token.length > 0) {
                account = mAccountsByToken.get(new String(header.tokenInfo.token, StandardCharsets.UTF_8));
            }
            byte[] plain;
            switch (header.encryptionMode) {
                case 1:
                    if (account == null) {
                        sendError("Basic.Register", header.timestamp, ERR_INVALID_TOKEN);
                        return;
                    }
                    plain = aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(account.security), body);
                    break;
                case 2:
                    if (sessionKey == null) {
                        sendError("", header.timestamp, ERR_NOT_REGISTERED);
                        return;
                    }
                    plain = aes(Cipher.DECRYPT_MODE, sessionKey, body);
                    break;
                default:
                    plain = body;
                    break;
            }
            if (header.compressionMode == 1) {
                plain = LZ4Factory.fastestInstance().fastDecompressor().decompress(plain, header.decodedPayloadLen);
            }
            LinkProto.UpstreamPayload up = LinkProto.UpstreamPayload.parseFrom(plain);
            String topic = up.command;
            long seq = header.timestamp;
            switch (topic) {
                case "Basic.Handshake":
                case "Basic.Ping": {
                    (topic.equals("Basic.Ping") ? pings : handshakes).incrementAndGet();
                    HandshakeResponse resp = new HandshakeResponse();
                    resp.serverTimestamp = System.currentTimeMillis();
                    // the caller's address as the link reads it: its first byte lowest
                    byte[] ip = socket.getInetAddress().getAddress();
                    resp.clientIp = (ip[0] & 0xff) | (ip[1] & 0xff) << 8 | (ip[2] & 0xff) << 16 | (ip[3] & 0xff) << 24;
                    send(topic, seq, 0, MessageNano.toByteArray(resp), null, 0);
                    break;
                }
                case "Basic.Register": {
                    RegisterRequest.parseFrom(up.header);
                    registers.incrementAndGet();
                    uid = account.uid;
                    security = Base64.getDecoder().decode(account.security);
                    byte[] key = new byte[16];
                    mRandom.nextBytes(key);
                    RegisterResponse resp = new RegisterResponse();
                    resp.sessKey = key;
                    resp.instanceId = mInstanceIds.incrementAndGet();
                    resp.sdkOption = new SdkOption();
                    resp.sdkOption.lz4CompressionThresholdBytes = 20480;
                    send(topic, seq, 0, MessageNano.toByteArray(resp), null, 1);
                    sessionKey = key;
                    break;
                }
                case "Basic.KeepAlive":
                    keepAlives.incrementAndGet();
                    send(topic, seq, 0, MessageNano.toByteArray(new KeepAliveResponse()), null, 2);
                    break;
                case "Basic.Unregister":
                    sessionKey = null;
                    break;
                default: {
                    receivedTopics.add(topic);
                    TopicHandler handler = mHandlers.get(topic);
                    if (handler == null) {
                        sendError(topic, seq, ERR_UNKNOWN_COMMAND);
                        return;
                    }
                    Reply reply = handler.handle(uid, topic, up.header, up.payload);
                    send(topic, seq, reply.type, reply.header, null, 2);
                    break;
                }
            }
        }

        void sendError(String topic, long seq, int type) {
            send(topic, seq, type, null, null, 0);
        }

        /** Builds and writes one downstream frame; false when the connection is gone. */
        synchronized boolean send(String topic, long seq, int type, byte[] respHeader, byte[] payload, int encryption) {
            try {
                LinkProto.DownstreamPayload down = new LinkProto.DownstreamPayload();
                down.command = topic == null ? "" : topic;
                down.timestamp = seq;
                down.type = type;
                if (respHeader != null) {
                    down.header = respHeader;
                }
                if (payload != null) {
                    down.payload = payload;
                }
                byte[] plain = MessageNano.toByteArray(down);
                byte[] body = plain;
                if (encryption == 1) {
                    body = aes(Cipher.ENCRYPT_MODE, security, plain);
                } else if (encryption == 2) {
                    body = aes(Cipher.ENCRYPT_MODE, sessionKey, plain);
                }
                LinkProto.PacketHeader header = new LinkProto.PacketHeader();
                header.uid = uid;
                header.timestamp = seq;
                header.encryptionMode = encryption;
                header.compressionMode = 0;
                header.decodedPayloadLen = plain.length;
                byte[] headerBytes = MessageNano.toByteArray(header);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(0xAB);
                out.write(0xCD);
                out.write(0);
                out.write(1);
                out.write(ByteBuffer.allocate(8).putInt(headerBytes.length).putInt(body.length).array());
                out.write(headerBytes);
                out.write(body);
                OutputStream os = socket.getOutputStream();
                os.write(out.toByteArray());
                os.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            mConns.remove(this);
        }
    }

    /** AES/CBC/PKCS5 with a random 16-byte IV in front of the cipher text, as the link expects. */
    private byte[] aes(int mode, byte[] key, byte[] data) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == Cipher.ENCRYPT_MODE) {
                byte[] iv = new byte[16];
                mRandom.nextBytes(iv);
                cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                byte[] enc = cipher.doFinal(data);
                byte[] out = new byte[16 + enc.length];
                System.arraycopy(iv, 0, out, 0, 16);
                System.arraycopy(enc, 0, out, 16, enc.length);
                return out;
            }
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (Exception e) {
            throw new IOException("crypto failed", e);
        }
    }

}
