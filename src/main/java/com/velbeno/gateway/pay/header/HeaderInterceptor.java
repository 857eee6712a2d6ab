package com.velbeno.gateway.pay.header;

import com.velbeno.gateway.pay.utils.PayUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.q;
import okhttp3.r;
import okhttp3.x;

/**
 * Puts the common headers on every request. The request is rebuilt because OkHttp requests are
 * immutable.
 */
public final class HeaderInterceptor implements r {
  
  @Override
  public x a(r.a chain) throws IOException {
    Map<String, String> preHeadersMap = PayUtils.getCommonHeaders();
    Request request = chain.request();
    q.a builder = request.headers().b();
    // Every entry from getCommonHeaders is merged into the request's existing headers.
    for (Map.Entry<String, String> headerEntry : preHeadersMap.entrySet()) {
      builder.a(headerEntry.getKey(), headerEntry.getValue());
    }

    request = request.newBuilder().a(builder.a()).a();

    return chain.proceed(request);
  }
}
