/*
 * Static entry point to the chat SDK. init stores the upload request and registers event-bus
 * subscribers from a background task; login validates the user id and signs in through
 * SignalManager; logoff empties the listener slots and unregisters the subscribers. The other
 * methods delegate to shared singletons (EventDispatcher, SignalManager, MessageManager,
 * MsgSeqCache, MessageBiz, ConversationBiz), which hold the session state. Call order matters:
 * login throws unless init ran first. While the user info's visible flag is false, which logoff
 * sets, the local queries return empty lists, parseResponse returns NOT_LOGIN and the unread count
 * is zero. The set* methods overwrite a single field on EventDispatcher, so each replaces the
 * previous listener.
 */
package com.kwai.chat.sdk.client;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.support.annotation.RestrictTo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.proto.ImGroup;
import com.kwai.chat.components.clogic.base.ClogicContext;
import com.kwai.chat.components.mylogger.LogSwitches;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.LinkService;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.sdk.client.MessageSDKErrorCode.ERROR;
import com.kwai.chat.sdk.executor.ExecutorHolder;
import com.kwai.chat.sdk.internal.biz.ConversationBiz;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.conversation.BlackListManager;
import com.kwai.chat.sdk.internal.conversation.KwaiConversationManager;
import com.kwai.chat.sdk.internal.conversation.KwaiMessageUtils;
import com.kwai.chat.sdk.internal.conversation.MessageManager;
import com.kwai.chat.sdk.internal.conversation.MsgSeqCache;
import com.kwai.chat.sdk.internal.dao.ConversationDao;
import com.kwai.chat.sdk.internal.data.DataResult;
import com.kwai.chat.sdk.internal.data.MemberList;
import com.kwai.chat.sdk.internal.data.MsgSeqInfo;
import com.kwai.chat.sdk.internal.db.MessageCallback;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.chat.sdk.internal.db.SessionListCallback;
import com.kwai.chat.sdk.internal.model.NameCountPair;
import com.kwai.chat.sdk.internal.session.SessionSyncTask;
import com.kwai.chat.sdk.logreport.config.LogReportConfig;
import com.kwai.chat.sdk.logreport.config.RegisterLogRootDirTask;
import com.kwai.chat.sdk.logreport.config.UploadRequest;
import com.kwai.chat.sdk.model.EventDispatcher;
import com.kwai.chat.sdk.model.LinkStatusInfo;
import com.kwai.chat.sdk.model.SignalManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MessageSDKClient {

    /**
     * Set by init and checked by login; volatile so that a login on another thread sees the flag.
     */
    private static volatile boolean inited = false;

    /**
     * Overwritten with the app argument on each login.
     */
    public static String appName = "";

    /**
     * inited becomes true as soon as the background task is queued, so login can run before that
     * task registers the event bus. registerEventBus is synchronized and checks isRegistered, so
     * the two calls do not register the conversation manager twice.
     */
    public static final void init(final Context context, LinkStatusInfo linkStatusInfo, final UploadRequest uploadRequest) {
        if (context == null) {
            throw new IllegalArgumentException("Ary you kidding me ? context is null");
        }
        LogReportConfig.getInstance().uploadRequest = uploadRequest;
        // Event-bus registration happens here only in the app's main process; other processes skip
        // it but still log the version line.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (context != null && isMainProcess(context.getApplicationContext())) {
                    registerEventBus();
                }
                MyLog.info("MessageSDKClient init end sdk version:1615,link version:" + AppContext.getLinkVersion());
            }
        });
        inited = true;
    }

    /**
     * Looks for an entry whose pid is the current pid and whose process name equals the package
     * name. Returns false if ActivityManager or the process list is unavailable, so a process with
     * a different name is never treated as main.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am
                    .getRunningAppProcesses();
            String mainProcessName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static final void login(String appUserId, String app, String token, String kwaiId) {

        if (!inited) {
            throw new IllegalArgumentException("Not inited, have your call 'MessageSDKClient.init()' in your App ? ");
        }

        MessageSDKClient.appName = app;

        // Long.parseLong throws NumberFormatException for a non-numeric id; values such as "0" or
        // "-5" parse but are rejected just below.
        long appUserIdLong = Long.parseLong(appUserId);
        if (appUserIdLong <= 0) {
            throw new IllegalArgumentException("Ary you kidding me ? appUserId <= 0");
        }
        SignalManager.getInstance().login(appUserId, token, kwaiId, false, null);

        LogReportConfig logReportConfig = LogReportConfig.getInstance();
        // Log root directory registration runs on the SDK executor, so login returns without
        // waiting for it.
        ExecutorHolder.submit(new RegisterLogRootDirTask(logReportConfig));
        registerEventBus();
    }

    /**
     * Teardown runs in a fixed order: listener slots first, then the visible flag, which makes the
     * login-gated methods bail out, then the remote link logoff, then event-bus unregistration,
     * and last the seq cache and message manager reset.
     */
    public static final void logoff() {
        clearListeners();
        SignalManager.getInstance().clientListener = null;

        EventDispatcher.getInstance().clientCallback = null;
        EventDispatcher.getInstance().dataListener = null;
        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
        if (eventDispatcher.listeners != null) {
            eventDispatcher.listeners.clear();
        }

        SignalManager signalManager = SignalManager.getInstance();
        signalManager.getUserInfo().visible = false;
        KwaiLinkClient linkClient = signalManager.getLinkClient();
        if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
            MyLog.debug("KLClient", "logoff");
        }
        // Only RemoteException from the link service is caught and logged. A null service is
        // logged and skipped, and the rest of teardown continues in both cases.
        try {
            LinkService service = linkClient.serviceHolder.getService();
            if (service != null) {
                service.logoff();
            } else if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                MyLog.debug("KLClient", "logoff but remote service = null");
            }
        } catch (RemoteException e) {
            if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                MyLog.error("KLClient", "error when logoff " + e.getMessage());
            }
        }

        KwaiConversationManager kwaiConversationManager = KwaiConversationManager.getInstance();
        if (EventBus.getDefault().isRegistered(kwaiConversationManager)) {
            EventBus.getDefault().unregister(kwaiConversationManager);
        }
        EventDispatcher kwaiGlobalEventDispatcher = EventDispatcher.getInstance();
        if (EventBus.getDefault().isRegistered(kwaiGlobalEventDispatcher)) {
            EventBus.getDefault().unregister(kwaiGlobalEventDispatcher);
        }

        // Evicting all cached seq info means getReadSeq returns 0 for every target until seq info
        // is cached again.
        MsgSeqCache.getInstance().cache.evictAll();
        MessageManager.getInstance().reset();
    }


    public static final void resetLinkState() {
        EventDispatcher.getInstance().resetLink();
    }

    public static final Session getMessage(String target, int app) throws MessageException {
        return ConversationBiz.getConversation(target, app);
    }

    /**
     * key:String target
     * value:kwaiSession
     */
    public static final Map<String, Session> getMessages(Set<String> targets, int app) throws MessageException {
        return ConversationBiz.getConversationMap(new ArrayList<>(targets), app);
    }

    public static final boolean removeMessage(MessageEntity messageEntity) {
        return MessageBiz.isMessageExist(messageEntity);
    }

    /**
     * Delegates to resendMessageWithFlag with sendDeleteCmd set to true.
     */
    public static final boolean resendMessage(String currentUserId, int app, long clientSeq) {
        return resendMessageWithFlag(currentUserId, app, clientSeq, true);
    }

    /**
     * Looks up the message by client seq and returns false when none exists. If the current user
     * sent it, its outbound status is 2 and its client seq is not blacklisted, it is recalled
     * locally with no network round trip. Otherwise a delete packet is sent for its server seq,
     * and the local recall happens only when the reply has type 0; a null reply or any other type
     * returns false.
     */
    public static final boolean resendMessageWithFlag(String currentUserId, int app, long clientSeq, boolean sendDeleteCmd) {

        MessageEntity messageEntity = MessageBiz.getMessageByClientSeq(currentUserId, app, clientSeq);
        if (messageEntity == null) {
            return false;
        }

        if (messageEntity.getSender().equals(SignalManager.getInstance().getUserInfo().key) && messageEntity.getOutboundStatus() == 2
                && !BlackListManager.getInstance().isInBlackList(clientSeq)) {
            // 本地直接修改该消息为撤回消息
            return MessageBiz.recallMessage(currentUserId, messageEntity.getTargetType(), clientSeq, messageEntity.getSeq(), sendDeleteCmd);
        }
        // 发送删除包，成功后再更新本地消息
        LinkPacket packet = MessageManager.getInstance().sendDelete(currentUserId, app, messageEntity.getSeq());
        if (packet != null && packet.getType() == 0) {
            return MessageBiz.recallMessage(currentUserId, messageEntity.getTargetType(), clientSeq, messageEntity.getSeq(), sendDeleteCmd);
        }
        return false;
    }

    public static final void sendReadAck(String target, int app) {

        // The NameCountPair event is posted on every call, even when no seq info is cached and no
        // ack follows.
        EventBus.getDefault().post(new NameCountPair(target, app));

        MessageManager.getInstance();
        MsgSeqInfo seqInfo = MsgSeqCache.getInstance().getSeqInfo(target, app);

        if (seqInfo != null) {
            boolean isAggregateSession = false;
            MyLog.info("KwaiMessageManagersendReadAck target:" + target + " info maxSeq:" + seqInfo.getMaxSeq() +
                    " info readSeq:" + seqInfo.getReadSeq() + " isAggregateSession:" + isAggregateSession +
                    " info.isSendReadAckSuccess:" + seqInfo.isSendReadAckSuccess());
            // An ack is sent when maxSeq is ahead of readSeq or the last ack failed. For example,
            // maxSeq 120 and readSeq 100 moves readSeq to 120, saves it, acks 120 and passes 120
            // to markMessagesRead. With both at 120 and a successful last ack, nothing is sent.
            if (seqInfo.getMaxSeq() > seqInfo.getReadSeq() || !seqInfo.isSendReadAckSuccess()) {
                seqInfo.setReadSeq(seqInfo.getMaxSeq());
                MsgSeqCache.getInstance().saveSeqInfo(seqInfo);
                MessageManager.sendReadAck(target, app, seqInfo.getReadSeq());
                MessageBiz.markMessagesRead(target, app, seqInfo.getReadSeq());//更新本地所有消息已读
            }
        }
    }

    /**
     * 从起始seq开始,从db按条数查询
     */
    public static final List<MessageEntity> getLocalMessagesAsc(String currentUserId, int app, int messageKind, long startSeq, int count) {
        // Returns a fresh empty list when logged off; past this check the result is whatever
        // MessageBiz returns.
        if(!SignalManager.getInstance().getUserInfo().visible){
            MyLog.trace("MessageSDKClient getLocalKwaiMessageDataObjOrderBySeqAsc cancel id <=0");
            return new ArrayList<>();
        }

        List<MessageEntity> messageEntities = null;
        // A startSeq of 0 or less sets no lower bound: the query takes the first count messages in
        // ascending order, filtered by msgType unless messageKind is -1.
        if (startSeq <= 0) {
            if (messageKind != -1) {
                messageEntities = MessageBiz.getMessagesByMsgType(currentUserId, app, messageKind, "seq ASC , _id ASC ", String.valueOf(count));
            } else {
                messageEntities = MessageBiz.getHistoryMessages(currentUserId, app, startSeq, "seq ASC , _id ASC ", count, false);
            }
        } else {
            // The placeholders bind app to targetType and currentUserId to target; startSeq and
            // messageKind are appended as numbers.
            StringBuilder sqlBuilder = new StringBuilder(55);
            sqlBuilder.append("targetType =? AND target =? ");
            sqlBuilder.append(" AND seq" + ">=").append(startSeq);
            if (messageKind != -1) {
                sqlBuilder.append(" AND msgType" + "=").append(messageKind);
                messageEntities = MessageBiz.queryMessages(sqlBuilder.toString(),
                        new String[]{String.valueOf(app), String.valueOf(currentUserId)},
                        "seq ASC , _id ASC ", String.valueOf(count));
            } else {
                messageEntities = MessageBiz.getHistoryMessages(currentUserId, app, startSeq, "seq ASC , _id ASC ", count, false);
            }
            //去重，移除首位seq重复的消息
            if (messageEntities != null && messageEntities.size() != 0) {
                // When the last row returned has seq equal to startSeq, the query is rerun with an
                // extra upper bound and no row limit. For example, startSeq 50 becomes seq>=50 AND
                // seq<=51, in ascending order.
                MessageEntity messageEntity = messageEntities.get(messageEntities.size() - 1);
                if (messageEntity.getSeq() == startSeq) {
                    StringBuilder sqlBuilder1 = new StringBuilder(75);
                    sqlBuilder1.append(sqlBuilder.toString());
                    sqlBuilder1.append(" AND seq<=").append(startSeq + 1);
                    messageEntities = MessageBiz.queryMessages(sqlBuilder1.toString(), new String[]{String.valueOf(app), String.valueOf(currentUserId)},
                            "seq ASC , _id ASC ", null);
                }
            }
        }
        return messageEntities;
    }

    /**
     * Passes messageKind -1, so there is no msgType filter, and reads in descending order through
     * getLocalMessagesDesc.
     */
    public static final List<MessageEntity> getLocalMessagesAscBySeq(String currentUserId, int app, long startSeq, int count) {
        return MessageSDKClient.getLocalMessagesDesc(currentUserId, app, -1, startSeq, count);
    }

    /**
     * 从起始seq开始,从db按条数查询
     */
    public static final List<MessageEntity> getLocalMessagesDesc(String currentUserId, int app, int messageKind, long startSeq, int count) {
        // Same logged-off gate as getLocalMessagesAsc.
        if(!SignalManager.getInstance().getUserInfo().visible){
            MyLog.trace("MessageSDKClient getLocalKwaiMessageDataObjOrderBySeqDesc cancel id <=0");
            return new ArrayList<>();
        }

        List<MessageEntity> messageEntities = null;
        if (startSeq <= 0) {
            if (messageKind != -1) {
                messageEntities = MessageBiz.getMessagesByMsgType(currentUserId, app, messageKind, "seq DESC , _id DESC ", String.valueOf(count));
            } else {
                messageEntities = MessageBiz.getHistoryMessages(currentUserId, app, startSeq, "seq DESC , _id DESC ", count, true);
            }
        } else {
            // Mirrors the ascending query, but with seq<=startSeq and descending order.
            StringBuilder sqlBuilder = new StringBuilder(55);
            sqlBuilder.append("targetType =? AND target =? ");
            sqlBuilder.append(" AND seq" + "<=").append(startSeq);
            if (messageKind != -1) {
                sqlBuilder.append(" AND msgType" + "=").append(messageKind);
                messageEntities = MessageBiz.queryMessages(sqlBuilder.toString(),
                        new String[]{String.valueOf(app), String.valueOf(currentUserId)},
                        "seq DESC , _id DESC ", String.valueOf(count));
            } else {
                messageEntities = MessageBiz.getHistoryMessages(currentUserId, app, startSeq, "seq DESC , _id DESC ", count, true);
            }
            //去重
            if (messageEntities != null && messageEntities.size() != 0) {
                // When the last row has seq equal to startSeq, the query is rerun with a lower
                // bound and no limit. For example, startSeq 50 becomes seq<=50 AND seq>=49, in
                // descending order.
                MessageEntity messageEntity = messageEntities.get(messageEntities.size() - 1);
                if (messageEntity.getSeq() == startSeq) {
                    StringBuilder sqlBuilder1 = new StringBuilder(75);
                    sqlBuilder1.append(sqlBuilder.toString());
                    sqlBuilder1.append(" AND seq>=").append(startSeq - 1);

                    messageEntities = MessageBiz.queryMessages(sqlBuilder1.toString(), new String[]{String.valueOf(app), String.valueOf(currentUserId)},
                            "seq DESC , _id DESC ", null);
                }
            }
        }
        return messageEntities;
    }

    /**
     * Pulls older messages between the seq bounds. With no reply packet it returns a MemberList
     * built from -1 and null, never null itself.
     */
    public static MemberList fetchResponse(long seqStart, long seqEnd, int subBiz, String target,
                                           int queryCount) {
        LinkPacket linkPacket = MessageManager.getInstance().pullOldWithResponse(seqStart, seqEnd, subBiz, target, queryCount);
        if (linkPacket != null) {
            return KwaiMessageUtils.processPullOldResponse(linkPacket.getHeader(), target, queryCount);
        }
        return new MemberList(-1, null);
    }

    /**
     * 用户群组信息
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final DataResult<ImGroup.UserGroupGetResponse> getUsersInfo(List<String> userIds) {
        // The request is sent before parseResponse checks login and network, so those checks only
        // decide how the result is reported.
        return parseResponse(MessageManager.getInstance().requestUserGroups(userIds, 10000), ImGroup.UserGroupGetResponse.class);
    }

    /**
     * Builds the result in priority order. Logged off gives NOT_LOGIN (1000) and no network gives
     * NO_NETWORK (1002). A type-0 packet with a header is merged into a new instance of clazz, and
     * a parse or instantiation failure gives DATABASE_UPDATE_FAIL (1005). Anything else gives
     * 10001, with the packet tag or "no response" as the message. clazz needs an accessible
     * no-argument constructor for newInstance.
     */
    private static <T extends MessageNano> DataResult<T> parseResponse(LinkPacket linkPacket, Class<T> clazz) {
        DataResult<T> result;
        if(!SignalManager.getInstance().getUserInfo().visible){// not login
            // Index 1 of a fresh stack trace is the method that called parseResponse, such as
            // getUsersInfo, and that name is logged.
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            if (stackTraceElements != null && stackTraceElements.length > 1) {
                MyLog.trace("MessageSDKClient", "Call method: " + stackTraceElements[1].getMethodName() + ", user not login");
            } else {
                MyLog.trace("MessageSDKClient", "fail, user not login");
            }
            result = new DataResult(ERROR.NOT_LOGIN.code);
            result.errorMsg = "user not login";
        }
        else if (!NetworkUtils.isNetworkAvailable(ClogicContext.getContext())) { // check no network
            result = new DataResult(ERROR.NO_NETWORK.code);
            result.errorMsg = "no network";
        }
        else if (linkPacket != null && linkPacket.getHeader() != null && linkPacket.getType() == 0) {
            try {
                T objData = clazz.newInstance();
                MessageNano.mergeFrom(objData, linkPacket.getHeader());
                result = new DataResult<>(objData);
            } catch (InvalidProtocolBufferNanoException e) {
                ThrowableExtension.printStackTrace(e);
                result = new DataResult(ERROR.DATABASE_UPDATE_FAIL.code);
                result.errorMsg = "InvalidProtocolBufferNanoException";
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                result = new DataResult(ERROR.DATABASE_UPDATE_FAIL.code);
                result.errorMsg = "Exception: " + e.getMessage();
            }
        }else {
            result = new DataResult(10001);
            result.errorMsg = linkPacket == null ? "no response" : linkPacket.getTag();
        }
        return result;
    }

    /**
     * Requests with a fixed count of 10 starting at startSeq; returns null, not an empty list,
     * when no packet comes back.
     */
    public static final List<MessageEntity> getMessagesFromServer(String target, int app, long startSeq) {
        LinkPacket linkPacket = MessageManager.getInstance().pullNewWithResponse(startSeq, 10, target, app);
        if (linkPacket != null) {
            return KwaiMessageUtils.processPullNewResponse(linkPacket.getHeader(), target, app);
        }
        return null;
    }

    /**
     * setActive is applied on every call. A session sync is queued only when the dispatcher is
     * initialized and the user is logged in, so a foreground change before login only records the
     * state.
     */
    public static final void setAppForeground(boolean isForeground) {
        MyLog.info("MessageSDKClient setAppForegroundStatus:" + isForeground);
        EventDispatcher.getInstance().setActive(isForeground);
        if (EventDispatcher.getInstance().isInitialized() && SignalManager.getInstance().getUserInfo().visible) {
            ExecutorHolder.submit(new SessionSyncTask());
        }
    }

    public static final void setMessageListener(MessageListener listener) {
        EventDispatcher.getInstance().clientCallback = listener;
    }

    public static final void clearMessageListener() {
        EventDispatcher.getInstance().clientCallback = null;
    }

    public static final void setStatusListener(MessageCallback msgStatusListener) {
        EventDispatcher.getInstance().dataListener = msgStatusListener;
    }

    /**
     * The list is created on first use, and a listener already present by equals is not added
     * again, so adding the same one twice registers it once.
     */
    public static final void addDataListener(SessionListCallback dataListener) {
        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
        if (eventDispatcher.listeners == null) {
            eventDispatcher.listeners = new ArrayList<>(2);
        }
        if (!eventDispatcher.listeners.contains(dataListener)) {
            eventDispatcher.listeners.add(dataListener);
        }
    }

    /**
     * Does nothing if no data listener was ever added.
     */
    public static final void removeDataListener(SessionListCallback dataListener) {
        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
        if (eventDispatcher.listeners != null) {
            eventDispatcher.listeners.remove(dataListener);
        }
    }

    public static final void setForegroundListener(ForegroundListener listener) {
        EventDispatcher.setStatusCallback(listener);
    }

    /**
     * Clears only the foreground callback; the message, status, error and data listener fields are
     * left as they are.
     */
    public static final void clearListeners() {
        EventDispatcher.setStatusCallback(null);
    }

    public static final void resetCallbacks() {
        EventDispatcher.getInstance().remoteCallback = null;
        SignalManager.getInstance().signalCallback = null;
    }

    public static final void setErrorListener(ErrorListener errorListener) {
        EventDispatcher.getInstance().statusCallback = errorListener;
    }

    /**
     * The long is boxed to Long for the lookup, so a match needs the blacklist to hold Long
     * values.
     */
    public static final boolean isInBlackList(long appUserId) {
        return BlackListManager.getInstance().blackList.contains(appUserId);
    }


    /**
     * 获取应用内聊天消息总未读数
     */
    public static final int getAllUnreadCount() {
        // Returns 0 when logged off.
        if(!SignalManager.getInstance().getUserInfo().visible){
            MyLog.trace("MessageSDKClient getAllKwaiConversationUnreadCount cancel id <=0");
            return 0;
        }
        int count = 0;
        try {
            // Sums unreadCount over rows with categoryId 0. Any Exception or Error during the
            // query is swallowed, leaving count at 0.
            count = ConversationBiz.countBySql("SELECT SUM(unreadCount) FROM "
                    + ConversationDao.getInstance().getDbHelper().getTableInfo().tableName + " WHERE categoryId=0");
        } catch (Exception | Error e) {
        }
        return count;
    }

    public static final long getReadSeq(String target, int app) {
        MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance().getSeqInfo(target, app);
        // Returns 0 when nothing is cached for the target, for example right after logoff has
        // evicted the cache.
        return msgSeqInfo == null ? 0L : msgSeqInfo.getReadSeq();
    }

    /**
     * Being synchronized, together with the isRegistered check, makes concurrent init and login
     * calls register the conversation manager only once.
     */
    private static final synchronized void registerEventBus() {
        KwaiConversationManager kwaiConversationManager = KwaiConversationManager.getInstance();
        if (!EventBus.getDefault().isRegistered(kwaiConversationManager)) {
            EventBus.getDefault().register(kwaiConversationManager);
        }
        EventDispatcher.getInstance().register();
    }
}
