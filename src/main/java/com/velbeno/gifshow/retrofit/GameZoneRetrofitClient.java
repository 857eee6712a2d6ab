package com.velbeno.gifshow.retrofit;

import com.google.gson.e;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog2;
import com.velbeno.gifshow.retrofit.degrade.DegradeManager;
import com.velbeno.gifshow.retrofit.error.AccountAppealConsumer;
import com.velbeno.gifshow.retrofit.error.AntiSpamErrorHandler;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.retrofit.error.ErrorToastConsumer;
import com.velbeno.gifshow.retrofit.error.TokenRetryHandler;
import com.velbeno.httplog.HttpLogListener;
import com.velbeno.httplog.LoggingCall;
import com.velbeno.retrofit.BaseRetrofitClient;
import com.velbeno.retrofit.cache.CacheWriter;
import com.velbeno.retrofit.call.CallWrapper;
import com.velbeno.retrofit.function.ErrorConsumers;
import com.velbeno.retrofit.model.ModelCall;
import com.velbeno.router.RouteMockUrls;
import com.velbeno.router.RouteType;
import com.velbeno.router.interceptor.CommonParamsInterceptor;
import com.velbeno.router.interceptor.HostInterceptor;

import io.reactivex.functions.Consumer;
import io.reactivex.l;
import io.reactivex.t;

import java.lang.annotation.Annotation;
import java.util.Random;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.r;
import okhttp3.u;

public final class GameZoneRetrofitClient extends BaseRetrofitClient {
    private static u uploadClient;
    private static final Random random = new Random();
    private final RouteType routeType;

    static {
        // Installs a process-wide RxJava error handler that shows an error dialog and logs the
        // error.
        Consumer<Throwable> defaultErrorHandler = new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                new ErrorDialogConsumer(GifshowApplication.getAppContext()).handleError(throwable);
                DebugLog2.error("rx_error", throwable, new Object[0]);
            }
        };
        // Once the plugin settings are locked, this throws, so this class must load before that
        // happens.
        if (io.reactivex.d.a.v) {
            throw new IllegalStateException("Plugins can't be changed anymore");
        }
        io.reactivex.d.a.a_4 = defaultErrorHandler;
    }

    public GameZoneRetrofitClient(RouteType routeType, t scheduler) {
        // The retry count comes from preferences at construction time.
        super(scheduler, AppPreferences.getApiRetryTimes());
        this.routeType = routeType;
    }

    @Override
    public final e getGson() {
        return ApiGsonConfig.typeAdaptedGson;
    }

    @Override
    public final String getBaseUrl() {
        return RouteMockUrls.buildMockUrl(this.routeType);
    }

    @Override
    protected final u.a createClientBuilder(int maxIdleConnections) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        loggingInterceptor.a_4 = level;
        // Interceptors are added in order: host, then common params, then logging at level NONE.
        return super.createClientBuilder(maxIdleConnections).a(new HostInterceptor(GifshowApplication::getRouter)).a(new CommonParamsInterceptor()).a(loggingInterceptor);
    }

    @Override
    protected final r createEventListenerFactory() {
        return new HttpLogListener();
    }

    @Override
    public final u getClient() {
        // uploads and log reports share one client built with a larger value
        if (this.routeType == RouteType.UPLOAD || this.routeType == RouteType.ULOG) {
            // A single static client is built on the first upload or log request and reused by
            // every instance with those route types.
            if (uploadClient == null) {
                uploadClient = createClientBuilder(60).a();
            }
            return uploadClient;
        }
        return super.getClient();
    }

    @Override
    public final retrofit2.b_2<Object> wrapCall(retrofit2.b_2<Object> call) {
        return new CallWrapper<>(new LoggingCall<>(new ModelCall<>(DegradeManager.getInstance().wrap(call)),
                (statPackage, success, canceled) -> {
            // successful calls are only sampled, failed or canceled ones are always logged
            if (success && !canceled) {
                float apiSuccessLogRatio = AppPreferences.getApiSuccessLogRatio();
                // With a ratio of 0.1, about one success in ten is logged. When debug logging is
                // enabled, every success is logged.
                if (random.nextFloat() <= apiSuccessLogRatio || DebugLog2.isLogLevelEnabled()) {
                    statPackage.apiCostDetailStatEvent.ratio = apiSuccessLogRatio;
                    GifshowApplication.getLogManager().log(statPackage);
                }
            } else {
                // Failed and canceled calls are logged with ratio 1.0, meaning they are not
                // sampled.
                statPackage.apiCostDetailStatEvent.ratio = 1.0F;
                GifshowApplication.getLogManager().log(statPackage);
            }
        }));
    }

    @Override
    protected final l<?> decorateObservable(l<?> s, retrofit2.b_2<Object> call, Annotation[] annotations) {
        // Successes pass the cache writer and then the account appeal check. Errors are retried by
        // the anti-spam handler, then by the token handler, and only errors left after both get a
        // toast.
        return super.decorateObservable(s, call, annotations).doOnNext(new CacheWriter()).doOnNext(new AccountAppealConsumer()).retryWhen(new AntiSpamErrorHandler(call)).retryWhen(new TokenRetryHandler()).doOnError(ErrorConsumers.wrap(new ErrorToastConsumer(call)));
    }
}
