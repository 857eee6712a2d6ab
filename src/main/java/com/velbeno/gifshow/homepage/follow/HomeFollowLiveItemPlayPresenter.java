/*
 * Handles inline playback of one live card: it hides the cover once buffering reports on the
 * tracked card, and shows it again on bind or when the controller is ready. Positions arrive on
 * positionSubject and are handled by a LivePlayConsumer. A mobile-network event pauses the tracked
 * card's stream when free traffic is on but the photo does not expect it. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.velbeno.gifshow.homepage.follow;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.gamelive.util.ViewUtils;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.utility.NetworkTypeMonitor;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFollowLiveItemPlayPresenter extends PresenterV2 {
    final LiveController liveController;
    @BindView(R.id.cover)
    KwaiImageView mCoverView;
    @BindView(R.id.player_container)
    ViewGroup mPlayerContainer;
    io.reactivex.subjects.Subject<Integer> positionSubject;
    final PlayerManager liveStatus;
    final TabState cardMonitor;
    /**
     * Starts at -1; cardMonitor.matches(0, currentPosition) tells whether this card is the tracked
     * one.
     */
    int currentPosition = -1;
    QPhoto currentPhoto;

    public HomeFollowLiveItemPlayPresenter(LiveController liveController, TabState cardMonitor) {
        this.liveController = liveController;
        this.liveStatus = liveController.getLiveInfo();
        this.cardMonitor = cardMonitor;
        // The controller's ready callback shows the cover again.
        this.liveController.addListener(new LiveController.LiveControllerListener() {
            @Override
            public final void onReady() {
                HomeFollowLiveItemPlayPresenter.this.showCover();
            }

            @Override
            public final void onStop() {
            }

            @Override
            public final void onPhotoChanged(QPhoto qPhoto) {
            }
        });
        liveController.getLiveInfo().player.setListener(
                new PlayerEventAdapter() {
                    @Override
                    public final void onBufferingProgress(int percent) {
                        // INVISIBLE, so the hidden cover keeps its layout space.
                        if (percent == 3 && HomeFollowLiveItemPlayPresenter.this.cardMonitor.matches(0, HomeFollowLiveItemPlayPresenter.this.currentPosition)) {
                            HomeFollowLiveItemPlayPresenter.this.mCoverView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    @Override
    protected final void onCreate() {
        // The container is adjusted once per presenter, before any bind.
        ViewUtils.adjustPlayerContainer(this.mPlayerContainer);
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onBind() {
        // The cover is reset first, since a recycled card may still have it hidden.
        showCover();
        addDisposable(positionSubject.subscribe(new LivePlayConsumer(this), Functions.ERROR_CONSUMER));
    }

    @Override
    protected final void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkTypeMonitor.MobileNetworkEvent event) {
        // All four conditions must hold; with no current photo nothing pauses.
        if (this.cardMonitor.matches(0, this.currentPosition) && FreeTrafficManager.getInstance().isFreeTrafficActive() && this.currentPhoto != null && !this.currentPhoto.expectFreeTraffic()) {
            this.liveController.pause();
        }
    }

    private void showCover() {
        // Visibility is only set when it actually changes.
        if (this.mCoverView.getVisibility() != View.VISIBLE) {
            this.mCoverView.setVisibility(View.VISIBLE);
        }
    }
}
