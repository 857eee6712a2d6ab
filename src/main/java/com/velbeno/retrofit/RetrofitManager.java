package com.velbeno.retrofit;

/**
 * Holds the app's {@link RetrofitConfig}; the app sets it once at start.
 */
public final class RetrofitManager {

  public static final RetrofitManager INSTANCE = new RetrofitManager();

  public RetrofitConfig config;

  private RetrofitManager() {}

  public static RetrofitManager getInstance() {
    return INSTANCE;
  }

  public RetrofitConfig getConfig() {
    return config;
  }
}
