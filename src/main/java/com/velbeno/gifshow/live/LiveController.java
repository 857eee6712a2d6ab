/*
 * Declares the contract for a live-stream controller. It holds a play config and a current photo
 * through setters and getters, and exposes play URLs and an integer state. It offers the commands
 * retry, start, pause, stop and release, and lets listeners hear readiness, photo changes and
 * stopping.
 */
package com.velbeno.gifshow.live;

import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.ResolutionPlayUrls;
import com.velbeno.gifshow.player.PlayerManager;

public interface LiveController {

    QLivePlayConfig getPlayConfig();

    void setPlayConfig(QLivePlayConfig config);

    LiveCardBinder getPlayer();

    QPhoto getCurrentPhoto();

    void setCurrentPhoto(QPhoto livePhoto);

    ResolutionPlayUrls getPlayUrls();

    PlayerManager getLiveInfo();

    int getState();

    void retry();

    void start();

    void pause();

    void stop();

    void release();

    void addListener(LiveControllerListener listener);

    interface LiveControllerListener {
        void onReady();

        void onPhotoChanged(QPhoto photo);

        void onStop();
    }
}
