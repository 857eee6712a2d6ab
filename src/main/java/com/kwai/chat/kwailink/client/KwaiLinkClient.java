package com.kwai.chat.kwailink.client;

import android.content.Context;
import android.os.RemoteException;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.LinkService;
import com.kwai.chat.kwailink.SendPacketCallback;
import com.kwai.chat.kwailink.client.ipc.KwaiLinkServiceConnector;
import com.kwai.chat.kwailink.client.ipc.LinkEventForwarder;
import com.kwai.chat.kwailink.client.ipc.PacketReceiveForwarder;
import com.kwai.chat.kwailink.client.ipc.PushNotifierForwarder;
import com.kwai.chat.kwailink.client.ipc.SendPacketForwarder;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.sdk.client.ReadyListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The link as the client process uses it: binds the link service through its connector and
 * forwards the account, packets and the client's listeners to it. Calls block while the service
 * is being bound, so they belong on a worker thread.
 */
public final class KwaiLinkClient {
    /** Error code of a synchronous send that got no answer in time. */
    public static final int ERR_TIMEOUT = -1000;
    /** Error code of a call made while the link service cannot be reached. */
    public static final int ERR_NO_SERVICE = -1005;

    /**
     * The client last created; the IM managers send through it.
     */
    public static volatile KwaiLinkClient instance;

    public final KwaiLinkServiceConnector serviceHolder;
    public final PushNotifierForwarder pushNotifier = new PushNotifierForwarder();
    private final PacketReceiveForwarder mPacketForwarder = new PacketReceiveForwarder();
    private final LinkEventForwarder mEventForwarder = new LinkEventForwarder();

    /**
     * Told before connectedListener each time the service is bound, to attach the listeners again.
     */
    public static volatile ReadyListener readyListener;

    /**
     * The service once bound (set when the bind calls back), so the listener setters attach without
     * waiting for a bind: binds call back on the main thread, where setters are called at the start.
     */
    private volatile LinkService boundService;

    public KwaiLinkClient(Context context, final ServiceConnectedListener connectedListener, ServiceDiedListener diedListener) {
        serviceHolder = new KwaiLinkServiceConnector(context, new ServiceConnectedListener() {
            @Override
            public void onServiceConnected() {
                boundService = service();
                attachForwarders(boundService);
                if (readyListener != null) {
                    readyListener.onUnready();
                }
                if (connectedListener != null) {
                    connectedListener.onServiceConnected();
                }
            }
        }, diedListener);
        instance = this;
    }

    private LinkService service() {
        return serviceHolder.getService();
    }

    public void login(String userId, String serviceToken, String sSecurity) {
        LinkService service = service();
        if (service == null) {
            MyLog.warn("KLClient", "login but remote service = null");
            return;
        }
        try {
            service.login(userId, serviceToken, sSecurity);
        } catch (RemoteException e) {
            MyLog.error("KLClient", "login failed " + e.getMessage());
        }
    }

    public void logoff() {
        LinkService service = service();
        if (service != null) {
            try {
                service.logoff();
            } catch (RemoteException e) {
                MyLog.error("KLClient", "logoff failed " + e.getMessage());
            }
        }
    }

    /**
     * Pushed packets go to this listener (registered with the service once it is bound).
     */
    public void setDataListener(PacketReceiveListener listener) {
        mPacketForwarder.packetReceiveListener = listener;
        attachForwarders(boundService);
    }

    public void setLifecycleListener(LinkEventListener listener) {
        mEventForwarder.linkEventListener = listener;
        attachForwarders(boundService);
    }

    /** Registers the packet and event forwarders with a bound service; nothing before the bind. */
    private void attachForwarders(LinkService service) {
        if (service != null) {
            try {
                service.setPacketReceiveCallback(mPacketForwarder);
                service.setLinkEventCallback(mEventForwarder);
            } catch (RemoteException e) {
                MyLog.error("KLClient", "attach listeners failed " + e.getMessage());
            }
        }
    }

    /**
     * 0 not connected, 1 connecting, 2 registered; 0 also when the service cannot be reached.
     */
    public int getConnectState() {
        LinkService service = service();
        try {
            return service == null ? 0 : service.getConnectState();
        } catch (RemoteException e) {
            return 0;
        }
    }

    public boolean hasSessionKey() {
        LinkService service = service();
        try {
            return service != null && service.hasSessionKey();
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The answer is reported to the listener: the server's packet, or an error code and text.
     */
    public void sendAsync(LinkPacket packet, int timeoutMillis, ClientListener listener) {
        LinkService service = service();
        if (service == null) {
            if (listener != null) {
                listener.onError(ERR_NO_SERVICE, "link service unavailable");
            }
            return;
        }
        try {
            SendPacketCallback callback = listener == null ? null : new SendPacketForwarder(listener);
            service.sendAsync(packet, timeoutMillis, callback);
        } catch (RemoteException e) {
            if (listener != null) {
                listener.onError(ERR_NO_SERVICE, e.getMessage());
            }
        }
    }

    /**
     * Waits up to the timeout for the answer. Never null: a failure comes back as a packet whose
     * type is the error code and whose tag is the error text.
     */
    public LinkPacket sendSync(LinkPacket packet, int timeoutMillis) {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<LinkPacket> result = new AtomicReference<>();
        sendAsync(packet, timeoutMillis, new ClientListener() {
            @Override
            public void onError(int err, String errMsg) {
                LinkPacket failed = new LinkPacket();
                failed.setType(err);
                failed.setTag(errMsg);
                result.set(failed);
                done.countDown();
            }

            @Override
            public void onPacket(LinkPacket answer) {
                result.set(answer);
                done.countDown();
            }
        });
        try {
            if (!done.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                LinkPacket timedOut = new LinkPacket();
                timedOut.setType(ERR_TIMEOUT);
                timedOut.setTag("no answer in " + timeoutMillis + " ms");
                return timedOut;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            if (result.get() == null) {
                LinkPacket interrupted = new LinkPacket();
                interrupted.setType(ERR_TIMEOUT);
                interrupted.setTag("interrupted while waiting for the answer");
                return interrupted;
            }
        }
        return result.get();
    }
}
