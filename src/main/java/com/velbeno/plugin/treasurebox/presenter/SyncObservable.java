/*
 * Merges a freshly loaded box response into what coreView already shows and emits one result. An
 * invalid response emits nothing, and with no core view the response is emitted unchanged.
 * Otherwise a response at least as new as the cache keeps the existing box objects, updates them
 * from the new ones and becomes the cache. A response older than the cache makes the cache
 * re-render and be emitted instead.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.plugin.treasurebox.model.TreasureBoxResponse;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxCoreView;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

final class SyncObservable implements ObservableOnSubscribe<TreasureBoxResponse> {

    private final LiveTreasureBoxPresenter presenter;
    private final TreasureBoxResponse boxList;

    SyncObservable(LiveTreasureBoxPresenter presenter, TreasureBoxResponse boxList) {
        this.presenter = presenter;
        this.boxList = boxList;
    }

    @Override
    public void subscribe(ObservableEmitter<TreasureBoxResponse> emitter) throws Exception {
        boolean valid;
        final LiveTreasureBoxPresenter presenter = this.presenter;
        TreasureBoxResponse boxList = this.boxList;
        // A response is valid only when watchedTime is at least 0 and refreshInterval and
        // nextRequestTime are above -1; any other response makes the subscription emit nothing.
        if (boxList.watchedTime >= 0 && boxList.refreshInterval > -1 && boxList.nextRequestTime > -1) {
            valid = true;
        } else {
            valid = false;
        }
        if (valid) {
            if (presenter.coreView != null) {
                LiveTreasureBoxCoreView coreView = presenter.coreView;
                coreView.showResetTips();
                Observable<TreasureBoxResponse> result;
                // An older response keeps the cached list; otherwise box states are merged into the new list.
                if (coreView.firstExistResponse == null || boxList.serverTime >= coreView.firstExistResponse.serverTime) {
                    List<LiveTreasureBoxModel> originBoxes;
                    // With no cache, the list to match against is empty, so every new box is kept
                    // as it is.
                    if (coreView.firstExistResponse != null) {
                        originBoxes = coreView.firstExistResponse.boxes;
                    } else {
                        originBoxes = null;
                    }
                    if (originBoxes == null) {
                        originBoxes = new ArrayList<>();
                    }
                    int syncTime;
                    // Server time wins on a new session, with no cache, or when drift exceeds
                    // toleranceTime. With tolerance 5 and cached 100, a server value of 108 is
                    // used, while 103 keeps 100.
                    if (coreView.firstExistResponse == null || !StringUtils.equals(boxList.toleranceFlag, coreView.firstExistResponse.toleranceFlag) || Math.abs(boxList.watchedTime - coreView.firstExistResponse.watchedTime) > boxList.toleranceTime) {
                        syncTime = boxList.watchedTime;
                        boxList.useServerWatchedTime = true;
                    } else {
                        syncTime = coreView.firstExistResponse.watchedTime;
                        boxList.watchedTime = coreView.firstExistResponse.watchedTime;
                        boxList.useServerWatchedTime = false;
                    }
                    List<LiveTreasureBoxModel> combinedBoxes = new ArrayList<>();
                    for (LiveTreasureBoxModel model : boxList.boxes) {
                        // indexOf relies on LiveTreasureBoxModel.equals to find the same box in
                        // the cache. The new model is moved to syncTime first; on a match its
                        // state is copied into the cached object, which is kept, and on a miss the
                        // new object is kept.
                        int prevPosition = originBoxes.indexOf(model);
                        model.onWatchedTimeChanged(syncTime, false);
                        if (prevPosition >= 0) {
                            LiveTreasureBoxModel previous = originBoxes.get(prevPosition);
                            previous.syncStatusWithModel(model);
                            combinedBoxes.add(previous);
                        } else {
                            combinedBoxes.add(model);
                        }
                    }
                    // The response keeps its own list object, which now holds the merged boxes in
                    // the new response's order; cached boxes missing from the new response are
                    // dropped.
                    boxList.boxes.clear();
                    boxList.boxes.addAll(combinedBoxes);
                    coreView.renderBoxes(boxList);
                    coreView.firstExistResponse = boxList;
                    result = Observable.just(boxList);
                } else {
                    // A stale response makes the cache re-render and be emitted with
                    // useServerWatchedTime false, so SyncWatchedTimeConsumer prefers the running
                    // timer's count.
                    coreView.firstExistResponse.useServerWatchedTime = false;
                    coreView.renderBoxes(coreView.firstExistResponse);
                    result = Observable.just(coreView.firstExistResponse);
                }
                // blockingFirst on a just Observable returns its single item at once, so exactly
                // one response is emitted.
                emitter.onNext(result.blockingFirst());
            } else {
                emitter.onNext(boxList);
            }
        }
    }
}
