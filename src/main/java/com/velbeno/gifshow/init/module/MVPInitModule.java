package com.velbeno.gifshow.init.module;

import android.content.Context;

import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.PresenterRegistry;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.util.mvp.MvpProvider;

public class MVPInitModule extends AppInitModule {
  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    // Done in attachBaseContext, which comes before application onCreate. Presenters, binders and
    // the annotation provider are therefore in place before any onApplicationCreate hook runs.
    PresenterRegistry.registerAll();
    BinderRegistry.registerDefaults();
    Annotations.provider = new MvpProvider();
  }
}
