/*
 * Creates the page router while the application attaches its base context and publishes it through
 * RouterProvider, whose supplier returns this module's router field on every call.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.page.router.Router;
import com.velbeno.page.router.RouterProvider;

public class PageRouterInitModule extends AppInitModule {

  Router router;
  
  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    super.onApplicationAttachBaseContext(base);
    
    router = new Router.RouterInstance().instance;
    RouterProvider.RouterSupplier supplier = new RouterProvider.RouterSupplier() {
      @Override
      public final Router get() {
        return router;
      }
    };
    // The supplier is checked before it replaces the static one.
    Preconditions.checkNotNull(supplier);
    RouterProvider.supplier = supplier;
  }
}
