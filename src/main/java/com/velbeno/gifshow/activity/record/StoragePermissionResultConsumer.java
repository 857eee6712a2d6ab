/*
 * Reacts to the storage permission result for the media selector. When the permission is granted,
 * mode 1 restarts loaders 0 and 2 with the saved extras, using the photo and album adapters as
 * callbacks, and mode 2 calls loadMedia. A denied permission or any other mode does nothing.
 */
package com.velbeno.gifshow.activity.record;

import android.os.Bundle;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

final class StoragePermissionResultConsumer implements Consumer {
    private final MediaSelectorActivity activity;
    private final Bundle extras;

    StoragePermissionResultConsumer(MediaSelectorActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        MediaSelectorActivity activity = this.activity;
        Bundle extras = this.extras;
        if (((Permission) obj).granted) {
            if (activity.mode == 1) {
                // restartLoader drops any earlier loader with the same id, so both loads start
                // fresh with these extras.
                activity.getSupportLoaderManager().restartLoader(0, extras, activity.photoAdapter);
                activity.getSupportLoaderManager().restartLoader(2, extras, activity.albumAdapter);
            } else if (activity.mode == 2) {
                activity.loadMedia();
            }
        }
    }
}
