/*
 * Default PayEnvironment with the production base URL, a Gson that decodes PayResponse through
 * ResponseDeserializer, and one shared OkHttp client that adds headers and can redirect to the
 * test host. Every API Observable is moved to the observe scheduler and passed to
 * ResponseConsumer.
 */
package com.velbeno.gateway.pay.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velbeno.gateway.pay.consumer.ResponseConsumer;
import com.velbeno.gateway.pay.debug.TestHostInterceptor;
import com.velbeno.gateway.pay.header.HeaderInterceptor;
import com.velbeno.gateway.pay.response.PayResponse;
import com.velbeno.gateway.pay.utils.PaySchedulers;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class DefaultPayEnvironment implements PayEnvironment {
  /**
   * Static field, so the client is created on the first call and then shared by all instances.
   */
  private static OkHttpClient client;

  @Override
  public Gson getGson() {
    // Builds a new Gson on each call. The adapter is registered for the raw PayResponse class,
    // which covers every PayResponse type argument.
    return new GsonBuilder()
        .registerTypeAdapter(PayResponse.class, new ResponseDeserializer())
        .create();
  }

  @Override
  public String getBaseUrl() {
    return "https://www.pay-gateway.example/";
  }

  @Override
  public OkHttpClient getHttpClient() {
    if (client == null) {
      // Interceptors run in the order they were added, so the common headers are added before the
      // host is rewritten.
      client = new OkHttpClient.Builder()
          .connectTimeout(15L, TimeUnit.SECONDS)
          .readTimeout(15L, TimeUnit.SECONDS)
          .writeTimeout(15L, TimeUnit.SECONDS)
          .addInterceptor(new HeaderInterceptor())
          .addInterceptor(new TestHostInterceptor())
          .build();
    }
    return client;
  }

  @Override
  public Observable<?> transform(Observable<?> observable) {
    // observeOn comes before doOnNext, so ResponseConsumer sees each response on the observe
    // scheduler.
    return observable
        .observeOn(PaySchedulers.observeScheduler)
        .doOnNext(new ResponseConsumer());
  }

  @Override
  public Scheduler getScheduler() {
    return PaySchedulers.defaultScheduler;
  }
}
