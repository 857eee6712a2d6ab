package com.velbeno.gifshow.player;

/**
 * Hands a new frame size to the listeners on the UI thread; the sample aspect ratio is not
 * passed on.
 */
final class VideoSizeTask implements Runnable {
    private final VideoPlayerImpl owner;
    private final int width;
    private final int height;
    private final int sarNum;
    private final int sarDen;

    VideoSizeTask(VideoPlayerImpl owner, int width, int height, int sarNum, int sarDen) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            listener.onVideoSizeChanged(width, height);
        }
    }
}
