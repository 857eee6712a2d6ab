package com.kwai.imsdk.internal.util;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * On ResourceChecker's client: writes each resource request and the code it was answered with to
 * the SDK log.
 */
public final class RequestInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    MyLog.debug("ResourceChecker", request.method() + " " + request.url());
    Response response = chain.proceed(request);
    MyLog.debug("ResourceChecker", response.code() + " " + request.url());
    return response;
  }
}
