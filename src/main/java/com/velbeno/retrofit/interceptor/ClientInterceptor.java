package com.velbeno.retrofit.interceptor;

import com.velbeno.retrofit.RetrofitManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For clients outside the API (video cache, downloads): adds the app's headers (user agent,
 * language, cookie) but no params and no signature.
 */
public class ClientInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request.Builder builder = chain.request().newBuilder();
    for (Map.Entry<String, String> header
        : RetrofitManager.getInstance().config.createParamsProvider().getHeaders().entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    return chain.proceed(builder.build());
  }
}
