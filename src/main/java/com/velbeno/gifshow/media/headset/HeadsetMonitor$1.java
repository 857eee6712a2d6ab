/*
 * When run, this action unregisters from the stored Context whichever BroadcastReceiver the
 * AtomicReference holds at that moment. HeadsetMonitor$2 puts a receiver into a reference of the
 * same kind when it is subscribed.
 */
package com.velbeno.gifshow.media.headset;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/** Unregisters the headset plug receiver held in the reference. */
public final class HeadsetMonitor$1 implements io.reactivex.functions.Action {
    final Context val$appContext;
    final AtomicReference val$receiverRef;

    public HeadsetMonitor$1(Context context, AtomicReference atomicReference) {
        this.val$appContext = context;
        this.val$receiverRef = atomicReference;
    }

    @Override
    public final void run() {
        // The receiver must already be registered on this same Context; Android throws
        // IllegalArgumentException when asked to unregister a receiver it does not know.
        this.val$appContext.unregisterReceiver((BroadcastReceiver) this.val$receiverRef.get());
    }
}
