/*
 * Keeps one long-lived server connection alive through a state machine that runs on its own
 * handler thread. Entry points such as forceOpen and postAction, and the runtime, heartbeat,
 * account and connectivity listeners, only post work. The current State's act method then decides
 * what each Action does, and applyState runs the new state's autoAct after every transition. Each
 * connect round tries several addresses at once; in a trying round the first success becomes the
 * master session and is registered, and requests queued while no registered master exists are
 * flushed once registration succeeds. Session callbacks return as handler messages 1, 2, 3 and 8,
 * and a self-renewing message 4 drives timeout checks every two seconds.
 */
package com.kwai.chat.kwailink.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.utils.ReceiverUtils;
import com.kwai.chat.kwailink.account.LinkAccount;
import com.kwai.chat.kwailink.account.LinkAccountManager;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.cache.NetworkCache;
import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.monitor.LinkMonitor;
import com.kwai.chat.kwailink.base.NetworkState;
import com.kwai.chat.kwailink.os.network.NetworkHelper;
import com.kwai.chat.kwailink.service.HeartbeatAlarm;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SessionManager extends CustomHandlerThread implements HeartbeatAlarm.AlarmListener {
    /**
     * Created lazily by getInstance. Its constructor queues initImpl on the handler thread.
     */
    private static SessionManager instance;
    /**
     * Holds the elapsedRealtime of the last logoff notice. It starts at 0, so the first notice
     * goes out as soon as the device has been up for more than two minutes.
     */
    private long lastLogoffNoticeTime;
    /**
     * Supplies server addresses and learns which session was adopted. internalOpen and
     * retrySessionOpen use it, so it must be set by initImpl before any open runs.
     */
    private SessionProvider callback = null;
    /**
     * Read freely for logging, but in this class it changes only through applyState.
     */
    public State state = State.SM_NO_STATE;
    /**
     * Counts automatic and network-triggered reopen attempts. Once it reaches 5 they stop, until
     * keepAliveImpl sets it back to 0.
     */
    private int openTryTimes = 0;
    /**
     * Taken only by a background force open. Message 5 releases it and sets this field back to
     * null.
     */
    private PowerManager.WakeLock wakeLock = null;
    private NetChangeReceiver netChangeReceiver = null;
    /**
     * Holds requests waiting for a registered master. SessionManager$6 also walks this queue and
     * removes entries from it.
     */
    final ConcurrentLinkedQueue<SessionRequest> cachedRequests = new ConcurrentLinkedQueue();
    /**
     * Holds connect attempts still in progress. Connect results are matched against this list by
     * identity.
     */
    final List<com.kwai.chat.kwailink.session.Session> tryingSessions = new ArrayList();
    /**
     * Holds the sessions that lost once a master was chosen. Their late connect results are used
     * only to close them.
     */
    private final List<com.kwai.chat.kwailink.session.Session> abandonedSessions = new ArrayList();
    /**
     * Holds sessions cut off by a force open or by power saving. A late connect result from one of
     * them is used only to close it.
     */
    final List<com.kwai.chat.kwailink.session.Session> interruptedSessions = new ArrayList();
    /**
     * Holds the adopted connection. Requests go to it only after isRegistered reports true.
     */
    Session masterSession;
    /**
     * Is -1, or 1 after a master connect. At 1, a following register failure is reported once; see
     * updateLinkStatus.
     */
    private int lastLinkStatus = -1;
    /**
     * When power saving starts, connections are torn down. Otherwise the heartbeat restarts if the
     * app is in the foreground and has a token, and a connection check is posted, delayed 3000 ms
     * when no network is reported.
     */
    private RuntimeManager.RuntimeListener runtimeChangeListener = new RuntimeManager.RuntimeListener() {
        @Override
        public final void onRuntimeChanged(RuntimeManager.Runtime lastState, RuntimeManager.Runtime nowState) {
            FileLogger.info("SM", "Runtime Change, last=" + lastState.getName() + ", now=" + nowState.getName() + ", curState=" + SessionManager.this.state);
            if (RuntimeManager.isPowerSaving()) {
                // The teardown is posted to the handler thread, so the session lists and the state
                // change on the same thread as the rest of the state machine.
                SessionManager.this.postRunnable(new Runnable() {
                    public final void run() {
                        HeartbeatAlarm.stop();
                        if (SessionManager.this.state == SessionManager.State.SM_MASTER_SESSION || SessionManager.this.state == SessionManager.State.SM_MASTER_SESSION_REGISTERED) {
                            if (SessionManager.this.masterSession != null) {
                                SessionManager.this.masterSession.close();
                                SessionManager.this.masterSession = null;
                            }
                            SessionManager.this.setState(SessionManager.State.SM_NO_STATE);
                        } else if (SessionManager.this.state == SessionManager.State.SM_TRING_SESSION) {
                            // Copies the trying sessions into the interrupted list, then closes
                            // them and empties that list. setState is used rather than
                            // setStateWithStatistics, so no link status is reported.
                            SessionManager.this.interruptedSessions.clear();
                            SessionManager.this.interruptedSessions.addAll(SessionManager.this.tryingSessions);
                            SessionManager.closeSessions(SessionManager.this.interruptedSessions);
                            SessionManager.this.setState(SessionManager.State.SM_NO_STATE);
                        }
                    }
                }, -1);
                return;
            }
            if (RuntimeManager.isForeground() && LinkAccountManager.getInstance().hasServiceToken()) {
                HeartbeatAlarm.start();
            }
            final SessionManager sessionManager = SessionManager.this;
            if (NetworkState.isNetworkAvailable()) {
                FileLogger.info("SM", "checkConnection start, curState=" + sessionManager.state);
                // CHECK_CONNECTION opens a connection in NO_STATE and OPEN_FAIL and pings the
                // master in REGISTERED. Other states log it and ignore it, and LOGOFF may also
                // notify the service.
                sessionManager.postAction(Action.ACTION_CHECK_CONNECTION, null, -1);
                return;
            }
            FileLogger.info("SM", "checkConnection net not available, delay 3s , curState=" + sessionManager.state);
            sessionManager.postAction(Action.ACTION_CHECK_CONNECTION, null, 3000);
        }
    };
    /**
     * Turns each session callback into a handler message: 1 for connect, 2 for register, 3 for
     * disconnect and 8 for an invalid packet. arg1 carries success as 1 or 0 and arg2 the reason
     * or error code. clearPreMessages is false, so no result replaces an earlier one.
     */
    private Session.SessionListener sessionListener = new Session.SessionListener() {
        @Override
        public final void onConnectResult(Session session, boolean succ, int failReason) {
            FileLogger.info("SM", "onSessOpenResult, succ=" + succ + ", SN=" + session.getSessionNo() + ", failReason=" + failReason);
            SessionManager.this.sendMessage(1, succ ? 1 : 0, failReason, session, -1, false);
        }

        @Override
        public final void onRegisterResult(Session session, boolean succ, int errCode) {
            FileLogger.info("SM", "onSessRegisterResult, succ=" + succ + ", errCode=" + errCode + ", SN=" + session.getSessionNo());
            SessionManager.this.sendMessage(2, succ ? 1 : 0, errCode, session, -1, false);
        }

        @Override
        public final void onDisconnected(Session session) {
            FileLogger.info("SM", "onSessDisconnect SN=" + session.getSessionNo());
            SessionManager.this.sendMessage(3, -1, -1, session, -1, false);
        }

        @Override
        public final void onInvalidPacket(Session session, int cause) {
            FileLogger.info("SM", "onSessRcvInvalidPacket SN=" + session.getSessionNo());
            SessionManager.this.sendMessage(8, cause, -1, session, -1, false);
        }
    };
    /**
     * A locally loaded account and a fresh login both go through onAccountChanged; only the log
     * line differs.
     */
    private LinkAccountManager.AccountListener accountListener = new LinkAccountManager.AccountListener() {
        @Override
        public final void onAccountLoaded(LinkAccount account) {
            onAccountChanged(SessionManager.this, true, account);
        }

        @Override
        public final void onLogin(LinkAccount account) {
            onAccountChanged(SessionManager.this, false, account);
        }
    };

    /**
     * Requests to the state machine. They reach State.act through postAction, or through
     * dispatchAction from handleMessage.
     */
    public enum Action {
        ACTION_OPEN,
        ACTION_FORCE_OPEN,
        ACTION_LOGIN,
        ACTION_LOGOFF,
        ACTION_CHECK_CONNECTION,
        ACTION_SEND_REQUEST,
        ACTION_REGISTER,
        ACTION_KEEP_ALIVE
    }

    /**
     * The base act and autoAct do nothing. States that do not override autoAct therefore take no
     * step on entry.
     */
    public enum State {
        SM_NO_STATE {
            // In the idle state, every action that implies a connection starts one. For LOGOFF,
            // actPrm must be a non-null Boolean, because it is unboxed to get the unregister flag.
            final void act(Action act, Object actPrm, SessionManager sm) {
                switch (act) {
                    case ACTION_LOGIN:
                    case ACTION_OPEN:
                    case ACTION_CHECK_CONNECTION:
                    case ACTION_KEEP_ALIVE:
                    case ACTION_REGISTER:
                        SessionManager.openImpl(sm);
                        break;
                    // The request is handled before the open. With no registered master,
                    // sendRequestImpl caches it (if needCache is set), and the open that follows
                    // can flush it after registration.
                    case ACTION_SEND_REQUEST:
                        SessionManager.sendRequestImpl(sm, (SessionRequest) actPrm);
                        SessionManager.openImpl(sm);
                        break;
                    case ACTION_FORCE_OPEN:
                        SessionManager.forceOpenImpl(sm);
                        break;
                    case ACTION_LOGOFF:
                        SessionManager.logoffImpl(sm, ((Boolean) actPrm).booleanValue());
                        break;
                    default:
                        FileLogger.error("SM", name() + " ignore " + act);
                        break;
                }
            }
        },
        /**
         * Handles actions exactly like SM_NO_STATE. It differs only in autoAct, which schedules a
         * delayed reopen when this state is entered.
         */
        SM_OPEN_FAIL {
            final void act(Action act, Object actPrm, SessionManager sm) {
                switch (act) {
                    case ACTION_LOGIN:
                    case ACTION_OPEN:
                    case ACTION_CHECK_CONNECTION:
                    case ACTION_KEEP_ALIVE:
                    case ACTION_REGISTER:
                        SessionManager.openImpl(sm);
                        return;
                    case ACTION_SEND_REQUEST:
                        SessionManager.sendRequestImpl(sm, (SessionRequest) actPrm);
                        SessionManager.openImpl(sm);
                        return;
                    case ACTION_FORCE_OPEN:
                        SessionManager.forceOpenImpl(sm);
                        return;
                    case ACTION_LOGOFF:
                        SessionManager.logoffImpl(sm, ((Boolean) actPrm).booleanValue());
                        return;
                    default:
                        FileLogger.error("SM", name() + " ignore " + act);
                        return;
                }
            }

            // Entering OPEN_FAIL schedules the next reopen with backoff, unless power saving is
            // on, the network is down or 5 attempts are used up.
            final void autoAct(SessionManager sm) {
                SessionManager.autoOpenWhenOpenFail(sm);
            }
        },
        /**
         * While connects are in progress, OPEN, LOGIN, CHECK_CONNECTION, KEEP_ALIVE and REGISTER
         * are ignored, so no second round starts. Only a force open restarts the round.
         */
        SM_TRING_SESSION {
            final void act(Action act, Object actPrm, SessionManager sm) {
                switch (act) {
                    case ACTION_SEND_REQUEST:
                        SessionManager.sendRequestImpl(sm, (SessionRequest) actPrm);
                        return;
                    case ACTION_FORCE_OPEN:
                        SessionManager.forceOpenImpl(sm);
                        return;
                    case ACTION_LOGOFF:
                        SessionManager.logoffImpl(sm, ((Boolean) actPrm).booleanValue());
                        return;
                    default:
                        FileLogger.error("SM", name() + " ignore " + act);
                        return;
                }
            }
        },
        /**
         * In this state the master is connected but not registered. Both REGISTER and entry into
         * the state call registerMaster, which does nothing once the master reports registered.
         */
        SM_MASTER_SESSION {
            final void act(Action act, Object actPrm, SessionManager sm) {
                switch (act) {
                    case ACTION_REGISTER:
                        sm.registerMaster();
                        return;
                    case ACTION_SEND_REQUEST:
                        SessionManager.sendRequestImpl(sm, (SessionRequest) actPrm);
                        return;
                    case ACTION_FORCE_OPEN:
                        SessionManager.forceOpenImpl(sm);
                        return;
                    case ACTION_LOGOFF:
                        SessionManager.logoffImpl(sm, ((Boolean) actPrm).booleanValue());
                        return;
                    default:
                        FileLogger.error("SM", name() + " ignore " + act);
                        return;
                }
            }

            final void autoAct(SessionManager sm) {
                sm.registerMaster();
            }
        },
        /**
         * In the registered state, CHECK_CONNECTION and KEEP_ALIVE both ping the master, but only
         * KEEP_ALIVE resets openTryTimes. Entering the state flushes the cached requests.
         */
        SM_MASTER_SESSION_REGISTERED {
            final void act(Action act, Object actPrm, SessionManager sm) {
                switch (act) {
                    case ACTION_CHECK_CONNECTION:
                        SessionManager.checkConnImpl(sm);
                        return;
                    case ACTION_KEEP_ALIVE:
                        SessionManager.keepAliveImpl(sm);
                        return;
                    case ACTION_SEND_REQUEST:
                        SessionManager.sendRequestImpl(sm, (SessionRequest) actPrm);
                        return;
                    case ACTION_FORCE_OPEN:
                        SessionManager.forceOpenImpl(sm);
                        return;
                    case ACTION_LOGOFF:
                        SessionManager.logoffImpl(sm, ((Boolean) actPrm).booleanValue());
                        return;
                    default:
                        FileLogger.error("SM", name() + " ignore " + act);
                        return;
                }
            }

            final void autoAct(SessionManager sm) {
                SessionManager.sendCachedRequests(sm);
            }
        },
        /**
         * Only LOGIN leaves this state. Every other action is refused and may trigger a
         * rate-limited notice to the service.
         */
        SM_LOGOFF {
            final void act(Action act, Object actPrm, SessionManager sm) {
                switch (act) {
                    case ACTION_LOGIN:
                        SessionManager.loginImpl(sm);
                        return;
                    default:
                        FileLogger.error("SM", name() + " ignore " + act);
                        // Example: with a notice sent at 500000 ms, an action at 560000 gives
                        // 60000, which is not above 120000, so nothing is sent. An action at
                        // 621000 gives 121000, so a notice is sent and the time is updated.
                        long now = SystemClock.elapsedRealtime();
                        // Notify the service at most once every two minutes.
                        if (now - sm.lastLogoffNoticeTime > 120000) {
                            sm.lastLogoffNoticeTime = now;
                            KwaiLinkServiceBinder serviceBinder = KwaiLinkServiceBinder.getInstance();
                            // removeMessages before sendEmptyMessage leaves at most one pending
                            // message 6 on the worker handler.
                            synchronized (serviceBinder) {
                                if (serviceBinder.getCallbackWorker() != null && serviceBinder.getCallbackWorker().handlerThread.isAlive()) {
                                    Handler handler = serviceBinder.getCallbackWorker().handler;
                                    if (handler != null) {
                                        handler.removeMessages(6);
                                        handler.sendEmptyMessage(6);
                                    }
                                }
                            }
                            return;
                        }
                        return;
                }
            }
        };

        void act(Action action, Object obj, SessionManager sessionManager) {
        }

        void autoAct(SessionManager sessionManager) {
        }
    }

    /**
     * Forces a reconnect when the active network really changes. It remembers the last connected
     * type and, for mobile (type 0), its subtype name; for any other type it remembers the wifi
     * identity.
     */
    final class NetChangeReceiver extends BroadcastReceiver {
        private int lastNetType = -1;
        private String lastSubtypeName = "";

        NetChangeReceiver() {
        }

        public final void onReceive(Context context, Intent i) {
            // In power saving the broadcast is ignored and the memory is kept. Without a service
            // token, which ensureLoggedIn also requests, the memory is cleared at the end, so the
            // first broadcast after login counts as a change.
            if (!RuntimeManager.isPowerSaving() && "android.net.conn.CONNECTIVITY_CHANGE".equals(i.getAction())) {
                if (SessionManager.this.ensureLoggedIn()) {
                    try {
                        NetworkInfo netInfo = ((ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                        FileLogger.info("SM", "NetChangeRecver, netInfo=" + netInfo);
                        if (NetworkState.isNetworkAvailable() && NetworkState.isWifi()) {
                            FileLogger.info("SM", "WIFI info : " + NetworkState.wifi.describe());
                        }
                        // With no connected network the memory is cleared, so joining the same
                        // network again later still counts as a change.
                        if (netInfo == null || !netInfo.isConnected()) {
                            this.lastNetType = -1;
                            this.lastSubtypeName = "";
                            return;
                        }
                        // Only the same type with the same subtype (mobile) or wifi id counts as no change.
                        boolean netChange = true;
                        // Example: the last network was mobile with subtype LTE. A new mobile LTE
                        // network is no change; a mobile HSPA network or any wifi network is a
                        // change.
                        if (this.lastNetType == netInfo.getType()) {
                            if (this.lastNetType == 0) {
                                if (this.lastSubtypeName != null && this.lastSubtypeName.equals(netInfo.getSubtypeName())) {
                                    netChange = false;
                                }
                            } else if (this.lastSubtypeName != null && this.lastSubtypeName.equals(NetworkState.wifi.getIdentity())) {
                                netChange = false;
                            }
                        }
                        // On a change, the network cache is reset before the force open is posted.
                        // The new network is remembered only outside power saving.
                        if (netChange) {
                            if (!RuntimeManager.isPowerSaving()) {
                                FileLogger.info("SM", "NetChangeRecver, net change need forceOpen");
                                NetworkCache.getInstance().reset();
                                SessionManager.this.forceOpen();
                                this.lastNetType = netInfo.getType();
                                if (this.lastNetType == 0) {
                                    this.lastSubtypeName = netInfo.getSubtypeName();
                                    return;
                                } else {
                                    this.lastSubtypeName = NetworkState.wifi.getIdentity();
                                    return;
                                }
                            }
                            return;
                        } else if (!RuntimeManager.isPowerSaving()) {
                            // On the same network, a state of NO_STATE or OPEN_FAIL retries with a
                            // force open, counting against the same limit of 5. Example: at
                            // openTryTimes 4 one more force open runs; at 5 further ones are
                            // blocked until keepAliveImpl resets the counter.
                            FileLogger.info("SM", "NetChangeRecver, openSMTryTimes=" + SessionManager.this.openTryTimes + ", curState=" + SessionManager.this.state);
                            if ((SessionManager.this.state == State.SM_NO_STATE || SessionManager.this.state == State.SM_OPEN_FAIL) && SessionManager.this.openTryTimes < 5) {
                                NetworkCache.getInstance().reset();
                                SessionManager.this.forceOpen();
                                SessionManager sessionManager = SessionManager.this;
                                sessionManager.openTryTimes = sessionManager.openTryTimes + 1;
                                return;
                            }
                            return;
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        // Any failure while reading network info clears the memory, so the next
                        // broadcast is treated as a change.
                        this.lastNetType = -1;
                        this.lastSubtypeName = "";
                        FileLogger.error("SM", "get netInfo fail " + e);
                        return;
                    }
                }
                this.lastNetType = -1;
                this.lastSubtypeName = "";
            }
        }
    }

    /**
     * super("SM") creates the handler thread that every post in this class goes to. Init is queued
     * rather than run here, so listener registration happens on that thread, ahead of any later
     * undelayed post.
     */
    private SessionManager() {
        super("SM");
        postRunnable(new Runnable() {
            public final void run() {
                SessionManager.initImpl(SessionManager.this);
            }
        }, -1);
    }

    /**
     * isSucc 0 reports 0. isSucc 2 reports 2, but only when NetworkHelper reports the network
     * available. Both reset lastLinkStatus. isSucc 1 reports only on the second 1 in a row: a
     * master connect arms it with (1,0), and a register failure then reports. Example: a register
     * failure with code 20001 reports 20001, while code 7 reports 1, because codes up to 10000
     * collapse to 1.
     */
    private void updateLinkStatus(int isSucc, int errorCode) {
        FileLogger.info("SM", "setLinkStatisticsStatus, newStatus=" + isSucc + ", errorCode=" + errorCode);
        if (isSucc == 0) {
            LinkMonitor.report(AppContext.getAppId(), null, 0, "KwaiLink.Session", 0, 0, 0L, NetworkState.getNetworkType(), NetworkState.getNetworkSubtype());
            this.lastLinkStatus = -1;
        } else if (isSucc == 2) {
            if (NetworkHelper.isAvailable()) {
                LinkMonitor.report(AppContext.getAppId(), null, 0, "KwaiLink.Session", 2, 0, 0L, NetworkState.getNetworkType(), NetworkState.getNetworkSubtype());
            }
            this.lastLinkStatus = -1;
        } else if (isSucc == 1) {
            if (this.lastLinkStatus == isSucc) {
                if (errorCode <= 10000) {
                    errorCode = 1;
                }
                LinkMonitor.report(AppContext.getAppId(), null, 0, "KwaiLink.Session", errorCode, 0, 0L, NetworkState.getNetworkType(), NetworkState.getNetworkSubtype());
                this.lastLinkStatus = -1;
                return;
            }
            this.lastLinkStatus = isSucc;
        }
    }

    /**
     * Closes every session in the list, then empties the list.
     */
    static void closeSessions(List<com.kwai.chat.kwailink.session.Session> sessionList) {
        clearAndCloseSessions(sessionList);
    }

    /**
     * Runs once on the handler thread. The network cache is reset first, and the session provider
     * is set before the heartbeat, runtime, connectivity and account listeners are registered.
     */
    static void initImpl(SessionManager sm) {
        NetworkCache.getInstance().reset();
        sm.callback = SessionProviderFactory.get();
        HeartbeatAlarm.addListener(sm);
        RuntimeManager.addListener(sm.runtimeChangeListener);
        sm.netChangeReceiver = sm.new NetChangeReceiver();
        ReceiverUtils.registerReceiver(AppContext.getContext(), sm.netChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        LinkAccountManager.setListener(sm.accountListener);
        LinkAccountManager.getInstance();
    }

    /**
     * A null request is only logged. Without a registered master, a request with needCache joins
     * the queue for sendCachedRequests; otherwise its callback, if any, fails with -1004 and the
     * request is dropped.
     */
    static void sendRequestImpl(SessionManager sm, SessionRequest request) {
        FileLogger.verbose("SM", "sendReqAImpl, curState=" + sm.state);
        if (request == null) {
            FileLogger.verbose("SM", "sendReqAImpl but req is null.");
        } else if (sm.masterSession == null || !sm.masterSession.isRegistered()) {
            if (request.needCache) {
                FileLogger.verbose("SM", "add in cache, seq=" + request.packet.getTimestamp());
                sm.cachedRequests.add(request);
            } else if (request.callback != null) {
                request.callback.onFailed(-1004, null);
            }
        } else {
            FileLogger.verbose("SM", "send data to sess, seq=" + request.packet.getTimestamp());
            sm.masterSession.sendRequest(request);
        }
    }

    /**
     * Opens only when a service token exists, the network is available and the state is NO_STATE
     * or OPEN_FAIL. A missing token triggers a token request through ensureLoggedIn; every other
     * case is only logged.
     */
    static void openImpl(final SessionManager sm) {
        FileLogger.verbose("SM", "openAImpl, curState=" + sm.state);
        if (sm.ensureLoggedIn()) {
            if (NetworkState.isNetworkAvailable()) {
                if (sm.state == State.SM_NO_STATE || sm.state == State.SM_OPEN_FAIL) {
                    sm.internalOpen();
                    return;
                } else {
                    FileLogger.info("SM", "openAImpl, but curState is not NO_STATE & OPEN_FAIL. return.");
                    return;
                }
            }
            FileLogger.info("SM", "openAImpl, net not available.");
        }
    }

    /**
     * Unlike openImpl, this also reconnects when a registered master exists. A trying round is
     * interrupted first, so internalOpen sees NO_STATE. In SM_MASTER_SESSION, internalOpen leaves
     * the current master in place.
     */
    static void forceOpenImpl(final SessionManager sm) {
        FileLogger.verbose("SM", "forceOpenAImpl, curState=" + sm.state);
        if (sm.ensureLoggedIn()) {
            if (NetworkState.isNetworkAvailable()) {
                // In the background, a platform partial wake lock (flag 1) is taken if none is
                // held. Message 5 releases it after 2000 ms, and because earlier message 5s are
                // cleared, repeated force opens push the release to 2 s after the last one.
                if (!RuntimeManager.isForeground()) {
                    try {
                        Context context = AppContext.getContext();
                        if (!(context == null || sm.wakeLock != null)) {
                            FileLogger.warn("SM", "acquireWL");
                            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                            sm.wakeLock = pm.newWakeLock(1, "KwaiLink");
                            sm.wakeLock.acquire();
                        }
                    } catch (Exception e) {
                        FileLogger.error("SM", "acquireWL exception " + e);
                    }
                    sm.sendMessage(5, -1, -1, null, 2000, true);
                }
                // The trying sessions are closed through the interrupted list, so their late
                // connect results are discarded, and the state drops to NO_STATE without a link
                // report.
                if (sm.state == State.SM_TRING_SESSION) {
                    sm.interruptedSessions.clear();
                    sm.interruptedSessions.addAll(sm.tryingSessions);
                    clearAndCloseSessions(sm.interruptedSessions);
                    sm.setState(State.SM_NO_STATE);
                }
                sm.internalOpen();
                return;
            }
            FileLogger.info("SM", "forceOpenAImpl, net not available.");
        }
    }

    /**
     * This is the only place the reopen counter returns to 0. The master is then pinged.
     */
    static void keepAliveImpl(SessionManager sm) {
        FileLogger.verbose("SM", "keepAliveAImpl, curState=" + sm.state);
        sm.openTryTimes = 0;
        if (sm.masterSession != null) {
            sm.masterSession.keepAlive();
        }
    }

    /**
     * Pings the master the same way as keepAliveImpl but leaves openTryTimes unchanged.
     */
    static void checkConnImpl(SessionManager sm) {
        FileLogger.verbose("SM", "checkConnAImpl, curState=" + sm.state);
        if (sm.masterSession != null) {
            sm.masterSession.keepAlive();
        }
    }

    /**
     * Runs when REGISTERED is entered. It drains the queue in order: null entries are dropped,
     * expired requests fail with -1002, and all others go to the master. Every visited entry is
     * removed, and requests added during the walk may or may not be visited, because the
     * concurrent queue's iterator is weakly consistent.
     */
    static void sendCachedRequests(SessionManager sm) {
        FileLogger.verbose("SM", "sendCachedReq, curState=" + sm.state);
        if (sm.masterSession != null && sm.masterSession.isRegistered()) {
            FileLogger.info("SM", "sendCacheReq, isEmpty= " + sm.cachedRequests.isEmpty());
            Iterator<SessionRequest> iter = sm.cachedRequests.iterator();
            while (iter.hasNext()) {
                SessionRequest req = iter.next();
                if (req == null) {
                    iter.remove();
                } else if (req.isTimeout()) {
                    FileLogger.info("SM", "sendCacheReq req is cached timeout. ,cmd=" + req.packet.getTopic() + ", seq=" + req.packet.getTimestamp());
                    if (req.callback != null) {
                        req.callback.onFailed(-1002, null);
                    }
                    iter.remove();
                } else {
                    sm.masterSession.sendRequest(req);
                    iter.remove();
                }
            }
        }
    }

    /**
     * Reached only from SM_LOGOFF. The state is moved to NO_STATE first, so the open checks below
     * can pass; from there it behaves like openImpl.
     */
    static void loginImpl(SessionManager sm) {
        FileLogger.verbose("SM", "loginAImpl, curState=" + sm.state);
        if (sm.isLogoff()) {
            sm.setState(State.SM_NO_STATE);
        }
        if (sm.ensureLoggedIn()) {
            if (NetworkState.isNetworkAvailable()) {
                if (sm.state == State.SM_NO_STATE || sm.state == State.SM_OPEN_FAIL) {
                    sm.internalOpen();
                    return;
                } else {
                    FileLogger.info("SM", "loginAImpl, but curState is not NO_STATE & OPEN_FAIL. return.");
                    return;
                }
            }
            FileLogger.info("SM", "loginAImpl, net not available.");
        }
    }

    /**
     * Starts the heartbeat alarm whatever the account is. A null account is only logged; otherwise
     * the user id is set before LOGIN is posted, so the open runs later on the handler thread.
     */
    static void onAccountChanged(SessionManager sm, boolean localLoaded, LinkAccount account) {
        HeartbeatAlarm.start();
        if (localLoaded) {
            FileLogger.verbose("SM", "login localLoaded");
        } else {
            FileLogger.verbose("SM", "login");
        }
        if (account != null) {
            AppContext.setUserId(account.getUserId());
            sm.postAction(Action.ACTION_LOGIN, null, -1);
        } else {
            FileLogger.verbose("SM", "login current account is null");
        }
    }

    /**
     * With isToUnregister set, the network available and a registered master, unregister is sent.
     * The handler thread then sleeps 2000 ms before tearing down; an interrupt ends the wait early
     * and is ignored.
     */
    static void logoffImpl(SessionManager sm, boolean isToUnregister) {
        FileLogger.verbose("SM", "logoffAImpl, curState=" + sm.state + ", needUnregister=" + isToUnregister);
        if (isToUnregister && NetworkState.isNetworkAvailable() && sm.masterSession != null && sm.masterSession.isRegistered()) {
            sm.masterSession.unregister();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
        }
        // The current account is cleared and monitoring disabled. Cached requests are dropped
        // without calling their callbacks, and every list and the master are closed. Entering
        // LOGOFF removes any pending message 4, so the periodic check stops.
        LinkAccountManager.getInstance().setCurrentAccount(null);
        LinkMonitor.disable();
        sm.cachedRequests.clear();
        clearAndCloseSessions(sm.tryingSessions);
        clearAndCloseSessions(sm.abandonedSessions);
        clearAndCloseSessions(sm.interruptedSessions);
        if (sm.masterSession != null) {
            sm.masterSession.close();
            sm.masterSession = null;
        }
        sm.setState(State.SM_LOGOFF);
    }

    /**
     * True only in SM_LOGOFF.
     */
    public final boolean isLogoff() {
        return State.SM_LOGOFF == this.state;
    }

    /**
     * Backoff example: for openTryTimes 0 through 4, integer division gives delays of 3000, 3000,
     * 6000, 6000 and 9000 ms. At 5 no attempt is scheduled. The counter goes up when the attempt
     * is scheduled, not when openImpl runs.
     */
    static void autoOpenWhenOpenFail(final SessionManager sm) {
        if (RuntimeManager.isPowerSaving()) {
            FileLogger.verbose("SM", "autoOpenWhenOpenFail, but is powersave, cancel.");
            return;
        }
        FileLogger.verbose("SM", "autoOpenWhenOpenFail, curState=" + sm.state + ", openSMTryTimes=" + sm.openTryTimes);
        if (NetworkState.isNetworkAvailable() && sm.openTryTimes < 5) {
            sm.postRunnable(new Runnable() {
                public final void run() {
                    SessionManager.openImpl(sm);
                }
            }, (sm.openTryTimes / 2) * 3000 + 3000);
            sm.openTryTimes = sm.openTryTimes + 1;
        }
    }

    /**
     * Called on each message 4 tick. Only null or expired entries are removed, and expired ones
     * fail with -1002; the rest stay for sendCachedRequests.
     */
    private void checkSendQueue() {
        if (!this.cachedRequests.isEmpty()) {
            FileLogger.info("SM", "checkSendQueueReqTT");
        }
        Iterator<SessionRequest> iter = this.cachedRequests.iterator();
        while (iter.hasNext()) {
            SessionRequest req = iter.next();
            if (req == null) {
                iter.remove();
            } else if (req.isTimeout()) {
                if (req.callback != null) {
                    req.callback.onFailed(-1002, null);
                }
                iter.remove();
            }
        }
    }

    /**
     * The heartbeat alarm becomes KEEP_ALIVE unless power saving is on. The action opens in
     * NO_STATE and OPEN_FAIL, pings and resets the counter in REGISTERED, and is ignored in the
     * trying and master states.
     */
    @Override
    public final void onAlarm() {
        if (!RuntimeManager.isPowerSaving()) {
            FileLogger.warn("SM", "onAlarmArrived");
            postAction(Action.ACTION_KEEP_ALIVE, null, -1);
        }
    }

    /**
     * Schedules the periodic check even when it then returns without opening. In NO_STATE,
     * OPEN_FAIL or REGISTERED it closes the trying and abandoned sessions and the master, starts
     * one connect per non-null provider address, and enters TRING. The interrupted list is left
     * alone, so late results from it still get closed.
     */
    final void internalOpen() {
        FileLogger.info("SM", "internalOpen, curState = " + this.state);
        scheduleKeepAlive();
        switch (this.state) {
            case SM_OPEN_FAIL:
            case SM_NO_STATE:
            case SM_MASTER_SESSION_REGISTERED:
                ServerAddress[] sps = this.callback.getSessions();
                clearAndCloseSessions(this.tryingSessions);
                clearAndCloseSessions(this.abandonedSessions);
                if (this.masterSession != null) {
                    this.masterSession.close();
                    this.masterSession = null;
                }
                for (int i = 0; i < sps.length; i++) {
                    if (sps[i] != null) {
                        Session s = new Session(this.sessionListener);
                        this.tryingSessions.add(s);
                        s.connect(sps[i]);
                    }
                }
                setState(State.SM_TRING_SESSION);
                return;
            case SM_TRING_SESSION:
            case SM_MASTER_SESSION:
                return;
            default:
                FileLogger.error("SM", "internalOpen wrong state = " + this.state);
                return;
        }
    }

    /**
     * A delay of zero or less (callers pass -1) queues the runnable behind the work already
     * posted. A positive delay waits that many milliseconds.
     */
    public final void postRunnable(Runnable r, long delayInMS) {
        if (delayInMS > 0) {
            this.handler.postDelayed(r, delayInMS);
        } else {
            this.handler.post(r);
        }
    }

    /**
     * Runs the action at once. It is used inside handleMessage, which already runs on the handler
     * thread.
     */
    private void dispatchAction(Action action, Object actionParams) {
        this.state.act(action, actionParams, this);
    }

    /**
     * Runs on the handler thread. Messages 1, 2, 3 and 8 come from sessionListener, 4 from
     * scheduleKeepAlive and 5 from forceOpenImpl; 6 and 7 log off and notify the service worker.
     */
    @Override
    protected final void handleMessage(Message msg) {
        boolean isSucc;
        switch (msg.what) {
            case 1: {
                // Abandoned and interrupted sessions are closed whatever their connect result.
                // Only after that are success and failure handled.
                Session session = (Session) msg.obj;
                isSucc = msg.arg1 == 1;
                FileLogger.warn("SM", "M_SESS_OPEN isSucc=" + isSucc);
                if (isAbandoned(session)) {
                    FileLogger.warn("SM", "sess is Abandon");
                    this.abandonedSessions.remove(session);
                    session.close();
                    return;
                } else if (isInterrupted(session)) {
                    FileLogger.warn("SM", "sess is Interrupted");
                    this.interruptedSessions.remove(session);
                    session.close();
                    return;
                } else if (isSucc) {
                    // A successful session that is neither trying nor the master falls through to
                    // the close at the end, as an unknown session.
                    if (isTrying(session) || session == this.masterSession) {
                        if (session == null) {
                            FileLogger.verbose("SM", "updateSess, but sess is null. return.");
                            return;
                        }
                        FileLogger.verbose("SM", "updateSess, curState=" + this.state);
                        // In SM_MASTER_SESSION, a success is adopted only when no master exists
                        // yet. Registration is attempted either way.
                        if (this.state == State.SM_MASTER_SESSION) {
                            if (this.masterSession == null) {
                                this.masterSession = session;
                                this.masterSession.setFlag(1);
                                if (this.callback != null) {
                                    this.callback.hasSession(session.getServerProfile());
                                }
                                setStateWithStatistics(State.SM_MASTER_SESSION);
                            }
                            registerMaster();
                            return;
                        } else if (this.state == State.SM_OPEN_FAIL || this.state == State.SM_NO_STATE || this.state == State.SM_TRING_SESSION) {
                            // The winner is removed from the trying list, and the rest move to
                            // abandoned. setStateWithStatistics then arms the link status, and
                            // autoAct starts registration.
                            this.masterSession = session;
                            this.masterSession.setFlag(1);
                            this.tryingSessions.remove(session);
                            abandonAllSessions();
                            if (this.callback != null) {
                                this.callback.hasSession(session.getServerProfile());
                            }
                            setStateWithStatistics(State.SM_MASTER_SESSION);
                            return;
                        } else {
                            return;
                        }
                    }
                } else if (session == this.masterSession) {
                    // A failed master goes to OPEN_FAIL, which reports status 2 and whose autoAct
                    // schedules a reopen.
                    FileLogger.warn("SM", "M_SESS_OPEN is Master, curState=" + this.state);
                    this.masterSession.close();
                    this.masterSession = null;
                    setStateWithStatistics(State.SM_OPEN_FAIL);
                    return;
                } else if (isTrying(session)) {
                    // A failed trying session is replaced with addresses from the provider, which
                    // is given arg2, the failure reason.
                    FileLogger.warn("SM", "M_SESS_OPEN is Trying, curState=" + this.state);
                    retrySessionOpen(session, msg.arg2);
                    return;
                }
                // A session that is neither trying nor the master is closed.
                session.close();
                FileLogger.error("SM", "M_SESS_OPEN is unknown sess");
                return;
            }
            // On success, code 0 is reported and REGISTERED is entered, and entry flushes the
            // cache. On failure, arg2 goes to updateLinkStatus and the state stays unchanged.
            case 2:
                isSucc = msg.arg1 == 1;
                FileLogger.warn("SM", "M_SESS_REGISTER isSucc=" + isSucc);
                if (isSucc) {
                    updateLinkStatus(0, 0);
                    setState(State.SM_MASTER_SESSION_REGISTERED);
                    return;
                }
                updateLinkStatus(1, msg.arg2);
                return;
            // Only a master disconnect is acted on; other sessions' disconnects are ignored. The
            // reopen uses the same backoff as autoOpenWhenOpenFail. setState is used, so no
            // autoAct runs and no link status is reported.
            case 3: {
                Session session = (Session) msg.obj;
                FileLogger.warn("SM", "M_SESS_DISCONNECT");
                if (this.masterSession != null && session == this.masterSession) {
                    FileLogger.warn("SM", "master disconn, need open");
                    session.close();
                    this.masterSession = null;
                    setState(State.SM_NO_STATE);
                    if (RuntimeManager.isPowerSaving()) {
                        FileLogger.verbose("SM", "autoOpenWhenMasterDisconnect, but is powersave, cancel.");
                        return;
                    }
                    FileLogger.verbose("SM", "autoOpenWhenMasterDisconnect, openSMTryTimes=" + this.openTryTimes);
                    if (NetworkState.isNetworkAvailable() && this.openTryTimes < 5) {
                        final SessionManager sessionManager = this;
                        postRunnable(new Runnable() {
                            public final void run() {
                                SessionManager.openImpl(sessionManager);
                            }
                        }, (long) ((this.openTryTimes / 2) * 3000 + 3000));
                        this.openTryTimes++;
                        return;
                    }
                    return;
                }
                return;
            }
            // Each tick expires cached requests, then checks request timeouts on the master or,
            // with no master, on every trying session, and reschedules itself 2000 ms later.
            // Entering NO_STATE, OPEN_FAIL or LOGOFF removes the pending tick, and internalOpen
            // starts it again.
            case 4:
                checkSendQueue();
                if (this.masterSession != null) {
                    this.masterSession.checkRequestTimeout();
                } else {
                    checkAllSessions();
                }
                scheduleKeepAlive();
                return;
            // Releases the wake lock taken by a background force open. When none is held, it only
            // logs.
            case 5:
                FileLogger.warn("SM", "M_RELEASE_W_L");
                try {
                    if (this.wakeLock != null) {
                        FileLogger.warn("SM", "releaseWL");
                        this.wakeLock.release();
                        this.wakeLock = null;
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // If release throws, the reference is still dropped, so a later background
                    // force open can take a fresh lock.
                    FileLogger.error("SM", "releaseWL exception " + e);
                    this.wakeLock = null;
                    return;
                }
            // Logs off without unregistering, whatever the current state's act does with LOGOFF,
            // then asks the worker for message 1. Pending message 1s are removed first, so only
            // one is left.
            case 6: {
                FileLogger.warn("SM", "M_INVALID_ST, curState=" + this.state);
                dispatchAction(Action.ACTION_LOGOFF, Boolean.valueOf(false));
                KwaiLinkServiceBinder serviceBinder = KwaiLinkServiceBinder.getInstance();
                synchronized (serviceBinder) {
                    if (serviceBinder.getCallbackWorker() != null && serviceBinder.getCallbackWorker().handlerThread.isAlive()) {
                        Handler workerHandler = serviceBinder.getCallbackWorker().handler;
                        if (workerHandler != null) {
                            workerHandler.removeMessages(1);
                            workerHandler.sendEmptyMessage(1);
                        }
                    }
                }
                return;
            }
            // Logs off the same way as message 6. Then every pending callback and message on the
            // worker is cleared before message 2 carries the reason from arg1 and the text from
            // obj; obj must be a String or null.
            case 7: {
                FileLogger.warn("SM", "M_RELOGIN, curState=" + this.state);
                dispatchAction(Action.ACTION_LOGOFF, Boolean.valueOf(false));
                KwaiLinkServiceBinder serviceBinder = KwaiLinkServiceBinder.getInstance();
                int reason = msg.arg1;
                String info = (String) msg.obj;
                synchronized (serviceBinder) {
                    if (serviceBinder.getCallbackWorker() != null && serviceBinder.getCallbackWorker().handlerThread.isAlive()) {
                        Handler workerHandler = serviceBinder.getCallbackWorker().handler;
                        if (workerHandler != null) {
                            workerHandler.removeCallbacksAndMessages(null);
                            Message reloginMsg = serviceBinder.getCallbackWorker().handler.obtainMessage(2);
                            reloginMsg.arg1 = reason;
                            reloginMsg.obj = info;
                            workerHandler.sendMessage(reloginMsg);
                        }
                    }
                }
                return;
            }
            // The cause in arg1 is not passed on. The worker gets message 4, with pending message
            // 4s removed first, so only one is left.
            case 8: {
                FileLogger.warn("SM", "M_INVALID_PACKET, curState=" + this.state);
                KwaiLinkServiceBinder serviceBinder = KwaiLinkServiceBinder.getInstance();
                synchronized (serviceBinder) {
                    if (serviceBinder.getCallbackWorker() != null && serviceBinder.getCallbackWorker().handlerThread.isAlive()) {
                        Handler workerHandler = serviceBinder.getCallbackWorker().handler;
                        if (workerHandler != null) {
                            workerHandler.removeMessages(4);
                            workerHandler.sendEmptyMessage(4);
                        }
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * The failed session is closed and every copy of it is removed from the trying list. Each
     * non-null replacement address gets a new connect.
     */
    private void retrySessionOpen(com.kwai.chat.kwailink.session.Session session, int failReason) {
        FileLogger.info("SM", "getNextSP , SN=" + session.getSessionNo() + ", tring.size=" + this.tryingSessions.size());
        ServerAddress[] sps = this.callback.getSessions(session.getServerProfile(), failReason);
        session.close();
        Iterator<com.kwai.chat.kwailink.session.Session> iterator = this.tryingSessions.iterator();
        while (iterator.hasNext()) {
            if (session == iterator.next()) {
                iterator.remove();
            }
        }
        // With no replacements, the state moves to OPEN_FAIL only once no trying session remains;
        // that transition reports status 2 and schedules a reopen.
        if (sps == null) {
            FileLogger.info("SM", "tring.size=" + this.tryingSessions.size());
            if (this.tryingSessions.isEmpty()) {
                setStateWithStatistics(State.SM_OPEN_FAIL);
                return;
            }
            return;
        }
        for (int i = 0; i < sps.length; i++) {
            if (sps[i] != null) {
                Session s = new Session(this.sessionListener);
                this.tryingSessions.add(s);
                s.connect(sps[i]);
            }
        }
    }

    /**
     * Changes state without a link status report.
     */
    private void setState(State newState) {
        FileLogger.info("SM", "setState curState=" + this.state + ", newState=" + newState);
        applyState(newState);
    }

    /**
     * MASTER_SESSION reports through updateLinkStatus(1,0), OPEN_FAIL and NO_STATE through (2,0);
     * other states are not reported.
     */
    private void setStateWithStatistics(State newState) {
        FileLogger.info("SM", "setStateWithStatistics curState=" + this.state + ", newState=" + newState);
        if (newState == State.SM_MASTER_SESSION) {
            updateLinkStatus(1, 0);
        } else if (newState == State.SM_OPEN_FAIL || newState == State.SM_NO_STATE) {
            updateLinkStatus(2, 0);
        }
        applyState(newState);
    }

    /**
     * The order matters. The state is updated first, then the binder gets the old and new codes,
     * then the periodic tick is cancelled for idle, failed or logged-off states. autoAct runs
     * last, so anything it posts already sees the new state.
     */
    private void applyState(State newState) {
        State oldState = this.state;
        this.state = newState;
        KwaiLinkServiceBinder.getInstance().onSessionStateChanged(getStateCode(oldState), getStateCode(this.state));
        if (this.state == State.SM_OPEN_FAIL || this.state == State.SM_NO_STATE || this.state == State.SM_LOGOFF) {
            this.handler.removeMessages(4);
        }
        this.state.autoAct(this);
    }

    /**
     * Membership is by reference (==); equals is never used.
     */
    private boolean isTrying(com.kwai.chat.kwailink.session.Session session) {
        for (com.kwai.chat.kwailink.session.Session s : this.tryingSessions) {
            if (session == s) {
                return true;
            }
        }
        return false;
    }

    private boolean isAbandoned(com.kwai.chat.kwailink.session.Session session) {
        for (com.kwai.chat.kwailink.session.Session s : this.abandonedSessions) {
            if (session == s) {
                return true;
            }
        }
        return false;
    }

    private boolean isInterrupted(com.kwai.chat.kwailink.session.Session session) {
        for (com.kwai.chat.kwailink.session.Session s : this.interruptedSessions) {
            if (session == s) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every remaining trying session moves to abandoned with flag 2, while the master gets flag 1.
     * They are not closed here; that happens when their connect result arrives, or when
     * internalOpen or logoff clears the list.
     */
    private void abandonAllSessions() {
        Iterator<com.kwai.chat.kwailink.session.Session> iterator = this.tryingSessions.iterator();
        while (iterator.hasNext()) {
            com.kwai.chat.kwailink.session.Session s = iterator.next();
            iterator.remove();
            s.setFlag(2);
            this.abandonedSessions.add(s);
            if (s.getServerProfile() != null) {
                FileLogger.warn("SM", "abandonAllSess, sp=" + s.getServerProfile() + ", SN=" + s.getSessionNo());
            } else {
                FileLogger.warn("SM", "abandonAllSess, sp=null, SN=" + s.getSessionNo());
            }
        }
    }

    /**
     * If any close throws, the loop stops and the list is not cleared, so it keeps all its
     * sessions. The Throwable is only logged.
     */
    private static void clearAndCloseSessions(List<com.kwai.chat.kwailink.session.Session> sessionList) {
        try {
            for (com.kwai.chat.kwailink.session.Session s : sessionList) {
                s.close();
            }
            sessionList.clear();
        } catch (Throwable e) {
            FileLogger.warn("SM", "clearAndCloseSessionList exception");
        }
    }

    /**
     * Creating the instance queues initImpl on the handler thread. The first caller therefore gets
     * a manager whose init may not have run yet.
     */
    public static synchronized SessionManager getInstance() {
        SessionManager sessionManager;
        synchronized (SessionManager.class) {
            if (instance == null) {
                instance = new SessionManager();
            }
            sessionManager = instance;
        }
        return sessionManager;
    }

    /**
     * Posts without delay, so the force open runs on the handler thread in whatever state it finds
     * then.
     */
    public final void forceOpen() {
        postAction(Action.ACTION_FORCE_OPEN, null, -1);
    }

    /**
     * A null state and NO_STATE, OPEN_FAIL and LOGOFF give 0; TRING and MASTER_SESSION give 1;
     * REGISTERED gives 2. Example: a transition from TRING to REGISTERED is reported as 1 to 2.
     */
    public static int getStateCode(State state) {
        if (state == null) {
            return 0;
        }
        switch (state) {
            case SM_MASTER_SESSION:
                return 1;
            case SM_MASTER_SESSION_REGISTERED:
                return 2;
            case SM_TRING_SESSION:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Replaces any pending message 4, so at most one check is scheduled.
     */
    private void scheduleKeepAlive() {
        sendMessage(4, -1, -1, null, 2000, true);
    }

    /**
     * The state is read when the runnable runs, not when it is posted, so an action is judged by
     * the state at that later moment.
     */
    public final void postAction(final Action action, final Object actionParams, long delayInMS) {
        postRunnable(new Runnable() {
            public final void run() {
                SessionManager.this.state.act(action, actionParams, SessionManager.this);
            }
        }, delayInMS);
    }

    /**
     * Returns false when there is no service token. As a side effect it asks the worker for
     * message 5, with pending message 5s removed first, so only one is left.
     */
    final boolean ensureLoggedIn() {
        if (LinkAccountManager.getInstance().hasServiceToken()) {
            return true;
        }
        FileLogger.warn("SM", "getST, curState=" + this.state);
        // No service token yet: ask the service to fetch one.
        KwaiLinkServiceBinder serviceBinder = KwaiLinkServiceBinder.getInstance();
        synchronized (serviceBinder) {
            if (serviceBinder.getCallbackWorker() != null && serviceBinder.getCallbackWorker().handlerThread.isAlive()) {
                Handler workerHandler = serviceBinder.getCallbackWorker().handler;
                if (workerHandler != null) {
                    workerHandler.removeMessages(5);
                    workerHandler.sendEmptyMessage(5);
                }
            }
        }
        return false;
    }

    /**
     * Used by the periodic tick while there is no master. Null entries in the trying list are
     * skipped.
     */
    private void checkAllSessions() {
        if (this.tryingSessions != null && !this.tryingSessions.isEmpty()) {
            for (com.kwai.chat.kwailink.session.Session session : this.tryingSessions) {
                if (session != null) {
                    session.checkRequestTimeout();
                }
            }
        }
    }

    /**
     * Does nothing without a master or once the master reports registered, so a repeated REGISTER
     * or state entry is harmless.
     */
    private void registerMaster() {
        FileLogger.verbose("SM", "registerAImpl, curState=" + this.state);
        if (this.masterSession != null && !this.masterSession.isRegistered()) {
            this.masterSession.register();
        }
    }

    /**
     * With clearPreMessages set, pending messages of the same kind are removed first; this keeps a
     * single message 4 or 5. A delay of zero or less sends at once.
     */
    void sendMessage(int what, int arg1, int arg2, Object obj, long delayInMS, boolean clearPreMessages) {
        if (clearPreMessages) {
            this.handler.removeMessages(what);
        }
        Message msg = this.handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        if (delayInMS > 0) {
            this.handler.sendMessageDelayed(msg, delayInMS);
        } else {
            this.handler.sendMessage(msg);
        }
    }
}
