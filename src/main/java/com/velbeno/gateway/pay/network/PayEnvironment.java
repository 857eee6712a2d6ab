package com.velbeno.gateway.pay.network;

import com.google.gson.e;

import io.reactivex.l;
import io.reactivex.t;

import okhttp3.u;

/**
 * Supplies the Gson, base URL, HTTP client, scheduler and response post-processing the pay API is
 * built with.
 */
public interface PayEnvironment {
  e getGson();

  String getBaseUrl();

  u getHttpClient();

  l<?> transform(l<?> observable);

  t getScheduler();
}
