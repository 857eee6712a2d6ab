package com.kwai.chat.kwailink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.kwai.chat.kwailink.LinkEventCallback;
import com.kwai.chat.kwailink.LinkService;
import com.kwai.chat.kwailink.base.KwaiLinkInitializer;
import com.kwai.chat.kwailink.base.LinkEventHandler;
import com.kwai.chat.kwailink.config.ServerConfig;
import com.kwai.chat.kwailink.log.LinkLogConfig;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.sdk.signal.SignalConfig;
import com.kwai.chat.stub.ImLinkStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class KwaiLinkServiceTest {
    private ImLinkStubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new ImLinkStubServer();
        mServer.start(0);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * The link service, pointed at the stand-in server on loopback, connects, handshakes and
     * registers with the issued token, sends a keep-alive on the heartbeat, and after the server
     * drops the connection connects and registers again on its own.
     */
    @Test
    public void connectsRegistersKeepsAliveAndReconnects() throws Exception {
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
        final AtomicInteger connectedEvents = new AtomicInteger();
        link.setLinkEventCallback(new LinkEventCallback.LinkEventCallbackStub() {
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

        ImLinkStubServer.Account account = mServer.issueAccount(1001L);
        link.login("1001", account.serviceToken, account.security);

        waitFor(() -> link.getConnectState() == 2 && connectedEvents.get() == 1);
        assertEquals(1, mServer.registers.get());
        assertTrue(mServer.handshakes.get() >= 1);
        assertTrue(link.hasSessionKey());
        assertEquals(1, mServer.registeredConnections(1001L));

        SessionManager.getInstance().onAlarm();
        waitFor(() -> mServer.keepAlives.get() == 1);

        mServer.dropConnections();
        waitFor(() -> mServer.registers.get() == 2 && link.getConnectState() == 2);
        assertEquals(1, mServer.registeredConnections(1001L));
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
