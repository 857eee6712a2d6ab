package com.kwai.kanas.report;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * The heartbeat settings the collector hands out: whether the SDK sends heartbeats and how long it
 * waits before the next heartbeat and config request. Kept across starts.
 */
public final class EventReporter {
  private static final long DEFAULT_REQUEST_PERIOD_MS = TimeUnit.MINUTES.toMillis(5);
  private static volatile boolean sHeartBeatEnabled;
  private static volatile long sRequestPeriod = DEFAULT_REQUEST_PERIOD_MS;

  private EventReporter() {
  }

  private static SharedPreferences preferences(Context context) {
    return context.getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
  }

  /**
   * Loads the settings the last config left.
   */
  public static void init(Context context) {
    SharedPreferences preferences = preferences(context);
    sHeartBeatEnabled = preferences.getBoolean("heart_beat_enabled", false);
    sRequestPeriod = preferences.getLong("request_period_ms", DEFAULT_REQUEST_PERIOD_MS);
  }

  public static boolean isHeartBeatEnabled() {
    return sHeartBeatEnabled;
  }

  public static long getRequestPeriod() {
    return sRequestPeriod;
  }

  /**
   * A period of 0 or less keeps the current one.
   */
  public static void updateHeartBeat(Context context, boolean enabled, long requestPeriodMs) {
    sHeartBeatEnabled = enabled;
    if (requestPeriodMs > 0) {
      sRequestPeriod = requestPeriodMs;
    }
    preferences(context).edit().putBoolean("heart_beat_enabled", enabled)
        .putLong("request_period_ms", sRequestPeriod).apply();
  }
}
