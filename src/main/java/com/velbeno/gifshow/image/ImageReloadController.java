/*
 * Retries a failed Fresco image load on a DraweeView after a growing delay, up to a fixed number
 * of attempts. On failure it posts a runnable that re-applies the view's own controller, and
 * stores that runnable as a view tag. When the controller is submitted again, onSubmit reads the
 * tag to recover the attempt count. Release, final image, failure and submit all cancel any
 * pending runnable first. The view is held only weakly.
 */
package com.velbeno.gifshow.image;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.kwai.android.gzone.R;

import java.lang.ref.WeakReference;

public final class ImageReloadController extends BaseControllerListener
{
    /**
     * Weak, so a pending retry does not keep a detached view alive; each callback checks for null.
     */
    private WeakReference<DraweeView> viewRef;

    private long delayStep;

    private long baseDelay;

    private int maxRetries;

    private int attemptCount;

    public ImageReloadController(DraweeView view, int maxRetries, long baseDelay, long delayStep)
    {
        this.viewRef = new WeakReference<>(view);
        this.maxRetries = maxRetries;
        this.baseDelay = baseDelay;
        this.delayStep = delayStep;
    }

    @Override
    public final void onRelease(String id)
    {
        cancelReload(this.viewRef.get());
    }

    @Override
    public final void onFinalImageSet(String id, Object callerContextData, Animatable anim)
    {
        cancelReload(this.viewRef.get());
    }

    @Override
    public final void onFailure(String id, Throwable throwable)
    {
        cancelReload(this.viewRef.get());

        // Once the count reaches the limit, no further retry is posted; with maxRetries 0 a
        // failure is never retried.
        if (this.attemptCount >= this.maxRetries) {
            return;
        }

        View view = this.viewRef.get();

        // getHandler is null while the view is not attached, and then no retry is scheduled.
        Handler handler = view == null ? null : view.getHandler();
        if (handler != null) {
            ReloadRunnable runnable = new ReloadRunnable(this.attemptCount + 1);
            view.setTag(R.id.image_reload_runnable, runnable);
            // The delay grows linearly: with base 1000 and step 500, the first failure waits 1000
            // ms and the second waits 1500 ms.
            handler.postDelayed(runnable, this.baseDelay + this.delayStep * this.attemptCount);
        }
    }

    @Override
    public final void onSubmit(String id, Object callerContextData)
    {
        View view = this.viewRef.get();
        if (view != null) {
            ReloadRunnable runnable = (ReloadRunnable) view.getTag(R.id.image_reload_runnable);

            // The tagged runnable carries the attempt number it was created for, so a retry
            // resumes the count; with no tag the count restarts at 0.
            this.attemptCount = (runnable == null ? 0 : runnable.attempt);

            cancelReload(this.viewRef.get());
        }
    }

    protected static void cancelReload(ImageView view)
    {
        if (view == null) {
            return;
        }

        ReloadRunnable runnable = (ReloadRunnable) view.getTag(R.id.image_reload_runnable);
        if (runnable == null) {
            return;
        }

        Handler handler = view.getHandler();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    /**
     * Holds the attempt number this reload represents, which onSubmit reads back from the view
     * tag.
     */
    private final class ReloadRunnable
            implements Runnable
    {
        int attempt;

        public ReloadRunnable(int attempt)
        {
            this.attempt = attempt;
        }

        @Override
        public final void run()
        {
            DraweeView imageview = ImageReloadController.this.viewRef.get();
            // Does nothing once the view has been collected.
            if (imageview != null)
                imageview.setController(imageview.getController());
        }
    }
}
