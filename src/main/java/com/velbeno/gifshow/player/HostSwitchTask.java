/*
 * Runs on whatever thread ThreadUtils.post targets after a download stops with a retryable code,
 * and moves playback to the next candidate URL. It acts only while the failed session's params are
 * still the player's data source and the network is connected. A switch keeps the current playback
 * position and then reattaches the surface.
 */
package com.velbeno.gifshow.player;

import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.utility.NetworkUtil;

final class HostSwitchTask implements Runnable {
    private final HostSwitchingPhotoSource.HostSwitchListener hostListener;

    HostSwitchTask(HostSwitchingPhotoSource.HostSwitchListener hostListener) {
        this.hostListener = hostListener;
    }

    @Override
    public final void run() {
        HostSwitchingPhotoSource.HostSwitchListener hostListener = this.hostListener;
        // Only switch while the failed session still belongs to the current data source.
        if (hostListener.params == hostListener.owner.player.getDataSource()) {
            if (NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
                HostSwitchingPhotoSource hostSwitchingPhotoSource = hostListener.owner;
                String url = hostSwitchingPhotoSource.candidates.current().url;
                // At the last index next() is skipped, so with 3 candidates at index 2 the URL
                // below stays the same and no switch happens.
                boolean last = hostSwitchingPhotoSource.candidates.index == hostSwitchingPhotoSource.candidates.size() - 1;
                if (!last) {
                    hostSwitchingPhotoSource.candidates.next();
                }
                DownloadHostEvent candidate = hostSwitchingPhotoSource.candidates.current();
                // Compares URLs rather than indices, so a next candidate whose URL equals the
                // failed one is not reloaded.
                if (!TextUtils.equals(url, candidate.url)) {
                    new StringBuilder("switchHost to:").append(candidate.url);
                    // Rebuilt params start at getCurrentPosition so playback resumes where the
                    // failed host stopped.
                    hostSwitchingPhotoSource.player.setDataSource(
                            hostSwitchingPhotoSource.buildParams(candidate, hostSwitchingPhotoSource.player.getCurrentPosition()));
                    // A new data source may leave the player without a surface; this hands it the
                    // cached texture again.
                    hostSwitchingPhotoSource.playerContainer.updateSurface();
                }
            }
        }
    }
}
