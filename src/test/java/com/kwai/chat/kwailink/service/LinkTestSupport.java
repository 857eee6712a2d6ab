package com.kwai.chat.kwailink.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.kwai.chat.kwailink.LinkEventCallback;
import com.kwai.chat.kwailink.LinkService;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.sdk.executor.ExecutorHolder;
import com.kwai.chat.stub.ImLinkStubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's link as its start set it up against a stand-in server (the test names the server's
 * loopback address with -Dkwailink.server before the start), the link service (bound for the
 * client's connector), and an account logged in through the binder. The link's session manager
 * lives on between tests, as on a device, so each start logs the previous account off first.
 */
public final class LinkTestSupport {
    public final LinkService service;
    public final KwaiLinkClient client;
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    private LinkTestSupport(LinkService service, KwaiLinkClient client) {
        this.service = service;
        this.client = client;
    }

    /**
     * Starts a link stand-in on a free loopback port and names it (-Dkwailink.server) for the
     * app's start that each test's set-up runs.
     */
    public static ImLinkStubServer startServer() throws Exception {
        ImLinkStubServer server = new ImLinkStubServer();
        server.start(0);
        System.setProperty("kwailink.server", "127.0.0.1:" + server.getPort());
        return server;
    }

    /** Drops the setting and stops the stand-in startServer started. */
    public static void stopServer(ImLinkStubServer server) {
        System.clearProperty("kwailink.server");
        server.stop();
    }

    public static LinkTestSupport connect(ImLinkStubServer server, long uid) throws Exception {
        return connect(server, uid, null);
    }

    public static LinkTestSupport connect(ImLinkStubServer server, long uid, LinkEventCallback events) throws Exception {
        LinkTestSupport link = start(server);
        link.login(server, uid, events);
        waitFor(() -> link.service.getConnectState() == 2);
        return link;
    }

    /**
     * Takes the link the app's start set up (pointed at the server by -Dkwailink.server, which
     * the test sets before the start) and logs any account off, without logging in.
     */
    public static LinkTestSupport start(ImLinkStubServer server) throws Exception {
        LinkService binder = awaitStart();
        binder.logoff();
        waitFor(() -> SessionManager.getInstance().isLogoff());
        return new LinkTestSupport(binder, new KwaiLinkClient(RuntimeEnvironment.getApplication(), null, null));
    }

    /**
     * Waits for the app's start to finish its link work: the start sets the message SDK up against
     * the server -Dkwailink.server names and, nobody being signed in, logs it out on the SDK's
     * worker pool. Binds of the manifest's link service get its binder (Robolectric creates no
     * service on a bind) and the main looper runs, where bind callbacks arrive, until the pool is
     * idle.
     */
    public static LinkService awaitStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KwaiLinkService linkService = Robolectric.buildService(KwaiLinkService.class).create().get();
        LinkService binder = LinkService.Stub.asInterface(linkService.onBind(new Intent()));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, KwaiLinkService.class), binder.asBinder());
        // On a device the heartbeat's keep-alive gives a registered link its five reopens back;
        // here no alarm fires, so the links that earlier tests' stand-ins dropped would have spent
        // them, and a first open of this test's link that fails would never be tried again.
        Field reopens = SessionManager.class.getDeclaredField("openTryTimes");
        reopens.setAccessible(true);
        reopens.setInt(SessionManager.getInstance(), 0);
        Field field = ExecutorHolder.class.getDeclaredField("executor");
        field.setAccessible(true);
        // An earlier test's start whose bind never got its answer holds a worker until the
        // connector gives up (five waits of ten seconds).
        long deadline = System.currentTimeMillis() + 60000;
        ThreadPoolExecutor pool;
        while ((pool = (ThreadPoolExecutor) field.get(null)) != null
                && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the start's link work not finished in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return binder;
    }

    /** Logs a freshly issued account of the server in through the binder. */
    public ImLinkStubServer.Account login(ImLinkStubServer server, long uid, LinkEventCallback events) throws Exception {
        if (events != null) {
            service.setLinkEventCallback(events);
        }
        ImLinkStubServer.Account account = server.issueAccount(uid);
        service.login(String.valueOf(uid), account.serviceToken, account.security);
        return account;
    }

    /**
     * Runs a call on a worker thread (client calls block while the service binds) and runs the
     * main looper, where bind callbacks arrive, until it has finished.
     */
    public <T> T call(Callable<T> callable) throws Exception {
        Future<T> future = mWorker.submit(callable);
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

    public void close() {
        mWorker.shutdownNow();
    }

    /** Polls with the device clock moving on, so the link's delayed retries come due. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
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
