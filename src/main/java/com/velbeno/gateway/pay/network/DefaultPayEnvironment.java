package com.velbeno.gateway.pay.network;

import com.google.gson.e;
import com.google.gson.f;
import com.velbeno.gateway.pay.consumer.ResponseConsumer;
import com.velbeno.gateway.pay.debug.TestHostInterceptor;
import com.velbeno.gateway.pay.header.HeaderInterceptor;
import com.velbeno.gateway.pay.response.PayResponse;
import com.velbeno.gateway.pay.utils.PaySchedulers;

import io.reactivex.l;
import io.reactivex.t;

import java.util.concurrent.TimeUnit;

import okhttp3.u;

public final class DefaultPayEnvironment implements PayEnvironment {
  /**
   * Built on the first getHttpClient call and then shared by all instances.
   */
  private static u client;

  @Override
  public e getGson() {
    // A new Gson each call. The PayResponse deserializer unwraps the code/msg envelope.
    return new f()
        .a(PayResponse.class, new ResponseDeserializer())
        .a();
  }

  @Override
  public String getBaseUrl() {
    return "https://www.pay-gateway.example/";
  }

  @Override
  public u getHttpClient() {
    if (client == null) {
      // Three 15-second timeouts. Headers are added before the test-host swap.
      client = new u.a()
          .a(15L, TimeUnit.SECONDS)
          .b(15L, TimeUnit.SECONDS)
          .c(15L, TimeUnit.SECONDS)
          .a(new HeaderInterceptor())
          .a(new TestHostInterceptor())
          .a();
    }
    return client;
  }

  @Override
  public l<?> transform(l<?> observable) {
    // Responses are delivered on observeScheduler, and each one passes through ResponseConsumer
    // before subscribers see it.
    return observable
        .observeOn(PaySchedulers.observeScheduler)
        .doOnNext(new ResponseConsumer());
  }

  @Override
  public t getScheduler() {
    return PaySchedulers.defaultScheduler;
  }
}
