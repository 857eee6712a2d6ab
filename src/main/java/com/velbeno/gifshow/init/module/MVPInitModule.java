/*
 * Registers all presenters, the binder defaults and the providers, then sets MvpProvider as the
 * provider used by Annotations, all inside onApplicationAttachBaseContext.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;

import com.smile.gifshow.PresenterRegistry;
import com.smile.gifshow.ProviderRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.registry.Annotations;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.util.mvp.MvpProvider;

public class MVPInitModule extends AppInitModule {
  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    PresenterRegistry.registerAllPresenters();
    BinderRegistry.registerDefaults();
    ProviderRegistry.registerProviders();
    Annotations.provider = new MvpProvider();
  }
}
