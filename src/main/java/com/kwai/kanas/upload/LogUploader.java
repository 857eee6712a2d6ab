/*
 * Uploads one protobuf event list per call as an HTTP POST and turns every failure into an
 * IOException the caller can retry. The target host is picked from the config's host list by a
 * shared index. That index moves on only when the request cannot be made at all; HTTP errors and
 * refusals leave it where it is. A successful JSON answer must carry result 1, and a positive
 * nextRequestPeriodInMs in it is passed to the interval listener.
 */
package com.kwai.kanas.upload;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.applog.EventMessages.EventList;
import com.kwai.kanas.interfaces.KanasConfig;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts event batches to the configured hosts. The batch goes to the current host; when that host
 * cannot be reached the next one takes its place for the following attempt. A collector answer
 * may carry nextRequestPeriodInMs, the interval it wants between periodic uploads.
 */
public final class LogUploader implements LogSender {
  static final String PATH = "/rest/kd/log/collect";
  private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

  /**
   * Told when the collector asks for another upload interval.
   */
  public interface IntervalListener {
    void onIntervalChanged(long millis);
  }

  private final KanasConfig config;
  private final IntervalListener intervalListener;
  private final OkHttpClient client;
  private volatile int hostIndex;

  public LogUploader(Context context, KanasConfig config, IntervalListener intervalListener) {
    this.config = config;
    this.intervalListener = intervalListener;
    client = new OkHttpClient.Builder()
        .connectTimeout(config.apiConnectTimeout(), TimeUnit.MILLISECONDS)
        .readTimeout(config.apiReadTimeout(), TimeUnit.MILLISECONDS)
        .writeTimeout(config.apiWriteTimeout(), TimeUnit.MILLISECONDS)
        .build();
  }

  @Override
  public void send(EventList events, long crid, int type) throws IOException {
    List<String> hosts = config.hosts();
    // Reads the volatile index once, so the failure branch moves on from the host actually used.
    // The modulo wraps the index: index 5 with 2 hosts picks hosts[1]. The host list must not be
    // empty.
    int index = hostIndex;
    String host = hosts.get(index % hosts.size());
    HttpUrl url = HttpUrl.get((host.contains("://") ? host : "https://" + host) + PATH).newBuilder()
        .addQueryParameter("productName", config.productName())
        .addQueryParameter("platform", String.valueOf(config.platform()))
        .addQueryParameter("crid", String.valueOf(crid))
        .addQueryParameter("type", String.valueOf(type))
        .build();
    Request request = new Request.Builder().url(url)
        .post(RequestBody.create(PROTOBUF, MessageNano.toByteArray(events)))
        .build();
    Response response;
    try {
      response = client.newCall(request).execute();
    } catch (IOException e) {
      // The next attempt goes to the next host.
      hostIndex = index + 1;
      throw e;
    }
    try {
      if (!response.isSuccessful()) {
        throw new IOException("log upload failed: HTTP " + response.code());
      }
      // Reading the body inside this try lets the finally block close the response on every path,
      // including both throws.
      JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
      if (!answer.has("result") || answer.get("result").getAsInt() != 1) {
        throw new IOException("log upload refused: " + answer);
      }
      if (answer.has("nextRequestPeriodInMs") && intervalListener != null) {
        long period = answer.get("nextRequestPeriodInMs").getAsLong();
        // Zero or negative periods are ignored, so the listener only sees positive intervals.
        if (period > 0) {
          intervalListener.onIntervalChanged(period);
        }
      }
    } finally {
      response.close();
    }
  }
}
