/*
 * Drives live playback for one photo at a time. It picks a resolution, gives the URL manager
 * either adaptive manifests or a URL list from the photo's play config, and sets the player's data
 * source. The constructor wires the player, a QosPoller, the URL manager and the
 * LivePlayerController, which calls back here to restart, stop or replace the config. State goes
 * to 1 on setCurrentPhoto and to 2 on pause, and listeners hear onReady and onStop.
 */
package com.velbeno.plugin.live.player;

import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.preferences.LivePreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.ResolutionPlayUrls;
import com.velbeno.gifshow.live.LiveCardBinder;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerParams;
import com.velbeno.plugin.live.LiveQualityUtils;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class LivePlayController extends PlayerEventAdapter implements LiveController {

    private final PlayerManager liveComponents;
    private final PlayerCore player;
    private LivePlayerController liveView;
    private PlayUrlManager urlSelector;
    private QosPoller playUrlsHelper;
    private QPhoto photo;
    private QLivePlayConfig playConfig;
    private String resolutionType;
    private List<LiveControllerListener> playListeners = new ArrayList<>();
    // 0 未开始，1 播放中，2 已停止
    private int state = 0;
    private LiveCardBinder liveRoom;

    public LivePlayController(PlayerManager liveComponents, LivePlayerController controller) {
        this.liveComponents = liveComponents;
        this.player = liveComponents.player;
        this.liveView = controller;

        player.setListener(this);
        player.setConfigJson(AppPreferences.getMediaPlayerConfig());

        // Converts the preference from milliseconds, so 5000 gives 5.
        player.setBufferTimeMax((AppPreferences.getBufferTimeSizeMs() / 1000));

        playUrlsHelper = new QosPoller(player);
        urlSelector = new PlayUrlManager(player, liveView, playUrlsHelper);

        // Registers the player-side listener on this controller, so its onReady handler runs on
        // every later pause.
        liveView.bindPlayer(liveComponents.activity, this, player, urlSelector);

        liveRoom = new LivePlayStatReporter(this, player, liveView, urlSelector, playUrlsHelper);
    }

    @Override
    public final void setCurrentPhoto(QPhoto model) {
        new StringBuilder("playLive: ").append(model.getPhotoId());
        // Pausing first stops the previous photo and lets the player side drop its pending retries
        // before the state is set back to 1.
        pause();
        state = 1;
        photo = model;
        playConfig = photo.getLivePlayConfig();
        resolutionType = LivePreferences.getLastSelectedLiveQualityType();
        for (LiveControllerListener evt : playListeners) {
            evt.onPhotoChanged(model);
        }
        retry();
    }

    @Override
    public final void retry() {
        // Nothing plays until a config exists; a photo without one leaves the player idle.
        if (playConfig == null) {
            return;
        }
        new StringBuilder("playCurrentLivePlayConfig: ").append(playConfig.mLiveStreamId);
        if (playConfig == null || playConfig.getMultiResolutionPlayUrls() == null
            || playConfig.getMultiResolutionPlayUrls().isEmpty()) {
            // Falls back to "standard" when the config has no multi-resolution list, or when the
            // saved type is not among the config's quality types.
            resolutionType = "standard";
        } else if (ArrayUtils.indexOf(LiveQualityUtils.getQualityTypes(playConfig), resolutionType) < 0) {
            resolutionType = "standard";
        }
        ResolutionPlayUrls playUrls = getPlayUrls();
        // Source order is adaptive manifests if any, then the URLs of the chosen resolution, then
        // the config's plain play URLs. The last case also covers a "standard" choice that has no
        // matching entry.
        if (!CollectionUtils.isEmpty(playConfig.mLiveAdaptiveManifests)) {
            urlSelector.setAdaptiveManifests(playConfig.mLiveAdaptiveManifests);
        } else if (playUrls != null) {
            urlSelector.setCdnUrls(playUrls.mUrls);
        } else {
            urlSelector.setCdnUrls(playConfig.getPlayUrls());
        }
        start();
    }

    @Override
    public final LiveCardBinder getPlayer() {
        return liveRoom;
    }

    @Override
    public final ResolutionPlayUrls getPlayUrls() {
        // Returns the first entry whose type equals the chosen resolution, or null if none
        // matches; playConfig must be non-null.
        if (playConfig.getMultiResolutionPlayUrls() != null) {
            for (ResolutionPlayUrls playUrls : playConfig.getMultiResolutionPlayUrls()) {
                if (playUrls.mType.equals(resolutionType)) {
                    return playUrls;
                }
            }
        }
        return null;
    }

    @Override
    public final PlayerManager getLiveInfo() {
        return liveComponents;
    }

    @Override
    public final void pause() {
        // Only a playing controller pauses, so repeated pause or stop calls release the view and
        // fire onReady just once.
        if (state == 1) {
            liveComponents.viewManager.release();

            for (LiveControllerListener listener : playListeners) {
                listener.onReady();
            }

            state = 2;
        }
    }

    @Override
    public final void stop() {
        pause();
        // onStop is sent on every call, even when nothing was playing.
        for (LiveControllerListener listener : playListeners) {
            listener.onStop();
        }
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final void release() {
        // Polling stops before the pause and the player's destroy.
        playUrlsHelper.qosPoller.stop();
        pause();
        player.destroy();
    }

    @Override
    public final QLivePlayConfig getPlayConfig() {
        return playConfig;
    }

    @Override
    public final void setPlayConfig(QLivePlayConfig playConfig) {
        new StringBuilder("updateLivePlayConfig: ").append(playConfig.mLiveStreamId);
        // Values are copied into the config object already held, so playConfig must be non-null.
        // BaseLivePlayer calls this with a fresh server config right before retry.
        photo.setLiveStreamId(playConfig.getLiveStreamId());
        this.playConfig.copyValuesFrom(playConfig);
    }

    @Override
    public final void start() {
        PlayerCore p = liveComponents.player;
        new StringBuilder("playCurrentSource: ").append(playConfig.mLiveStreamId);
        // The URL manager decides between manifest mode and URL mode and prepares the source for
        // the current photo.
        p.setDataSource(urlSelector.isUsingAdaptiveManifest() ? urlSelector.prepareManifestPlayer(photo) : urlSelector.prepareUrlPlayer(photo));
        liveComponents.viewManager.updateSurface();
    }

    @Override
    public final void addListener(LiveControllerListener listener) {
        playListeners.add(listener);
    }

    @Override
    public final QPhoto getCurrentPhoto() {
        return photo;
    }

    @Override
    public final void onDataSourceSet(PlayerParams params) {
        // Uses the server clock when it is known. Otherwise it applies the clock once it
        // arrives.
        if (GifshowApplication.getSettings().getServerClock() != null) {
            applyServerClock(GifshowApplication.getSettings().getServerClock().longValue());
        } else {
            GifshowApplication.getSettings().addServerClockListener(serverClock -> applyServerClock(serverClock));
        }
    }

    private void applyServerClock(long serverClock) {
        player.updateCurrentWallClock(serverClock);
    }
}
