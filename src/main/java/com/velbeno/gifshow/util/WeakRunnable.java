/*
 * Runnable that holds its data only weakly, so a pending run does not keep the data alive.
 * execute() reads the data through get(), which returns null once it is collected, and run()
 * prints any throwable from execute instead of propagating it.
 */
package com.velbeno.gifshow.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<T> implements Runnable {
    WeakReference<T> ref;

    public abstract void execute();

    public WeakRunnable(T data) {
        this.ref = new WeakReference(data);
    }

    public final T get() {
        if (this.ref != null && this.ref.get() != null) {
            return this.ref.get();
        }
        return null;
    }

    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }
}
