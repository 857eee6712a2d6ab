package com.velbeno.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Lets a thread block until onDrawableReady delivers a result. A null drawable also counts as
 * done, and cancellation is not supported.
 */
public final class DrawableFuture implements ImageCallback, Future {
    private boolean done = false;
    private Drawable drawable;

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) { return false; }

    @Override
    public final boolean isCancelled() { return false; }

    @Override
    public final synchronized boolean isDone() { return done; }

    @Override
    public final Object get() throws InterruptedException {
        return awaitDrawable();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // The conversion truncates, so a sub-millisecond timeout becomes 0. That means no wait,
        // and a TimeoutException unless already done.
        return waitForDrawable(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    private DrawableFuture() {}

    public static DrawableFuture create() {
        return new DrawableFuture();
    }

    public final Drawable awaitDrawable() throws InterruptedException {
        try {
            // A null limit never times out, so a TimeoutException here is unexpected.
            return waitForDrawable(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the Drawable result to be delivered.
     *
     * @param msec the number of milliseconds to wait, or {@code null} to wait
     * indefinitely
     * @return the Drawable that was set on this future
     * @throws InterruptedException if the calling thread is interrupted while
     * waiting
     * @throws TimeoutException if the wait timed out
     */
    private synchronized Drawable waitForDrawable(Long msec) throws InterruptedException, TimeoutException {
        if (done) {
            return drawable;
        }
        if (msec == null) {
            while (!done) {
                wait(0);
            }
        } else if (msec > 0) {
            long deadline = System.currentTimeMillis() + msec;
            long remaining = msec;
            while (!done && remaining > 0) {
                wait(remaining);
                remaining = deadline - System.currentTimeMillis();
            }
        }
        if (!done) {
            throw new TimeoutException();
        }
        return drawable;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {

    }

    @Override
    public final synchronized void onDrawableReady(Drawable drawable) {
        // done is set under the same lock as the waiters before notifyAll, so woken threads see
        // it.
        done = true;
        this.drawable = drawable;
        notifyAll();
    }
}
