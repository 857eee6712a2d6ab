/*
 * Fetches the SDK's settings from the collector on a background single-thread executor and hands
 * them to a listener. start queues one request pass. Each pass tries the hosts in list order with
 * a form POST and stops at the first host that answers with a successful HTTP status, whether or
 * not the parsed result is 1. Only a parsed config with result 1 reaches the listener, which is
 * called on the executor thread.
 */
package com.kwai.kanas.upload;

import android.content.Context;

import com.google.gson.Gson;
import com.kwai.kanas.config.model.SnapshotConfig;
import com.kwai.kanas.interfaces.KanasConfig;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the collector for the SDK's settings (heartbeat, request period, usage snapshot interval)
 * at start and with each heartbeat, trying the hosts in turn; a successful answer goes to the
 * listener.
 */
public final class StartupUploader {
  static final String PATH = "/rest/kd/log/sdk/startup";

  /**
   * Receives the collector's settings.
   */
  public interface StartupListener {
    void onStartupResult(SnapshotConfig config);
  }

  private final Context context;
  private final KanasConfig config;
  private final StartupListener listener;
  private final OkHttpClient client;
  /**
   * One worker thread, so repeated start calls run their passes one after another, never at the
   * same time.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Gson gson = new Gson();

  public StartupUploader(Context context, KanasConfig config, StartupListener listener) {
    this.context = context;
    this.config = config;
    this.listener = listener;
    client = new OkHttpClient.Builder()
        .connectTimeout(config.apiConnectTimeout(), TimeUnit.MILLISECONDS)
        .readTimeout(config.apiReadTimeout(), TimeUnit.MILLISECONDS)
        .writeTimeout(config.apiWriteTimeout(), TimeUnit.MILLISECONDS)
        .build();
  }

  public void start() {
    executor.execute(this::request);
  }

  private void request() {
    List<String> hosts = config.hosts();
    for (String host : hosts) {
      Request request = new Request.Builder()
          .url((host.contains("://") ? host : "https://" + host) + PATH)
          .post(new FormBody.Builder()
              .add("productName", config.productName())
              .add("platform", String.valueOf(config.platform()))
              .add("deviceId", config.deviceId() == null ? "" : config.deviceId())
              .build())
          .build();
      try (Response response = client.newCall(request).execute()) {
        if (response.isSuccessful() && response.body() != null) {
          SnapshotConfig snapshotConfig = gson.fromJson(response.body().string(), SnapshotConfig.class);
          if (snapshotConfig != null && snapshotConfig.result == 1) {
            listener.onStartupResult(snapshotConfig);
          }
          // Ends the pass after any successful HTTP answer; only failed statuses and exceptions
          // move on to the next host.
          return;
        }
      } catch (Exception e) {
        // The error is logged and the loop moves on; if every host fails, the listener is not
        // called.
        config.logger().logErrors(e);
      }
    }
  }
}
