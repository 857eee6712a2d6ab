/*
 * Holds the download state for one cache key: a playback source that several player connections
 * can share, and at most one background caching task. ensureSource and release bracket each
 * connection, and activeCount decides when the shared source is freed. startCaching runs a whole
 * pre-cache download on the calling thread and gives way to any live playback source. Both paths
 * write through a FileCache and report to the same DownloadReceipt and listener group. shutdown
 * drops both regardless of active connections.
 */
package com.velbeno.video.proxy;

import android.os.SystemClock;

import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.video.proxy.cache.FileCache;
import com.velbeno.video.proxy.cache.SourceCache;
import com.velbeno.video.proxy.source.CacheSource;
import com.velbeno.video.proxy.source.HttpSource;
import com.velbeno.video.proxy.source.RequestState;
import com.velbeno.video.proxy.source.Source;
import com.velbeno.video.proxy.source.SourceInfo;
import com.velbeno.video.proxy.source.StreamProxy;
import com.velbeno.video.proxy.tools.CacheUtils;
import com.velbeno.video.proxy.tools.ProxyCancelledException;
import com.velbeno.video.proxy.tools.ProxyListenerGroup;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

// CHECKSTYLE:OFF

public final class UrlProxyEntry {

  private final ProxyConfig config;
  /**
   * Non-null only while startCaching runs, or until shutdown clears it.
   */
  volatile RequestState cacheTask;
  volatile StreamProxy source;
  /**
   * Copy-on-write, so listeners can be added or removed while events iterate over the list.
   */
  final List<CacheListener> listeners;
  final CacheListener listener;
  final AtomicInteger activeCount;

  final DownloadReceipt state;


  public UrlProxyEntry(String url, ProxyConfig config) {
    // Only null-checked; the url is not stored.
    url = ThreadUtils.checkNotNull(url);

    this.config = ThreadUtils.checkNotNull(config);

    listeners = new CopyOnWriteArrayList<>();

    listener = new ProxyListenerGroup(listeners);
    state = new DownloadReceipt();

    activeCount = new AtomicInteger(0);
  }


  /**
   * 第一阶段下载器准备 保持用于播放的准备接口
   */
  final synchronized void ensureSource(HttpRequest request) throws IOException {
    // A running source is reused by a second connection; a released or stopped one is replaced by
    // a fresh download and cache.
    if (this.source == null || !this.source.isRunning()) {
      Source sourceTask = createSource(request);
      SourceCache cache = createCache(request);
      source = new CacheSource(sourceTask, cache, config.debugEnabled.get(), state, this.listener);
    }
  }

  /**
   * 第二阶段下载器，用于缓存数据，不需要参与播放器的接口访问的准备接口
   */
  public final void startCaching(HttpRequest request) {
    // Skips when a pre-cache is already running or a player is streaming this key.
    if (this.cacheTask != null) {
      return;
    }
    if (this.source != null && this.source.isRunning()) {
      return;
    }

    try {
      Source sourceTask = createSource(request);
      SourceCache cache = createCache(request);
      cacheTask = new RequestState(sourceTask, cache, state, listener);

      // Local copy, so shutdown nulling the field mid-run does not affect this run.
      RequestState cacheTask = this.cacheTask;

      // A startTime that is already set is kept; only the first run stamps it.
      if (cacheTask.listener.startTime <= 0L) {
        cacheTask.listener.startTime = SystemClock.elapsedRealtime();
      }

      try {

        long contentLength = cacheTask.cache.length();

        // From PreCacheTask this is the configured size, for example 819,200, so a cache that is
        // already that long finishes without opening the network.
        long registeredLengthLimit = request.rangeEnd;

        // 已缓存完成或已缓存到上限时直接结束
        if (cacheTask.cache.isComplete() || contentLength >= registeredLengthLimit) {
          cacheTask.listener.endTime = SystemClock.elapsedRealtime();
          cacheTask.callback.onCompleted(cacheTask.listener);
          return;
        }

        try {

          cacheTask.listener.startOffset = contentLength;

          // Resumes at the cached length and asks only for data up to the limit.
          SourceInfo sourceInfo = cacheTask.source.open(contentLength, registeredLengthLimit);

          cacheTask.listener.contentLength = sourceInfo.length;
          cacheTask.listener.totalBytes = sourceInfo.length;
          cacheTask.listener.mimeType = sourceInfo.mime;

          cacheTask.cache.setSourceInfo(sourceInfo);

          byte[] buffer = new byte[65536];
          int bytesRead = -1;

          long completeLength = 0L;
          while ((bytesRead = cacheTask.source.read(buffer)) != -1) {

            cacheTask.listener.readBytes += bytesRead;

            // The cancel check and the append happen together under the task lock; a cancel throws
            // before this chunk is written and leaves earlier chunks in the file.
            synchronized (cacheTask.lock) {
              if (cacheTask.isCancelled()) {
                throw new ProxyCancelledException("User Cancelled.");
              }
              cacheTask.cache.append(buffer, bytesRead);
              completeLength += bytesRead;
            }

          }

          // The file is marked complete only when the server reported a length and the file now
          // reaches it: 819,200 cached plus 1,180,800 read equals 2,000,000. A run stopped at the
          // limit stays incomplete.
          if (sourceInfo.length > 0) {
            long complete = contentLength + completeLength;
            if (complete == sourceInfo.length) {
              cacheTask.cache.complete();
            }
          }
          // Overwrites the source length set above with the bytes read in this run.
          cacheTask.listener.totalBytes = completeLength;

          cacheTask.listener.endTime = SystemClock.elapsedRealtime();
          cacheTask.callback.onCompleted(cacheTask.listener);

        } catch (Throwable e) {
          cacheTask.listener.endTime = SystemClock.elapsedRealtime();
          // A cancel, whether seen through the flag or the thrown exception, reports onCanceled;
          // any other failure reports onError.
          if (cacheTask.isCancelled() || e instanceof ProxyCancelledException) {
            cacheTask.callback.onCanceled(cacheTask.listener);
          } else {
            cacheTask.callback.onError(e, cacheTask.listener);
          }
        } finally {
          FileUtils.closeQuietly(cacheTask.source);
          synchronized (cacheTask.lock) {
            // Marks the task finished, so a later SocketHandler sees it as cancelled and does not
            // cancel it again.
            cacheTask.cancelled = true;
          }
        }

      } catch (Throwable e) {
        // Reached by failures before the download opens, such as reading the cache length.
        e.printStackTrace();
        cacheTask.callback.onError(e, cacheTask.listener);
      } finally {
        FileUtils.closeQuietly(cacheTask.cache);
        // Cleared only if the field still holds this task, so a task created after shutdown is
        // left alone.
        if (this.cacheTask == cacheTask) {
          this.cacheTask = null;
        }
      }

    } catch (Throwable e) {
      e.printStackTrace();
    }
  }


  private Source createSource(HttpRequest request) {
    HttpSource source =
            new HttpSource(config.httpClient, request.cacheKey, request.host, request.headers, config.headerProvider);
    return config.sourceFactory.wrap(source);
  }

  private SourceCache createCache(HttpRequest request) throws IOException {
    // The file is named from the request's url field, while createSource passes its cacheKey field
    // to HttpSource.
    File file = CacheUtils.getCacheFile(config, request.url);
    return new FileCache(request.url, file, config.cacheStrategy, config.logger);
  }

  synchronized void release() {
    // Each connection's release lowers the count. With two players, the first release leaves 1 and
    // the second frees the source, so the next ensureSource builds a new one.
    if (source != null && activeCount.decrementAndGet() <= 0) {
      source.release();
      source = null;
    }
  }

  public void shutdown() {
    // Unlike release, this frees the source even while connections still use it, then cancels the
    // pre-cache and resets the count.
    if (source != null) {
      source.release();
      source = null;
    }
    if (cacheTask != null) {
      cacheTask.cancel();
      cacheTask = null;
    }
    activeCount.set(0);
  }
}
