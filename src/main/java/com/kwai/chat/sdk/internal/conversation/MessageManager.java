/*
 * Sends and receives message-sync traffic over a link connection. Static methods build protobuf
 * requests for read acks, session-list sync, deletes, group lookups, client config and old/new
 * message pulls, then send them through the signal manager, either one-way or via sendRequest,
 * which returns a reply packet. Inbound packets are routed by topic through
 * MessageProcessor.dispatchPacket onto a handler thread, whose handleMessage decodes the header
 * bytes and updates the per-target MsgSeqCache and the message and conversation stores, and posts
 * EventBus events. When a session-list or push reply shows the server's max seq ahead of the
 * cached one, autoPullOld schedules an asynchronous pullOld, and the server's answer returns as a
 * PullOld packet handled by processPullOldMsg. The session sync offset lives in SettingStore under
 * a per-user key, read by syncSessionList and written by processSessionMsg, while read-ack
 * outcomes are recorded on MsgSeqInfo so resendReadAcks can retry the failed ones.
 */
package com.kwai.chat.sdk.internal.conversation;

import android.os.Message;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.proto.ImBasic;
import com.kuaishou.im.proto.ImChannel;
import com.kuaishou.im.proto.ImClientConfig;
import com.kuaishou.im.proto.ImDataUpdate;
import com.kuaishou.im.proto.ImGroup;
import com.kuaishou.im.proto.ImMessage;
import com.kwai.chat.components.clogic.base.ClogicContext;
import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.sdk.client.MessageException;
import com.kwai.chat.sdk.executor.ExecutorHolder;
import com.kwai.chat.sdk.internal.biz.ConversationBiz;
import com.kwai.chat.sdk.internal.biz.KvtBiz;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.biz.SettingStore;
import com.kwai.chat.sdk.internal.biz.TargetBiz;
import com.kwai.chat.sdk.internal.data.MsgSeqInfo;
import com.kwai.chat.sdk.internal.data.SyncState;
import com.kwai.chat.sdk.internal.data.TargetInfo;
import com.kwai.chat.sdk.internal.db.KeyValue;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.chat.sdk.internal.model.NamedIntHolder;
import com.kwai.chat.sdk.internal.model.ProtoPair;
import com.kwai.chat.sdk.internal.model.CursorState;
import com.kwai.chat.sdk.internal.model.SessionMapState;
import com.kwai.chat.sdk.internal.model.TargetReadSeqChangedEvent;
import com.kwai.chat.sdk.internal.session.SessionSync;
import com.kwai.chat.sdk.internal.common.StatusCodes;
import com.kwai.chat.sdk.model.EventDispatcher;
import com.kwai.chat.sdk.model.SignalManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息管理类
 */
public class MessageManager {

    /**
     * Lazily created singleton; getInstance builds it on first use under a class-level lock.
     */
    private static MessageManager instance = null;

    /**
     * Handler thread that decodes inbound packets. It is created in the constructor, so it exists
     * as soon as getInstance has returned.
     */
    public MessageProcessor processor = null;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two racing threads from both constructing one.
     */
    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    private MessageManager() {
        processor = new MessageProcessor();
    }


    /**
     * Only writes a log line; the singleton, its processor and the seq cache are left as they are.
     */
    public static void reset() {
        MyLog.info("KwaiMessageManagerreset kwiMessageManager");
    }

    /**
     * 同步发送消息已读
     *
     * @param targetId   目标id
     * @param targetType 目标类型
     * @param readSeq    消息的seq
     */
    public static void sendReadAck(String targetId, int targetType, long readSeq) {
        // Stays null when readSeq is zero or negative, so such a call sends nothing and falls into
        // the failure branch below. For example, readSeq 0 marks the target's ack as unsuccessful
        // and stores a key-value record for it.
        LinkPacket response = null;
        if (readSeq > 0) {
            MyLog.info("sendReadAck readSeq=" + readSeq + ", target=" + targetId
                    + ", targetType=" + targetType);
            LinkPacket packet = new LinkPacket();

            ImMessage.ReadRequest readRequest = new ImMessage.ReadRequest();
            // Type 0 is a single user addressed by a numeric uid, so targetId must parse as a long
            // or Long.parseLong throws NumberFormatException. Types 4 and 5 send the id string as
            // is, and any other type leaves both user and targetId unset.
            switch (targetType) {
                case 0:
                    ImBasic.User fromTarget = new ImBasic.User();
                    fromTarget.appId = AppContext.getClientInfo().getAppId();
                    fromTarget.uid = Long.parseLong(targetId);
                    readRequest.user = fromTarget;
                    break;
                case 4:
                    readRequest.targetId = targetId;
                    break;
                case 5:
                    readRequest.targetId = targetId;
                    break;
            }
            readRequest.targetType = targetType;

            packet.setTopic("Message.Read");
            readRequest.readSeq = readSeq;
            // Sent with the topic string and the serialized request; the returned packet is the
            // server's reply, or null if none came back.
            response = SignalManager.getInstance().sendRequest("Message.Read",
                    ImMessage.ReadRequest.toByteArray(readRequest));
        }

        // Success needs a non-null reply whose type is 0. The seq info is then flagged so
        // resendReadAcks skips this target, and any failure in the key-value lookup is logged, not
        // rethrown.
        if (response != null && response.getType() == 0) {
            MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance().getSeqInfo(targetId, targetType);
            msgSeqInfo.setSendReadAckSuccess(true);
            MsgSeqCache.getInstance().saveSeqInfo(msgSeqInfo);
            try {
                KvtBiz.hasKvt(StatusCodes.buildKey(targetId, targetType));
            } catch (Throwable e) {
                MyLog.error(e);
            }
        } else {
            // Failure path, also taken when readSeq was not positive. The flag is cleared so
            // resendReadAcks will retry, and a key-value record holding the target as JSON is
            // stored under the same StatusCodes key with the fixed type value 3003.
            MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance().getSeqInfo(targetId, targetType);
            msgSeqInfo.setSendReadAckSuccess(false);
            MsgSeqCache.getInstance().saveSeqInfo(msgSeqInfo);
            try {
                TargetInfo targetInfo = new TargetInfo(targetId, targetType);
                KvtBiz.insertKvt(new KeyValue(
                        StatusCodes.buildKey(targetId, targetType), targetInfo.toJSONString(),
                        3003));
            } catch (Throwable e) {
                MyLog.error(e);
            }
        }
    }

    /**
     * 同步会话列表
     */
    public static void syncSessionList(int syncFlag) {
        // An uninitialized event dispatcher is treated as running in the background, and then
        // SessionSync decides whether a sync may go ahead at all.
        boolean inBackground = !EventDispatcher.getInstance().isInitialized();
        if (inBackground) {
            boolean shouldSyncInBackground = SessionSync.shouldSyncInBackground();
            MyLog.info("KwaiMessageManager asyncSessionList AppIsNotInForeground , needSyncSessionIs:" + shouldSyncInBackground);
            if (!shouldSyncInBackground) {
                return;
            }
        }
        // The offset is read here, before the one-time adjustment below, so this request uses the
        // stored value and a lowered offset is only sent on the next sync. The key includes the
        // user key, e.g. user key 42 gives "key_session_list_sync_offset_42".
        long offset = SettingStore.getLong(
                String.format("key_session_list_sync_offset_%s",
                        SignalManager.getInstance()
                                .getUserInfo().key + ""));
        // One-time adjustment gated by the user flag and a stored version below 1071. Because 1615
        // is written at the end and is not below 1071, the block does not run again while that
        // setting is kept.
        if (SignalManager.getInstance().getUserInfo().needCheckVersion
                && SettingStore.getLong("check_version") < 1071) {
            Session latestSession = ConversationBiz.getLatestConversation();
            long syncOffset = SettingStore.getLong(
                    String.format("key_session_list_sync_offset_%s",
                            SignalManager.getInstance()
                                    .getUserInfo().key + ""));
            // Lowers the stored offset to the newest local conversation's update time when that
            // time is older. For example, offset 5000 and latest update 4000 store 4000, so the
            // next sync asks the server for sessions from 4000 on.
            if (null != latestSession && latestSession.getUpdatedTime() < syncOffset) {
                SettingStore.putLong(
                        String.format("key_session_list_sync_offset_%s",
                                SignalManager.getInstance()
                                        .getUserInfo().key + ""),
                        latestSession.getUpdatedTime());
            }
            SettingStore.putLong("check_version", 1615);
        }
        // The request carries the offset as its sync cookie; processSessionMsg later replaces the
        // stored offset with the cookie the server returns.
        ImBasic.SyncCookie requestOffset = new ImBasic.SyncCookie();
        requestOffset.syncOffset = offset;
        ImMessage.SessionRequest request = new ImMessage.SessionRequest();
        request.syncCookie = requestOffset;
        request.syncFlag = 0;
        // Fold status saved from the last session reply by processSessionMsg, 0 if none has been
        // stored yet.
        request.foldSessionStatus = SettingStore.getInt(
                "key_support_fold_session_status", 0);
        LinkPacket packet = new LinkPacket();
        packet.setTopic("Message.Session");
        packet.setHeader(ImMessage.SessionRequest.toByteArray(request));
        // One-way send: the server's answer arrives later as a "Message.Session" packet, which
        // dispatchPacket puts at the front of the processor queue.
        SignalManager.getInstance().sendOneWay("Message.Session",
                ImMessage.SessionRequest.toByteArray(request), false);
        MyLog.info("asyncSessionList offset=" + offset);
    }

    /**
     * 同步发送消息删除,该方法只是针对删除自己端消息
     *
     * @param targetId   目标id
     * @param targetType 目标类型
     * @param messageSeq 消息的seq
     * @return 同步返回的回包
     */
    public static LinkPacket sendDelete(String targetId, int targetType, long messageSeq) {
        // Target type picks both the id field and the topic. Users go to Message.Delete with
        // targetId parsed by Integer.parseInt, so a non-numeric id or one beyond int range throws
        // NumberFormatException. Groups (4) and channels (5) share Message.GroupDelete and send
        // the id string.
        LinkPacket packet = new LinkPacket();
        ImMessage.DeleteRequest request = new ImMessage.DeleteRequest();
        switch (targetType) {
            case 0:
                request.targetType = 0;
                request.uid = Integer.parseInt(targetId);
                packet.setTopic("Message.Delete");
                break;
            case 4:
                request.targetType = 4;
                request.targetId = targetId;
                packet.setTopic("Message.GroupDelete");
                break;
            case 5:
                request.targetType = 5;
                request.targetId = targetId;
                packet.setTopic("Message.GroupDelete");
                break;
        }
        // Deletes exactly one message, identified by its seq.
        request.seqs = new long[]{messageSeq};
        // Returns the server's reply packet from sendRequest.
        return SignalManager.getInstance().sendRequest(packet.getTopic(),
                ImMessage.DeleteRequest.toByteArray(request));
    }

    /**
     * 查询群信息
     *
     * @param groupNames 群id列表
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static LinkPacket requestUserGroups(List<String> groupNames, int timeout) {
        // Any exception while building or sending, including a null list, is turned into a packet
        // of type 1004 with the exception message as its tag, so callers receive a packet rather
        // than an exception.
        LinkPacket response;
        try {
            ImGroup.UserGroupGetRequest request = new ImGroup.UserGroupGetRequest();
            request.groupIds = groupNames.toArray(new String[0]);
            // Sent through the link client's sendSync with the caller's timeout, not through
            // sendRequest, so the wait is bounded by that timeout.
            response = SignalManager.getInstance().getLinkClient()
                    .sendSync(SignalManager.buildPacket("Group.UserGroupGet",
                            ImGroup.UserGroupGetRequest.toByteArray(request)), timeout);
        } catch (Exception e) {
            response = new LinkPacket();
            response.setType(1004);
            response.setTag(e.getMessage());
        }
        return response;
    }

    /**
     * Gathers the cached seq info of every stored target, skipping targets with no cached entry,
     * re-sends read acks not yet marked successful, then requests a session-list sync. The acks
     * run one after another on the calling thread. The method returns null.
     */
    public final LinkPacket resendReadAcks() {
        List<TargetInfo> aboutToSendTargetInfos = TargetBiz.getAllTargets();
        MsgSeqCache cache = MsgSeqCache.getInstance();
        List<MsgSeqInfo> aboutToSendMsgSeqInfos = null;
        if (aboutToSendTargetInfos != null && aboutToSendTargetInfos.size() != 0) {
            aboutToSendMsgSeqInfos = new ArrayList<>(aboutToSendTargetInfos.size());
            for (TargetInfo targetInfo : aboutToSendTargetInfos) {
                MsgSeqInfo msgSeqInfo = cache.getSeqInfo(targetInfo.getTarget(), targetInfo.getTargetType());
                if (msgSeqInfo != null) {
                    aboutToSendMsgSeqInfos.add(msgSeqInfo);
                }
            }
        }
        // Both branches end in syncSessionList(0); when there are pending acks they are all sent
        // before the sync request goes out.
        if (aboutToSendMsgSeqInfos == null || aboutToSendMsgSeqInfos.isEmpty()) {
            syncSessionList(0);
        } else {
            int size = aboutToSendMsgSeqInfos.size();
            for (int i = 0; i < size; i++) {
                MsgSeqInfo msgSeqInfo = aboutToSendMsgSeqInfos.get(i);
                // A target whose stored read seq is zero or negative sends nothing here and is
                // marked unsuccessful again by sendReadAck.
                if (!msgSeqInfo.isSendReadAckSuccess()) {
                    sendReadAck(msgSeqInfo.getTarget(), msgSeqInfo.getTargetType(), msgSeqInfo.getReadSeq());
                }
            }
            syncSessionList(0);
        }
        return null;
    }

    /**
     * 拉取客户端配置
     *
     * @param filterType 配置类型
     */
    public static LinkPacket fetchClientConfig(int filterType) {
        // Returns null without sending when the device reports no network; otherwise it returns
        // the reply from sendRequest.
        LinkPacket response = null;
        if (NetworkUtils.isNetworkAvailable(ClogicContext.getContext())) {
            ImClientConfig.ClientConfigGetRequest request = new ImClientConfig.ClientConfigGetRequest();
            request.filterType = filterType;
            LinkPacket packet = new LinkPacket();
            packet.setTopic("Basic.ClientConfigGet");
            // The packet only carries topic and serialized request into sendRequest.
            packet.setHeader(MessageNano.toByteArray(request));
            response = SignalManager.getInstance().sendRequest(packet.getTopic(), packet.getHeader());
        }
        return response;
    }

    /**
     * 同步拉取老消息，并等待回包
     *
     * @param minSeq     最小seq值
     * @param maxSeq     最大seq值
     * @param count      每次拉取的条数
     * @param targetId   目标id
     * @param targetType 目标类型
     * @return 同步返回的回包
     */
    public static LinkPacket pullOldWithResponse(long minSeq, long maxSeq, int count,
                                                 String targetId, int targetType) {
        // Topic chosen by target type: users, groups (4) and channels (5) each have their own
        // PullOld topic; any other type leaves the topic unset.
        LinkPacket packet = new LinkPacket();
        switch (targetType) {
            case 0:
                packet.setTopic("Message.PullOld");
                break;
            case 4:
                packet.setTopic("Message.GroupPullOld");
                break;
            case 5:
                packet.setTopic("Message.Channel.PullOld");
                break;
        }
        // The request body is built by the shared helper from the seq range, count and target, so
        // both pull-old paths encode the same fields.
        packet.setHeader(ImMessage.PullOldRequest.toByteArray(KwaiMessageUtils.buildPullRequest(minSeq, maxSeq, count,
                targetId, targetType)));
        MyLog.info("sendPullOldWithResponse maxSeq=" + maxSeq + ", minSeq=" + minSeq +
                ", target=" + targetId + ", targetType=" + targetType + ", count=" + count);
        return SignalManager.getInstance().sendRequest(packet.getTopic(), packet.getHeader());
    }

    /**
     * 同步拉取最新消息，并等待数据回来
     *
     * @param minSeq     最小seq值
     * @param count      未使用，每次固定拉取10条
     * @param targetId   目标id
     * @param targetType 目标类型
     * @return 同步返回的回包
     */
    public static LinkPacket pullNewWithResponse(long minSeq, int count, String targetId, int targetType) {
        // Topic chosen per target type as in the pull-old methods; any other type leaves it unset.
        LinkPacket packet = new LinkPacket();
        switch (targetType) {
            case 0:
                packet.setTopic("Message.PullNew");
                break;
            case 4:
                packet.setTopic("Message.GroupPullNew");
                break;
            case 5:
                packet.setTopic("Message.Channel.PullNew");
                break;
        }
        ImMessage.PullNewRequest request = new ImMessage.PullNewRequest();
        // Users are addressed by app id and a uid parsed from targetId, so a non-numeric id throws
        // NumberFormatException; groups and channels send the id string.
        switch (targetType) {
            case 0:
                ImBasic.User fromTarget = new ImBasic.User();
                fromTarget.appId = AppContext.getClientInfo().getAppId();
                fromTarget.uid = Long.parseLong(targetId);
                request.user = fromTarget;
                break;
            case 4:
                request.targetId = targetId;
                break;
            case 5:
                request.targetId = targetId;
                break;
        }
        // Negative minSeq is clamped to 0: -1 becomes 0, while 25 stays 25.
        long reqMinSeq = 0;
        if (minSeq >= 0) {
            reqMinSeq = minSeq;
        }
        // The count sent is always 10, and the log line below also reports 10.
        request.count = 10;
        request.minSeq = reqMinSeq;

        packet.setHeader(ImMessage.PullNewRequest.toByteArray(request));
        MyLog.info("sendPullNewWithResponse minSeq=" + minSeq + ", target=" + targetId + ", targetType=" + targetType + ", count=" + 10);
        return SignalManager.getInstance().sendRequest(packet.getTopic(), packet.getHeader());
    }

    /**
     * 异步拉取老消息
     *
     * @param maxSeq     消息的最大值
     * @param count      每次拉取的条数
     * @param targetId   目标id
     * @param targetType 目标类型
     */
    public static void pullOld(long maxSeq, int count, String targetId, int targetType) {
        LinkPacket packet = new LinkPacket();
        switch (targetType) {
            case 0:
                packet.setTopic("Message.PullOld");
                break;
            case 4:
                packet.setTopic("Message.GroupPullOld");
                break;
            case 5:
                packet.setTopic("Message.Channel.PullOld");
                break;
        }
        // Always passes -1 as the lower bound, so the request is bounded only by maxSeq and count.
        long minSeq = -1;
        packet.setHeader(ImMessage.PullOldRequest.toByteArray(KwaiMessageUtils.buildPullRequest(minSeq, maxSeq,
                count, targetId, targetType)));
        MyLog.info("sendPullOld maxSeq=" + maxSeq + ", minSeq=" + minSeq + ", count="
                + count + ", target=" + targetId + ", targetType=" + targetType);
        // One-way send; the messages arrive later as a PullOld packet for the matching target type
        // and are stored by processPullOldMsg.
        SignalManager.getInstance().sendOneWay(packet.getTopic(), packet.getHeader(), true);
    }

    /**
     * 自动拉取老消息
     *
     * @param maxSeq     最大的消息seq
     * @param minSeq     最小的消息seq
     * @param targetId   目标id
     * @param targetType 目标类型
     * @param offset     偏移量
     */
    public final void autoPullOld(final long maxSeq, long minSeq, final String targetId, final int targetType,
                                  final int offset) {
        // Number of seqs missing between the local and server maximum, less offset. Session sync
        // passes offset 0 and pushes pass 1, because the pushed message itself is already stored.
        // Example: push seq 50 with local max 45 gives 50-45-1 = 4 and a pull ending at 49.
        final long intervalCount = maxSeq - minSeq - offset;
        // No pull when the gap is covered by offset, e.g. push seq 46 with local max 45 gives 0.
        if (intervalCount > 0) {
            final long pullMaxSeq = maxSeq - offset;
            // The send runs on the shared executor, so the processor thread that calls this is not
            // held up by it.
            ExecutorHolder.submit(new Runnable() {
                @Override
                public void run() {
                    MyLog.info("start auto pull old intervalCount=" + intervalCount);
                    // At most 20 messages are requested per call: a gap of 30 below seq 50 asks
                    // for 20 ending at 50, and a gap of 4 asks for exactly 4.
                    pullOld(pullMaxSeq,
                            intervalCount > 20 ?
                                    20 :
                                    (int) intervalCount, targetId, targetType);
                }
            });
        }
    }


    /**
     * 消息处理类
     */
    public static final class MessageProcessor extends CustomHandlerThread {

        /**
         * Codes for handler messages; each maps to one decoding branch in handleMessage.
         */
        private static final int MSG_PUSH_MESSAGE = 1;
        private static final int MSG_PUSH_GROUP_MESSAGE = 2;
        private static final int MSG_SESSION_MESSAGE = 3;
        private static final int MSG_READ_MESSAGE = 4;
        private static final int MSG_GROUP_READ_MESSAGE = 5;
        private static final int MSG_GROUP_PULL_OLD_MESSAGE = 6;
        private static final int MSG_PULL_OLD_MESSAGE = 7;
        private static final int MSG_SYNC_SESSION_MESSAGE = 8;
        private static final int MSG_CLEAR_CURSOR_STATE = 9;
        private static final int MSG_PUSH_CHANNEL_MESSAGE = 10;
        private static final int MSG_CHANNEL_PULL_OLD_MESSAGE = 11;
        private static final int MSG_PUSH_BIGGROUP_BASIC_INFO_MESSAGE = 12;
        private static final int MSG_DATAUPDATE_MESSAGE = 13;

        /**
         * The name given to the underlying thread.
         */
        public MessageProcessor() {
            super("MessageProcessor");
        }

        /**
         * Returns true for exactly the eleven topics that dispatchPacket routes, and false for a
         * null packet or empty topic. Callers should check this first, because dispatchPacket
         * switches on the topic string and would fail on a null one.
         */
        public static boolean isKnownCommand(LinkPacket packet) {
            if (packet == null || TextUtils.isEmpty(packet.getTopic())) {
                return false;
            }
            switch (packet.getTopic()) {
                case "Push.Message":
                case "Push.GroupMessage":
                case "Push.Channel.Message":
                case "Push.Channel.BasicInfo.Changed":
                case "Message.Session":
                case "Message.Read":
                case "Message.GroupPullOld":
                case "Message.Channel.PullOld":
                case "Message.PullOld":
                case "Push.SyncSession":
                case "Push.DataUpdate":
                    return true;
                default:
                    return false;
            }
        }

        public static void dispatchPacket(MessageProcessor processor, LinkPacket data) {
            // The topic is logged before the switch; a topic with no case is logged and then
            // ignored.
            MyLog.info("processPacketData data.getCommand=" + data.getTopic());
            switch (data.getTopic()) {
                case "Push.Message":
                    processor.enqueueMessage(data, MSG_PUSH_MESSAGE);
                    break;
                case "Push.GroupMessage":
                    processor.enqueueMessage(data, MSG_PUSH_GROUP_MESSAGE);
                    break;
                case "Push.Channel.Message":
                    processor.enqueueMessage(data, MSG_PUSH_CHANNEL_MESSAGE);
                    break;
                case "Push.Channel.BasicInfo.Changed":
                    processor.enqueueMessage(data, MSG_PUSH_BIGGROUP_BASIC_INFO_MESSAGE);
                    break;
                // Session replies are placed at the front of the queue so they are decoded before
                // pushes already waiting. When the handler is not yet created, the reply is
                // dropped without notice.
                case "Message.Session":
                    final Message msg = processor.obtainMessage();
                    msg.what = MessageProcessor.MSG_SESSION_MESSAGE;
                    msg.obj = data;
                    if (processor.handler != null) {
                        processor.handler.sendMessageAtFrontOfQueue(msg);
                    }
                    break;
                case "Message.Read":
                    processor.enqueueMessage(data, MSG_READ_MESSAGE);
                    break;
                case "Message.GroupPullOld":
                    processor.enqueueMessage(data, MSG_GROUP_PULL_OLD_MESSAGE);
                    break;
                case "Message.Channel.PullOld":
                    processor.enqueueMessage(data, MSG_CHANNEL_PULL_OLD_MESSAGE);
                    break;
                case "Message.PullOld":
                    processor.enqueueMessage(data, MSG_PULL_OLD_MESSAGE);
                    break;
                case "Push.SyncSession":
                    processor.enqueueMessage(data, MSG_SYNC_SESSION_MESSAGE);
                    break;
                case "Push.DataUpdate":
                    processor.enqueueMessage(data, MSG_DATAUPDATE_MESSAGE);
                    break;
            }
        }

        /**
         * Appends to the back of the queue in arrival order. Unlike the session case, it calls the
         * inherited handler without checking it for null.
         */
        private void enqueueMessage(LinkPacket data, int msgType) {
            final Message msg = obtainMessage();
            msg.what = msgType;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        /**
         * Each packet case casts msg.obj to LinkPacket, skips null or empty headers, and hands the
         * header bytes to the decoder for that code. Decoders log parse errors instead of
         * throwing.
         */
        @Override
        protected final void handleMessage(Message msg) {
            byte[] fallbackData;

            switch (msg.what) {
                case MSG_SYNC_SESSION_MESSAGE:
                    // In the background, without permission to sync, a relogin is recorded for
                    // SessionSync to act on later instead of requesting the session list now.
                    if (!EventDispatcher.getInstance().isInitialized() && !SessionSync.shouldSyncInBackground()) {
                        SessionSync.recordReloginInBackground();
                    } else {
                        MessageManager.syncSessionList(0);
                    }
                    break;
                case MSG_PUSH_MESSAGE:
                case MSG_PUSH_CHANNEL_MESSAGE:
                case MSG_PUSH_GROUP_MESSAGE:
                    // Maps the push code to the target type used everywhere else: 0 user, 4 group,
                    // 5 channel.
                    int targetType;
                    switch (msg.what) {
                        case MSG_PUSH_MESSAGE:
                            targetType = 0;
                            break;
                        case MSG_PUSH_GROUP_MESSAGE:
                            targetType = 4;
                            break;
                        case MSG_PUSH_CHANNEL_MESSAGE:
                            targetType = 5;
                            break;
                        default:
                            targetType = -1;
                    }
                    LinkPacket linkPacket = (LinkPacket) msg.obj;
                    fallbackData = linkPacket.getHeader();
                    if (fallbackData != null && fallbackData.length > 0) {
                        processPushMsg(fallbackData, targetType);
                    }
                    break;
                case MSG_SESSION_MESSAGE:
                    LinkPacket sessionData = (LinkPacket) msg.obj;
                    fallbackData = sessionData.getHeader();
                    if (fallbackData != null && fallbackData.length > 0) {
                        processSessionMsg(fallbackData);
                    }
                    break;
                case MSG_GROUP_PULL_OLD_MESSAGE:
                    LinkPacket pullData = (LinkPacket) msg.obj;
                    fallbackData = pullData.getHeader();
                    if (fallbackData != null && fallbackData.length > 0) {
                        processPullOldMsg(fallbackData, 4);
                    }
                    break;
                case MSG_CHANNEL_PULL_OLD_MESSAGE:
                    LinkPacket channelData = (LinkPacket) msg.obj;
                    fallbackData = channelData.getHeader();
                    if (fallbackData != null && fallbackData.length > 0) {
                        processPullOldMsg(fallbackData, 5);
                    }
                    break;
                case MSG_PULL_OLD_MESSAGE:
                    LinkPacket oldData = (LinkPacket) msg.obj;
                    fallbackData = oldData.getHeader();
                    if (fallbackData != null && fallbackData.length > 0) {
                        processPullOldMsg(fallbackData, 0);
                    }
                    break;
                case MSG_READ_MESSAGE:
                    LinkPacket readReq = (LinkPacket) msg.obj;
                    fallbackData = readReq.getHeader();
                    if (fallbackData != null && fallbackData.length > 0) {
                        processReadMsg(fallbackData, false);
                    }
                    break;
                case MSG_GROUP_READ_MESSAGE:
                    LinkPacket readGroupReq = (LinkPacket) msg.obj;
                    fallbackData = readGroupReq.getHeader();
                    if (fallbackData != null && fallbackData.length > 0) {
                        processReadMsg(fallbackData, true);
                    }
                    break;
                case MSG_CLEAR_CURSOR_STATE:
                    // Here msg.obj is a boxed long key, not a packet. The event is posted only
                    // when an entry was actually removed, so a repeated clear for the same key
                    // posts nothing.
                    long key = (long) msg.obj;
                    if (PendingRequestCache.getInstance().pendingMap.remove(key) != null) {
                        EventBus.getDefault().post(new CursorState(key));
                    }
                    break;
                case MSG_PUSH_BIGGROUP_BASIC_INFO_MESSAGE:
                    LinkPacket bigBasicInfo = (LinkPacket) msg.obj;
                    fallbackData = bigBasicInfo.getHeader();
                    if (fallbackData != null && fallbackData.length > 0) {
                        processChannelBasicInfoMsg(fallbackData);
                    }
                    break;
                case MSG_DATAUPDATE_MESSAGE:
                    LinkPacket dataLinkPacket = (LinkPacket) msg.obj;
                    fallbackData = dataLinkPacket.getHeader();
                    if (fallbackData != null && fallbackData.length > 0) {
                        msgDataUpdateMsg(fallbackData);
                    }
                    break;
            }
        }

        /**
         * Parses the update envelope and, when it has a payload, switches on its type. Types 1 to
         * 3 decode their specific update and post a NamedIntHolder carrying the type and the
         * target id. Type 4 carries a read update handled exactly like a Message.Read packet.
         * Other types are ignored.
         */
        private void msgDataUpdateMsg(byte[] data) {
            long timeStart = System.currentTimeMillis();
            MyLog.info("start processDataUpdateMsg data.length=" + data.length + ", time=" + timeStart);
            try {
                ImDataUpdate.DataUpdate dataUpdate;
                if ((dataUpdate = ImDataUpdate.DataUpdate.parseFrom(data)) != null && dataUpdate.payload != null) {
                    NamedIntHolder typeHolder = new NamedIntHolder(dataUpdate.type);
                    switch (dataUpdate.type) {
                        case 1:
                            ImDataUpdate.UserBlockUpdate userBlockUpdate = ImDataUpdate.UserBlockUpdate.parseFrom(dataUpdate.payload);
                            typeHolder.name = userBlockUpdate.targetId;
                            EventBus.getDefault().post(typeHolder);
                            break;
                        case 2:
                            ImDataUpdate.ChannelQuitUpdate channelQuitUpdate = ImDataUpdate.ChannelQuitUpdate.parseFrom(dataUpdate.payload);
                            typeHolder.name = channelQuitUpdate.targetId;
                            EventBus.getDefault().post(typeHolder);
                            break;
                        case 3:
                            ImDataUpdate.UserUnfollowUpdate userUnfollowUpdate = ImDataUpdate.UserUnfollowUpdate.parseFrom(dataUpdate.payload);
                            typeHolder.name = userUnfollowUpdate.targetId;
                            EventBus.getDefault().post(typeHolder);
                            break;
                        case 4:
                            processReadMsg(dataUpdate.payload, false);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.error(e);
            }
        }

        /**
         * Posts the channel's new basic info paired with its channel id, only when the push
         * actually contains basic info; parse errors are logged.
         */
        private void processChannelBasicInfoMsg(byte[] data) {
            long timeStart = System.currentTimeMillis();
            MyLog.info("start processChannelBasicInfoMsg data.length=" + data.length + ", time=" + timeStart);
            try {
                ImChannel.BasicInfoChangedPush pushMessage;
                if ((pushMessage = ImChannel.BasicInfoChangedPush.parseFrom(data)) != null) {
                    if (pushMessage.basicInfo != null) {
                        EventBus.getDefault().post(new ProtoPair(pushMessage.basicInfo, pushMessage.channelId));
                    }
                }
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.error(e);
            }
        }

        /**
         * 处理会话列表回包
         */
        private void processSessionMsg(byte[] data) {
            long timeStart = System.currentTimeMillis();
            MyLog.info("start processSessionMsg data.length=" + data.length + ", time=" + timeStart);
            try {
                ImMessage.SessionResponse sessionList = ImMessage.SessionResponse.parseFrom(data);
                // Sessions are grouped by category so each category is stored and refreshed as its
                // own batch.
                Map<Integer, List<ImMessage.ChatSession>> sessionListMap = new HashMap<>(2);
                if (sessionList.sessions != null && sessionList.sessions.length > 0) {
                    for (int i = 0; i < sessionList.sessions.length; i++) {
                        List<ImMessage.ChatSession> list = sessionListMap.get(sessionList.sessions[i].categoryId);
                        if (list == null) {
                            list = new ArrayList<>();
                            sessionListMap.put(sessionList.sessions[i].categoryId, list);
                        }
                        list.add(sessionList.sessions[i]);
                    }
                }
                // A full sync resets the stored offset to 0 and clears all local conversations
                // before the new sessions are applied, so the reply replaces local state instead
                // of merging into it.
                if (sessionList.fullSync) {
                    SettingStore.putLong(
                            String.format("key_session_list_sync_offset_%s",
                                    SignalManager.getInstance().getUserInfo().key + ""), 0L);
                    ConversationBiz.clearConversations();
                }
                // Categories come from a HashMap, so their order is not defined; each call handles
                // one category on its own.
                for (int categoryId : sessionListMap.keySet()) {
                    processSessionList(sessionListMap.get(categoryId), categoryId);
                }
                // The new offset is saved only after every category has been applied. If
                // processing throws, the catch below skips this write, and the next sync asks
                // again from the old offset.
                if (sessionList.syncCookie != null) {
                    SettingStore.putLong(
                            String.format("key_session_list_sync_offset_%s",
                                    SignalManager.getInstance().getUserInfo().key + ""),
                            sessionList.syncCookie.syncOffset);
                }
                // Saved so the next syncSessionList sends the fold status the server last
                // reported.
                SettingStore.putInt("key_support_fold_session_status",
                        sessionList.foldSessionStatus);
                if (EventDispatcher.getInstance().getLinkConfig() != null) {
                    EventDispatcher.getInstance().getLinkConfig();
                }
                MyLog.info("processSessionMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.error(e);
            } catch (Exception e) {
                MyLog.error(e);
            }
            MyLog.info("processSessionMsg cost(ms): " + (System.currentTimeMillis() - timeStart));
        }

        /**
         * 处理会话列表
         */
        private void processSessionList(List<ImMessage.ChatSession> sessionList, int categoryId)
                throws MessageException {
            // Applies one category's sessions: updates cached seqs, collects each session's latest
            // messages and builds a SyncState per target. It then saves, inserts and posts once
            // for the whole batch.
            if (sessionList != null && !sessionList.isEmpty()) {
                List<MessageEntity> messageList = new ArrayList<>();
                HashMap<Pair<Integer, String>, SyncState> syncStateMap = new HashMap<>();
                List<MsgSeqInfo> msgSeqInfoList = new ArrayList<>(sessionList.size());
                int pullCount = 0;
                for (int i = 0; i < sessionList.size(); i++) {
                    ImMessage.ChatSession session = sessionList.get(i);
                    if (session == null) {
                        continue;
                    }
                    String target = "";
                    int targetType = -1;
                    // Only groups (type 4) and users (type 0 with a user set) are handled. Every
                    // other session, channels included, keeps type -1 and is skipped below.
                    if (session.chatTargetType == 4) {
                        target = session.groupId;
                        targetType = 4;
                    } else if (session.chatTargetType == 0 && session.user != null) {
                        target = String.valueOf(session.user.uid);
                        targetType = 0;
                    }

                    if (targetType < 0) {
                        continue;
                    }
                    long serverReadSeq = session.readSeq;
                    long serverMaxSeq = session.maxSeq;
                    long serverTargetReadSeq = session.targetReadSeq;
                    // Display state for the target, built from the session fields and posted to
                    // listeners in the SessionMapState at the end.
                    SyncState syncState = new SyncState();
                    syncState.type = session.unreadCount;
                    syncState.label = session.label;
                    syncState.timestamp = session.timestamp;
                    syncState.role = session.role;
                    syncState.flags = session.accountType;
                    syncState.setProcessing(session.processing);
                    syncState.setRetryCount(session.categoryId);
                    String s_target = target;
                    MyLog.info("start processSessionMsg unreadCount=" + session.unreadCount + " target:" + s_target);
                    MyLog.info("start processSessionMsg serverReadSeq=" + serverReadSeq + ", serverMaxSeq=" + serverMaxSeq);
                    // Falls back to a fresh entry when nothing is cached yet for this target.
                    MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance()
                            .getSeqInfo(target, targetType);
                    if (msgSeqInfo == null) {
                        msgSeqInfo = new MsgSeqInfo(target, targetType);
                    }
                    final String s_target1 = target;
                    MyLog.info("start processSessionMsg localReadSeq=" + msgSeqInfo.getReadSeq() + ", localMaxSeq=" + msgSeqInfo.getMaxSeq());
                    // The seq info is changed and queued for saving only when the server's max is
                    // ahead or either read position differs; unchanged targets are not written.
                    if (msgSeqInfo.getMaxSeq() < serverMaxSeq || msgSeqInfo.getReadSeq() != serverReadSeq
                            || msgSeqInfo.getTargetReadSeq() != serverTargetReadSeq) {
                        if (msgSeqInfo.getMaxSeq() < serverMaxSeq) {
                            // At most 20 auto pulls per category batch, and sessions marked as
                            // processing never trigger one. With 25 targets behind, the first 20
                            // pull and the other 5 only get their max seq raised.
                            if (pullCount < 20 && !session.processing) {
                                MessageManager.getInstance().autoPullOld(serverMaxSeq, msgSeqInfo.getMaxSeq(), target, targetType, 0);
                                pullCount++;
                            }
                            // Raised whether or not a pull was scheduled, so a later push compares
                            // against the server's maximum.
                            msgSeqInfo.setMaxSeq(serverMaxSeq);
                        }
                        // When the local read position is ahead, it is kept and re-acknowledged on
                        // the executor. For example, local 12 and server 10 sends an ack for 12,
                        // while local 8 and server 10 adopts 10.
                        if (msgSeqInfo.getReadSeq() > serverReadSeq) {
                            final long readSeq = msgSeqInfo.getReadSeq();
                            final int finalTargetType = targetType;
                            ExecutorHolder.submit(new Runnable() {
                                @Override
                                public void run() {
                                    sendReadAck(s_target1, finalTargetType, readSeq);
                                }
                            });

                        } else {
                            msgSeqInfo.setReadSeq(serverReadSeq);
                        }
                        if (msgSeqInfo.getTargetReadSeq() != serverTargetReadSeq) {
                            msgSeqInfo.setTargetReadSeq(serverTargetReadSeq);
                        }
                        msgSeqInfoList.add(msgSeqInfo);
                    }
                    // Each latest message is parsed, marked as not counting toward unread and
                    // stamped with target, account type and category, so it lands in the right
                    // conversation.
                    if (session.latestMessages != null && session.latestMessages.length > 0) {
                        MyLog.info("start processSessionMsg target=" + session.user + " latesetMessage:" + session.latestMessages.length);
                        for (int j = 0; j < session.latestMessages.length; j++) {
                            MessageEntity message = KwaiMessageUtils.parseMessage(session.latestMessages[j], target, targetType);
                            if (message != null) {
                                message.setImpactUnread(0);
                                message.setTarget(target);
                                message.setAccountType(session.accountType);
                                message.setCategoryId(categoryId);
                                // Uses the read seq as updated above, so read flags follow the
                                // server value unless the local one was ahead.
                                KwaiMessageUtils.updateReadState(msgSeqInfo.getReadSeq(), message);
                                messageList.add(message);
                            }
                            // only the last of the latest messages is kept on the sync state
                            if (j == session.latestMessages.length - 1) {
                                syncState.member = message;
                            }
                        }
                    }
                    // For a processing session with latest messages, the stored messages of that
                    // target are cleared now, before the batch insert after the loop, so the new
                    // latest messages are what remain.
                    if (session.processing && session.latestMessages != null && session.latestMessages.length > 0) {
                        MessageBiz.clearMessages(target, targetType);
                    }
                    String s_target2 = target;
                    // Keyed by type and target; if the same target appears twice in one batch, the
                    // later session's state replaces the earlier one.
                    Pair<Integer, String> key = Pair.create(targetType, s_target2);
                    syncStateMap.put(key, syncState);
                }
                // Seq infos are saved before messages are inserted and listeners are notified, and
                // only then is this category's conversation list refreshed.
                MsgSeqCache.getInstance().saveSeqInfos(msgSeqInfoList);
                MessageBiz.insertMessages(messageList, false);
                EventBus.getDefault()
                        .post(new SessionMapState(syncStateMap, true, categoryId));
                Set<Integer> categorySet = new HashSet<>(1);
                categorySet.add(categoryId);
                KwaiConversationManager.getInstance().refreshKwaiConversations(categorySet);
            }
        }

        /**
         * Decodes one pushed message, fills its read flag from the cached read seq and stores it.
         * When its seq is beyond the cached maximum, it first schedules a pull for the gap and
         * raises the maximum.
         */
        private void processPushMsg(byte[] data, int targetType) {
            long timeStart = System.currentTimeMillis();
            MyLog.info("processPushMsg data.length=" + data.length + ", targetType=" + targetType);
            try {
                ImMessage.Message pushMessage = ImMessage.Message.parseFrom(data);
                // Parsed with an empty target; the target read back from the entity is then used
                // for the cache lookup and the pull.
                MessageEntity message = KwaiMessageUtils.parseMessage(pushMessage, "", targetType);
                if (message != null) {
                    MyLog.info("processPushMsg seq=" + message.getSeq() + ", clientSeq=" + message.getClientSeq() + ",id=" + message.getMsgId());
                    MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance()
                            .getSeqInfo(message.getTarget(), targetType);
                    if (msgSeqInfo == null) {
                        msgSeqInfo = new MsgSeqInfo(message.getTarget(), targetType);
                    }
                    KwaiMessageUtils.updateReadState(msgSeqInfo.getReadSeq(), message);
                    boolean saveSeqInfoFlag = false;
                    // Example: cached max 45 and push seq 50 schedule a pull of 4 ending at 49 and
                    // store 50 as the new maximum. A seq at or below 45 changes nothing in the
                    // cache.
                    if (msgSeqInfo.getMaxSeq() < message.getSeq()) {
                        MessageManager.getInstance().autoPullOld(message.getSeq(), msgSeqInfo.getMaxSeq(), message.getTarget(),
                                targetType, 1);
                        msgSeqInfo.setMaxSeq(message.getSeq());
                        saveSeqInfoFlag = true;
                    }
                    if (saveSeqInfoFlag) {
                        MsgSeqCache.getInstance().saveSeqInfo(msgSeqInfo);
                    }
                    // The pushed message is inserted whether or not a gap was found.
                    MessageBiz.insertMessage(message);
                }
                MyLog.info("processPushMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.error(e);
            } catch (Exception e) {
                MyLog.error(e);
            }
            MyLog.info("processPushMsg cost(ms): " + (System.currentTimeMillis() - timeStart));
        }

        /**
         * 处理拉取老消息
         *
         * @param data       回包数据
         * @param targetType 目标类型
         */
        private static void processPullOldMsg(byte[] data, int targetType) {
            // Parses a pull-old reply, keeps the messages that pass the placeholder rule and
            // inserts them in one batch.
            long timeStart = System.currentTimeMillis();
            MyLog.info("start processPullOldMsg data.length=" + data.length + ", time=" + timeStart);
            try {
                ImMessage.PullOldResponse rspPullOld = ImMessage.PullOldResponse.parseFrom(data);
                ImMessage.Message[] pullOldMsgs = rspPullOld.messages;
                List<MessageEntity> filterList = new ArrayList<>();
                if (pullOldMsgs != null && pullOldMsgs.length > 0) {

                    for (int i = 0; i < pullOldMsgs.length; i++) {
                        MessageEntity message = KwaiMessageUtils.parseMessage(pullOldMsgs[i], "", targetType);
                        if (message != null) {
                            // Messages of a success type are collected only when they have a
                            // valid, non-empty placeholder. Every other parsed message is
                            // collected. The whole collected list is then passed to
                            // insertMessages.
                            if (StatusCodes.isSuccess(message.getMsgType())) {
                                if (message.getPlaceHolder() != null && message.getPlaceHolder().isValid() && !message.getPlaceHolder().isZero()) {
                                    filterList.add(message);
                                }
                            } else {
                                filterList.add(message);
                            }
                            // These values are set after the entity is added to the list; the list
                            // holds the same object, so the batch insert still sees read status 0
                            // and account type 0.
                            message.setReadStatus(0);
                            message.setAccountType(0);
                            if (pullOldMsgs[i] != null) {
                                MyLog.warn("pullOldMsg of:[" + i + "]",
                                        "seqId:" + pullOldMsgs[i].seq + ", contentType:" + pullOldMsgs[i].contentType);
                            }
                        }
                    }
                }
                // When nothing passed the filter, no insert happens.
                if (!filterList.isEmpty()) {
                    // Only the first message's target is logged. The insert covers every collected
                    // message.
                    final String target = filterList.get(0).getTarget();
                    MyLog.info("start processPullOldMsgEnd target=" + target + " size " + filterList.size());
                    MessageBiz.insertMessages(filterList, false);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.error(e);
            } catch (Exception e) {
                MyLog.error(e);
            }
            MyLog.info("processPullOldMsg cost(ms): " + (System.currentTimeMillis() - timeStart));
        }

        /**
         * Applies a peer read update to the cached target read seq and posts
         * TargetReadSeqChangedEvent when it was stored. The isDiscussion flag is only logged.
         */
        private static void processReadMsg(byte[] data, final boolean isDiscussion) {
            MyLog.info("processReadMsg data.length=" + data.length + ", isDiscussion=" + isDiscussion);
            try {
                ImDataUpdate.ReadUpdate rspReadMessage = ImDataUpdate.ReadUpdate.parseFrom(data);
                final String targetId = rspReadMessage.targetId;
                final int targetType = rspReadMessage.targetType;
                MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance()
                        .getSeqInfo(targetId, targetType);
                if (msgSeqInfo == null) {
                    msgSeqInfo = new MsgSeqInfo(targetId, targetType);
                }
                boolean readStatusChanged = false;
                // Negative seqs and values equal to the cached one are ignored. For example,
                // cached 5 with update 7 saves 7 and posts the event, while update 5 does nothing.
                if (rspReadMessage.readSeq >= 0 && rspReadMessage.readSeq != msgSeqInfo.getTargetReadSeq()) {
                    msgSeqInfo.setTargetReadSeq(rspReadMessage.readSeq);
                    // The event is only posted when the save reports at least one written row.
                    if (MsgSeqCache.getInstance().saveSeqInfo(msgSeqInfo) > 0) {
                        readStatusChanged = true;
                    }
                }
                if (readStatusChanged) {
                    EventBus.getDefault().post(new TargetReadSeqChangedEvent(rspReadMessage.targetId,
                            rspReadMessage.targetType, rspReadMessage.readSeq));
                }
            } catch (InvalidProtocolBufferNanoException e) {
                // Only protobuf parse errors are caught here; any other exception leaves this
                // method.
                MyLog.error(e);
            }
        }
    }
}
