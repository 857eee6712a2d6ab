/*
 * Root presenter of the live room treasure box. It creates the pendant view and two child
 * presenters, places the pendant in the room's pendant layout and publishes a
 * TreasureBoxController on the live context. Play config updates after a login change start or
 * update the shared TreasureBoxCommonModel. Slide events attach or detach the pendant, and unbind
 * resets the model and drops the controller.
 */
package com.velbeno.plugin.treasurebox.presenter;

import android.view.View;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.events.PlayConfigUpdatedEvent;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.treasurebox.TreasureBoxLogUtils;
import com.velbeno.plugin.treasurebox.controller.TreasureBoxController;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxPendantView;
import com.velbeno.utility.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TreasureBoxPresenter extends PresenterV2 {
    TreasureBoxCommonModel commonModel = new TreasureBoxCommonModel();
    LiveTreasureBoxPendantView pendantView;
    List<SlidePlayListener> slidePlayListeners;
    LiveAnchorModel liveBasicContext;
    LivePlayCallerContext liveContext;

    TreasureBoxControllerImpl controller;

    @Override
    protected final void onCreate() {
        super.onCreate();
        pendantView = new LiveTreasureBoxPendantView(getContext());
        pendantView.setVisibility(View.GONE);
        add(new TreasureBoxPedantPresenter());
        add(new LiveTreasureBoxPresenter());
    }

    @Override
    protected final void onBind() {
        liveContext.pendantLayoutManager.addWithTag(pendantView, 3);
        liveContext.pendantLayoutManager.arrangeItems();
        // A fresh controller per bind, reachable by other code through the live context until
        // onUnbind clears it.
        controller = new TreasureBoxControllerImpl();
        liveContext.treasureBoxController = controller;
        addDisposable(commonModel.hideSubject.subscribe(new PendantHideConsumer(this)));

        addDisposable(commonModel.popupSubject.subscribe(new ChestViewsClearConsumer(this),
                NoOpConsumer.NO_OP));

        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        slidePlayListeners.add(slidePlayListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayConfigUpdatedEvent event) {
        refreshPendant();
    }

    private boolean qLivePlayChanged = false;

    private void refreshPendant() {
        TreasureBoxCommonModel.logDebug("【onPlayConfigUpdated】hasLogin:" + GifshowApplication.currentUser.isLogined()
                + " mQLivePlayHasChanged:" + qLivePlayChanged
                + " hasInitialized:" + commonModel.started);
        // Nothing starts until onLoginStateChanged has run and the user is logged in; otherwise
        // the controller reports unavailable.
        if (qLivePlayChanged && GifshowApplication.currentUser.isLogined()) {
            if (!commonModel.started) {
                TreasureBoxCommonModel common = commonModel;
                LivePlayCallerContext callerContext = liveContext;
                // First start: copy the caller context, its stream id and its fragment into the
                // model, compute the enabled and visible flags, then fire openSubject so the
                // pedant presenter binds.
                common.started = true;
                common.callerContext = callerContext;
                common.popupTitle = callerContext.photo.getLiveStreamId();
                common.fragment = callerContext.fragmentRef.get();

                // Enabled only when the box is not disabled in preferences and the play config
                // sets mShowKShell.
                common.isEnabled = !AppPreferences.isDisableLiveTreasureBox() && callerContext.playConfig.mShowKShell;
                TreasureBoxCommonModel.logDebug("【computeRoomEnterFeatureSupport】disableLiveTreasure:" + AppPreferences.isDisableLiveTreasureBox()
                        + ",  liveTreasureSwitchOn:" + AppPreferences.isLiveTreasureBoxSwitchOn()
                        + " treasureBoxNextShowTime:" + TreasureBoxCommonModel.formatTime(AppPreferences.getLiveTreasureBoxNextShowTime())
                        + ", current:" + TreasureBoxCommonModel.formatTime(System.currentTimeMillis()));
                // Visible only when the box is not disabled, the switch is on and the stored next
                // show time has passed; a next show time one hour after now keeps the box hidden
                // for that hour.
                common.visible = !AppPreferences.isDisableLiveTreasureBox() && AppPreferences.isLiveTreasureBoxSwitchOn()
                        && AppPreferences.getLiveTreasureBoxNextShowTime() <= System.currentTimeMillis();
                TreasureBoxLogUtils.setLiveInfo(common.popupTitle, callerContext.photo.getExpTag());
                common.openSubject.onNext(new Object());
            } else {
                TreasureBoxCommonModel common = commonModel;
                LivePlayCallerContext callerContext = liveContext;

                // Already started: a config that still shows kshell keeps the model and only
                // reacts to a changed stream id; otherwise the popup is dismissed.
                if (callerContext.playConfig != null && callerContext.playConfig.mShowKShell) {

                    // A different stream id is stored and announced on messageSubject.
                    if (!StringUtils.equals(callerContext.photo.getLiveStreamId(), common.popupTitle)) {
                        common.popupTitle = callerContext.photo.getLiveStreamId();
                        common.messageSubject.onNext("livePlayCallerContextChanged");
                    }
                    TreasureBoxLogUtils.setLiveInfo(common.popupTitle, callerContext.photo.getExpTag());
                } else {
                    common.dismissPopup();
                }
            }
            controller.available = commonModel.hasKShell(true);
        } else {
            controller.available = false;
        }
    }

    /**
     * Sliding out hides the pendant and removes it from the layout; sliding in re-adds it with the
     * same tag and refreshes the model. Both do nothing while the live context or its layout
     * manager is null.
     */
    private SlidePlayListenerAdapter slidePlayListener = new SlidePlayListenerAdapter() {
        @Override
        public final void onSlideIn() {
            super.onSlideIn();
            if (liveContext != null && liveContext.pendantLayoutManager != null) {
                liveContext.pendantLayoutManager.addWithTag(pendantView, 3);
                commonModel.refresh();
            }
        }

        @Override
        public final void onSlideOut() {
            super.onSlideOut();
            if (liveContext != null && liveContext.pendantLayoutManager != null) {
                pendantView.setVisibility(View.GONE);
                liveContext.pendantLayoutManager.remove(pendantView);
            }
        }
    };

    final class TreasureBoxControllerImpl implements TreasureBoxController {
        boolean available = false;
        Map<String, TreasureBoxCallback> callbacks = new HashMap<>();

        @Override
        public final void showBox() {
            TreasureBoxCommonModel common = commonModel;
            // Opening is requested by emitting true on loadingSubject, then any open panels are
            // hidden when the caller context has a panel controller.
            common.loadingSubject.onNext(true);
            if (common.callerContext != null && common.callerContext.panelController != null) {
                common.callerContext.panelController.hidePanels();
            }
        }

        @Override
        public final boolean canShowBox() {
            return commonModel.ready;
        }

        @Override
        public final boolean isReadyToShow() {
            return available && commonModel.hasKShell(true);
        }

        @Override
        public final void registerCallback(String key, TreasureBoxCallback callback) {
            // A callback under an existing key replaces the old one, and onReady fires immediately
            // on registration whatever the box state.
            callbacks.put(key, callback);
            callback.onReady();
        }

        @Override
        public final void onLoginStateChanged() {
            // Marked before refreshPendant so that call can start or update the model for a
            // logged-in user.
            qLivePlayChanged = true;
            refreshPendant();
            // After a logout, the caller context is reset to the live context. stateSubject then
            // gets true only when the box is not disabled and the play config shows kshell, which
            // lets the pedant presenter show a fake box.
            if (!GifshowApplication.currentUser.isLogined()) {
                TreasureBoxCommonModel common = commonModel;
                LivePlayCallerContext callerContext = common.callerContext = liveContext;
                if (GifshowApplication.currentUser.isLogined()) {
                    common.stateSubject.onNext(false);
                } else {
                    common.stateSubject.onNext(!AppPreferences.isDisableLiveTreasureBox()
                            && callerContext.playConfig.mShowKShell);
                }
            }
        }

        @Override
        public final void resetTimer() {
            commonModel.refresh();
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // Returns the shared model to its starting flags so the next bind starts over: not
        // started, visible, active, not ready, not finished and not paused, with the context,
        // stream id, fragment and box cleared.
        if (commonModel != null) {
            TreasureBoxCommonModel common = commonModel;
            common.started = false;
            common.visible = true;
            common.isFinished = false;
            common.paused = false;
            common.popupTitle = null;
            common.fragment = null;
            common.model = null;
            common.active = true;
            common.callerContext = null;
            common.ready = false;
        }
        if (controller != null) {
            controller.callbacks.clear();
            controller = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        pendantView.setVisibility(View.GONE);
        // Clears the published controller so the live context holds none between binds.
        liveContext.treasureBoxController = null;
        slidePlayListeners.remove(slidePlayListener);
    }
}
