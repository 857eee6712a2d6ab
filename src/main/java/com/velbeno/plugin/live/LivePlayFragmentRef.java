/*
 * Holds a LivePlayFragment through a WeakReference, so this holder alone does not keep it from
 * garbage collection.
 */
package com.velbeno.plugin.live;

import java.lang.ref.WeakReference;

public final class LivePlayFragmentRef {
    final WeakReference<LivePlayFragment> fragmentRef;

    public LivePlayFragmentRef(LivePlayFragment livePlayFragment) {
        this.fragmentRef = new WeakReference(livePlayFragment);
    }
}
