package com.velbeno.gateway.pay.debug;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.r;
import okhttp3.x;

final public class TestHostInterceptor  implements r {
  @Override
  public x a(r.a chain) throws IOException {
    Request request = chain.request();
    // In test mode, send requests to the test gateway host
    if (GatewayTestMode.isTestMode()) {
      // Only the host is swapped. Path and query stay as built from the base URL.
      HttpUrl url = chain.request().url().i().b("gw-test.pay-gateway.example").b();
      request = request.newBuilder().a(url).a();
    }
    return chain.proceed(request);
  }
}
