package com.kwai.imsdk.internal.util;

import android.text.TextUtils;

import com.kwai.imsdk.internal.ImCore;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * On the downloader's HTTP client: each download carries the IM session's cookies for its host,
 * the same three ResourceChecker sends (service token, user id, device id). Without a session the
 * request goes out as it is.
 */
public final class DownloadInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    ImCore core = ImCore.getInstance();
    if (TextUtils.isEmpty(core.userName) || TextUtils.isEmpty(core.appId)) {
      return chain.proceed(request);
    }
    String deviceId = core.config != null ? core.config.deviceId : "";
    List<Cookie> cookies = ResourceChecker.buildFormParts(request.url().host(), core.userName, core.appId, deviceId);
    StringBuilder header = new StringBuilder();
    for (Cookie cookie : cookies) {
      if (header.length() > 0) {
        header.append("; ");
      }
      header.append(cookie.name()).append('=').append(cookie.value());
    }
    return chain.proceed(request.newBuilder().header("Cookie", header.toString()).build());
  }
}
