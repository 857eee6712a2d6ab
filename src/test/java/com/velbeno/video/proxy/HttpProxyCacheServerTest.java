/*
 * Serves a 200 KiB patterned video and a 404 from a loopback HttpServer, then drives a fresh
 * HttpProxyCacheServer against it. Each pre-cache test registers a RecordingListener under a key,
 * calls preCache with the same key, and blocks on a one-count latch until a terminal callback
 * arrives; the key then finds the cache file through getCacheFile. The listener turns error,
 * failure and cancel into an ErrorReceipt marker, so the tests tell outcomes apart with
 * instanceof. One test checks through /proc/self/fd that the cache file is closed afterwards, and
 * the last one fetches through the running proxy with a suffix Range header.
 */
package com.velbeno.video.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.video.proxy.cache.SourceInfoDatabase;
import com.velbeno.video.proxy.cache.UrlFileNameGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Pre-caching a video through the proxy: the CDN's bytes land in the cache file. */
@RunWith(RobolectricTestRunner.class)
public class HttpProxyCacheServerTest {
    /**
     * JUnit creates a fresh directory before each test and deletes it after; newServer makes its
     * cache folder inside it, and because newFolder refuses a name that already exists, newServer
     * can run only once per test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Origin server the proxy downloads from; bound in setUp and stopped in tearDown, so every
     * test gets its own port.
     */
    private HttpServer cdn;
    /**
     * Expected content: the bytes the /v.mp4 handler sends and the cache file must hold.
     */
    private byte[] video;

    @Before
    public void setUp() throws Exception {
        // 204800 bytes, each the low 8 bits of i*31, so neighbouring bytes differ and a shifted or
        // truncated copy fails assertArrayEquals; for example i = 9 gives 279, stored as 23.
        video = new byte[200 * 1024];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port, read back by url(); a backlog of 0 takes the
        // system default.
        cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cdn.createContext("/v.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            // Announces the exact length, 204800, before the body is written in one go.
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        cdn.createContext("/missing.mp4", exchange -> {
            // A length of -1 tells HttpServer there is no body; close then ends the exchange, so
            // the client gets a bodiless 404.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        cdn.start();
    }

    @After
    public void tearDown() {
        // Delay 0 stops at once, releasing the port before the next test binds a new one.
        cdn.stop(0);
    }

    /**
     * Builds a proxy over a new OkHttpClient, a cache folder in the temporary directory, a
     * database backed by the Robolectric application, two cached thread pools, a file callback
     * that does nothing, and suppliers answering 10485760 (10 MiB) and false.
     */
    private HttpProxyCacheServer newServer() throws Exception {
        ProxyConfig config = new ProxyConfig(new OkHttpClient(), folder.newFolder("cache"), file -> { },
                new SourceInfoDatabase(RuntimeEnvironment.getApplication()), new ProxyConfig.SourceFactory(), new UrlFileNameGenerator(),
                new ProxyConfig.EmptyHeaderProvider(), Executors.newCachedThreadPool(),
                Executors.newCachedThreadPool(), () -> 10L * 1024 * 1024, () -> false);
        return new HttpProxyCacheServer(config);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + cdn.getAddress().getPort() + path;
    }

    @Test
    public void preCacheStoresTheVideoAndReportsItsSize() throws Exception {
        HttpProxyCacheServer server = newServer();
        // The listener stores the terminal receipt here and then counts the latch down, so the
        // test thread reads it only after await returns.
        AtomicReference<DownloadReceipt> done = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        // Registered before preCache, so the download cannot finish before a listener for photo-1
        // exists.
        server.registerListener(new RecordingListener(done, latch), "photo-1");

        server.preCache(url("/v.mp4"), null, "photo-1");

        // On timeout await returns false, failing the test after 10 s instead of hanging.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // Fails both when no receipt was stored and when one of the error callbacks fired.
        assertTrue(done.get() != null && !(done.get() instanceof ErrorReceipt));
        // Both counters must equal the 204800 bytes served.
        assertEquals(video.length, done.get().readBytes);
        assertEquals(video.length, done.get().totalBytes);
        // The cache file found by key must hold the video byte for byte.
        assertArrayEquals(video, Files.readAllBytes(server.getCacheFile("photo-1").toPath()));
    }

    @Test
    public void failedDownloadIsReportedAsErrorAndCachesNothing() throws Exception {
        HttpProxyCacheServer server = newServer();
        AtomicReference<DownloadReceipt> done = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        server.registerListener(new RecordingListener(done, latch), "photo-2");

        server.preCache(url("/missing.mp4"), null, "photo-2");

        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // The 404 must reach onError, onFailure or onCanceled, which all store an ErrorReceipt.
        assertTrue(done.get() instanceof ErrorReceipt);
        // No cache file may remain under the key after the failed download.
        assertFalse(server.getCacheFile("photo-2").exists());
    }

    @Test
    public void preCacheStoresAVideoServedWithoutContentType() throws Exception {
        // Contexts can be added to the running server; this handler differs from /v.mp4 only in
        // sending no Content-Type header.
        cdn.createContext("/plain.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        HttpProxyCacheServer server = newServer();
        AtomicReference<DownloadReceipt> done = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        server.registerListener(new RecordingListener(done, latch), "photo-3");

        server.preCache(url("/plain.mp4"), null, "photo-3");

        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // The stored callback must not be one of the error routes.
        assertFalse(done.get() instanceof ErrorReceipt);
        assertArrayEquals(video, Files.readAllBytes(server.getCacheFile("photo-3").toPath()));
    }

    @Test
    public void preCacheLetsGoOfTheCacheFileWhenDone() throws Exception {
        HttpProxyCacheServer server = newServer();
        CountDownLatch latch = new CountDownLatch(1);
        // The receipt is not inspected here; the latch only marks the end of the download.
        server.registerListener(new RecordingListener(new AtomicReference<>(), latch), "photo-5");

        server.preCache(url("/v.mp4"), null, "photo-5");

        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // Canonical path, because the /proc/self/fd links name files with symlinks resolved, so a
        // non-canonical temporary path would never match.
        String cacheFile = server.getCacheFile("photo-5").getCanonicalPath();
        // the download's thread closes the file right after reporting
        for (int i = 0; i < 100 && holdsOpen(cacheFile); i++) {
            // Polls up to 100 times, 10 ms apart, about 1 s in all, before the final assertion.
            Thread.sleep(10);
        }
        assertFalse(holdsOpen(cacheFile));
    }

    /** Whether this process holds a file open whose path starts with path. */
    public static boolean holdsOpen(String path) {
        // Each entry of /proc/self/fd is a symbolic link from a descriptor number to the file it
        // holds open, so this works only on Linux; matching by prefix also catches files below a
        // directory path.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).toString().startsWith(path)) {
                    return true;
                }
            } catch (IOException e) {
                // closed while listing
            }
        }
        return false;
    }

    @Test
    public void proxyAnswersASuffixRangeRequestWithTheVideo() throws Exception {
        HttpProxyCacheServer server = newServer();
        // start begins serving in the background, so the request waits until isRunning reports
        // true.
        server.start();
        UiWait.until(server::isRunning);

        // getProxyUrl maps the origin URL and key photo-4 to an address on the local proxy;
        // bytes=-1024 asks for the last 1024 bytes only.
        Request request = new Request.Builder().url(server.getProxyUrl(url("/v.mp4"), "photo-4"))
                .header("Range", "bytes=-1024").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The proxy answers with 200 and the whole 204800-byte body rather than a partial 206
            // response.
            assertEquals(200, response.code());
            assertArrayEquals(video, response.body().bytes());
        }
    }

    /**
     * Marker type with no fields set; instanceof separates error outcomes from completions.
     */
    private static final class ErrorReceipt extends DownloadReceipt {
    }

    /**
     * Stores the receipt of the last terminal callback and releases the latch; onFailure and
     * onCanceled go through onError, so all three store an ErrorReceipt, while start, progress,
     * pause, resume and removal are ignored. With a latch of one, the first terminal callback
     * wakes the test and any later one only overwrites the stored receipt.
     */
    private static final class RecordingListener implements CacheListener {
        private final AtomicReference<DownloadReceipt> done;
        private final CountDownLatch latch;

        RecordingListener(AtomicReference<DownloadReceipt> done, CountDownLatch latch) {
            this.done = done;
            this.latch = latch;
        }

        @Override
        public void onCompleted(DownloadReceipt receipt) {
            done.set(receipt);
            latch.countDown();
        }

        @Override
        public void onError(Throwable e, DownloadReceipt receipt) {
            done.set(new ErrorReceipt());
            latch.countDown();
        }

        @Override
        public void onFailure(Throwable e, DownloadReceipt receipt) {
            onError(e, receipt);
        }

        @Override
        public void onCanceled(DownloadReceipt receipt) {
            onError(null, receipt);
        }

        @Override
        public void onPaused(DownloadReceipt receipt) {
        }

        @Override
        public void onResumed(DownloadReceipt receipt) {
        }

        @Override
        public void onStart(DownloadReceipt receipt) {
        }

        @Override
        public void onProgress(long writeByte, long totalByte, DownloadReceipt receipt) {
        }

        @Override
        public void onRemoved(DownloadReceipt receipt) {
        }
    }
}
