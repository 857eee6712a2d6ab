/*
 * Drives the link service end to end against an ImLinkStubServer started once for the class on a
 * free loopback port, whose address reaches the app's start through the kwailink.server system
 * property. Every test takes its link through LinkTestSupport, which logs any earlier account off
 * first. The server's counters run on across tests, so each is read before an action and compared
 * after it. The tests cover registering, keep-alive and reconnecting on its own, requests and
 * pushes through the SDK's client, and a request queued while the link is still connecting.
 */
package com.kwai.chat.kwailink.service;

import static com.kwai.chat.kwailink.service.LinkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.chat.kwailink.LinkEventCallback;
import com.kwai.chat.kwailink.client.ClientListener;
import com.kwai.chat.kwailink.config.ServerConfig;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.stub.ImLinkStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class KwaiLinkServiceTest {
    private static ImLinkStubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new ImLinkStubServer();
        // Port 0 lets the server take a free port; the property has to be set before any test's
        // start reads it, so it is set here at class level.
        sServer.start(0);
        System.setProperty("kwailink.server", "127.0.0.1:" + sServer.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the property keeps later test classes in the same JVM from picking up this
        // class's port.
        System.clearProperty("kwailink.server");
        sServer.stop();
    }

    /**
     * The link service, pointed at the stand-in server on loopback, connects, handshakes and
     * registers with the issued token, sends a keep-alive on the heartbeat, and after the server
     * drops the connection connects and registers again on its own.
     */
    @Test
    public void connectsRegistersKeepsAliveAndReconnects() throws Exception {
        // Counts onConnected calls; it is atomic because the polling test thread reads it while
        // the callback may run on another thread.
        final AtomicInteger connectedEvents = new AtomicInteger();
        LinkTestSupport link = LinkTestSupport.start(sServer);
        // The register counter spans every test in the class, so the test measures the rise from
        // here rather than an absolute value.
        int registersBefore = sServer.registers.get();
        link.login(sServer, 1001L, new LinkEventCallback.LinkEventCallbackStub() {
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

        // Waits for connect state 2 and at least one onConnected; waitFor moves the device clock
        // on, so the link's delayed retries can fire meanwhile.
        waitFor(() -> link.service.getConnectState() == 2 && connectedEvents.get() >= 1);
        // Exactly one new register shows the login registered once with the issued token.
        assertEquals(registersBefore + 1, sServer.registers.get());
        assertTrue(sServer.handshakes.get() >= 1);
        assertTrue(link.service.hasSessionKey());
        // One registered connection for uid 1001 shows no earlier test's link is still registered
        // under this user.
        assertEquals(1, sServer.registeredConnections(1001L));

        int keepAlivesBefore = sServer.keepAlives.get();
        // Robolectric fires no alarm, so the heartbeat is called directly; the keep-alive counter
        // must then rise by exactly one.
        SessionManager.getInstance().onAlarm();
        waitFor(() -> sServer.keepAlives.get() == keepAlivesBefore + 1);

        int registersConnected = sServer.registers.get();
        sServer.dropConnections();
        // No login is called again: the link must connect, register once more and get back to
        // state 2 by itself.
        waitFor(() -> sServer.registers.get() == registersConnected + 1 && link.service.getConnectState() == 2);
        // Still exactly one registered connection for the user after the reconnection.
        assertEquals(1, sServer.registeredConnections(1001L));
        // Shuts the helper's worker down; the account stays logged in until the next start logs it
        // off.
        link.close();
    }

    /**
     * Through the client the SDK uses (bound to the service by its connector): a request goes out
     * encrypted with the session key (and compressed when larger than the threshold) and its
     * answer comes back, an error answer carries the server's code, and a packet the server pushes
     * reaches the data listener.
     */
    @Test
    public void clientRequestsGetTheirAnswerAndPushesReachTheClient() throws Exception {
        LinkTestSupport link = LinkTestSupport.connect(sServer, 1001L);
        // Client calls go through link.call, on a worker while the main looper runs, because they
        // block until the bind callback arrives on that looper.
        waitFor(() -> link.call(link.client::getConnectState) == 2);

        // The reply holds the header length and the uid as the server saw them, so
        // len=30000,uid=1001 shows the header arrived whole and under the logged-in account.
        sServer.handle("Test.Echo", (uid, topic, header, payload) ->
                new ImLinkStubServer.Reply(0, ("len=" + header.length + ",uid=" + uid).getBytes("UTF-8")));
        LinkPacket big = new LinkPacket();
        big.setTopic("Test.Echo");
        big.setHeader(new byte[30000]);
        LinkPacket answer = link.call(() -> link.client.sendSync(big, 10000));
        assertEquals(0, answer.getType());
        assertEquals("len=30000,uid=1001", new String(answer.getHeader(), "UTF-8"));

        LinkPacket unknown = new LinkPacket();
        unknown.setTopic("Test.Unknown");
        unknown.setHeader(new byte[] {1});
        LinkPacket failed = link.call(() -> link.client.sendSync(unknown, 10000));
        // A topic with no handler comes back as a packet whose type is the server's error code,
        // not as an exception.
        assertEquals(ImLinkStubServer.ERR_UNKNOWN_COMMAND, failed.getType());

        final List<LinkPacket> pushed = new CopyOnWriteArrayList<>();
        // Setting the listener is a client call too, so it also runs on the worker; returning null
        // satisfies Callable.
        link.call(() -> {
            link.client.setDataListener(pushed::addAll);
            return null;
        });
        // The server has to report one push for uid 1001 before the listener is polled.
        assertEquals(1, sServer.push(1001L, "Push.Message", new byte[] {7, 7}, null));
        waitFor(() -> pushed.size() == 1);
        assertEquals("Push.Message", pushed.get(0).getTopic());
        link.close();
    }

    /**
     * A request made while the link is still connecting (a server that takes the connection but
     * has not answered yet) waits through the periodic checks and goes out once the link has
     * registered.
     */
    @Test
    public void aRequestMadeWhileConnectingGoesOutOnceRegistered() throws Exception {
        // The handler is in place before the link starts, so the queued request is answered as
        // soon as it goes out.
        sServer.handle("Test.Echo", (uid, topic, header, payload) -> new ImLinkStubServer.Reply(0, header));
        LinkTestSupport link = LinkTestSupport.start(sServer);
        // A loopback socket that never accepts: connections wait in its backlog of 5 and no
        // handshake answer ever comes, so the link stays connecting.
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Pointing the link at the silent port before the login makes its first open hang there.
        link.service.setServerConfig(serverAt(silent.getLocalPort()));
        link.login(sServer, 1002L, null);
        final List<LinkPacket> answers = new CopyOnWriteArrayList<>();
        LinkPacket request = new LinkPacket();
        request.setTopic("Test.Echo");
        request.setHeader(new byte[] {5});
        // The 60000 ms timeout leaves room for the device-clock advances below and in waitFor
        // while the request waits.
        link.call(() -> {
            link.client.sendAsync(request, 60000, new ClientListener() {
                @Override
                public void onError(int err, String errMsg) {
                }

                @Override
                public void onPacket(LinkPacket packet) {
                    answers.add(packet);
                }
            });
            return null;
        });
        // Six steps of 500 ms move the device clock 3 seconds, with short real sleeps, so the
        // link's periodic checks run while the request is pending.
        for (int i = 0; i < 6; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            Thread.sleep(100);
        }

        // Closing the silent socket ends the hanging open, and the new config sends the next
        // attempt to the server, where the link registers and the queued request goes out.
        silent.close();
        link.service.setServerConfig(serverAt(sServer.getPort()));
        waitFor(() -> answers.size() == 1);
        // Header byte 5 echoed back ties the answer to the queued request.
        assertEquals(5, answers.get(0).getHeader()[0]);
        link.close();
    }

    private static ServerConfig serverAt(int port) {
        ServerConfig config = new ServerConfig().addIp("127.0.0.1");
        config.ports = new int[] {port};
        return config;
    }
}
