/*
 * Rx consumer that loads each new PlayUrlSource into the module's player, either as the first
 * source or as a host switch that restarts playback at the previous position.
 */
package com.velbeno.gifshow.detail.player;

import android.text.TextUtils;
import android.view.Surface;

import com.velbeno.gifshow.detail.playurl.PlayUrlSource;
import com.velbeno.utility.Log;

import io.reactivex.functions.Consumer;

final class PlayUrlSwitchConsumer implements Consumer {
    private final DetailVideoPlayModule module;

    PlayUrlSwitchConsumer(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final void accept(Object urlEvent) {
        PlayUrlSource urlEvent2 = (PlayUrlSource) urlEvent;
        DetailVideoPlayModule detailVideoPlayModule = this.module;
        // A null event is ignored.
        if (urlEvent2 != null) {
            // With no data source yet there is nothing to tear down, so the source is loaded
            // directly with updateRetryCount(true).
            if (TextUtils.isEmpty(detailVideoPlayModule.player.getDataSource())) {
                detailVideoPlayModule.player.updateRetryCount(true);
                detailVideoPlayModule.onSourceChanged(urlEvent2);
                return;
            }
            Log.e("DetailVideoPlayModule", "on host switch");
            // Detaches the surface before the old player is released.
            detailVideoPlayModule.player.setSurface((Surface) null);
            // The local proxy is released only for online videos that are not multi-rate.
            if (!DetailVideoPlayModule.isPhotoMultiRate(detailVideoPlayModule.photo) && detailVideoPlayModule.isOnlineVideo()) {
                detailVideoPlayModule.releaseLocalProxy();
            }
            // Resume from the same position once the new host is prepared
            long lastPlayedPosition = detailVideoPlayModule.player.getCurrentPosition();
            // The position is captured before releaseAsync and stored in seekOnStartOnRetryMs
            // afterwards, ahead of onSourceChanged.
            detailVideoPlayModule.player.releaseAsync();
            detailVideoPlayModule.player.updateRetryCount(false);
            detailVideoPlayModule.player.seekOnStartOnRetryMs = lastPlayedPosition;
            detailVideoPlayModule.onSourceChanged(urlEvent2);
        }
    }
}
