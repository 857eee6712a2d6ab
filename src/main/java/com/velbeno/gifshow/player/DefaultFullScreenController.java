/*
 * Moves a player view into a black FrameLayout that covers the window from the activity's decor
 * view, hides the system bars, and later puts the view back. The constructor adds the container
 * once and hides it. enterFullScreen records the view's parent, layout params, child index and the
 * window's system UI flags. exitFullScreen restores exactly those saved values, so enter must come
 * before exit. The fullScreen flag makes repeated enters or exits do nothing. Registered
 * orientation listeners are told true after entering and false after exiting.
 */
package com.velbeno.gifshow.player;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class DefaultFullScreenController implements FullScreenController {
    private final PlayerManager manager;
    private FrameLayout container;
    private boolean fullScreen;
    private int savedUiVisibility;
    private ViewGroup originalParent;
    private ViewGroup.LayoutParams originalLayoutParams;
    private int originalIndex;
    private List<OrientationListener> listeners;

    DefaultFullScreenController(PlayerManager manager) {
        this.manager = manager;
        this.listeners = new ArrayList<>();
        // Built on manager.activity, so the manager's activity must already be set when this
        // constructor runs; PlayerManager assigns it first.
        this.container = new FrameLayout(this.manager.activity);
        this.container.setBackgroundColor(Color.BLACK);
        ((ViewGroup) this.manager.activity.getWindow().getDecorView()).addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.setVisibility(View.GONE);
        // A clickable view consumes touches, so taps on the full-screen area do not fall through
        // to views beneath it in the decor view.
        this.container.setClickable(true);
    }

    @Override
    public final ViewGroup getContainer() {
        return this.container;
    }

    @Override
    public final void addOrientationListener(OrientationListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final boolean isLandscape() {
        // Checks only the requested orientation, so it reports what setLandscape or exitFullScreen
        // last asked for, not the device's actual rotation; any other request, such as unspecified
        // or sensor, reads as not landscape.
        return this.manager.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public final boolean isFullScreen() {
        return this.fullScreen;
    }

    @Override
    public final void setLandscape(boolean landscape) {
        if (landscape) {
            this.manager.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.manager.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final void enterFullScreen(View view) {
        if (!this.fullScreen) {
            this.fullScreen = true;
            // Saved before any flag changes so exitFullScreen can restore the exact previous
            // visibility.
            savedUiVisibility = this.manager.activity.getWindow().getDecorView().getSystemUiVisibility();
            this.container.setVisibility(View.VISIBLE);
            this.originalParent = (ViewGroup) view.getParent();
            this.originalLayoutParams = view.getLayoutParams();
            // Parent, params and index must be read before removeView, because afterwards the view
            // has no parent and its old position is lost.
            this.originalIndex = this.originalParent.indexOfChild(view);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Index 0 matters because exitFullScreen takes child 0 back as the player view.
            this.container.addView(view, 0);
            Window window = this.manager.activity.getWindow();
            // Immersive sticky needs API 19. API 16 to 18 get the same layout flags without it.
            // Older versions can only hide the navigation bar.
            if (Build.VERSION.SDK_INT >= 19) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else if (Build.VERSION.SDK_INT >= 16) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            notifyOrientationChanged(true);
        }
    }

    @Override
    public final void exitFullScreen() {
        if (this.fullScreen) {
            this.fullScreen = false;
            // Exit always requests portrait, whatever orientation was in force before entering.
            this.manager.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            View view = this.container.getChildAt(0);
            if (view != null) {
                this.container.removeView(view);
                // Reinserted at its old index with its old layout params so siblings keep their
                // order and sizing.
                this.originalParent.addView(view, this.originalIndex, this.originalLayoutParams);
            }
            this.container.setVisibility(View.GONE);
            this.manager.activity.getWindow().getDecorView().setSystemUiVisibility(this.savedUiVisibility);
            notifyOrientationChanged(false);
        }
    }

    private void notifyOrientationChanged(boolean landscape) {
        // Listeners run synchronously in registration order, and a listener added twice is called
        // twice.
        for (OrientationListener listener : this.listeners) {
            listener.onOrientationChanged(landscape);
        }
    }
}
