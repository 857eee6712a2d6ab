package com.velbeno.retrofit;

import com.google.gson.Gson;
import com.velbeno.retrofit.annotation.RequestPolicy;
import com.velbeno.retrofit.cache.DelayInterceptor;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;

/**
 * One route's client: its base url, gson, OkHttp client, the scheduler requests run on, and how
 * many times a failed request marked {@link RequestPolicy} is sent again.
 */
public abstract class BaseRetrofitClient {

  private static final int DEFAULT_MAX_IDLE_CONNECTIONS = 5;

  private final Scheduler mScheduler;
  private final int mRetryTimes;
  private OkHttpClient mClient;

  public BaseRetrofitClient(Scheduler scheduler, int retryTimes) {
    mScheduler = scheduler;
    mRetryTimes = retryTimes;
  }

  public abstract Gson getGson();

  public abstract String getBaseUrl();

  public final Scheduler getScheduler() {
    return mScheduler;
  }

  public final int getRetryTimes() {
    return mRetryTimes;
  }

  protected OkHttpClient.Builder createClientBuilder(int maxIdleConnections) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .connectionPool(new ConnectionPool(maxIdleConnections, 5, TimeUnit.MINUTES))
        .addInterceptor(new DelayInterceptor());
    // An application interceptor: the timing interceptor places its probes among OkHttp's own
    // interceptors further down the chain.
    Interceptor timing = createEventListenerFactory();
    if (timing != null) {
      builder.addInterceptor(timing);
    }
    return builder;
  }

  /**
   * The interceptor that times each request's phases, or null for none.
   */
  protected Interceptor createEventListenerFactory() {
    return null;
  }

  public synchronized OkHttpClient getClient() {
    if (mClient == null) {
      mClient = createClientBuilder(DEFAULT_MAX_IDLE_CONNECTIONS).build();
    }
    return mClient;
  }

  public Call<Object> wrapCall(Call<Object> call) {
    return call;
  }

  protected Observable<?> decorateObservable(Observable<?> observable, Call<Object> call, Annotation[] annotations) {
    for (Annotation annotation : annotations) {
      if (annotation instanceof RequestPolicy) {
        observable = observable.retry(mRetryTimes, new Predicate<Throwable>() {
          @Override
          public boolean test(Throwable throwable) {
            return throwable instanceof IOException;
          }
        });
        break;
      }
    }
    // Callers on the main thread update views with the answer: it comes back there. A caller
    // that waits on another thread (blockingFirst) gets it on the request's thread.
    final Observable<?> answer = observable;
    return Observable.defer(new Callable<ObservableSource<Object>>() {
      @Override
      @SuppressWarnings("unchecked")
      public ObservableSource<Object> call() {
        return (ObservableSource<Object>) (Looper.myLooper() == Looper.getMainLooper()
            ? answer.observeOn(AndroidSchedulers.mainThread()) : answer);
      }
    });
  }
}
