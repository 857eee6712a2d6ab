package com.velbeno.gifshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velbeno.gifshow.init.module.AppDirInitModule;

/**
 * When external storage is mounted or removed, the app's folders move to where they can live now
 * (see AppDirInitModule).
 */
public class SDCardStateReceiver extends BroadcastReceiver {
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addDataScheme("file");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppDirInitModule.createAppDirs(context.getApplicationContext());
    }
}
