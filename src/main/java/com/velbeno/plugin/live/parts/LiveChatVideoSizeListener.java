/*
 * Whenever the media player reports a new video size, this hides the chat part's talk surface
 * view, but only if that part's audience flag is set.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;
import tv.danmaku.ijk.media.player.IMediaPlayer;

final class LiveChatVideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    private final LiveChatPart chatPart;

    LiveChatVideoSizeListener(LiveChatPart module) {
        this.chatPart = module;
    }

    @Override
    public final void onVideoSizeChanged(IMediaPlayer mediaPlayer, int width, int height, int sarNum, int sarDen) {
        LiveChatPart module = this.chatPart;
        // Both the flag and the view are read from the part on each callback, so a cleared flag or
        // a null view leaves visibility as it is.
        if (module.audienceFlag && module.mLiveTalkSurfaceView != null) {
            module.mLiveTalkSurfaceView.setVisibility(View.INVISIBLE);
        }
    }
}
