package com.kwai.chat.kwailink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.kwai.chat.components.mylogger.LogConfig;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.LinkEventCallback;
import com.kwai.chat.kwailink.LinkService;
import com.kwai.chat.kwailink.base.KwaiLinkInitializer;
import com.kwai.chat.kwailink.base.LinkEventHandler;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.config.ServerConfig;
import com.kwai.chat.kwailink.log.LinkLogConfig;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.sdk.signal.SignalConfig;
import com.kwai.chat.stub.ImLinkStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class KwaiLinkServiceTest {
    /**
     * One server for the class: the link service and its session manager live for the whole
     * process, as they do on a device.
     */
    private static ImLinkStubServer mServer;
    private static ImLinkStubServer.Account sAccount;

    @BeforeClass
    public static void startServer() throws Exception {
        mServer = new ImLinkStubServer();
        mServer.start(0);
        sAccount = mServer.issueAccount(1001L);
    }

    @AfterClass
    public static void stopServer() {
        mServer.stop();
    }

    /**
     * Points the link at the stand-in server, starts the service and logs the account in from a
     * logged-off link.
     */
    private static LinkService startLink(LinkEventCallback events) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignalConfig.Builder builder = new SignalConfig.Builder();
        builder.appId = 1;
        builder.appName = "gzone";
        builder.packageName = app.getPackageName();
        builder.versionName = "1.0";
        builder.deviceId = "test-device";
        builder.locale = "en";
        ServerConfig serverConfig = new ServerConfig().addIp("127.0.0.1");
        serverConfig.ports = new int[] {mServer.getPort()};
        KwaiLinkInitializer.init(app, new SignalConfig(builder, (byte) 0), serverConfig,
                new LinkLogConfig(new File(app.getFilesDir(), "link")), new LinkEventHandler(), null, false);

        KwaiLinkService service = Robolectric.buildService(KwaiLinkService.class).create().get();
        LinkService link = LinkService.Stub.asInterface(service.onBind(new Intent()));
        // Each test starts from a logged-off link (the service lives on between tests)
        link.logoff();
        waitFor(() -> SessionManager.getInstance().isLogoff());
        if (events != null) {
            link.setLinkEventCallback(events);
        }
        link.login("1001", sAccount.serviceToken, sAccount.security);
        return link;
    }

    /**
     * The link service, pointed at the stand-in server on loopback, connects, handshakes and
     * registers with the issued token, sends a keep-alive on the heartbeat, and after the server
     * drops the connection connects and registers again on its own.
     */
    @Test
    public void connectsRegistersKeepsAliveAndReconnects() throws Exception {
        int registersBefore = mServer.registers.get();
        final AtomicInteger connectedEvents = new AtomicInteger();
        LinkService link = startLink(new LinkEventCallback.LinkEventCallbackStub() {
            @Override
            public void onConnected() {
                connectedEvents.incrementAndGet();
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onStateChanged(int oldState, int newState) {
            }

            @Override
            public void onReconnecting() {
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onKickedOut() {
            }
        });

        waitFor(() -> link.getConnectState() == 2 && connectedEvents.get() >= 1);
        assertTrue(mServer.registers.get() > registersBefore);
        assertTrue(mServer.handshakes.get() >= 1);
        assertTrue(link.hasSessionKey());
        assertEquals(1, mServer.registeredConnections(1001L));

        int keepAlivesBefore = mServer.keepAlives.get();
        SessionManager.getInstance().onAlarm();
        waitFor(() -> mServer.keepAlives.get() == keepAlivesBefore + 1);

        int registersConnected = mServer.registers.get();
        mServer.dropConnections();
        waitFor(() -> mServer.registers.get() == registersConnected + 1 && link.getConnectState() == 2);
        assertEquals(1, mServer.registeredConnections(1001L));
    }

    /**
     * Through the client the SDK uses (bound to the service by its connector): a request goes out
     * encrypted with the session key (and compressed when larger than the threshold) and its
     * answer comes back, an error answer carries the server's code, and a packet the server pushes
     * reaches the data listener.
     */
    @Test
    public void clientRequestsGetTheirAnswerAndPushesReachTheClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyLog.init2(new LogConfig(new File(app.getFilesDir(), "mylog"), "test"));
        startLink(null);
        final KwaiLinkService service = Robolectric.buildService(KwaiLinkService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, KwaiLinkService.class), service.onBind(new Intent()));
        ExecutorService worker = Executors.newSingleThreadExecutor();
        final KwaiLinkClient client = new KwaiLinkClient(app, null, null);
        Future<Integer> state = worker.submit(client::getConnectState);
        pumpUntilDone(state);
        waitFor(() -> pumpUntilDone(worker.submit(client::getConnectState)) == 2);

        mServer.handle("Test.Echo", (uid, topic, header, payload) ->
                new ImLinkStubServer.Reply(0, ("len=" + header.length + ",uid=" + uid).getBytes("UTF-8")));
        LinkPacket big = new LinkPacket();
        big.setTopic("Test.Echo");
        big.setHeader(new byte[30000]);
        LinkPacket answer = pumpUntilDone(worker.submit(() -> client.sendSync(big, 10000)));
        assertEquals(0, answer.getType());
        assertEquals("len=30000,uid=1001", new String(answer.getHeader(), "UTF-8"));

        LinkPacket unknown = new LinkPacket();
        unknown.setTopic("Test.Unknown");
        unknown.setHeader(new byte[] {1});
        LinkPacket failed = pumpUntilDone(worker.submit(() -> client.sendSync(unknown, 10000)));
        assertEquals(ImLinkStubServer.ERR_UNKNOWN_COMMAND, failed.getType());

        final List<LinkPacket> pushed = new CopyOnWriteArrayList<>();
        pumpUntilDone(worker.submit(() -> {
            client.setDataListener(pushed::addAll);
            return null;
        }));
        assertEquals(1, mServer.push(1001L, "Push.Message", new byte[] {7, 7}, null));
        waitFor(() -> pushed.size() == 1);
        assertEquals("Push.Message", pushed.get(0).getTopic());
        worker.shutdownNow();
    }

    /**
     * Runs the main looper (where bind callbacks arrive) until the worker's call has finished.
     */
    private static <T> T pumpUntilDone(Future<T> future) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!future.isDone()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("call not finished in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return future.get();
    }

    /**
     * Polls with the device clock moving on, so the link's delayed retries come due.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in time");
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }
}
