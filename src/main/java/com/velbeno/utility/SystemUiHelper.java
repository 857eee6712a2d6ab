/*
 * Hides the system bars of a Window and puts them back into the hidden state whenever the system
 * shows them, until showSystemUi is called. The constructor records the decor view's current
 * visibility as originalVisibility. hideSystemUi applies immersiveFlags, stores the value the view
 * then reports and registers this object as listener. A visibility change that differs from that
 * value schedules a restore. showSystemUi cancels any pending restore, unregisters, and returns
 * the visibility and window flags to their earlier state.
 */
package com.velbeno.utility;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class SystemUiHelper implements View.OnSystemUiVisibilityChangeListener {

    /**
     * Chosen once at class load according to the SDK level; isImmersive compares against the same
     * value.
     */
    public static int immersiveFlags;

    static {
        if (Build.VERSION.SDK_INT >= 19) {
            immersiveFlags = 5894;
        } else if (Build.VERSION.SDK_INT >= 16) {
            immersiveFlags = 1798;
        } else {
            immersiveFlags = 2;
        }
    }

    private Runnable restoreRunnable;
    private int originalVisibility;
    private int hiddenVisibility;
    Window window;

    public static boolean isImmersive(Window window) {
        // Exact equality, so any extra or missing bit gives false.
        return window.getDecorView().getSystemUiVisibility() == immersiveFlags;
    }

    public SystemUiHelper(@NonNull Window window) {
        this.originalVisibility = -1;
        this.window = window;
        this.originalVisibility = this.window.getDecorView().getSystemUiVisibility();
    }

    public final void hideSystemUi() {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.window.getDecorView().setSystemUiVisibility(immersiveFlags);
        // Change events are compared against the value the view actually reports, not against
        // immersiveFlags.
        this.hiddenVisibility = this.window.getDecorView().getSystemUiVisibility();
        this.window.getDecorView().setOnSystemUiVisibilityChangeListener(this);
    }

    public final void showSystemUi() {
        cancelRestore();
        this.window.getDecorView().setSystemUiVisibility(this.originalVisibility);
        this.window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.hiddenVisibility = 0;
    }

    private void cancelRestore() {
        if (this.restoreRunnable != null) {
            this.window.getDecorView().removeCallbacks(this.restoreRunnable);
            this.restoreRunnable = null;
        }
    }

    @Override
    public final void onSystemUiVisibilityChange(int paramInt) {
        if (paramInt != this.hiddenVisibility) {
            // Unregistering first keeps the restore's own visibility change from scheduling
            // another restore.
            this.window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
            // Re-apply the hidden state shortly after the system bars were brought back.
            this.window.getDecorView().postDelayed(this.restoreRunnable = new Runnable() {
                @Override
                public final void run() {
                    if (SystemUiHelper.this.window.getDecorView() != null) {
                        SystemUiHelper.this.window.getDecorView().setSystemUiVisibility(SystemUiHelper.this.hiddenVisibility);
                        ThreadUtils.postDelayed(new RestoreVisibilityTask(SystemUiHelper.this), 20L);
                    }
                }
            }, 10L);
        } else {
            // The bars are hidden again, so a pending restore is dropped.
            cancelRestore();
        }
    }
}
