/*
 * Keeps the process-wide degrade config and uses it to reroute Retrofit calls. degrade looks up a
 * call's URL path, builds a replacement request from the matching redirect template and wraps both
 * in a DegradeCall. A lazily built OkHttp client serves these calls and the config fetch, with
 * DegradeInterceptor retrying over the CDN hosts whose current index this class tracks. setConfig,
 * pickCdnUrl and rotateCdn share that index under the instance lock, and placeholder values come
 * from resolvers registered by name.
 */
package com.velbeno.gifshow.retrofit.degrade;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.httplog.TimingInterceptor;
import com.velbeno.retrofit.interceptor.RequestInterceptor;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

public final class DegradeManager {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    private static volatile DegradeManager instance;
    /**
     * -1 means no host has been chosen yet, and pickCdnUrl then draws a random start index.
     */
    private int cdnIndex = -1;
    private DegradeConfig config = DegradeConfig.EMPTY;
    private OkHttpClient httpClient;
    private DegradeParamRegistry registry = new DegradeParamRegistry();

    public interface PlaceholderResolver {
        String resolve(DegradeConfig.UrlDegrade urlDegrade, Request request, String name);
    }

    private DegradeManager() {
    }

    public static DegradeManager getInstance() {
        if (instance == null) {
            synchronized (DegradeManager.class) {
                if (instance == null) {
                    // The volatile field plus the second null check keeps two threads from
                    // building two managers.
                    instance = new DegradeManager();
                }
            }
        }
        return instance;
    }

    public final synchronized void setConfig(DegradeConfig degradeConfig) {
        this.config = degradeConfig == null ? DegradeConfig.EMPTY : degradeConfig;
        // Resetting the index makes the next pick random within the new host list.
        this.cdnIndex = -1;
        ContentEventInfo eventInfo = ContentEventInfo.of(7, 985);
        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
        resultPackage.message = this.config.mConfig.mVersion;
        resultPackage.code = 0;
        eventInfo.resultPackage = resultPackage;
        ClientLogger.logTaskEvent(eventInfo);
    }

    public final synchronized String pickCdnUrl() {
        if (this.cdnIndex == -1) {
            // With an empty host list, nextInt throws IllegalArgumentException.
            this.cdnIndex = ThreadUtils.random.nextInt(this.config.mConfig.mCdnUrls.size());
        }
        return this.config.mConfig.mCdnUrls.get(this.cdnIndex);
    }

    public final synchronized int getCdnCount() {
        return computeCdnCount();
    }

    private int computeCdnCount() {
        // Never below one, so the modulo in rotateCdn never divides by zero and the interceptor
        // always tries at least once.
        return Math.max(this.config.mConfig.mCdnUrls.size(), 1);
    }

    public final synchronized void rotateCdn() {
        if (this.cdnIndex != -1) {
            // Moves to the next host and wraps around, so with three hosts index 2 becomes 0;
            // while no host is chosen, the index stays -1.
            this.cdnIndex = (this.cdnIndex + 1) % computeCdnCount();
        }
    }

    private synchronized DegradeConfig.UrlDegrade findUrlDegrade(String path) {
        if (this.config != null) {
            if (this.config.mConfig.mUriConfig != null) {
                return this.config.mConfig.mUriConfig.get(path);
            }
        }
        return null;
    }

    @NonNull
    public final synchronized DegradeConfig getConfig() {
        DegradeConfig degradeConfig;
        degradeConfig = DegradeConfig.EMPTY;
        if (this.config != null) {
            degradeConfig = this.config;
        }
        return degradeConfig;
    }

    public final DegradeManager registerResolver(String name, PlaceholderResolver placeholderResolver) {
        // Not synchronized; a second resolver under the same name replaces the first. Returns this
        // for chaining.
        this.registry.resolvers.put(name, placeholderResolver);
        return this;
    }

    // Fills each {name} placeholder of the URL template with the value of its resolver.
    private Request buildRequest(DegradeConfig.UrlDegrade urlDegrade, Request request) {
        DegradeParamRegistry registry = this.registry;
        Matcher matcher = DegradeParamRegistry.placeholderPattern.matcher(urlDegrade.mUrlTemplate);
        // A set, so a name used twice is resolved once, and String.replace then fills every
        // occurrence, as with {p} in a/{p}/b/{p}.
        Set<String> names = new HashSet<>();
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        String url = urlDegrade.mUrlTemplate;
        if (!names.isEmpty()) {
            for (String name : names) {
                PlaceholderResolver resolver = registry.resolvers.get(name);
                if (resolver == null) {
                    resolver = DegradeParamRegistry.defaultResolver;
                }
                String value = resolver.resolve(urlDegrade, request, name);
                // A null or empty value removes the placeholder from the URL.
                if (StringUtils.isEmpty((CharSequence) value)) {
                    value = "";
                }
                url = url.replace("{" + name + "}", value);
            }
        }
        // The new request keeps only the original tag. It is a GET with no copied headers or body,
        // and it bypasses the cache.
        Request.Builder builder = new Request.Builder().url(url);
        builder.tag(request.tag());
        return builder.cacheControl(CacheControl.FORCE_NETWORK).build();
    }

    public final <T> Call<T> degrade(Call<T> call) {
        // Google Play builds never reroute calls.
        if (GifshowApplication.isGooglePlay()) {
            return call;
        }
        // Only the path is matched, so the host and query of the original URL do not affect the
        // lookup.
        DegradeConfig.UrlDegrade urlDegrade = findUrlDegrade(call.request().url().url().getPath());
        if (urlDegrade == null) {
            return call;
        }
        return new DegradeCall<>(call, urlDegrade, getHttpClient().newCall(getInstance().buildRequest(urlDegrade, call.request())));
    }

    Response fetchConfig(String url) {
        long currentTimeMillis = System.currentTimeMillis();
        // Rounds the time down to a five-minute step.
        long time = currentTimeMillis - (currentTimeMillis % 300000);
        try {
            // The rounded time, formatted as yyyyMMddHHmm, is appended as the version parameter,
            // so requests within one five-minute step use the same URL; any failure yields null.
            Response execute = getHttpClient().newCall(new Request.Builder().url(url + dateFormat.format(new Date(time))).cacheControl(CacheControl.FORCE_NETWORK).build()).execute();
            return execute;
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
            return null;
        }
    }

    private synchronized OkHttpClient getHttpClient() {
        if (this.httpClient == null) {
            // Interceptors run in the order added, so timing and RequestInterceptor wrap the whole
            // retry loop of DegradeInterceptor, which sits last.
            this.httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).addInterceptor(new TimingInterceptor()).addInterceptor(new RequestInterceptor()).addInterceptor(new DegradeInterceptor()).build();
        }
        return this.httpClient;
    }
}
