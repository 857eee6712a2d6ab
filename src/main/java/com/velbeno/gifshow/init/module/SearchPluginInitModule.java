/*
 * Initializes the SearchPlugin implementation from ImplRegistry during attachBaseContext, which
 * Android runs before the Application's onCreate.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;

import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.plugin.impl.search.SearchPlugin;
import com.velbeno.utility.impl.ImplRegistry;

public class SearchPluginInitModule extends AppInitModule {
  @Override
  public final void onApplicationAttachBaseContext(Context context) {
    SearchPlugin searchPlugin = ImplRegistry.getInstance(SearchPlugin.class);
    searchPlugin.init();
  }
}
