/*
 * Supplies everything needed to build the pay API client: JSON setup, base URL, HTTP client, an
 * Observable transform and a scheduler.
 */
package com.velbeno.gateway.pay.network;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import okhttp3.OkHttpClient;

public interface PayEnvironment {
  Gson getGson();

  String getBaseUrl();

  OkHttpClient getHttpClient();

  Observable<?> transform(Observable<?> observable);

  Scheduler getScheduler();
}
