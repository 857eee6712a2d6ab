/*
 * Places the player container in a host ViewGroup, hands the player the cached surface when it has
 * none, and tears playback down. setDataSource and HostSwitchTask both call updateSurface after a
 * new source. release runs the player release, then each callback, then detaches the view.
 */
package com.velbeno.gifshow.player;

import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class PlayerViewManager {
    private PlayerContainer container;
    private PlayerCore player;

    /**
     * Public, mutable list; callbacks run in list order after the player has been released.
     */
    public List<PlayerReleaseCallback> releaseCallbacks = new ArrayList<>();

    public PlayerViewManager(PlayerCore player, PlayerContainer uiContainer) {
        this.player = player;
        this.container = uiContainer;
    }

    public final void setDataSource(PlayerParams dataSource) {
        this.player.setDataSource(dataSource);
        updateSurface();
    }

    public final void updateSurface() {
        PlayTextureView playView = this.container.getPlayView();
        // Acts only when a cached texture exists and the player has no surface, so an existing
        // surface is never replaced. Each time it acts, a new Surface is created.
        if (playView.getCachedSurfaceTexture() != null && this.player.getSurface() == null) {
            this.player.setSurface(new Surface(playView.getCachedSurfaceTexture()));
        }
    }

    public final void attachTo(ViewGroup container, int index) {
        // Detaching first lets attachTo move the container between parents; ViewGroup.addView
        // throws for a child that still has a parent.
        removeFromParent();
        // Wrap-content and centered; the gravity takes effect when the host is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        container.addView(this.container, index, layoutParams);
    }

    private void removeFromParent() {
        if (this.container.getParent() != null) {
            ((ViewGroup) this.container.getParent()).removeView(this.container);
        }
    }

    public final boolean isAttached() {
        return this.container.getParent() != null;
    }

    public final void release() {
        this.player.releasePlayer();
        for (PlayerReleaseCallback callback : this.releaseCallbacks) {
            callback.onRelease();
        }
        // Detaching comes last, after the player and the callbacks have run.
        removeFromParent();
    }

    public interface PlayerReleaseCallback {
        void onRelease();
    }
}
