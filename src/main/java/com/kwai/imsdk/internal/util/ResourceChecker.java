/*
 * Sends an asynchronous GET to the config/resource/check path, carrying the version as a query
 * parameter and three cookies, and passes the response body text to a Callback.
 * checkResourceVersion builds the URL and then creates a new OkHttpClient with timeouts and an
 * interceptor. That client's CookieJar takes its cookies from buildFormParts, and the call is then
 * enqueued.
 */
package com.kwai.imsdk.internal.util;

import com.kwai.imsdk.internal.ImCore;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

public final class ResourceChecker {

  private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

  public static void checkResourceVersion(int version, final String serviceToken, final String userId,
                                          final String deviceId, final Callback callback) {

    // Both the scheme and the host depend on ImCore readiness, read once per call.
    HttpUrl.Builder urlBuilder = new HttpUrl.Builder().
        scheme(ImCore.getInstance().isReady() ? "http" : "https").
        host(ImCore.getInstance().isReady() ? "im-resource-test.example" : "im-resource.example");
    // 按 "/" 或 "\" 逐段添加路径
    String path = "config/resource/check";
    int pos = 0;
    // Splits the path on "/" or "\": "config/resource/check" gives segment ends 6, 15 and 21,
    // which yields "config", "resource" and "check". The loop stops once pos reaches 22, past the
    // length of 21.
    do {
      int segmentEnd = Util.delimiterOffset(path, pos, path.length(), "/\\");
      urlBuilder.addPathSegment(path.substring(pos, segmentEnd));
      pos = segmentEnd + 1;
    } while (pos <= path.length());
    HttpUrl url = urlBuilder.addQueryParameter("version", String.valueOf(version)).build();

    Request.Builder requestBuilder = new Request.Builder();
    URL javaUrl = url.url();
    // The built URL goes through java.net.URL and back. If HttpUrl.get returns null, an
    // IllegalArgumentException is thrown before any request is made.
    HttpUrl parsedUrl = HttpUrl.get(javaUrl);
    if (parsedUrl == null) {
      throw new IllegalArgumentException("unexpected url: " + javaUrl);
    }
    Request request = requestBuilder.url(parsedUrl).build();

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Nothing is stored from responses. Every request instead gets the same three cookies, scoped
    // to the host being requested.
    builder.cookieJar(new CookieJar() {

      @Override
      public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {

      }

      @Override
      public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        return buildFormParts(httpUrl.host(), serviceToken, userId, deviceId);
      }
    });

    // The connect timeout is 30 seconds, and the read and write timeouts are 60 seconds each.
    OkHttpClient client =
        builder.connectTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(new RequestInterceptor())
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build();

    Call call = client.newCall(request);

    // Asynchronous. The caller's callback runs only when response.isSuccessful() is true, so failures and
    // other responses give it no result at all.
    call.enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          ResponseBody responseBody = response.body();
          // string() reads the whole body and closes it. The callback runs on an OkHttp dispatcher
          // thread, not the main thread.
          callback.onResult(responseBody.string());
        } else {
          response.close();
        }
      }
    });
  }

  /**
   * Builds three cookies for the given domain: one named from ImCore's sessionToken with an "_st"
   * suffix, plus userId and did. OkHttp's Cookie.Builder throws if any of the values is null.
   */
  public static List<Cookie> buildFormParts(String domain, String serviceToken, String userId,
                                            String deviceId) {
    List<Cookie> parts = new ArrayList<>();
    parts.add(new Cookie.Builder()
        .domain(domain)
        .name(String.format("%s_st", ImCore.getInstance().sessionToken))
        .value(serviceToken).build());
    parts.add(new Cookie.Builder().domain(domain).name("userId").value(userId).build());
    parts.add(new Cookie.Builder().domain(domain).name("did").value(deviceId).build());
    return parts;
  }

  public interface Callback {
    void onResult(String result);
  }
}
