/*
 * A Retrofit client for one route type. It supplies typeAdaptedGson, a base URL built from the
 * route and an OkHttp client with host, request and logging interceptors. It wraps every call so
 * its outcome is logged as a stat event, and decorates the resulting observable with cache
 * writing, appeal handling, two retry handlers and an error toast. Loading the class installs a
 * global RxJava error handler. UPLOAD and ULOG routes share one static client.
 */
package com.velbeno.gifshow.retrofit;

import com.google.gson.Gson;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.retrofit.degrade.DegradeManager;
import com.velbeno.gifshow.retrofit.error.AccountAppealConsumer;
import com.velbeno.gifshow.retrofit.error.AntiSpamErrorHandler;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.retrofit.error.ErrorToastConsumer;
import com.velbeno.gifshow.retrofit.error.TokenRetryHandler;
import com.velbeno.httplog.StatCall;
import com.velbeno.httplog.TimingInterceptor;
import com.velbeno.retrofit.BaseRetrofitClient;
import com.velbeno.retrofit.cache.CacheWriter;
import com.velbeno.retrofit.call.ApiCall;
import com.velbeno.retrofit.function.ErrorConsumers;
import com.velbeno.retrofit.interceptor.RequestInterceptor;
import com.velbeno.retrofit.model.ResponseHoldingCall;
import com.velbeno.router.RouteMockUrls;
import com.velbeno.router.RouteType;
import com.velbeno.router.interceptor.HostInterceptor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.annotation.Annotation;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;

public final class GameZoneRetrofitClient extends BaseRetrofitClient {
    /**
     * Shared by every instance whose route is UPLOAD or ULOG; getClient builds it on first use.
     */
    private static OkHttpClient uploadClient;
    /**
     * Gives wrapCall the random draw it compares against the success log ratio.
     */
    private static final Random random = new Random();
    private final RouteType routeType;

    static {
        // RxJava sends errors that have no subscriber to take them to this handler, which shows an
        // error dialog and logs the error under rx_error.
        Consumer<Throwable> defaultErrorHandler = new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                new ErrorDialogConsumer(GifshowApplication.getAppContext()).handleError(throwable);
                DebugLog.error("rx_error", throwable, new Object[0]);
            }
        };
        // After RxJavaPlugins is locked down no handler can be set, so loading the class fails
        // with this exception in that state.
        if (RxJavaPlugins.isLockdown()) {
            throw new IllegalStateException("Plugins can't be changed anymore");
        }
        RxJavaPlugins.setErrorHandler(defaultErrorHandler);
    }

    public GameZoneRetrofitClient(RouteType routeType, Scheduler scheduler) {
        // The retry count is read from preferences once, at construction, so existing clients keep
        // the value they started with.
        super(scheduler, AppPreferences.getApiRetryTimes());
        this.routeType = routeType;
    }

    @Override
    public final Gson getGson() {
        return ApiGsonConfig.typeAdaptedGson;
    }

    @Override
    public final String getBaseUrl() {
        return RouteMockUrls.buildMockUrl(this.routeType);
    }

    @Override
    protected final OkHttpClient.Builder createClientBuilder(int maxIdleConnections) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // With level NONE the logging interceptor is added to the chain but writes nothing.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        loggingInterceptor.setLevel(level);
        // OkHttp runs interceptors in the order added: host rewriting first, then
        // RequestInterceptor, then logging, all after any the base builder installed.
        return super.createClientBuilder(maxIdleConnections).addInterceptor(new HostInterceptor(GifshowApplication::getRouter)).addInterceptor(new RequestInterceptor()).addInterceptor(loggingInterceptor);
    }

    @Override
    protected final Interceptor createEventListenerFactory() {
        return new TimingInterceptor();
    }

    @Override
    public final OkHttpClient getClient() {
        // uploads and log reports share one client built with a larger value
        if (this.routeType == RouteType.UPLOAD || this.routeType == RouteType.ULOG) {
            if (uploadClient == null) {
                // 60 is passed as maxIdleConnections to the base builder. Other routes use the
                // base class's client.
                uploadClient = createClientBuilder(60).build();
            }
            return uploadClient;
        }
        return super.getClient();
    }

    @Override
    public final Call<Object> wrapCall(Call<Object> call) {
        // From the inside out, DegradeManager may swap the call, ResponseHoldingCall wraps the
        // result, StatCall reports each outcome to the callback below, and ApiCall is the layer
        // Retrofit sees.
        return new ApiCall<>(new StatCall<>(new ResponseHoldingCall<>(DegradeManager.getInstance().degrade(call)),
                (statPackage, success, canceled) -> {
            // successful calls are only sampled, failed or canceled ones are always logged
            if (success && !canceled) {
                float apiSuccessLogRatio = AppPreferences.getApiSuccessLogRatio();
                // nextFloat is in [0, 1), so a ratio of 0.1 logs about one success in ten and a
                // ratio of 1 logs them all. An enabled debug log level logs every success
                // regardless.
                if (random.nextFloat() <= apiSuccessLogRatio || DebugLog.isLogLevelEnabled()) {
                    // The configured ratio is recorded even when debug logging forced the log.
                    statPackage.apiCostDetailStatEvent.ratio = apiSuccessLogRatio;
                    GifshowApplication.getLogManager().logStatEvent(statPackage);
                }
            } else {
                // Failures and cancellations are never sampled, so their ratio is 1.
                statPackage.apiCostDetailStatEvent.ratio = 1.0F;
                GifshowApplication.getLogManager().logStatEvent(statPackage);
            }
        }));
    }

    @Override
    protected final Observable<?> decorateObservable(Observable<?> s, Call<Object> call, Annotation[] annotations) {
        // Both doOnNext steps see every emitted response, including ones after a retry. On error,
        // AntiSpamErrorHandler decides first. Errors it passes on reach TokenRetryHandler, whose
        // retry resubscribes the whole chain above. doOnError comes last, so the toast shows only
        // for errors left after both handlers give up.
        return super.decorateObservable(s, call, annotations).doOnNext(new CacheWriter()).doOnNext(new AccountAppealConsumer()).retryWhen(new AntiSpamErrorHandler(call)).retryWhen(new TokenRetryHandler()).doOnError(ErrorConsumers.wrap(new ErrorToastConsumer(call)));
    }
}
