/*
 * Calls GifshowApplication.getHttpDns() each time the app goes to the background or foreground and
 * discards the result, so only the call's side effects matter. Neither hook calls its superclass
 * method.
 */
package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;

public class DnsResolverInitModule extends AppInitModule {
  @Override public final void onBackground() {
    GifshowApplication.getHttpDns();
  }

  @Override public final void onForeground() {
    GifshowApplication.getHttpDns();
  }
}
