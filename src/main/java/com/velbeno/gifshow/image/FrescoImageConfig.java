package com.velbeno.gifshow.image;

import com.facebook.common.internal.Supplier;
import com.kwai.sdk.libkpg.config.KpgConfig;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The parts the image pipeline set-up hands to Fresco and the KPG codec: the HTTP client images are
 * fetched with, the prefetch switch and the codec's config.
 */
public final class FrescoImageConfig {

  private FrescoImageConfig() {
  }

  /**
   * The KPG codec's hook into the app.
   */
  public static final class ImageConfig implements KpgConfig.Delegate {
  }

  /**
   * Fetches images through one OkHttp client, built on the first request and shared after that.
   */
  public static final class CallFactory implements Call.Factory {
    private OkHttpClient mClient;

    @Override
    public Call newCall(Request request) {
      return getClient().newCall(request);
    }

    private synchronized OkHttpClient getClient() {
      if (mClient == null) {
        mClient = new OkHttpClient();
      }
      return mClient;
    }
  }

  /**
   * Whether the pipeline serves prefetch requests; it always does.
   */
  public static final class ImageCacheConfig implements Supplier<Boolean> {
    @Override
    public Boolean get() {
      return Boolean.TRUE;
    }
  }
}
