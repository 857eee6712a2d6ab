/*
 * Contract for the player-side object that a LiveController drives. bindPlayer hands it the
 * activity, controller, player core and URL manager; PlayerListener gets config, loading, failure
 * and stop events.
 */
package com.velbeno.plugin.live.player;

import android.app.Activity;

import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.player.PlayerCore;

public interface LivePlayerController {

    interface PlayerListener {
        void onConfigReady(QLivePlayConfig active);
        void onLoading();
        void onFailure(Throwable error);
        void onStopped();
    }

    void bindPlayer(Activity activity, LiveController listener, PlayerCore source, PlayUrlManager urlSelector);

    void addPlayerListener(PlayerListener listener);

    void switchSource();

    void fetchFromServer();
}
