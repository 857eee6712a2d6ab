/*
 * On each subscription, this Observable source builds a BroadcastReceiver for headset plug
 * broadcasts. It stores the receiver in the shared AtomicReference and then registers it on the
 * stored Context. Each matching broadcast pushes one Boolean to that subscriber's emitter. A later
 * subscription overwrites the reference, so only the newest receiver can be reached through it.
 */
package com.velbeno.gifshow.media.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.atomic.AtomicReference;

/** Registers a receiver that emits true when a headset is plugged in and false when it is unplugged. */
public final class HeadsetMonitor$2 implements ObservableOnSubscribe<Boolean> {
    final AtomicReference val$receiverRef;
    final Context val$appContext;

    public HeadsetMonitor$2(AtomicReference atomicReference, Context context) {
        this.val$receiverRef = atomicReference;
        this.val$appContext = context;
    }

    @Override
    public final void subscribe(final ObservableEmitter<Boolean> emitter) {
        this.val$receiverRef.set(new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Broadcasts without a state extra are dropped, so nothing is emitted for them.
                if (intent.getAction().equals("android.intent.action.HEADSET_PLUG") && intent.hasExtra("state")) {
                    boolean plugged;
                    // A missing state reads as -1; any value other than 1, such as 0, emits false.
                    if (intent.getIntExtra("state", -1) == 1) {
                        plugged = true;
                    } else {
                        plugged = false;
                    }
                    emitter.onNext(Boolean.valueOf(plugged));
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        // The receiver is stored before it is registered, so it can be found for unregistering
        // before the first broadcast arrives.
        this.val$appContext.registerReceiver((BroadcastReceiver) this.val$receiverRef.get(), intentFilter);
    }
}
