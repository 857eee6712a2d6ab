/*
 * Marks the module as failed when the player reports an error: logs what and extra, sets playState
 * to 1 and prepareError to true, and returns false.
 */
package com.velbeno.gifshow.detail.player;

import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.utility.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    private final DetailVideoPlayModule module;

    PlayerErrorListener(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final boolean onError(IMediaPlayer mp, int what, int extra) {
        DetailVideoPlayModule detailVideoPlayModule = this.module;
        PhotoDetailActivity.buildPhotoUri(detailVideoPlayModule.photo);
        Object[] logParams = new Object[]{"what", Integer.valueOf(what), "arg", Integer.valueOf(extra)};
        detailVideoPlayModule.playState = 1;
        Log.e("DetailVideoPlayModule", "prepare_error，what：" + what + "；arg：" + extra);
        // prepareError is only set here; nothing in this listener clears it.
        detailVideoPlayModule.prepareError = true;
        return false;
    }
}
