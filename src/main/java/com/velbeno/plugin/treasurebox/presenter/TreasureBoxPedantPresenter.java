/*
 * Drives the treasure box pendant view from the shared TreasureBoxCommonModel. Before the model
 * starts, binding waits for the state and open subjects; after that it binds at once. bindPendant
 * attaches listeners and subscribes to refresh events. updatePendant pushes the model's current
 * box into the view, logs the first exposure and sets visibility.
 */
package com.velbeno.plugin.treasurebox.presenter;

import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.plugin.treasurebox.TreasureBoxLogUtils;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxPendantView;
import com.velbeno.plugin.treasurebox.widget.PendantTimerFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

public class TreasureBoxPedantPresenter extends PresenterV2 {
    TreasureBoxCommonModel commonModel;
    LiveTreasureBoxPendantView pendantView;
    LiveAnchorModel liveBasicContext;

    LiveTreasureBoxModel currentBox;
    private Disposable clickDisposable;
    private boolean listenersAttached;

    @Override
    protected final void onBind() {
        super.onBind();
        // Not started yet: stateSubject values become bindPendant's visibility flag, and
        // openSubject events bind with null through PedantSubscribeFunction.
        if (!commonModel.started) {
            addDisposable(commonModel.stateSubject.subscribe(this::bindPendant));
            clickDisposable = DisposableHelper.disposeAndThen(
                    clickDisposable, new PedantSubscribeFunction(this));
            addDisposable(clickDisposable);
        } else {
            bindPendant(null);
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // Stops the pendant timer and clears the box and the listener flag, so the next bind
        // reattaches listeners and updatePendant rebinds the view from the model's current box.
        DisposableHelper.dispose(pendantView.timerDisposable);
        currentBox = null;
        listenersAttached = false;
        updatePendant();
    }


    void bindPendant(Boolean visible) {
        TreasureBoxCommonModel.logDebug("【PedantPresenter】doOnBind：" + commonModel.started + "_" + visible);
        // Listeners are attached once per bind cycle; onUnbind resets the flag.
        if (!listenersAttached) {
            listenersAttached = true;
            pendantView.setLogProvider(new PedantLogProvider(this));
            pendantView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void doClick(View v) {
                    // Each debounced click runs a new flow: PendantClickObservable emits or
                    // errors, ClickFlatMapFunction decides on a retry, and an emitted event
                    // reaches ChestClickLogger.
                    addDisposable(Observable.create(new PendantClickObservable(TreasureBoxPedantPresenter.this))
                            .retryWhen(new ClickFlatMapFunction(TreasureBoxPedantPresenter.this))
                            .subscribe(new ChestClickLogger(TreasureBoxPedantPresenter.this), e -> {
                                // 异常上报
                                if (!(e instanceof LoginCancelOrFailedThrowable)) {
                                    // A cancelled or failed login is expected and not reported;
                                    // every other error is.
                                    Bugly.postCatchedException((Throwable) e);
                                }
                            }));
                }
            });
        }
        addDisposable(commonModel.refreshSubject.subscribe(new PedantRefreshConsumer(this)));
        if (!commonModel.started) {
            // Before start, only an explicit true shows the fake box; false or null leaves the
            // pendant untouched.
            if (visible != null && visible) {
                pendantView.setShowFakeBox(true);
                updatePendant();
            }
        } else {
            updatePendant();
        }
    }

    // 刷新挂件显示
    final void updatePendant() {
        // Runs only after start and when the model's box has changed. The view is rebound and its
        // timer restarted, or the timer is stopped when the new box is null.
        if (commonModel.started && currentBox != commonModel.model) {
            currentBox = commonModel.model;
            LiveTreasureBoxPendantView view = pendantView;
            LiveTreasureBoxModel model = currentBox;
            if (view.boxModel != model) {
                view.boxModel = model;
                view.bindBox(view.boxModel);
                if (view.boxModel == null) {
                    DisposableHelper.dispose(view.timerDisposable);
                } else {
                    view.timerDisposable = DisposableHelper.disposeAndThen(
                            view.timerDisposable, new PendantTimerFunction(view));
                }
            }
        }
        // Shown for a fake box while boxes are available, or for a real box the model allows. For
        // example, a fake box with isAvailable false and no current box gives GONE.
        boolean available = (pendantView.showFakeBox && TreasureBoxCommonModel.isAvailable()) || (currentBox != null && commonModel.canShowBox());
        if (available && commonModel.active) {
            TreasureBoxCommonModel common = commonModel;
            LiveTreasureBoxModel box = currentBox;
            // 宝箱曝光只上报一次
            if (common.active && box != null) {
                // Clearing active makes the SHOW_CHEST exposure log once per bind cycle, until
                // TreasureBoxPresenter's onUnbind sets it back to true.
                common.active = false;
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.action = 30272;
                if (box != null) {
                    elementPackage.index = box.getPosition();
                }
                elementPackage.name = "SHOW_CHEST";
                elementPackage.value = TreasureBoxLogUtils.buildBoxValue(box);
                ClientLogger.logShowEvent(7, elementPackage, TreasureBoxLogUtils.buildLogPackage());
            }
        }
        pendantView.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    static class NeedLoginThrowable extends Throwable {
    }

    static class LoginCancelOrFailedThrowable extends Throwable {
    }

    static final void emitEvent(ObservableEmitter emitter) {
        emitter.onNext(new Object());
    }
}
