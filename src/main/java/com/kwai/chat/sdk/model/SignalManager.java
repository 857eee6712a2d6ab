/*
 * Runs the client side of a long-lived signalling link for one logged-in user through a single
 * shared instance. login stores the user's id, token and device value, then on the executor lazily
 * builds the link client, wires the data, lifecycle, ready and push listeners and logs the link
 * in. Incoming packets go to the message processor and to a topic fan-out. Connection changes
 * update connectState and the session-key flag, which together decide isOnline and drive the
 * availability listener that resends read acks and loads the client config. Push commands reach
 * StatusListeners registered per topic, and the upload-log callback lets at most one log upload
 * through per thirty minutes.
 */
package com.kwai.chat.sdk.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.config.ClientConfig;
import com.kuaishou.im.nano.config.ClientConfigResponse;
import com.kwai.chat.components.clogic.base.ClogicContext;
import com.kwai.chat.components.mylogger.LogSwitches;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.LinkService;
import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.sdk.client.ReadyListener;
import com.kwai.chat.kwailink.client.ServiceConnectedListener;
import com.kwai.chat.kwailink.client.ServiceDiedListener;
import com.kwai.chat.kwailink.client.PushNotificationListener;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.sdk.client.DataListener;
import com.kwai.chat.sdk.client.ForegroundListener;
import com.kwai.chat.sdk.client.LifecycleListener;
import com.kwai.chat.sdk.client.SignalCallback;
import com.kwai.chat.sdk.client.StatusListener;
import com.kwai.chat.sdk.executor.ExecutorHolder;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.biz.SettingStore;
import com.kwai.chat.sdk.internal.conversation.MessageManager;
import com.kwai.chat.sdk.internal.dao.ConversationDao;
import com.kwai.chat.sdk.internal.session.SessionSync;
import com.kwai.chat.sdk.logreport.config.CheckUploadTask;
import com.kwai.chat.sdk.logreport.config.LogReportConfig;
import com.kwai.chat.sdk.signal.SignalConfig;
import com.kwai.chat.sdk.logreport.config.TriggerUploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton; each listener field below is an anonymous inner instance, so they all
 * read and write this one object's user state, connect state and link client.
 */
public final class SignalManager {

    @SuppressLint("SdCardPath")
    public static File configFile = new File("/mnt/sdcard/app_config/.files");


    public static final int[] defaultPorts = {443, 80, 14000};
    public static final int[] fallbackPorts = {6443};

    /**
     * Optional app listener for the open, close and failure events relayed by linkEventListener.
     */
    public LifecycleListener clientListener;
    public Context context;
    /**
     * 登录用户的信息
     */
    public ParcelableState userInfo = new ParcelableState();
    /**
     * May stay null; getSignalConfig then hands out a fresh default LinkStatusInfo instead of
     * storing one.
     */
    public LinkStatusInfo signalConfig;
    /**
     * Who the client is, as the app set it up; the link itself gets it through KwaiLinkInitializer.
     */
    public SignalConfig config;
    public SignalCallback signalCallback;
    /**
     * Last link connect state, written by onServiceConnected and onStateChanged; isOnline treats 2
     * as connected. It starts at 0, so isOnline is false until one of those has run.
     */
    private int connectState;
    private final String tag = "KwaiSignalManager";

    /**
     * Read when the setBackground task runs, not when it is queued, so the service gets the value
     * of the latest setBackground call; starts true.
     */
    boolean appForeground = true;


    /**
     * Created eagerly when the class loads, so getInstance needs no lock.
     */
    private static final SignalManager INSTANCE = new SignalManager();

    public static SignalManager getInstance() {
        return INSTANCE;
    }

    private SignalManager() {

    }

    /**
     * 开启连接
     */

    public final void login(@android.support.annotation.NonNull final String userId, @android.support.annotation.NonNull final String token, final String did, boolean isRestore,
            final ForegroundListener callback) {
        // These four values are kept for the task and for re-login.
        this.getUserInfo().visible = true;
        this.getUserInfo().key = userId;
        this.getUserInfo().value = token;
        this.getUserInfo().tag = did;
        // Kept so sendStateListener can forward availability changes, and so a service death can
        // pass the same listener back into login.
        this.sendAvailableListener = callback;
        // All link work runs on the executor, so login returns at once. The task reads the user
        // fields when it runs, so a second login queued before it starts changes what it logs in
        // with.
        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                // The first call creates the client, which already registers these listeners; the
                // lines after it register them again so an existing client is rewired too.
                SignalManager.this.getLinkClient();

                KwaiLinkClient.readyListener = SignalManager.this.linkReadyListener;
                SignalManager.this.getLinkClient().setDataListener(SignalManager.this.packetReceiveListener);
                SignalManager.this.getLinkClient().setLifecycleListener(SignalManager.this.linkEventListener);
                KwaiLinkClient client = SignalManager.this.getLinkClient();
                PushNotificationListener listener = SignalManager.this.uploadLogListener;
                if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                    MyLog.verbose("KLClient", "setPushNotifierListener");
                }
                try {
                    // The push listener can only be handed to the remote service once it is bound;
                    // if it is not, only the service registration is skipped and the task goes on.
                    LinkService service = client.serviceHolder.getService();
                    if (service != null) {
                        client.pushNotifier.pushNotificationListener = listener;
                        service.setPushNotifier(client.pushNotifier);
                    } else if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                        MyLog.verbose("KLClient", "setPushNotifierListener but remote service = null");
                    }
                } catch (RemoteException e) {
                    if (LogSwitches.isConsoleEnabled("log_control_link_mylog")) {
                        MyLog.error("KLClient", "error when setPushNotifierListener " + e.getMessage());
                    }
                }
                // Registers the throttled upload callback for the uploadlog topic; repeat logins
                // add to the same set, so the topic is not stored twice.
                SignalManager.this.addTopicListener(SignalManager.this.uploadLogCallback, "uploadlog");
                // The link login is skipped if any of id, token or device value is null or empty,
                // since TextUtils.isEmpty covers both; the rest of the task still runs.
                if (!TextUtils.isEmpty(SignalManager.this.getUserInfo().key)
                        && !TextUtils.isEmpty(SignalManager.this.getUserInfo().value)
                        && !TextUtils.isEmpty(SignalManager.this.getUserInfo().tag)) {
                    SignalManager.this.getLinkClient()
                            .login(SignalManager.this.getUserInfo().key, SignalManager.this.getUserInfo().value, SignalManager.this.getUserInfo().tag);
                }

                // 初始化会话聚合
                MyLog.info("KwaiConversationBiz checkVersionCode " + ConversationDao.getInstance().getDatabase().getVersion());
                // Databases below version 2 get the fold-session setting reset to 0 on each login.
                if (ConversationDao.getInstance().getDatabase().getVersion() < 2) {
                    SettingStore.putInt("key_support_fold_session_status", 0);
                }

                MessageBiz.clearOverCapacityAsync();
                // A restore after a service death keeps the relogin count; only a fresh login
                // clears it.
                if (!isRestore) {
                    SessionSync.clearReloginTimes();
                }
                // Passing true sets appForeground, so the queued task tells the service background
                // = false.
                SignalManager.this.setBackground(true);
                MyLog.debug(SignalManager.this.tag + " setUserId :" + SignalManager.this.getUserInfo().key + " appForeground :" + SignalManager.this.appForeground);
            }
        };
        ExecutorHolder.submit(task);
    }


    /**
     * Matches a pushed packet's topic against pushTopicsByKey; the matching runs on the executor,
     * so onData itself returns at once.
     */
    private DataListener pushListener = new DataListener() {

        @Override
        public final void onData(final String topic, final byte[] bytes) {
            // 取出topic对应的key的listener
            ExecutorHolder.submit(new Runnable() {
                @Override
                public final void run() {
                    List<Object> keys = new ArrayList<Object>();
                    // ConcurrentHashMap iteration is weakly consistent, so keys added during the
                    // scan may or may not be seen.
                    for (Map.Entry<Object, Set<String>> entry : SignalManager.this.pushTopicsByKey.entrySet()) {
                        if (entry.getValue().contains(topic)) {
                            keys.add(entry.getKey());
                        }
                    }
                    for (Object key : keys) {
                    }
                }
            });
        }
    };

    /**
     * Maps a subscriber key to the set of topics it follows; read by pushListener.
     */
    private final Map<Object, Set<String>> pushTopicsByKey = new ConcurrentHashMap<Object, Set<String>>();

    /**
     * Routes a pushed command to each StatusListener subscribed to its topic. The incoming key is
     * not passed on: callbacks get the current user's key, and the third argument carries the uuid
     * from uploadLogListener.
     */
    private StatusListener topicListener = new StatusListener() {
        @Override
        public final void onStatus(final String key, final String topic, final String errorCode) {
            ExecutorHolder.submit(new Runnable() {
                @Override
                public final void run() {
                    // Matches are collected first and called afterwards, so a callback that adds
                    // topics does not alter the map while it is being scanned.
                    List<StatusListener> callbacks = new ArrayList<StatusListener>();
                    for (Map.Entry<StatusListener, Set<String>> entry : SignalManager.this.listenerTopics.entrySet()) {
                        if (entry.getValue().contains(topic)) {
                            callbacks.add(entry.getKey());
                        }
                    }
                    for (StatusListener callback : callbacks) {
                        // Example: with uploadLogCallback subscribed to uploadlog,
                        // onCommand("uploadlog", u) arrives here as onStatus(userKey, "uploadlog",
                        // u).
                        callback.onStatus(SignalManager.this.getUserInfo().key, topic, errorCode);
                    }
                }
            });
        }
    };
    /**
     * Listener to topics; keys compare by the listener's equals, so the same anonymous instance
     * always hits one entry. Writes go through the synchronized block in addTopicListener.
     */
    private final Map<StatusListener, Set<String>> listenerTopics = new ConcurrentHashMap<StatusListener, Set<String>>();
    private final Set<String> topics = new HashSet<String>();

    private ServiceDiedListener serviceDeathListener = new ServiceDiedListener() {
        @Override
        public final void onServiceDied() {
            // A dead service triggers a full login with the stored credentials and isRestore true,
            // which queues a new setup task and keeps the relogin count.
            MyLog.debug("kwailink service died.");
            // 接收服务进程死掉的事件
            login(SignalManager.this.getUserInfo().key, SignalManager.this.getUserInfo().value, SignalManager.this.getUserInfo().tag, true, sendAvailableListener);
        }
    };

    private ServiceConnectedListener serviceConnectListener = new ServiceConnectedListener() {
        @Override
        public final void onServiceConnected() {
            MyLog.debug("kwailink service connected.");
            ExecutorHolder.submit(new Runnable() {
                @Override
                public final void run() {
                    // Refreshes both inputs of isOnline from the client, then pushes the result so
                    // availability is re-evaluated after every bind.
                    SignalManager.this.getUserInfo().enabled = SignalManager.this.getLinkClient().hasSessionKey();
                    SignalManager.this.connectState = SignalManager.this.getLinkClient().getConnectState();
                    MyLog.debug("kwailink service connected, mHasSessionKey=" + getUserInfo().enabled
                            + ", mKwaiLinkCurrentConnectState=" + SignalManager.this.connectState);
                    SignalManager.this.sendStateListener.onForegroundChanged(isOnline());
                    LogReportConfig config = LogReportConfig.getInstance();
                    SdkConfig.getInstance();
                    // A CheckUploadTask is queued on each bind when log upload is enabled; it is
                    // queued, not run inline.
                    if (SdkConfig.isLogUploadEnabled()) {
                        ExecutorHolder.submit(new CheckUploadTask(config));
                    }
                }
            });
        }
    };

    /**
     * When the link reports unready, the data and lifecycle listeners are set again so later
     * packets and events still reach this object.
     */
    ReadyListener linkReadyListener = new ReadyListener() {
        /**
         * 重新注册数据与事件监听
         */
        @Override
        public final void onUnready() {
            SignalManager.this.getLinkClient().setDataListener(SignalManager.this.packetReceiveListener);
            SignalManager.this.getLinkClient().setLifecycleListener(SignalManager.this.linkEventListener);
        }
    };

    private PacketReceiveListener packetReceiveListener = new PacketReceiveListener() {
        @Override
        public final void onPacketsReceived(final List<LinkPacket> list) {
            MessageManager messageManager;
            // Packets are dropped, with a log line, unless login has set visible.
            if (SignalManager.this.getUserInfo().visible) {
                messageManager = MessageManager.getInstance();
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        // Only packets the processor recognises are dispatched; the rest still go
                        // to pushListener below.
                        if (MessageManager.MessageProcessor.isKnownCommand(list.get(i))) {
                            MessageManager.MessageProcessor.dispatchPacket(messageManager.processor, list.get(i));
                        }
                    }
                }
                // Every packet, recognised or not, is also handed to pushListener with its topic
                // and header bytes.
                if (SignalManager.this.pushListener != null && list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).getTopic();
                        SignalManager.this.pushListener.onData(list.get(i).getTopic(), list.get(i).getHeader());
                    }
                }
            } else {
                MyLog.debug(SignalManager.this.tag + " mPacketReceiveListener but userId is 0");
            }
        }
    };

    private LinkEventListener linkEventListener = new LinkEventListener() {
        @Override
        public final void onConnected() {
            MyLog.debug("kwailink get servicetoken");
            // clientListener is optional; open, close and failure events are dropped when it is
            // null.
            if (SignalManager.this.clientListener != null) {
                SignalManager.this.clientListener.onOpen();
            }
        }

        @Override
        public final void onReconnecting() {
            MyLog.debug("kwailink reconnecting");
        }

        @Override
        public final void onStateChanged(final int oldState, final int newState) {
            MyLog.info("onLinkEventConnectStateChanged, oldState=" + oldState + ", newState=" + newState);
            // The new state and the session-key flag are refreshed before isOnline is computed;
            // sendStateListener ignores the call unless the result differs from the last one.
            SignalManager.this.connectState = newState;
            SignalManager.this.getUserInfo().enabled = SignalManager.this.getLinkClient().hasSessionKey();
            SignalManager.this.sendStateListener.onForegroundChanged(isOnline());
            LogReportConfig config = LogReportConfig.getInstance();
            SdkConfig.getInstance();
            if (SdkConfig.isLogUploadEnabled()) {
                ExecutorHolder.submit(new CheckUploadTask(config));
            }
        }

        @Override
        public final void onKickedOut() {
            // Re-establishes the link inline on the calling thread, repeating login's client setup
            // and link login but not its database, capacity, relogin-count or background steps.
            final boolean loginChain = SignalManager.this.getUserInfo().visible;
            MyLog.debug("kwailink ignore action due to logoff, isLogin=" + loginChain);
            // The visible check runs first, so the key is only parsed after a login. The key must
            // parse as a positive long: a non-numeric key makes parseLong throw
            // NumberFormatException, and "0" skips the re-login.
            if (loginChain && Long.parseLong(SignalManager.this.getUserInfo().key) > 0) {
                // 当前有KEY的情况下
                SignalManager.this.getLinkClient();
                KwaiLinkClient.readyListener = SignalManager.this.linkReadyListener;
                SignalManager.this.getLinkClient().setDataListener(SignalManager.this.packetReceiveListener);
                SignalManager.this.getLinkClient().setLifecycleListener(SignalManager.this.linkEventListener);
                KwaiLinkClient client = SignalManager.this.getLinkClient();
                PushNotificationListener listener = SignalManager.this.uploadLogListener;
                if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                    MyLog.verbose("KLClient", "setPushNotifierListener");
                }
                try {
                    LinkService service = client.serviceHolder.getService();
                    if (service != null) {
                        client.pushNotifier.pushNotificationListener = listener;
                        service.setPushNotifier(client.pushNotifier);
                    } else if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                        MyLog.verbose("KLClient", "setPushNotifierListener but remote service = null");
                    }
                } catch (RemoteException e) {
                    if (LogSwitches.isConsoleEnabled("log_control_link_mylog")) {
                        MyLog.error("KLClient", "error when setPushNotifierListener " + e.getMessage());
                    }
                }
                // Adding uploadlog again has no effect, because the listener's topics are held in
                // a set.
                SignalManager.this.addTopicListener(SignalManager.this.uploadLogCallback, "uploadlog");
                if (!TextUtils.isEmpty(SignalManager.this.getUserInfo().key)
                        && !TextUtils.isEmpty(SignalManager.this.getUserInfo().value)
                        && !TextUtils.isEmpty(SignalManager.this.getUserInfo().tag)) {
                    SignalManager.this.getLinkClient()
                            .login(SignalManager.this.getUserInfo().key, SignalManager.this.getUserInfo().value, SignalManager.this.getUserInfo().tag);
                }
            }
        }

        @Override
        public final void onDisconnected() {
            if (SignalManager.this.clientListener != null) {
                SignalManager.this.clientListener.onClose();
            }
        }

        @Override
        public final void onError() {
            if (SignalManager.this.clientListener != null) {
                SignalManager.this.clientListener.onFailure();
            }
        }
    };

    /**
     * Bridges the link's push notifier into topicListener; an upload-log push becomes the
     * uploadlog topic with its uuid.
     */
    private PushNotificationListener uploadLogListener = new PushNotificationListener() {

        @Override
        public final void onUploadLog(final String uuid) {
            onCommand("uploadlog", uuid);
        }

        @Override
        public final void onCommand(final String topic, final String uuid) {
            if (SignalManager.this.topicListener != null) {
                SignalManager.this.topicListener.onStatus(SignalManager.this.getUserInfo().key, topic, uuid);
            }
        }
    };

    /**
     * 30 * 60 * 1000 = 1,800,000 ms. lastUploadTime starts at 0, so the first request passes; a
     * request at T passes, one at T + 10 min is refused, one at T + 31 min passes.
     */
    private StatusListener uploadLogCallback = new StatusListener() {
        @Override
        public final void onStatus(final String key, final String topic, final String uuid) {
            if ((System.currentTimeMillis() - lastUploadTime) > 1000 * 60 * 30) {
                // 如果当前距离上次上传已经超过30分钟，那么触发上传
                LogReportConfig config = LogReportConfig.getInstance();
                // The upload is only queued when logged in, but lastUploadTime is still reset
                // below, so a request while logged out also starts a new 30-minute window.
                if (SignalManager.getInstance().getUserInfo().visible) {
                    ExecutorHolder.submit(new TriggerUploadTask(config));
                }
                lastUploadTime = System.currentTimeMillis();
                MyLog.error(SignalManager.this.tag + " onUploadLog " + topic);
            } else {
                MyLog.error(SignalManager.this.tag + " onUploadLog but cancel ,upload time is litter then 30 min");
            }
        }
    };

    /**
     * App listener from login; it gets each availability change that sendStateListener lets
     * through, whether or not the user is logged in.
     */
    ForegroundListener sendAvailableListener;

    /**
     * Wall-clock millis of the last accepted upload request; 0 means none yet.
     */
    private long lastUploadTime = 0;

    /**
     * Receives isOnline results and passes on only changes, queuing follow-up work when the value
     * turns true.
     */
    private ForegroundListener sendStateListener = new ForegroundListener() {

        // Null until the first call, so the first value always counts as a change.
        private Boolean lastAvailable = null;

        @Override
        public final void onForegroundChanged(final boolean foreground) {
            // A false value records a background relogin on every call, repeated ones included,
            // before the change check.
            if (!foreground) {
                SessionSync.recordReloginInBackground();
            }
            // Example: true, true, false is handled as change, ignored, change; the value is
            // stored at the end either way.
            if (this.lastAvailable == null || foreground != this.lastAvailable.booleanValue()) {
                if (!SignalManager.this.getUserInfo().visible) {
                    MyLog.debug(SignalManager.this.tag + " onSendAvailableStateChanged but userId is 0");
                } else {
                    ExecutorHolder.submit(new Runnable() {
                        @Override
                        public void run() {
                            // Only the move to true does work: it resends read acks and, unless it
                            // is already held, loads the client config.
                            if (foreground) {
                                    /* dispatch resend ack msg */
                                MessageManager.getInstance().resendReadAcks();

                                // userStatusConfig stays null when the fetch returns null or
                                // parsing fails, so the next change to true tries again.
                                if (SignalManager.this.userStatusConfig == null) {
                                    /* check config update */
                                    SharedPreferences preferences = ClogicContext.getContext().getSharedPreferences("IMSDK_PREFERENCE", Context.MODE_PRIVATE);
                                    // The stored version defaults to 0, so on a first run any
                                    // server version above 0 is accepted.
                                    int localVer = preferences.getInt("VERSION", 0);

                                    MessageManager.getInstance();
                                    LinkPacket configRspPacket = MessageManager.fetchClientConfig(localVer);
                                    if (configRspPacket != null) {
                                        ClientConfigResponse cfgRsp;
                                        try {
                                            cfgRsp = ClientConfigResponse.parseFrom(configRspPacket.getHeader());
                                            new StringBuilder("fetch update version:").append(cfgRsp.version);
                                            // A newer server version replaces the config and
                                            // persists its session-enter interval and version;
                                            // otherwise the interval is rebuilt from preferences,
                                            // defaulting to 0.
                                            if (cfgRsp.version > localVer) {
                                                ClientConfig c = cfgRsp.config;
                                                int newVer = cfgRsp.version;
                                                SignalManager.this.userStatusConfig = c;
                                                preferences.edit().putInt("USER_STATUS_INTERVAL",
                                                        SignalManager.this.userStatusConfig.sessionEnterInterval).putInt("VERSION", newVer).apply();
                                                new StringBuilder("updated config:").append(c).append(": ver. ").append(newVer);
                                            } else {
                                                SignalManager.this.userStatusConfig = new ClientConfig();
                                                SignalManager.this.userStatusConfig.sessionEnterInterval = preferences.getInt("USER_STATUS_INTERVAL", 0);
                                            }
                                        } catch (InvalidProtocolBufferNanoException e) {
                                            // A parse failure only prints the stack trace.
                                            ThrowableExtension.printStackTrace(e);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                // Forwarded on every change that passes the check, even when the user is not
                // logged in.
                if (SignalManager.this.sendAvailableListener != null) {
                    SignalManager.this.sendAvailableListener.onForegroundChanged(foreground);
                }
            } else {
                MyLog.debug(SignalManager.this.tag + " onSendAvailableStateChanged but cancel , new is :" + foreground
                        + " old is:" + this.lastAvailable);
            }
            this.lastAvailable = Boolean.valueOf(foreground);
        }
    };

    /**
     * Adds topics to the listener's set, creating the set on first use. The lock makes the
     * get-then-put and the HashSet update atomic with respect to other adds; duplicates merge, and
     * an empty topics array still creates an empty entry.
     */
    public final void addTopicListener(final StatusListener listener, final String... topics) {
        synchronized (this.listenerTopics) {
            Set<String> s = this.listenerTopics.get(listener);
            if (s == null) {
                s = new HashSet<String>(2);
                this.listenerTopics.put(listener, s);
            }
            s.addAll(Arrays.asList(topics));
        }
    }

    /**
     * Created on the first getLinkClient call and kept for the life of the singleton.
     */
    private KwaiLinkClient linkClient;
    /**
     * Client config loaded when availability turns true; null until a load succeeds.
     */
    private ClientConfig userStatusConfig;

    /**
     * Later calls return the same client untouched; after creation its listeners are set again
     * only by login, onKickedOut and onUnready.
     */
    public final KwaiLinkClient getLinkClient() {
        if (linkClient == null) {
            linkClient = new KwaiLinkClient(
                    ClogicContext.getContext(),
                    serviceConnectListener,
                    serviceDeathListener
            );
            KwaiLinkClient.instance = linkClient;
            KwaiLinkClient.instance = linkClient;
            // Logcat, file and console output for the link log tag are all enabled on creation,
            // which turns on the KLClient log lines guarded by these switches elsewhere in this
            // class.
            LogSwitches.setLogcatEnabled("log_control_link_mylog", true);
            LogSwitches.setFileEnabled("log_control_link_mylog", true);
            LogSwitches.setConsoleEnabled("log_control_link_mylog", true);

            KwaiLinkClient.readyListener = linkReadyListener;

            linkClient.setLifecycleListener(linkEventListener);

            linkClient.setDataListener(packetReceiveListener);
            linkClient.pushNotifier.pushNotificationListener = uploadLogListener;
        }
        return linkClient;
    }

    /**
     * Blocks for up to 10000 ms (10 s) and returns the packet sendSync returns.
     */
    public final LinkPacket sendRequest(final String topic, final byte[] header) {
        return com.kwai.chat.sdk.model.SignalManager.this.getLinkClient().sendSync(buildPacket(topic, header), 10000);
    }

    public final void sendOneWay(final String topic, final byte[] header, final boolean enqueue) {
        // Queues the packet with the same 10 s timeout and no callback, so the caller gets no
        // result.
        com.kwai.chat.sdk.model.SignalManager.this.getLinkClient().sendAsync(buildPacket(topic, header), 10000, null);
    }

    public static LinkPacket buildPacket(final String topic, final byte[] header) {
        // The packet carries only the topic and header bytes.
        final LinkPacket packet = new LinkPacket();
        packet.setTopic(topic);
        packet.setHeader(header);
        return packet;
    }

    final void setBackground(final boolean flag) {
        this.appForeground = flag;
        ExecutorHolder.submit(new Runnable() {
            @Override
            public final void run() {
                KwaiLinkClient client = SignalManager.this.getLinkClient();
                // Inverted here: appForeground true means background false for the service.
                boolean background = !SignalManager.this.appForeground;
                if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                    MyLog.verbose("KLClient", "setBackground");
                }
                try {
                    LinkService service = client.serviceHolder.getService();
                    if (service != null) {
                        service.setBackground(background);
                        // Returns once the service has the flag; the log line below is reached
                        // only when no service is bound.
                        return;
                    }
                    if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                        MyLog.verbose("KLClient", "setBackground but remote service = null");
                    }
                } catch (RemoteException e) {
                    if (LogSwitches.isConsoleEnabled("log_control_link_mylog")) {
                        MyLog.error("KLClient", "error when setBackground " + e.getMessage());
                    }
                }
            }
        });
    }

    final boolean isOnline() {
        // Both the connect state and the session-key flag must hold; state 2 without a session key
        // counts as offline.
        return this.connectState == 2 /*客户端的连接状态*/ && this.getUserInfo().enabled;
    }

    public final LinkStatusInfo getSignalConfig() {
        // A null field yields a new LinkStatusInfo on each call; it is not stored, so changes made
        // to it do not persist.
        return this.signalConfig == null ? new LinkStatusInfo() : this.signalConfig;
    }

    /**
     * The logged-in user's state; a fresh, unattached ParcelableState only if userInfo was set
     * to null.
     */
    public final ParcelableState getUserInfo() {
        return this.userInfo == null ? new ParcelableState() : this.userInfo;
    }

}
