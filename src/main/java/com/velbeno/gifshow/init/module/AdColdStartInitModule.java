package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.init.AppInitModule;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marks the first feed request after a cold start, so the server can place its cold-start content
 * in that page.
 */
public class AdColdStartInitModule extends AppInitModule {
  private static final AtomicBoolean sColdStartFlag = new AtomicBoolean(true);

  /**
   * Read and cleared (getAndSet(false)) by the first feed request.
   */
  public static AtomicBoolean getColdStartFlag() {
    return sColdStartFlag;
  }

  /**
   * The feed requests' refreshTimes value for a feed of the given type: the client has no ad SDK,
   * so it is always 0.
   */
  public static int getColdStartAdParams(int feedType) {
    return 0;
  }
}
