/*
 * Serves the link service's remote interface: most client calls are posted to the SessionManager's
 * thread or written into the account and IP-info singletons, and queries read back from those
 * singletons. Session state changes and worker message codes become broadcasts on one worker
 * thread, which fans each event out to every LinkEventCallback registered through
 * setLinkEventCallback. The binder is a lazily built singleton whose worker is handed out only
 * while destroyed is false. Every broadcast holds the remoteCallbacks lock from beginBroadcast to
 * finishBroadcast, so the three broadcast methods never overlap.
 */
package com.kwai.chat.kwailink.service;

import android.os.Message;
import android.os.Process;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.kwailink.LinkEventCallback;
import com.kwai.chat.kwailink.LinkService;
import com.kwai.chat.kwailink.PacketReceiveCallback;
import com.kwai.chat.kwailink.PushNotifierCallback;
import com.kwai.chat.kwailink.SendPacketCallback;
import com.kwai.chat.kwailink.account.LinkAccountManager;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.config.ServerConfig;
import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.kwailink.session.PacketDispatcher;
import com.kwai.chat.kwailink.session.ResponseCallback;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.session.SessionRequest;

/**
 * The link service's binder: what clients call, and the worker that tells every registered
 * LinkEventCallback about the session manager's state and its requests (codes of the worker's
 * messages: 1 service token rejected, 2 logged in elsewhere, 4 invalid packet, 5 no service
 * token, 6 logged off).
 */
public final class KwaiLinkServiceBinder extends LinkService.Stub {
    public static final int ERR_INVALID_SERVICE_TOKEN = 1;
    public static final int ERR_INVALID_PACKET = 4;
    public static final int ERR_NO_SERVICE_TOKEN = 5;
    public static final int ERR_LOGGED_OFF = 6;

    /**
     * Volatile so that the double-checked lock in getInstance shows other threads a fully
     * constructed binder.
     */
    static volatile KwaiLinkServiceBinder instance;

    public final RemoteCallbackList<LinkEventCallback> remoteCallbacks = new RemoteCallbackList<>();
    public CustomHandlerThread workerThread;
    public volatile boolean destroyed;

    /**
     * The unsynchronized first read skips the lock once the binder exists; the second read inside
     * the lock keeps two racing threads from each building one.
     */
    public static KwaiLinkServiceBinder getInstance() {
        if (instance == null) {
            synchronized (KwaiLinkServiceBinder.class) {
                if (instance == null) {
                    instance = new KwaiLinkServiceBinder();
                }
            }
        }
        return instance;
    }

    private KwaiLinkServiceBinder() {
        // Codes 1, 4, 5 and 6 become onError with the matching ERR_ constant, 2 becomes
        // onKickedOut with arg1 as reason and obj as info, and 7 carries the old and new state in
        // arg1 and arg2; any other code, 3 included, goes to the base handler.
        workerThread = new CustomHandlerThread("KwaiLinkCallback") {
            @Override
            protected void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        broadcastError(ERR_INVALID_SERVICE_TOKEN, "service token rejected");
                        break;
                    case 2:
                        broadcastKickedOut(msg.arg1, (String) msg.obj);
                        break;
                    case 4:
                        broadcastError(ERR_INVALID_PACKET, "invalid packet");
                        break;
                    case 5:
                        broadcastError(ERR_NO_SERVICE_TOKEN, "no service token");
                        break;
                    case 6:
                        broadcastError(ERR_LOGGED_OFF, "logged off");
                        break;
                    case 7:
                        broadcastState(msg.arg1, msg.arg2);
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
    }

    /**
     * Synchronized with the destroyed flag, and null once destroyed is set, so posters stop
     * sending to the worker from then on.
     */
    public synchronized CustomHandlerThread getCallbackWorker() {
        return destroyed ? null : workerThread;
    }

    /**
     * Called by the session manager on every state change; the callbacks hear it on the worker.
     */
    public void onSessionStateChanged(int oldState, int newState) {
        CustomHandlerThread worker = getCallbackWorker();
        // With no worker or no handler, the state change is dropped, not queued for later.
        if (worker != null && worker.handler != null) {
            Message msg = worker.handler.obtainMessage(7, oldState, newState);
            worker.handler.sendMessage(msg);
        }
    }

    /**
     * onStateChanged fires for every change, and at most one extra call follows: entering 2 from
     * another state gives onConnected, entering 0 gives onDisconnected, and 1 gives onReconnecting
     * only when coming from 0. For example, 0 to 1 gives onStateChanged plus onReconnecting, while
     * 2 to 1 gives onStateChanged alone.
     */
    private void broadcastState(int oldState, int newState) {
        synchronized (remoteCallbacks) {
            // RemoteCallbackList allows one broadcast at a time, and each beginBroadcast must be
            // paired with finishBroadcast before the next one; the lock enforces that across the
            // three broadcast methods.
            int count = remoteCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                LinkEventCallback callback = remoteCallbacks.getBroadcastItem(i);
                try {
                    callback.onStateChanged(oldState, newState);
                    if (newState == 2 && oldState != 2) {
                        callback.onConnected();
                    } else if (newState == 0 && oldState != 0) {
                        callback.onDisconnected();
                    } else if (newState == 1 && oldState == 0) {
                        callback.onReconnecting();
                    }
                } catch (RemoteException e) {
                    // A dead client throws RemoteException; it is logged and the loop still
                    // reaches the remaining callbacks.
                    FileLogger.warn("KwaiLinkBinder", "dead link event callback");
                }
            }
            remoteCallbacks.finishBroadcast();
        }
    }

    private void broadcastError(int errCode, String errMsg) {
        synchronized (remoteCallbacks) {
            int count = remoteCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    remoteCallbacks.getBroadcastItem(i).onError(errCode, errMsg);
                } catch (RemoteException e) {
                    FileLogger.warn("KwaiLinkBinder", "dead link event callback");
                }
            }
            remoteCallbacks.finishBroadcast();
        }
    }

    /**
     * reason and info only reach the log; callbacks get onKickedOut with no arguments.
     */
    private void broadcastKickedOut(int reason, String info) {
        FileLogger.warn("KwaiLinkBinder", "kicked out, reason=" + reason + ", info=" + info);
        synchronized (remoteCallbacks) {
            int count = remoteCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    remoteCallbacks.getBroadcastItem(i).onKickedOut();
                } catch (RemoteException e) {
                    FileLogger.warn("KwaiLinkBinder", "dead link event callback");
                }
            }
            remoteCallbacks.finishBroadcast();
        }
    }

    @Override
    public int getServicePid() {
        // This is the pid of the process hosting the binder, not of the calling client.
        return Process.myPid();
    }

    /**
     * Runs on the session manager's thread, after its start-up has installed the account
     * listener, so the new account always starts the link.
     */
    @Override
    public void login(final String userId, final String serviceToken, final String sSecurity) {
        FileLogger.info("KwaiLinkBinder", "login uid=" + userId);
        SessionManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                LinkAccountManager accountManager = LinkAccountManager.getInstance();
                // sameToken must be read before accountManager.login replaces currentAccount; read
                // afterwards, it would compare the token with itself. Example: the stored token is
                // "a" and login brings "a", so sameToken is true and ACTION_LOGIN is posted
                // explicitly.
                boolean sameToken = accountManager.currentAccount != null && serviceToken != null
                        && serviceToken.equals(accountManager.currentAccount.getServiceToken());
                accountManager.login(userId, serviceToken, sSecurity);
                if (sameToken) {
                    // login() does not report an unchanged token, but the link may still be down
                    SessionManager.getInstance().postAction(SessionManager.Action.ACTION_LOGIN, null, -1);
                }
            }
        }, -1);
    }

    @Override
    public void logoff() {
        SessionManager.getInstance().postAction(SessionManager.Action.ACTION_LOGOFF, Boolean.TRUE, -1);
    }

    @Override
    public void setServerConfig(ServerConfig config) {
        IpInfoManager ipInfo = IpInfoManager.getInstance();
        // Setting cacheKey again to its own value right after the config is swapped makes
        // setCacheKey run with the new config in place.
        ipInfo.serverConfig = config;
        ipInfo.setCacheKey(ipInfo.cacheKey);
    }

    /**
     * The packet goes out encrypted with the session key once a session is registered; until then
     * the session manager keeps it.
     */
    @Override
    public void sendAsync(LinkPacket packet, int timeoutMillis, final SendPacketCallback callback) {
        // A null packet is dropped without any callback hearing of it.
        if (packet == null) {
            return;
        }
        // A packet without a timestamp is stamped with AppContext.getProcessId() before it is
        // queued.
        if (packet.getTimestamp() == 0) {
            packet.setTimestamp(AppContext.getProcessId());
        }
        SessionRequest request = new SessionRequest(packet, new ResponseCallback() {
            @Override
            public void onReceived(LinkPacket pkt) {
                if (callback != null) {
                    try {
                        callback.onSendSuccess(pkt);
                    } catch (RemoteException e) {
                        FileLogger.warn("KwaiLinkBinder", "dead send callback");
                    }
                } else {
                    // The answer to a one-way send reaches the client as a received packet.
                    PacketDispatcher.getInstance().addPacket(pkt);
                }
            }

            @Override
            public void onFailed(int errCode, LinkPacket pkt) {
                // Without a callback a failure is reported nowhere, unlike a success, which still
                // reaches the PacketDispatcher.
                if (callback != null) {
                    try {
                        // Link-level failures come with a null packet, as ResponseCallback
                        // describes, so the client then gets an empty tag.
                        callback.onSendError(errCode, pkt != null ? pkt.getTag() : "");
                    } catch (RemoteException e) {
                        FileLogger.warn("KwaiLinkBinder", "dead send callback");
                    }
                }
            }
        }, true, (byte) 2, false);
        // A zero or negative timeout leaves the request's own default in place.
        if (timeoutMillis > 0) {
            request.setTimeout(timeoutMillis);
        }
        // The send happens on the session manager's thread, so this returns before the packet is
        // written.
        SessionManager.getInstance().postAction(SessionManager.Action.ACTION_SEND_REQUEST, request, -1);
    }

    @Override
    public void setPacketReceiveCallback(PacketReceiveCallback callback) {
        if (callback != null) {
            // Null is ignored; RemoteCallbackList skips a callback that is already registered and
            // drops it when its process dies.
            PacketDispatcher.getInstance().packetCallbacks.register(callback);
        }
    }

    @Override
    public void setPushNotifier(PushNotifierCallback callback) {
        if (callback != null) {
            PacketDispatcher.getInstance().pushCallbacks.register(callback);
        }
    }

    @Override
    public void setLinkEventCallback(LinkEventCallback callback) {
        if (callback != null) {
            // Registered callbacks hear every later broadcast, but no earlier state is replayed to
            // them.
            remoteCallbacks.register(callback);
        }
    }

    @Override
    public int getConnectState() {
        // The session manager's internal state is mapped by getStateCode to the code clients see.
        return SessionManager.getStateCode(SessionManager.getInstance().state);
    }

    @Override
    public boolean hasServiceToken() {
        return LinkAccountManager.getInstance().hasServiceToken();
    }

    @Override
    public boolean hasSessionKey() {
        return LinkAccountManager.getInstance().hasSessionKey();
    }

    @Override
    public void forceReconnect() {
        // Unlike the other actions, forceOpen is called directly on the binder thread instead of
        // being posted.
        SessionManager.getInstance().forceOpen();
    }

    @Override
    public void keepAlive() {
        SessionManager.getInstance().postAction(SessionManager.Action.ACTION_KEEP_ALIVE, null, -1);
    }

    /**
     * The app went to the background (or came back): the session manager hears it as a runtime
     * change.
     */
    @Override
    public void setBackground(boolean background) {
        RuntimeManager.setRuntime(background ? RuntimeManager.Runtime.BACKGROUND : RuntimeManager.Runtime.FOREGROUND);
    }
}
