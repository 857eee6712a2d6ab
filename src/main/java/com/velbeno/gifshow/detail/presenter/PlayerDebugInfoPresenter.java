/*
 * Shows a player debug overlay on a photo detail page and keeps it polling the current media
 * player. onCreate looks up the overlay view, and every later path checks that view for null.
 * onBind registers a page listener on the caller context: on play start it shows the overlay and
 * starts polling for video photos, and on play stop it hides the overlay. onBind also subscribes
 * to player events so that a START event refreshes the overlay. onUnbind stops polling.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;
import com.kwai.android.gzone.R;
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.event.PlayerEvent;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.log.PhotoDetailLogger;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerDebugInfoPresenter extends PresenterV2 {
    KwaiPlayerDebugInfoView debugInfoView;
    PhotoDetailCallerContext mCallerContext;
    io.reactivex.Observable<PlayerEvent> mPlayerEvents;
    QPhoto mPhoto;
    DetailVideoPlayModule mVideoPlayModule;
    private final SlidePlayListener pageListener = new SlidePlayListenerAdapter() {
        @Override
        public final void onPlayStart() {
            if (PlayerDebugInfoPresenter.this.debugInfoView != null) {
                // Non-video photos hide the overlay and never start polling.
                if (PlayerDebugInfoPresenter.this.mPhoto.getType() != PhotoType.VIDEO.toInt()) {
                    PlayerDebugInfoPresenter.this.debugInfoView.setVisibility(View.GONE);
                    return;
                }
                PlayerDebugInfoPresenter.this.debugInfoView.setVisibility(View.VISIBLE);
                PlayerDebugInfoPresenter.this.updateDebugInfo();
            }
        }

        @Override
        public final void onPlayStop() {
            if (PlayerDebugInfoPresenter.this.debugInfoView != null) {
                PlayerDebugInfoPresenter.this.debugInfoView.setVisibility(View.GONE);
                PlayerDebugInfoPresenter.this.hideDebugInfo();
            }
        }
    };

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.debugInfoView = (KwaiPlayerDebugInfoView) getView().findViewById(R.id.kwai_player_debug_info_view);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        hideDebugInfo();
    }

    @Override
    protected final void onBind() {
        super.onBind();
        this.mCallerContext.attachListeners.add(this.pageListener);
        // PlayerStartListener filters this stream itself, so every player event reaches it and
        // only START acts.
        addDisposable(this.mPlayerEvents.subscribe(new PlayerStartListener(this)));
    }

    final void updateDebugInfo() {
        if (this.debugInfoView == null) {
            return;
        }
        // Returns without polling while the play module has no player wrapper or inner player yet;
        // a later START event or play start calls this again.
        if (this.mVideoPlayModule.player == null || this.mVideoPlayModule.player.player == null) {
            return;
        }
        this.debugInfoView.setExtraAppInfo(configurationInfo());
        // The provider reads the player afresh on each call instead of capturing it, so a player
        // replaced later is still seen. It returns null once the module or wrapper is gone.
        this.debugInfoView.startPolling(new KwaiPlayerDebugInfoView.MediaPlayerProvider() {
            @Override
            public final IMediaPlayer getPlayer() {
                if (PlayerDebugInfoPresenter.this.mVideoPlayModule == null || PlayerDebugInfoPresenter.this.mVideoPlayModule.player == null) {
                    return null;
                }
                return PlayerDebugInfoPresenter.this.mVideoPlayModule.player.player;
            }
        });
    }

    /**
     * Builds one line of bracketed fields. The first three are the DNS host, resolver name and
     * resolved IP from the caller context's logger, or a fixed note when the logger is null. The
     * photo's free-traffic flag and the KCard state follow. Locale.US keeps the formatting
     * independent of the device locale.
     */
    private String configurationInfo() {
        StringBuilder sb = new StringBuilder();
        PhotoDetailLogger photoDetailLogger = this.mCallerContext.logger;
        if (photoDetailLogger == null) {
            sb.append("mLogger=null, 无httpdns相关信息");
        } else {
            sb.append(String.format(Locale.US, "[HttpDnsHost:%s][ResolverName:%s][ResovlverIp:%s]", photoDetailLogger.getDnsResolverHost(), photoDetailLogger.getDnsResolverName(), photoDetailLogger.getDnsResolvedIP()));
        }
        sb.append(String.format(Locale.US, "[免流:%s][KCardState:%s]", this.mPhoto.expectFreeTraffic() ? "是" : "否", FreeTrafficManager.getInstance().getKCardState()));
        return sb.toString();
    }

    /**
     * Only stops polling and leaves visibility alone, so on unbind the overlay keeps whatever
     * visibility it last had.
     */
    private void hideDebugInfo() {
        if (this.debugInfoView != null) {
            this.debugInfoView.stopPolling();
        }
    }
}
