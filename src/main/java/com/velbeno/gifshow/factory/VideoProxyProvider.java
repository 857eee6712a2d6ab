/*
 * Builds a local HTTP proxy cache server for video. It fills a ProxyConfig.Builder with the app's
 * video cache directory, its own OkHttp client, a header provider, a disk limit, two thread pools
 * and a prefetch size supplier. It then resolves each option into a ProxyConfig, using a default
 * for any left null, and hands that config to HttpProxyCacheServer. Every get() call builds a new
 * client, new pools and a new server.
 */
package com.velbeno.gifshow.factory;

import android.app.Application;
import android.content.Context;

import com.kwai.async.AsyncThreadPoolExecutor;
import com.kwai.async.AsyncExecutor;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.videoproxy.VideoProxyDebugLog;
import com.velbeno.gifshow.videoproxy.VideoProxyHeaders;
import com.velbeno.gifshow.videoproxy.interceptor.VideoProxyInterceptor;
import com.velbeno.retrofit.interceptor.ClientInterceptor;
import com.velbeno.utility.ThreadUtils;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.utility.concurrent.NamedThreadFactory;
import com.velbeno.video.proxy.DefaultSizeSupplier;
import com.velbeno.video.proxy.HttpProxyCacheServer;
import com.velbeno.video.proxy.ProxyConfig;
import com.velbeno.video.proxy.cache.CacheStrategy;
import com.velbeno.video.proxy.cache.FileNameGenerator;
import com.velbeno.video.proxy.cache.SizeLimitedDiskUsage;
import com.velbeno.video.proxy.cache.SourceInfoDatabase;
import com.velbeno.video.proxy.cache.SourceInfoStore;
import com.velbeno.video.proxy.cache.UrlFileNameGenerator;
import com.velbeno.video.proxy.source.HeaderProvider;
import com.velbeno.video.proxy.source.SourceWrapper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class VideoProxyProvider implements Supplier {

    public static final Supplier INSTANCE = new VideoProxyProvider();

    private VideoProxyProvider() {}

    @Override
    public final Object get() {
        Application application = GifshowApplication.getAppContext();
        File videoCacheDir = GifshowApplication.videoCacheDir;
        ProxyConfig.Builder builder = new ProxyConfig.Builder(application);
        builder.cacheDir = ThreadUtils.checkNotNull(videoCacheDir);
        // Connects time out after 3 s, and reads and writes after 5 s. OkHttp runs application
        // interceptors in the order they are added, so ClientInterceptor comes before
        // VideoProxyInterceptor.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().connectTimeout(3000L, TimeUnit.MILLISECONDS).readTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5000L, TimeUnit.MILLISECONDS).addInterceptor(new ClientInterceptor()).addInterceptor(new VideoProxyInterceptor());
        // Neither ordinary redirects nor ones crossing between HTTP and HTTPS are followed, so a
        // 3xx response is returned as is rather than chased by OkHttp.
        clientBuilder.followRedirects(false);
        clientBuilder.followSslRedirects(false);
        builder.httpClient = clientBuilder.build();
        builder.headerProvider = ThreadUtils.checkNotNull(VideoProxyHeaders.PROVIDER);
        // 157286400 bytes is 150 × 1024 × 1024, or 150 MiB; the 268435456-byte (256 MiB) fallback
        // further down applies only when no strategy is set.
        builder.cacheStrategy = ThreadUtils.checkNotNull(new SizeLimitedDiskUsage(157286400L));
        TimeUnit executeUnit = TimeUnit.SECONDS;
        SynchronousQueue<Runnable> executeQueue = new SynchronousQueue<>();
        NamedThreadFactory executeThreadFactory = new NamedThreadFactory("proxy-factory-execute");
        // Source loading and prefetching use separate pools, with 5 here and 2 below as the first
        // size argument, a 60-second keep-alive and a SynchronousQueue, which stores no tasks and
        // only hands each one straight to a waiting thread.
        builder.sourceExecutor = new AsyncThreadPoolExecutor(5, Integer.MAX_VALUE, 60L, executeUnit, executeQueue, executeThreadFactory);
        TimeUnit prefetchUnit = TimeUnit.SECONDS;
        SynchronousQueue<Runnable> prefetchQueue = new SynchronousQueue<>();
        NamedThreadFactory prefetchThreadFactory = new NamedThreadFactory("proxy-factory-prefetch");
        builder.cacheExecutor = new AsyncThreadPoolExecutor(2, Integer.MAX_VALUE, 60L, prefetchUnit, prefetchQueue, prefetchThreadFactory);
        // A method reference is stored rather than a value, so each later get() reads the prefetch
        // size currently in preferences.
        builder.maxCacheSize = AppPreferences::getSlidePrefetchSize;
        builder.debugEnabled = VideoProxyDebugLog.ENABLED;
        // Fill every option that was not set with its default.
        File cacheRoot = builder.cacheDir != null ? builder.cacheDir : builder.context.getCacheDir();
        FileNameGenerator fileNameGenerator = builder.fileNameGenerator != null ? builder.fileNameGenerator : new UrlFileNameGenerator();
        CacheStrategy diskUsage = builder.cacheStrategy != null ? builder.cacheStrategy : new SizeLimitedDiskUsage(268435456L);
        SourceInfoStore sourceInfoStorage;
        if (builder.logger != null) {
            sourceInfoStorage = builder.logger;
        } else {
            Context context = builder.context;
            sourceInfoStorage = new SourceInfoDatabase(context);
        }
        HeaderProvider headerProvider = builder.headerProvider != null ? builder.headerProvider : new ProxyConfig.EmptyHeaderProvider();
        ExecutorService executor = builder.sourceExecutor != null ? builder.sourceExecutor : AsyncExecutor.Holder.EXECUTOR;
        ExecutorService prefetchExecutor = builder.cacheExecutor != null ? builder.cacheExecutor : AsyncExecutor.Holder.EXECUTOR;
        Supplier partialCacheSize = builder.maxCacheSize != null ? builder.maxCacheSize : DefaultSizeSupplier.INSTANCE;
        OkHttpClient okHttpClient = builder.httpClient != null ? builder.httpClient : new OkHttpClient();
        SourceWrapper.WrapperFactory statsListener = builder.sourceFactory != null ? builder.sourceFactory : new ProxyConfig.SourceFactory();
        // debugEnabled is the only option passed on without a fallback.
        Supplier<Boolean> debugLogEnabled = builder.debugEnabled;
        ProxyConfig config = new ProxyConfig(okHttpClient, cacheRoot, diskUsage, sourceInfoStorage, statsListener,
                fileNameGenerator, headerProvider, executor, prefetchExecutor, partialCacheSize, debugLogEnabled);
        return new HttpProxyCacheServer(config);
    }

}
