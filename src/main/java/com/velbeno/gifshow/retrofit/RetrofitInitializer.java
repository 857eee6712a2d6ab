/*
 * A startup module that runs the base init step and then installs a RetrofitInitializerConfig as
 * RetrofitManager's global config, which the request and signing code reads later.
 */
package com.velbeno.gifshow.retrofit;

import android.app.Application;

import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.retrofit.RetrofitManager;

public final class RetrofitInitializer extends AppInitModule {
    @Override
    public final void onApplicationCreate(Application app) {
        super.onApplicationCreate(app);
        RetrofitManager.getInstance().config = new RetrofitInitializerConfig(this);
    }
}
