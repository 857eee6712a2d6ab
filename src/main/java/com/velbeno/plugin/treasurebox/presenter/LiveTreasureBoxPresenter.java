/*
 * Runs the treasure box panel of a live room by tying together the shared state in treasureState,
 * a BoxRequest data source, a TreasureBoxTimer and the popup views. onBind either wires everything
 * at once when treasureState.started is set, or first subscribes to treasureState.openSubject
 * through RefreshFunction. subscribeToEvents hooks three state subjects, builds the timer and
 * calls refreshBoxList, which creates the data source and asks it to load. Load results come back
 * through LoadingListener into syncModelWithExistsData. The helper consumers and functions of this
 * package read and write the package-private fields, and onUnbind releases the timer, view, data
 * source and popup.
 */
package com.velbeno.plugin.treasurebox.presenter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.hybrid.WebEntryManager;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.live.mvps.comments.LiveAudienceCommentsPresenter;
import com.velbeno.plugin.live.mvps.lifecycle.LifeCycleInterface;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.plugin.treasurebox.TreasureBoxCloseFragment;
import com.velbeno.plugin.treasurebox.TreasureBoxLogUtils;
import com.velbeno.plugin.treasurebox.TreasureBoxTimer;
import com.velbeno.plugin.treasurebox.api.BoxRequest;
import com.velbeno.plugin.treasurebox.model.TreasureBoxResponse;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxCoreView;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxListener;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxPendantView;
import com.velbeno.widget.CommonPopupView;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;

public class LiveTreasureBoxPresenter extends PresenterV2 {
    /**
     * Created by PopupShowConsumer on the first show after a bind and cleared in onUnbind, so
     * every show after a bind builds a new popup.
     */
    CommonPopupView popupView;
    /**
     * Box list view inflated into popupView; it is null until the popup is first shown and again
     * after onUnbind, so each use checks for null.
     */
    LiveTreasureBoxCoreView coreView;
    LiveTreasureBoxPendantView pendantView;

    /**
     * Loads box data for the stream id held in treasureState.popupTitle; ensureBoxListModel
     * replaces it when that id changes.
     */
    BoxRequest boxDataSource;
    /**
     * Built in subscribeToEvents and stopped and cleared in onUnbind; its TimerListener writes the
     * watched time into boxListModel on each tick.
     */
    TreasureBoxTimer boxTimer;
    TreasureBoxCommonModel treasureState;
    /**
     * Latest response stored by SyncWatchedTimeConsumer; TimerListener keeps its watchedTime in
     * step with the timer, and onUnbind clears it.
     */
    TreasureBoxResponse boxListModel;
    boolean popupShown;
    LiveAnchorModel liveBoxContext;
    /**
     * Work started by showFirstGetDialog on the sync path; DisposeConsumer, ModelRefreshConsumer
     * and onUnbind dispose it, and unlike the other handles it is never passed to addDisposable.
     */
    Disposable modelDisposable;
    private Disposable openBoxDisposable;
    Disposable syncDisposable;
    private Disposable refreshDisposable;
    private LifeCycleInterface lifeCycleListener;
    /**
     * Receives box clicks, show events and the rule and close actions from coreView;
     * PopupShowConsumer attaches it when the view is inflated.
     */
    LiveTreasureBoxListener boxListener = new BoxViewListener();
    /**
     * Registered on each new boxDataSource; onUnbind removes it and swaps in a fresh instance for
     * the next source.
     */
    private LoadingListener loadingListener = new LoadingListener();

    /**
     * Handles the user actions inside the box panel: opening a box, opening the rule page and
     * choosing a close option.
     */
    class BoxViewListener implements LiveTreasureBoxListener {
        final LiveTreasureBoxPresenter outer = LiveTreasureBoxPresenter.this;

        private BoxViewListener() {
        }

        @Override
        public boolean onTreasureBoxClicked(LiveTreasureBoxModel model) {
            TreasureBoxCommonModel.logDebug("【onTreasureBoxClicked】 #" + model.getPosition() + " Status:" + model.getBoxStatus().toString());
            // Only a box whose countdown has finished can be opened; any other status returns
            // false and leaves the box unchanged.
            if (model.getBoxStatus() != LiveTreasureBoxModel.BoxStatus.COUNTED_DOWN) {
                return false;
            }
            TreasureBoxCommonModel.logClickGet(model);
            // Marking the box OPENING before the request starts means a second click on it fails
            // the status check above, so it cannot start another open.
            model.setBoxStatus(LiveTreasureBoxModel.BoxStatus.OPENING);
            // The open request built by DrawBoxFunction takes the place of any earlier one held in
            // openBoxDisposable and is also registered through addDisposable.
            LiveTreasureBoxPresenter.this.openBoxDisposable = DisposableHelper.disposeAndThen(LiveTreasureBoxPresenter.this.openBoxDisposable, new DrawBoxFunction(this, model));
            LiveTreasureBoxPresenter.this.addDisposable(LiveTreasureBoxPresenter.this.openBoxDisposable);
            return true;
        }

        @Override
        public void onBoxShown(LiveTreasureBoxModel model) {
            TreasureBoxCommonModel.logShowGet(model);
        }

        @Override
        public void onRuleClicked() {
            // Starting the rule page needs the presenter's activity; with none, the click is
            // ignored and nothing is logged.
            if (LiveTreasureBoxPresenter.this.getActivity() != null) {
                Activity activity = LiveTreasureBoxPresenter.this.getActivity();
                WebViewActivity.Builder builder = WebViewActivity.createBuilder(LiveTreasureBoxPresenter.this.getActivity(), WebEntryManager.getInstance().getEntry("i/page/kshell/intro-dark.html"));
                builder.pageUri = "ks://kshell_intro";
                activity.startActivity(builder.build());
                TreasureBoxCommonModel.logClickRule();
            }
        }

        @Override
        public void onCloseClicked() {
            TreasureBoxCommonModel.logDebug("【BoxClosedClick】");
            TreasureBoxCommonModel.logClickClose();
            // The close options are offered only when the foreground activity is a
            // GifshowActivity; otherwise the click is only logged.
            if (GifshowApplication.getCurrentActivity() instanceof GifshowActivity) {
                TreasureBoxCloseFragment fragment = new TreasureBoxCloseFragment();
                fragment.closeListener = new TreasureBoxCloseFragment.CloseListener() {
                    @Override
                    public void onCancel() {
                        TreasureBoxCommonModel.logDebug("【BoxClosedCancel】");
                    }

                    @Override
                    public void onCloseToday() {
                        // Stores a next-show time and hides the box for now; unlike
                        // onCloseForever, the feature switch stays on.
                        TreasureBoxCommonModel treasureBoxCommonModel = LiveTreasureBoxPresenter.this.treasureState;
                        // hide the box until the end of today
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the
                        // time becomes 23:59:59 today while milliseconds keep their current value;
                        // adding 1000 ms turns 23:59:59.250 into 00:00:00.250 of the next day.
                        c.set(11, 23);
                        c.set(12, 59);
                        c.set(13, 59);
                        AppPreferences.setLiveTreasureBoxNextShowTime(c.getTime().getTime() + 1000);
                        // Clearing visible makes refreshBoxList deny later loads, and hideSubject
                        // then announces the hide to its subscribers.
                        treasureBoxCommonModel.visible = false;
                        treasureBoxCommonModel.hideSubject.onNext(true);
                        TreasureBoxCommonModel.logDebug("【BoxClosedToday】");
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        elementPackage.action = 30241;
                        elementPackage.name = "CLICK_CHEST_CLOSE_TODAY";
                        ClientLogger.logClickEvent(1, elementPackage, TreasureBoxLogUtils.buildLogPackage());
                        treasureBoxCommonModel.hidePendant();
                    }

                    @Override
                    public void onCloseForever() {
                        // Shows a notice with a single confirm button and no click listener, then
                        // turns the feature switch off and sets the next show time to -1 instead
                        // of a moment, unlike onCloseToday.
                        GifshowActivity gifshowActivity = (GifshowActivity) LiveTreasureBoxPresenter.this.getActivity();
                        DialogHelper.showDialog(gifshowActivity, DialogHelper.getStringOrNull(gifshowActivity, R.string.live_treasure_box_close_popup_title), DialogHelper.getStringOrNull(gifshowActivity, R.string.live_treasure_box_permanent_close_tips), R.string.confirm, -1, null);
                        TreasureBoxCommonModel treasureBoxCommonModel = LiveTreasureBoxPresenter.this.treasureState;
                        AppPreferences.setLiveTreasureBoxSwitchOn(false);
                        AppPreferences.setLiveTreasureBoxNextShowTime(-1L);
                        treasureBoxCommonModel.visible = false;
                        treasureBoxCommonModel.hideSubject.onNext(true);
                        TreasureBoxCommonModel.logDebug("【BoxClosedAlways】");
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        elementPackage.action = 30242;
                        elementPackage.name = "CLICK_CHEST_CLOSE_FOREVER";
                        ClientLogger.logClickEvent(1, elementPackage, TreasureBoxLogUtils.buildLogPackage());
                        treasureBoxCommonModel.hidePendant();
                    }
                };
                // The close sheet goes through the fragment manager of treasureState.fragment
                // under the tag boxClose.
                fragment.show(LiveTreasureBoxPresenter.this.treasureState.fragment.getFragmentManager(), "boxClose");
                TreasureBoxCommonModel.logShowClose();
            }
        }
    }

    /**
     * Receives callbacks from boxTimer and forwards pause changes, current box changes and refresh
     * deadlines into treasureState.
     */
    class TimerListener implements TreasureBoxTimer.Listener {
        TimerListener() {
        }

        @Override
        public void onTick(int watchedTime, boolean onPause) {
            TreasureBoxCommonModel treasureBoxCommonModel = LiveTreasureBoxPresenter.this.treasureState;
            // refreshSubject fires only when the pause flag flips, not on every tick, and it
            // carries treasureState.lock as its value.
            if (treasureBoxCommonModel.paused != onPause) {
                treasureBoxCommonModel.paused = onPause;
                treasureBoxCommonModel.refreshSubject.onNext(treasureBoxCommonModel.lock);
            }
            // Stops the timer once hasKShell(true) is false; the null check covers a timer already
            // cleared by onUnbind.
            if (!(LiveTreasureBoxPresenter.this.boxTimer == null || LiveTreasureBoxPresenter.this.treasureState.hasKShell(true))) {
                LiveTreasureBoxPresenter.this.boxTimer.stop();
            }
            // Keeps the stored response's watchedTime equal to the timer's count, so later reads
            // of boxListModel see the current value.
            if (LiveTreasureBoxPresenter.this.boxListModel != null) {
                LiveTreasureBoxPresenter.this.boxListModel.watchedTime = watchedTime;
            }
        }

        @Override
        public void onCurrentBoxChanged(LiveTreasureBoxModel model) {
            TreasureBoxCommonModel treasureBoxCommonModel = LiveTreasureBoxPresenter.this.treasureState;
            // Before the feature has started, null is published as the current box instead of the
            // timer's choice.
            if (!LiveTreasureBoxPresenter.this.treasureState.started) {
                model = null;
            }
            treasureBoxCommonModel.model = model;
            treasureBoxCommonModel.refreshSubject.onNext(treasureBoxCommonModel.lock);
        }

        @Override
        public void onNextRefreshTimeArrived() {
            // Signals to messageSubject subscribers that a refresh is due; subscribeToEvents
            // attaches BoxListRefreshConsumer to that subject.
            LiveTreasureBoxPresenter.this.treasureState.messageSubject.onNext("onNextRefreshTimeArrived");
        }
    }

    /**
     * Reacts to boxDataSource load events: it shows loading tips on start, syncs the loaded page
     * on success, and on failure shows an error state with a retry button.
     */
    class LoadingListener implements PageListener {
        final LiveTreasureBoxPresenter outer = LiveTreasureBoxPresenter.this;

        private LoadingListener() {
        }

        @Override
        public void onItemsChanged(boolean fromRetry) {
        }

        @Override
        public void onLoadStart(boolean isEmpty, boolean fromRetry) {
            // Loading tips appear only once the popup has built coreView; before that only the
            // debug log runs.
            if (LiveTreasureBoxPresenter.this.coreView != null) {
                LiveTreasureBoxPresenter.this.coreView.showLoadingTips();
            }
            TreasureBoxCommonModel.logDebug("【onStartLoading】");
        }

        @Override
        public void onLoadSuccess(boolean isEmpty, boolean fromRetry) {
            TreasureBoxCommonModel.logDebug("【onFinishLoading】");
            if (LiveTreasureBoxPresenter.this.boxDataSource != null) {
                // The source's currentPage is cast to TreasureBoxResponse and synced with a null
                // model, which takes the normal path of syncModelWithExistsData.
                LiveTreasureBoxPresenter.this.syncModelWithExistsData((TreasureBoxResponse) LiveTreasureBoxPresenter.this.boxDataSource.currentPage, null);
            }
        }

        @Override
        public void onLoadError(boolean isEmpty, Throwable throwable) {
            View retryBtn;
            TreasureBoxCommonModel.logDebug("【onError】");
            if (LiveTreasureBoxPresenter.this.coreView != null) {
                LiveTreasureBoxCoreView view = LiveTreasureBoxPresenter.this.coreView;
                view.showResetTips();
                View tipsView;
                // The full-page failure tip appears only when the list shows nothing; when boxes
                // are already shown only the reset tips are used, so the old data stays visible.
                if (view.adapter == null || view.adapter.isEmpty()) {
                    tipsView = TipsManager.showTips(view.mTipsHost, TipsType.LOADING_FAILED);
                } else {
                    tipsView = null;
                }
                if (tipsView != null) {
                    retryBtn = tipsView.findViewById(R.id.retry_btn);
                    if (retryBtn != null) {
                        // The retry button is wired only when the tip view contains a view with
                        // that id.
                        retryBtn.setOnClickListener(new PedantClickListener(this));
                    }
                }
            }
        }
    }

    /**
     * Merges a loaded response into the shown list. With a model this is the after-open path and
     * may start the first-get flow; with null, showFirstGetDialog returns at its first check. The
     * sync work built by BoxSubscribeFunction takes the place of any earlier one held in
     * syncDisposable.
     */
    void syncModelWithExistsData(TreasureBoxResponse response, LiveTreasureBoxModel model) {
        TreasureBoxCommonModel.logDebug("【syncModelWithExistsData】" + (model != null ? "boOpenBox" : "normal"));
        showFirstGetDialog(model, true);
        this.syncDisposable = DisposableHelper.disposeAndThen(this.syncDisposable, new BoxSubscribeFunction(this, response));
        addDisposable(this.syncDisposable);
    }

    // Starts the countdown on the first waiting box unless a box is already counting down.
    static TreasureBoxResponse markWaitingBoxesCountingDown(TreasureBoxResponse treasureBoxResponse) {
        boolean foundCountingDown = false;
        // Changes statuses in place and returns the same object. For [WAITING, WAITING] the first
        // box becomes COUNTING_DOWN and the second stays WAITING; for [COUNTING_DOWN, WAITING]
        // nothing changes. Boxes in other statuses before the match are skipped, and an empty list
        // is returned untouched.
        for (LiveTreasureBoxModel model : treasureBoxResponse.boxes) {
            if (!foundCountingDown) {
                if (model.getBoxStatus() == LiveTreasureBoxModel.BoxStatus.COUNTING_DOWN) {
                    foundCountingDown = true;
                } else if (model.getBoxStatus() == LiveTreasureBoxModel.BoxStatus.WAITING) {
                    model.setBoxStatus(LiveTreasureBoxModel.BoxStatus.COUNTING_DOWN);
                    foundCountingDown = true;
                }
            }
        }
        return treasureBoxResponse;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // When the feature has already started, everything is wired at once; otherwise the
        // presenter waits on treasureState.openSubject through RefreshFunction, whose handle takes
        // the place of any earlier refreshDisposable.
        if (this.treasureState.started) {
            subscribeToEvents();
            return;
        }
        this.refreshDisposable = DisposableHelper.disposeAndThen(this.refreshDisposable, new RefreshFunction(this));
        addDisposable(this.refreshDisposable);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // Stopping and clearing the timer ends the tick callbacks that write into boxListModel.
        if (this.boxTimer != null) {
            this.boxTimer.stop();
            this.boxTimer = null;
        }
        if (this.coreView != null) {
            LiveTreasureBoxCoreView coreView = this.coreView;
            if (coreView.mBoxRecyclerView != null) {
                // The adapter is detached and coreView is dropped, and together with popupView
                // being cleared below, the next show inflates a new view.
                coreView.mBoxRecyclerView.setAdapter(null);
            }
            this.coreView = null;
        }
        if (this.boxDataSource != null) {
            this.boxDataSource.removeListener(this.loadingListener);
            this.boxDataSource = null;
            // A fresh listener is made for the next source that ensureBoxListModel creates.
            this.loadingListener = new LoadingListener();
        }
        // dismissPopup also re-enables sliding, so an unbind never leaves sliding blocked by the
        // panel.
        dismissPopup();
        this.popupView = null;
        this.boxListModel = null;
        this.popupShown = false;
        this.lifeCycleListener = null;
        // modelDisposable is disposed directly here because it is never passed to addDisposable.
        DisposableHelper.dispose(this.modelDisposable);
    }

    /**
     * Wires the popup, refresh and pending-box streams, creates a new timer and asks for the box
     * list; each call adds new subscriptions and a new timer.
     */
    void subscribeToEvents() {
        addDisposable(this.treasureState.loadingSubject.subscribe(new PopupShowConsumer(this)));
        addDisposable(this.treasureState.messageSubject.subscribe(new BoxListRefreshConsumer(this)));
        addDisposable(this.treasureState.popupSubject.subscribe(new PendingBoxConsumer(this)));
        // The lifecycle hook is registered only when the caller context has a lifecycle listener;
        // the same empty listener instance is reused until onUnbind clears it.
        if (!(this.treasureState.callerContext == null || this.treasureState.callerContext.lifeCycleListener == null)) {
            if (this.lifeCycleListener == null) {
                this.lifeCycleListener = new LifeCycleInterface() {
                };
            }
            this.treasureState.callerContext.lifeCycleListener.onLifeCycleChanged(this.lifeCycleListener);
        }
        this.boxTimer = new TreasureBoxTimer(new LogMessageConsumer(this));
        this.boxTimer.listener = new TimerListener();
        // The timer exists before the load starts, so SyncWatchedTimeConsumer, which skips the
        // timer sync when boxTimer is null, can pass the result to it.
        refreshBoxList();
    }

    /**
     * Works even before any popup has been created, and sliding is re-enabled either way.
     */
    final void dismissPopup() {
        if (this.popupView != null) {
            this.popupView.dismiss();
        }
        setSlideEnabled(true);
    }

    /**
     * While the panel is visible the comment list is hidden and sliding to another room is
     * blocked; hiding the panel reverses both, and comments are touched only when the caller
     * context supplies callbacks.
     */
    final void setTreasureBoxVisible(boolean isVisible) {
        if (isVisible) {
            if (getCommentsCallback() != null) {
                getCommentsCallback().onCommentsHidden();
            }
            setSlideEnabled(false);
            return;
        }
        if (getCommentsCallback() != null) {
            getCommentsCallback().onCommentsShown();
        }
        setSlideEnabled(true);
    }

    final LiveAudienceCommentsPresenter.CommentsPresenterCallbacks getCommentsCallback() {
        // Returns null when there is no caller context or the context carries no comment
        // callbacks.
        return (this.treasureState.callerContext == null || this.treasureState.callerContext.commentsCallbacks == null) ? null : this.treasureState.callerContext.commentsCallbacks;
    }

    private void setSlideEnabled(boolean enabled) {
        // Does nothing without a caller context or a fragment reference; the instanceof test also
        // rejects a reference whose get() returns null.
        if (!(this.treasureState.callerContext == null || this.treasureState.callerContext.playFragment == null)) {
            LivePlayFragment fragment = this.treasureState.callerContext.playFragment.get();
            if (fragment instanceof LivePlayFragment) {
                if (enabled) {
                    fragment.enableSlidePlay(LivePlayFragment.DisableSlidePlayFunction.TREASURE_BOX);
                } else {
                    fragment.disableSlidePlay(LivePlayFragment.DisableSlidePlayFunction.TREASURE_BOX);
                }
            }
        }
    }

    final void refreshBoxList() {
        // The pendant is hidden when canShowBox() fails, but the checks below still run.
        if (!this.treasureState.canShowBox()) {
            this.pendantView.setVisibility(View.GONE);
        }
        TreasureBoxCommonModel.logDebug("【refreshBoxList】called");
        TreasureBoxCommonModel treasureState = this.treasureState;
        // Loading needs all four conditions: started, visible, enabled and hasKShell(true). The
        // data source is created or swapped before the disable preference is read, so it exists
        // even when no refresh is issued.
        if (treasureState.started && treasureState.visible && treasureState.isEnabled && treasureState.hasKShell(true)) {
            ensureBoxListModel();
            if (AppPreferences.isDisableLiveTreasureBox()) {
                TreasureBoxCommonModel.logDebug("【refreshBoxList】 #" + this.treasureState.popupTitle + " can't show treasureBox");
                return;
            }
            if (this.boxDataSource != null) {
                // refreshIfNeeded leaves the decision to the source; PopupShowConsumer sets
                // forceRefresh first when it wants a reload.
                this.boxDataSource.refreshIfNeeded();
            }
            TreasureBoxCommonModel.logDebug("【refreshBoxList】 #" + this.treasureState.popupTitle);
            return;
        }
        TreasureBoxCommonModel.logDebug("【refreshBoxList】denied");
    }

    final void ensureBoxListModel() {
        // treasureState.popupTitle serves as the stream id. A new BoxRequest is made when none
        // exists or when its liveStreamId differs, and TextUtils.equals treats two nulls as equal.
        // The listener moves from the old source to the new one, so only one source reports to
        // LoadingListener.
        if (this.boxDataSource == null || !TextUtils.equals(this.boxDataSource.liveStreamId, this.treasureState.popupTitle)) {
            if (this.boxDataSource != null) {
                this.boxDataSource.removeListener(this.loadingListener);
            }
            this.boxDataSource = new BoxRequest(this.treasureState.popupTitle);
            this.boxDataSource.addListener(this.loadingListener);
        }
    }

    /**
     * Runs only with a model, while the first-get preference is set and treasureState.ready is
     * true. With bySync true it only starts OpenedDoneSubscribeFunction into modelDisposable and
     * returns; ModelRefreshConsumer calls it again with bySync false to show the dialog.
     */
    final void showFirstGetDialog(LiveTreasureBoxModel model, boolean bySync) {
        if (model != null && AppPreferences.isFirstGetTreasureBoxKShell()) {
            if (this.treasureState.ready) {
                if (bySync) {
                    this.modelDisposable = DisposableHelper.disposeAndThen(this.modelDisposable, new OpenedDoneSubscribeFunction(this, model));
                    return;
                }
                Activity activity = this.treasureState.fragment != null ? this.treasureState.fragment.getActivity() : null;
                // The dialog needs a GifshowActivity; with a detached fragment, activity is null,
                // nothing happens and the first-get preference is left as it was.
                if (activity instanceof GifshowActivity) {
                    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                    elementPackage.action = 30276;
                    elementPackage.name = "SHOW_CHEST_FIRSTGET";
                    ClientLogger.logShowEvent(4, elementPackage, TreasureBoxLogUtils.buildLogPackage());
                    AppPreferences.markFirstGetTreasureBoxKShellDone();
                    Resources resources = GifshowApplication.getAppContext().getResources();
                    // The title format receives the box's mKShell value as text; for example, a
                    // box with 5 fills the placeholder with "5".
                    String title = String.format(this.treasureState.fragment.getString(R.string.first_get_kshell_title), String.valueOf(model.mKShell));
                    String content = resources.getString(R.string.first_get_kshell_message);
                    // The positive button goes to GoToGiftClickListener and dismissal goes to
                    // PopupDismissCallback.
                    DialogHelper.showDialog((GifshowActivity) getActivity(), title, content, R.string.first_get_kshell_send_gift, R.string.first_get_kshell_remaind_later, new GoToGiftClickListener(this)).setOnDismissListener(new PopupDismissCallback(this));
                }
            }
        }
    }
}
