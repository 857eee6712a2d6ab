/*
 * Handles one host event from hostSwitchSubject for a DetailVideoPlayModule. It clears the pending
 * flags, points the module at the new host through onHostSwitched and then announces the event on
 * playStartSubject. When the player already has a data source, it first tears the old playback
 * down and carries the current position over to the new host.
 */
package com.velbeno.gifshow.detail.player;

import android.text.TextUtils;
import android.view.Surface;

import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.utility.Log;

import io.reactivex.functions.Consumer;

final class HostSwitchConsumer implements Consumer {
    private final DetailVideoPlayModule module;

    HostSwitchConsumer(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final void accept(Object obj) {
        DetailVideoPlayModule module = this.module;
        DownloadHostEvent hostEvent = (DownloadHostEvent) obj;
        // Null events are ignored entirely, and nothing is published for them.
        if (hostEvent != null) {
            module.switchingHost = false;
            module.hostSwitchPending = false;
            if (!TextUtils.isEmpty(module.player.getDataSource())) {
                Log.i("DetailVideoPlayModule", "on host switch");
                module.player.setSurface((Surface) null);
                if (!DetailVideoPlayModule.isPhotoMultiRate(module.photo) && module.isOnlineVideo()) {
                    module.releaseLocalProxy();
                }
                // restart the new host from the current position
                long lastPosition = module.player.getCurrentPosition();
                module.player.releaseAsync();
                // The retry count is updated with false on a mid-playback switch and with true on
                // a first start with no data source.
                module.player.updateRetryCount(false);
                module.player.seekOnStartOnRetryMs = lastPosition;
                module.onHostSwitched(hostEvent);
            } else {
                module.player.updateRetryCount(true);
                module.onHostSwitched(hostEvent);
            }
            module.playStartSubject.onNext(hostEvent);
        }
    }
}
