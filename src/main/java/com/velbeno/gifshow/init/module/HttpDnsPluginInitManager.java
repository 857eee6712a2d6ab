/*
 * At application creation, looks up the HTTP DNS plugin through ImplRegistry and initializes it
 * with the application.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.plugin.impl.httpdns.HttpDnsPlugin;
import com.velbeno.utility.impl.ImplRegistry;

public class HttpDnsPluginInitManager extends AppInitModule {

    @Override
    public final void onApplicationCreate(Application application) {
        ImplRegistry.getInstance(HttpDnsPlugin.class).initHttpDns(application);
    }
}
