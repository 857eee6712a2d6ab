/*
 * Construction order matters. The container and its player come first, then the view manager and
 * full-screen controller that read them. The photo source comes last and registers its own
 * listener on the same player. The anonymous listener sizes the aspect layout from the video
 * dimensions, and on release it frees the cached texture and suspends reattachment.
 */
package com.velbeno.gifshow.player;

import com.velbeno.gifshow.activity.GifshowActivity;

/**
 * Wires one activity to a VideoPlayerImpl, its view container, the full-screen controller and the
 * host-switching photo source.
 */
public class PlayerManager {
    public GifshowActivity activity;
    public PlayerCore player;
    public PhotoSource photoSource;
    public PlayerContainer container;
    public PlayerViewManager viewManager;
    public FullScreenController fullScreenController;

    public PlayerManager(GifshowActivity activity) {
        this.activity = activity;
        this.container = new PlayerContainer(activity);
        final PlayerContainer playerContainer = this.container;
        // Assigned before anything reads container.player, including PlayerContainer's surface
        // callback.
        playerContainer.player = new VideoPlayerImpl();
        // The aspect ratio is applied once per playback: once prepared if the height is
        // known, otherwise on the first size change. A reset allows it to be applied again.
        playerContainer.player.setListener(new PlayerEventAdapter() {
            // Per-playback flag, reset by onPlayerReset.
            private boolean sizeApplied;

            @Override
            public final void onPrepared() {
                if (playerContainer.player.getVideoHeight() > 0) {
                    this.sizeApplied = true;
                    // Width over height as float; 1280 by 720 gives about 1.78. The height check
                    // above avoids dividing by zero.
                    playerContainer.aspectContainer.setAspectRatio(playerContainer.player.getVideoWidth() * 1.0F / playerContainer.player.getVideoHeight());
                }
            }

            @Override
            public final void onVideoSizeChanged(int w, int h) {
                // Applies only if onPrepared did not, and only with a positive height.
                if (!this.sizeApplied && h > 0) {
                    this.sizeApplied = true;
                    playerContainer.aspectContainer.setAspectRatio(w * 1.0F / h);
                }
            }

            @Override
            public final void onPlayerReset(PlayerCore.PlayHandle handle) {
                this.sizeApplied = false;
            }

            @Override
            public final void onRelease() {
                PlayTextureView playView = playerContainer.playView;
                // Releasing and then nulling lets the next available texture be cached and
                // reported again, while surfaceSuspended keeps the pre-draw listener from
                // reattaching the released one.
                if (playView.cachedTexture != null) {
                    playView.cachedTexture.release();
                    playView.cachedTexture = null;
                    playView.surfaceSuspended = true;
                }
            }
        });
        this.player = this.container.player;
        this.viewManager = new PlayerViewManager(this.player, this.container);
        // Reads this.activity, which was set at the top of the constructor.
        this.fullScreenController = new DefaultFullScreenController(this);
        // Gets the view manager rather than the container, so a host switch can call
        // updateSurface.
        this.photoSource = new HostSwitchingPhotoSource(this.player, this.viewManager);
    }
}
