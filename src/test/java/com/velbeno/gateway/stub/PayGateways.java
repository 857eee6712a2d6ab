package com.velbeno.gateway.stub;

import com.google.gson.Gson;
import com.velbeno.gateway.pay.activity.GatewayPayActivity;
import com.velbeno.gateway.pay.network.DefaultPayEnvironment;
import com.velbeno.gateway.pay.network.PayEnvironment;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/** The pay gateway stand-in as the tests and ./run start it: knowing the app's merchant, with the cashier pointed at it. */
public final class PayGateways {
  private PayGateways() {}

  public static PayGatewayStubServer start() throws Exception {
    PayGatewayStubServer gateway = new PayGatewayStubServer();
    Map<String, String> channels = new LinkedHashMap<>();
    channels.put("ALIPAY", "IN_APP");
    gateway.addMerchant("gzone", channels).start(0);
    DefaultPayEnvironment defaults = new DefaultPayEnvironment();
    GatewayPayActivity.setPayEnvironment(new PayEnvironment() {
      @Override public Gson getGson() { return defaults.getGson(); }
      @Override public String getBaseUrl() { return gateway.baseUrl(); }
      @Override public OkHttpClient getHttpClient() { return defaults.getHttpClient(); }
      @Override public Observable<?> transform(Observable<?> observable) { return defaults.transform(observable); }
      @Override public Scheduler getScheduler() { return defaults.getScheduler(); }
    });
    return gateway;
  }

  /** Points the cashier back at the app's own gateway and stops the stand-in. */
  public static void stop(PayGatewayStubServer gateway) {
    GatewayPayActivity.setPayEnvironment(new DefaultPayEnvironment());
    gateway.stop();
  }
}
