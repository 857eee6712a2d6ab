/*
 * Search plugin entry: it reports itself as available, opens SearchActivity from a given context,
 * and registers all presenters and providers when init runs.
 */
package com.velbeno.plugin.search;

import android.content.Context;
import android.content.Intent;

import com.smile.gifshow.PresenterRegistry;
import com.smile.gifshow.ProviderRegistry;
import com.velbeno.gifshow.plugin.impl.search.SearchPlugin;

public class SearchPluginImpl implements SearchPlugin {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public void startSearchActivity(Context context) {
    // The intent carries no data, so SearchActivity finds a null URI and writes tab index 0.
    context.startActivity(new Intent(context, SearchActivity.class));
  }

  @Override
  public void init() {
    PresenterRegistry.registerAllPresenters();
    ProviderRegistry.registerProviders();
  }
}
