/*
 * OkHttp interceptor that reads the test-mode flag on each request. When the flag is on, it
 * rewrites the request's host before passing the request down the chain.
 */
package com.velbeno.gateway.pay.debug;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.Response;

final public class TestHostInterceptor  implements Interceptor {
  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    // In test mode, send requests to the test gateway host
    if (GatewayTestMode.isTestMode()) {
      // Only the host changes, so the scheme, path and query of the request stay the same.
      HttpUrl url = chain.request().url().newBuilder().host("gw-test.pay-gateway.example").build();
      request = request.newBuilder().url(url).build();
    }
    return chain.proceed(request);
  }
}
