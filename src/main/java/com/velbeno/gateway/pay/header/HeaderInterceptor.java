/*
 * OkHttp interceptor that adds the common headers from PayUtils to every outgoing request before
 * passing it on.
 */
package com.velbeno.gateway.pay.header;

import com.velbeno.gateway.pay.utils.PayUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
  
  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    // The headers are fetched again for each request, so changes to the common headers apply to
    // the next call.
    Map<String, String> preHeadersMap = PayUtils.getCommonHeaders();
    Request request = chain.request();
    Headers.Builder builder = request.headers().newBuilder();
    // Headers.Builder.add appends a value, so a header that is already present gets a second value
    // instead of being replaced.
    for (Map.Entry<String, String> headerEntry : preHeadersMap.entrySet()) {
      builder.add(headerEntry.getKey(), headerEntry.getValue());
    }

    request = request.newBuilder().headers(builder.build()).build();

    return chain.proceed(request);
  }
}
