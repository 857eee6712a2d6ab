/*
 * Runs when the permission request delivers its result and re-checks each permission itself, so a
 * partial grant still enables what it can. Storage creates the app directories, phone state
 * collects device information, and location starts the map plugin. It then emits true whatever was
 * granted, so subscribers learn only that the request finished.
 */
package com.velbeno.gifshow;

import android.content.Context;

import com.velbeno.gifshow.init.module.AppDirInitModule;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.util.DeviceInfoCollector;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class PermissionGrantedAction implements Consumer {
    private final HomeActivity activity;
    private final ObservableEmitter emitter;

    PermissionGrantedAction(HomeActivity homeActivity, ObservableEmitter onSubscribe) {
        this.activity = homeActivity;
        this.emitter = onSubscribe;
    }

    @Override
    public final void accept(Object obj) {
        HomeActivity homeActivity = this.activity;
        ObservableEmitter emitter = this.emitter;
        if (PermissionHelper.hasPermission((Context) homeActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Uses the application context from GifshowApplication, so attachBaseContext must
            // already have run.
            AppDirInitModule.createAppDirs((Context) GifshowApplication.getAppContext());
        }
        if (PermissionHelper.hasPermission((Context) homeActivity, "android.permission.READ_PHONE_STATE")) {
            ImplRegistry.getInstance(DeviceInfoCollector.class).collectDeviceInfo(homeActivity);
        }
        if (PermissionHelper.hasPermission((Context) homeActivity, "android.permission.ACCESS_FINE_LOCATION")) {
            ImplRegistry.getInstance(MapPlugin.class).startLocation();
        }
        emitter.onNext(Boolean.valueOf(true));
    }
}
