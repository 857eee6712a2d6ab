/*
 * Binds to the KwaiLinkService component in the app's own package and hands callers a live
 * LinkService proxy. getService drives the work: it calls connectService, which starts and binds
 * the service and marks a bind as pending, then waits on connectLock for up to 10 s.
 * onServiceConnected wraps the binder, links a ServiceDeathRecipient, reads the remote pid, tells
 * the connected listener and wakes those waiters. If both bind attempts fail, a delayed
 * main-thread call to onServiceConnected with a null binder takes the disconnect path and still
 * wakes waiters. Shared state is guarded by the instance monitor, and disconnectService stops the
 * service and drops the proxy.
 */
package com.kwai.chat.kwailink.client.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.kwai.chat.components.mylogger.LogSwitches;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.LinkService;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.client.ServiceConnectedListener;
import com.kwai.chat.kwailink.client.ServiceDiedListener;

public final class KwaiLinkServiceConnector implements ServiceConnection {

    /**
     * Pid read from the remote service after a live binder is wrapped; stays Integer.MIN_VALUE
     * until then.
     */
    private volatile int servicePid = Integer.MIN_VALUE;
    /**
     * Proxy built in onServiceConnected; set back to null by disconnectService.
     */
    private volatile LinkService service;
    /**
     * True while a bind issued by connectService awaits its callback; while set, connectService
     * does not bind again.
     */
    private volatile boolean bound = false;
    private Context context;
    private ServiceConnectedListener listener;
    private ServiceDiedListener disconnectListener;
    /**
     * Separate monitor for getService waiters, so waiting does not hold the instance lock that
     * onServiceConnected needs.
     */
    private volatile Object connectLock = new Object();

    /**
     * Keeps only the application context; either listener may be null, since each use is
     * null-checked here or in ServiceDeathRecipient.
     */
    public KwaiLinkServiceConnector(Context context, ServiceConnectedListener listener, ServiceDiedListener disconnectListener) {
        if (context == null) {
            throw new IllegalArgumentException("Ary you kidding me? KwaiLinkServiceConnector() context is null");
        } else {
            this.context = context.getApplicationContext();
            this.listener = listener;
            this.disconnectListener = disconnectListener;
        }
    }

    /**
     * Requires a proxy whose binder is still alive, so a dead remote reads as disconnected even
     * while the proxy is kept.
     */
    private boolean isServiceConnected() {
        boolean connected;
        synchronized(this) {
            connected = this.service != null && this.service.asBinder() != null && this.service.asBinder().isBinderAlive();
            return connected;
        }
    }

    /**
     * One bindService attempt with flags from AppContext; any Throwable from building the intent
     * or binding is swallowed and reported as false.
     */
    private boolean bindKwaiLinkService() {
        boolean bindSuccess = false;

        try {
            Intent bindIntent = new Intent();
            bindIntent.setComponent(new ComponentName(this.context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
            bindIntent.setPackage(this.context.getPackageName());
            bindSuccess = context.bindService(bindIntent, this, AppContext.getBindFlags());
            return bindSuccess;
        } catch (Throwable ignored) {
            return bindSuccess;
        }
    }

    /**
     * Returns true when a bind was just issued or one is already pending, and false only when both
     * bind attempts fail.
     */
    private boolean connectService() {
        boolean bindSuccess = true;

        if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
            MyLog.debug("KLClient", "connectService() start tid=" + Thread.currentThread().getId());
        }

        synchronized(this) {
            if (!this.bound) {
                try {
                    Intent bindIntent = new Intent();
                    bindIntent.setComponent(new ComponentName(this.context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
                    bindIntent.setPackage(this.context.getPackageName());
                    // Starts the service before binding; a failure here is ignored and binding is
                    // still tried.
                    this.context.startService(bindIntent);
                } catch (Throwable ignored) {
                }

                bindSuccess = this.bindKwaiLinkService();
                if (!bindSuccess) {
                    if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                        MyLog.debug("KLClient", "bindService() first time failed!!");
                    }

                    try {
                        // Waits 100 ms before the single retry.
                        Thread.sleep(100L);
                    } catch (InterruptedException ignored) {
                    }

                    bindSuccess = this.bindKwaiLinkService();
                    if (!bindSuccess) {
                        if (LogSwitches.isFileEnabled("log_control_link_mylog")) {
                            MyLog.trace("KLClient", "bindService() second time failed too!!");
                        }

                        // Report through the regular callback with a null binder so waiters are released.
                        Handler mainHandler = new Handler(this.context.getMainLooper());
                        // Runs 200 ms later on the main looper; a null binder cannot give a live
                        // proxy, so onServiceConnected disconnects and then notifies connectLock.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                                    MyLog.debug("KLClient", "bindService() twice failed , then inform the client by called onServiceConnected()");
                                }

                                onServiceConnected(
                                    new ComponentName(
                                        KwaiLinkServiceConnector.this.context,
                                        "com.kwai.chat.kwailink.service.KwaiLinkService"),
                                    null);
                            }
                        }, 200L);
                        // False makes getService sleep 1 s instead of waiting on connectLock.
                        return false;
                    }
                }
                if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                    MyLog.debug("KLClient", "bindService() success!!");
                }

                if (bindSuccess) {
                    // Marks the bind as pending until onServiceConnected or disconnectService
                    // clears the flag.
                    this.bound = true;
                }
            }

            // Also true when a bind was already pending and nothing new was issued.
            return bindSuccess;
        }
    }

    /**
     * Clears the pending flag and the proxy under the instance lock; a failing stopService is
     * ignored, so the proxy is cleared regardless.
     */
    private void disconnectService() {
        synchronized(this) {
            try {
                this.bound = false;
                Intent bindIntent = new Intent();
                bindIntent.setComponent(new ComponentName(this.context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
                this.context.stopService(bindIntent);
            } catch (Exception ignored) {
            }

            this.service = null;
            return;
        }
    }

    /**
     * Handles both real bind callbacks and the synthetic null-binder call from connectService. If
     * a live proxy already exists, it returns early, before the notifyAll on connectLock.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
            MyLog.debug("KLClient", "onServiceConnected tid=" + Thread.currentThread().getId());
        }

        synchronized(this) {
            try {
                if (this.bound) {
                    // Consumes the pending flag so a later connectService can bind again.
                    this.bound = false;
                } else if (LogSwitches.isFileEnabled("log_control_link_mylog")) {
                    MyLog.trace("KLClient", "Ghost's Call? Nobody binds service but Callback here. WTF!!!");
                }

                if (this.isServiceConnected()) {
                    return;
                }

                // Replaces any dead proxy with one wrapping the new binder.
                this.service = LinkService.Stub.asInterface(binder);
                if (this.isServiceConnected()) {
                    ServiceDeathRecipient mDeathRecipient = new ServiceDeathRecipient(this.disconnectListener);
                    // Lets ServiceDeathRecipient report a later death of the remote process to the
                    // disconnect listener.
                    this.service.asBinder().linkToDeath(mDeathRecipient, 0);
                    if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                        MyLog.debug("KLClient", "linkToDeath deathRecipient=" + mDeathRecipient);
                    }

                    // An IPC call; a RemoteException here, or from linkToDeath, lands in the catch
                    // below and disconnects.
                    this.servicePid = this.service.getServicePid();
                    if (this.listener != null) {
                        this.listener.onServiceConnected();
                    }

                    if (LogSwitches.isFileEnabled("log_control_link_mylog")) {
                        MyLog.trace("KLClient", "onServiceConnected got a available binder servicePid=" + this.servicePid);
                    }
                } else {
                    // Covers a null or already-dead binder.
                    this.disconnectService();
                }
            } catch (Exception e) {
                this.disconnectService();
            }

            // Wakes getService callers blocked in connectLock.wait, whether the connection
            // succeeded or failed.
            synchronized(this.connectLock) {
                this.connectLock.notifyAll();
            }
        }
    }

    /**
     * Only logs: the proxy is kept, and isServiceConnected notices the dead binder on its own.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
            MyLog.debug("KLClient", "onServiceDisconnected");
        }
    }

    /**
     * Returns the proxy at once when it is live. Otherwise it runs up to five connect rounds: a
     * successful connectService waits up to 10 s on connectLock, a failed one sleeps 1 s, and an
     * exception sleeps 5 s. If all five binds succeed but no callback arrives, the call blocks for
     * about 50 s before giving up.
     */
    public final LinkService getService() {
        int connectCount = 0;

        if (!this.isServiceConnected()) {
            do {
                if (!this.isServiceConnected()) {
                    try {
                        // Counts 0 to 4 pass, and the sixth check breaks, so connectCount is 6 in
                        // the failure log after five failed rounds.
                        if (connectCount++ < 5) {
                            if (this.connectService()) {
                                synchronized (this.connectLock) {
                                    try {
                                        // Returns on notify, timeout or interrupt; the loop
                                        // re-checks liveness in each case.
                                        this.connectLock.wait(10000L);
                                    } catch (InterruptedException ignored) {
                                    }
                                }
                            } else {
                                SystemClock.sleep(1000L);
                            }
                        } else {
                            break;
                        }
                    } catch (Exception e) {
                        if (LogSwitches.isConsoleEnabled("log_control_link_mylog")) {
                            MyLog.error("KLClient", "connectService() exception  :" + e.getMessage());
                        }
                        SystemClock.sleep(5000L);
                    }
                } else {
                    break;
                }
            } while (true);

            if (!this.isServiceConnected()) {
                if (LogSwitches.isFileEnabled("log_control_link_mylog")) {
                    MyLog.trace("KLClient", "service connect failed , connect count=" + connectCount);
                }
                // Giving up stops the service and clears the proxy before it is returned.
                this.disconnectService();
            }
        }

        return this.service;
    }
}
