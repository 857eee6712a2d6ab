/*
 * Holds the collaborators shared by the proxy server and its entries: the HTTP client and header
 * provider for downloads, the cache directory, strategy, file naming and info store for stored
 * files, the executors, and suppliers read when work starts. The constructor stores its arguments
 * as given; the NonNull annotations are not checked here. Builder captures only a Context, and its
 * other public fields start null until callers set them. SourceFactory and EmptyHeaderProvider are
 * simple defaults for two of the slots.
 */
package com.velbeno.video.proxy;

import android.content.Context;

import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.video.proxy.cache.CacheStrategy;
import com.velbeno.video.proxy.cache.FileNameGenerator;
import com.velbeno.video.proxy.cache.SourceInfoStore;
import com.velbeno.video.proxy.source.HeaderProvider;
import com.velbeno.video.proxy.source.Source;
import com.velbeno.video.proxy.source.SourceWrapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

// CHECKSTYLE:OFF
public final class ProxyConfig {

  @android.support.annotation.NonNull
  public final OkHttpClient httpClient;
  @android.support.annotation.NonNull
  public final File cacheDir;
  @android.support.annotation.NonNull
  public final CacheStrategy cacheStrategy;
  /**
   * Passed to each FileCache and released through releaseDatabase when the server shuts down.
   */
  @android.support.annotation.NonNull
  public final SourceInfoStore logger;
  @android.support.annotation.NonNull
  public final SourceWrapper.WrapperFactory sourceFactory;
  @android.support.annotation.NonNull
  public final FileNameGenerator fileNameGenerator;
  @android.support.annotation.NonNull
  public final HeaderProvider headerProvider;
  /**
   * Runs both accepted connections and pre-cache tasks.
   */
  @android.support.annotation.NonNull
  public final ExecutorService sourceExecutor;
  @android.support.annotation.NonNull
  public final ExecutorService cacheExecutor;
  /**
   * Read on every preCache call, so a change applies to the next call; a value of zero or less
   * turns pre-caching off.
   */
  @android.support.annotation.NonNull
  public final Supplier<Long> maxCacheSize;
  /**
   * Read once when a playback source is created, not on every read.
   */
  @android.support.annotation.NonNull
  public final Supplier<Boolean> debugEnabled;

  public ProxyConfig(@android.support.annotation.NonNull OkHttpClient httpClient,
              @android.support.annotation.NonNull File cacheDir,
              @android.support.annotation.NonNull CacheStrategy cacheStrategy,
              @android.support.annotation.NonNull SourceInfoStore logger,
              @android.support.annotation.NonNull SourceWrapper.WrapperFactory sourceFactory,
              @android.support.annotation.NonNull FileNameGenerator fileNameGenerator,
              @android.support.annotation.NonNull HeaderProvider headerProvider,
              @android.support.annotation.NonNull ExecutorService sourceExecutor,
              @android.support.annotation.NonNull ExecutorService cacheExecutor,
              @android.support.annotation.NonNull Supplier<Long> maxCacheSize,
              @android.support.annotation.NonNull Supplier<Boolean> debugEnabled) {
    this.httpClient = httpClient;
    this.cacheDir = cacheDir;
    this.cacheStrategy = cacheStrategy;
    this.logger = logger;
    this.sourceFactory = sourceFactory;
    this.fileNameGenerator = fileNameGenerator;
    this.headerProvider = headerProvider;
    this.sourceExecutor = sourceExecutor;
    this.cacheExecutor = cacheExecutor;
    this.maxCacheSize = maxCacheSize;
    this.debugEnabled = debugEnabled;
  }

  public static final class Builder {

    /**
     * The only field the constructor sets.
     */
    public final Context context;

    public OkHttpClient httpClient;

    public File cacheDir;

    public SourceWrapper.WrapperFactory sourceFactory;

    public CacheStrategy cacheStrategy;

    public SourceInfoStore logger;

    public FileNameGenerator fileNameGenerator;

    public HeaderProvider headerProvider;

    public ExecutorService sourceExecutor;

    public ExecutorService cacheExecutor;

    public Supplier<Long> maxCacheSize;
    public Supplier<Boolean> debugEnabled;

    public Builder(Context context) {
      this.context = context;
    }
  }

  public static final class SourceFactory implements SourceWrapper.WrapperFactory {

    @Override
    public SourceWrapper wrap(Source source) {
      // Default factory: wraps each source in a plain SourceWrapper.
      return new SourceWrapper(source);
    }
  }

  public static final class EmptyHeaderProvider implements HeaderProvider {

    @Override
    public Map<String, String> getHeaders() {
      // Returns a new mutable map on each call, so a caller can add headers without affecting
      // later calls.
      return new HashMap<>();
    }
  }
}
