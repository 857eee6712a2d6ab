package com.velbeno.video.proxy;

import android.net.Uri;

import com.kwai.async.AsyncExecutor;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.video.proxy.tools.CacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

// CHECKSTYLE:OFF

public final class HttpProxyCacheServer implements HttpProxyCache {

  /**
   * Makes lookup-or-create, removal and listener changes atomic; clients is concurrent, but
   * without this lock two requests could each create an entry for the same key.
   */
  private final Object lock = new Object();

  private ExecutorService executor;

  /**
   * Written by ServerStarter on an executor thread and read by getProxyUrl on the caller's thread,
   * hence volatile.
   */
  private volatile int port;

  private ServerSocket serverSocket;

  private Thread serverThread;

  /**
   * Set true only after the accept thread has started; cleared at once by shutdown and again by
   * AcceptLoop when it ends.
   */
  private volatile boolean running;

  /**
   * Request handlers and releaseProxy key entries by the proxy url's last segment;
   * registerListener and clearCache use the value from CacheUtils.toCacheKey.
   */
  private final Map<String, UrlProxyEntry> clients = new ConcurrentHashMap<>();

  private final ProxyConfig config;

  public HttpProxyCacheServer(ProxyConfig config) {
    this.config = ThreadUtils.checkNotNull(config);

    this.executor = AsyncExecutor.Holder.EXECUTOR;

  }

  @Override
  public synchronized void start() {
    // Returns at once; the socket is bound inside the task, so a failure there is held in the
    // discarded Future and does not reach this caller.
    executor.submit(new ServerStarter());
  }

  @Override
  public synchronized void shutdown() {
    // Cleared before the queued Shutdown runs, so getProxyUrl stops handing out proxy urls
    // immediately.
    running = false;
    executor.submit(new Shutdown());
  }

  @Override
  public synchronized boolean isRunning() {
    return running;
  }


  @Override
  public String getProxyUrl(String target, String cacheKey) {
    String sourceUrl = target;
    File file = getCacheFile(cacheKey);
    // A finished cache file wins, and the player reads it directly; an IOException from touch does
    // not stop the file uri from being returned.
    if (file.exists()) {
      try {
        config.cacheStrategy.touch(file);
      } catch (IOException e) {
        StringBuilder sb = new StringBuilder();
        sb.append("Error touching file ").append(file);
      }
      String newUri = Uri.fromFile(file).toString();
      sourceUrl = newUri;
    } else if (isRunning()) {
      int port = this.port;
      String proxyUrl = String.format(Locale.US, "http://%s:%d/%s/%s", "127.0.0.1", port,
              StringUtils.urlEncode(target), cacheKey);
      sourceUrl = proxyUrl;
    }

    return sourceUrl;
  }

  @Override
  public void preCache(String uri, String host, String cacheKey) {
    // A size of zero or less disables pre-caching; otherwise the size becomes the byte limit of
    // the request that PreCacheTask builds.
    long maxCacheSize = config.maxCacheSize.get();
    if (maxCacheSize > 0) {
      config.sourceExecutor.submit(new PreCacheTask(uri, host, cacheKey, maxCacheSize));
    }
  }

  @Override
  public void registerListener(CacheListener listener, String cacheKey) {
    ThreadUtils.checkAllNotNull(listener, cacheKey);

    // Exceptions here, including those from key conversion, are swallowed, so a failed
    // registration returns normally.
    synchronized (lock) {
      try {
        cacheKey = CacheUtils.toCacheKey(cacheKey);
        UrlProxyEntry client = getClient(cacheKey);
        client.listeners.add(listener);
      } catch (Throwable tr) {

      }
    }
  }

  @Override
  public void unregisterListener(CacheListener listener) {
    ThreadUtils.checkNotNull(listener);
    synchronized (lock) {
      // A listener is not tied to one key, so it is removed from every entry.
      for (UrlProxyEntry client : clients.values()) {
        client.listeners.remove(listener);
      }
    }
  }

  @Override
  public void clearCache(String cacheKey) {
    ThreadUtils.checkAllNotNull(cacheKey);
    synchronized (lock) {
      try {
        cacheKey = CacheUtils.toCacheKey(cacheKey);
        // getClient creates an entry when none exists, and that entry is then shut down and
        // removed right away.
        UrlProxyEntry client = getClient(cacheKey);
        client.shutdown();
        clients.remove(cacheKey);
      } catch (Throwable tr) {

      }
    }

  }

  /**
   * Stops the download behind a url from getProxyUrl; its cache key is the url's last path
   * segment. A url that is no proxy url (a cached file) has nothing to stop.
   */
  @Override
  public void releaseProxy(String proxyUrl) {
    Uri uri = Uri.parse(proxyUrl);
    String cacheKey = uri.getLastPathSegment();
    if (!"http".equals(uri.getScheme()) || cacheKey == null) {
      return;
    }
    synchronized (lock) {
      UrlProxyEntry client = clients.remove(cacheKey);
      if (client != null) {
        client.shutdown();
      }
    }
  }

  @Override
  public File getCacheFile(String cacheKey) {
    return CacheUtils.getCacheFile(config, cacheKey);
  }

  @Override
  public long getCachedLength(String uri) {
    long result;
    // The parameter is used as a cache key. While a download is in progress only the sibling
    // '<name>.download' file exists; File.length gives 0 when neither file exists.
    File cacheFile = CacheUtils.getCacheFile(config, uri);

    if (!cacheFile.exists()) {
      File partFile = new File(cacheFile.getParentFile(), cacheFile.getName() + ".download");
      result = partFile.length();
    } else {
      result = cacheFile.length();
    }

    return result;
  }

  @Override
  public boolean isCached(String uri) {
    File cacheFile = CacheUtils.getCacheFile(config, uri);
    return cacheFile.exists();
  }


  /**
   * Lookup and insert run under lock, so each key gets exactly one entry even when executor
   * threads and public methods call this at the same time.
   */
  private UrlProxyEntry getClient(String url) {
    synchronized (lock) {
      UrlProxyEntry entry = clients.get(url);
      if (entry == null) {
        entry = new UrlProxyEntry(url, config);
        clients.put(url, entry);
      }
      return entry;
    }
  }

  final class ServerStarter implements Runnable {

    public ServerStarter() {
    }

    @Override
    public final void run() {
      try {
        InetAddress inetAddress = java.net.InetAddress.getByName("127.0.0.1");
        serverSocket = new ServerSocket(0, 8, inetAddress);
        port = serverSocket.getLocalPort();

        CountDownLatch startSignal = new CountDownLatch(1);
        serverThread = new Thread(new AcceptLoop(startSignal), "wait-connection-thread");
        serverThread.start();
        // Waits until AcceptLoop has started before setting running, so isRunning never reports
        // true before the accept thread exists.
        startSignal.await();
        running = true;
      } catch (Throwable tr) {
        throw new IllegalStateException("Error starting local proxy server", tr);
      }
    }
  }


  /**
   * 关闭代理
   * 释放所有缓存代理并关闭后台的socket连接
   */
  final class Shutdown implements Runnable {

    Shutdown() {
    }


    @Override
    public final void run() {
      try {
        // Entries are shut down and the map cleared under lock, so this change does not interleave
        // with getClient.
        synchronized (lock) {

          for (final UrlProxyEntry client : clients.values()) {
            client.shutdown();
          }

          clients.clear();
        }
        config.logger.releaseDatabase();


        // Interrupting alone does not unblock a pending accept; closing the socket makes accept
        // throw, which ends AcceptLoop and clears running.
        if (serverThread != null) {
          serverThread.interrupt();
        }
        if (serverSocket != null && !serverSocket.isClosed()) {
          serverSocket.close();
        }
      } catch (Throwable tr) {
        tr.printStackTrace();
      }
    }
  }

  final class AcceptLoop implements Runnable {
    final CountDownLatch latch;

    public AcceptLoop(CountDownLatch latch) {
      this.latch = latch;
    }


    public final void run() {
      // Counted down before the first accept, so ServerStarter can finish even while accept
      // blocks.
      this.latch.countDown();
      try {
        while (true) {
          if (Thread.currentThread().isInterrupted()) {
            break;
          }
          Socket socket = serverSocket.accept();
          // Each connection gets 64 KiB socket buffers and is served on sourceExecutor, so the
          // loop returns to accept at once.
          socket.setSendBufferSize(65536);
          socket.setReceiveBufferSize(65536);
          config.sourceExecutor.submit(new SocketHandler(socket));

        }
      } catch (Throwable tr) {
        tr.printStackTrace();
      } finally {
        running = false;
      }
    }
  }

  final class SocketHandler implements Runnable {

    private final Socket socket;


    public SocketHandler(Socket socket) {
      this.socket = socket;
    }

    public final void run() {
      try {
        InputStream inputStream = socket.getInputStream();
        HttpRequest request = HttpRequest.parse(inputStream);
        StringBuilder builder = new StringBuilder();
        builder.append("Request to cache proxy:").append(request);

        String url = request.url;
        // The entry is found through the request's url field, which holds the proxy url's last
        // segment.
        UrlProxyEntry entry = getClient(url);
        Socket socket = this.socket;
        try {
          // Playback takes priority: a running pre-cache for the same key is cancelled before the
          // player's source is prepared.
          if (entry.cacheTask != null && !entry.cacheTask.isCancelled()) {
            entry.cacheTask.cancel();
          }
          entry.ensureSource(request);
          // The count rises only after ensureSource returns; release in the finally block lowers
          // it again and frees the source at zero.
          entry.activeCount.incrementAndGet();
          entry.source.serve(request, socket);
        } catch (Throwable t) {
          t.printStackTrace();
        } finally {
          entry.release();
          FileUtils.closeQuietly(socket);
        }
      } catch (Throwable tr) {
        tr.printStackTrace();
        FileUtils.closeQuietly(socket);
      }
    }
  }


  final class PreCacheTask implements Runnable {
    final String url;
    final String host;
    final String cacheKey;
    final long cacheSize;

    public PreCacheTask(String url, String host, String cacheKey, long cacheSize) {
      this.url = url;
      this.host = host;
      this.cacheKey = cacheKey;
      this.cacheSize = cacheSize;
    }

    @Override
    public final void run() {
      try {
        // Start 0 marks the request as ranged, and cacheSize becomes its end, the limit at which
        // startCaching stops. The source url goes into the request's cacheKey field and the key
        // into its url field, the same order parse uses.
        HttpRequest req = new HttpRequest(url, host, cacheKey, 0, cacheSize, new HashMap<>());

        getClient(req.url).startCaching(req);
      } catch (Throwable tr) {
        tr.printStackTrace();
      }
    }
  }
}
