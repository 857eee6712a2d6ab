/*
 * Runnable that resets the stored crash count to zero when run; the manager reference is stored
 * but the reset does not use it.
 */
package com.velbeno.gifshow.protector;

import com.velbeno.gifshow.protector.storage.CrashCounter;

public final class ProtectorManager$1 implements Runnable {

    final ProtectorManager manager;

    public ProtectorManager$1(ProtectorManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        CrashCounter.writeCrashCount(0);
    }
}
