/*
 * Takes a synced response and stores it as the presenter's boxListModel, then applies its
 * showKshell flag to the shared state. It pushes the chosen watched time, the refresh interval and
 * the boxes into the timer, and reports the total shell count when the response gives one.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.plugin.treasurebox.TreasureBoxTimer;
import com.velbeno.plugin.treasurebox.model.TreasureBoxResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SyncWatchedTimeConsumer implements Consumer<TreasureBoxResponse> {

    private final LiveTreasureBoxPresenter presenter;

    SyncWatchedTimeConsumer(LiveTreasureBoxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(TreasureBoxResponse pendingBoxes) throws Exception {
        final LiveTreasureBoxPresenter presenter = this.presenter;
        presenter.boxListModel = pendingBoxes;
        TreasureBoxCommonModel treasureBoxCommonModel = presenter.treasureState;
        boolean enabled = presenter.boxListModel.showKshell;
        // The box is hidden when the response turns showKshell off while hasKShell(true) still
        // holds; the AND below means this consumer can only turn isEnabled from true to false,
        // never back.
        if (!(enabled || !treasureBoxCommonModel.hasKShell(true))) {
            treasureBoxCommonModel.hideSubject.onNext(true);
        }
        treasureBoxCommonModel.isEnabled = enabled & treasureBoxCommonModel.isEnabled;
        int syncWatchedTime = presenter.boxListModel.watchedTime;
        // The server time is used when SyncObservable chose it or when there is no timer;
        // otherwise the timer's own count wins. For example, a server value of 120 with
        // useServerWatchedTime false and the timer at 118 passes 118.
        if (!(presenter.boxTimer == null || presenter.boxListModel.useServerWatchedTime)) {
            syncWatchedTime = presenter.boxTimer.watchedTime;
        }
        TreasureBoxCommonModel.logDebug("【syncModelWithExistsData】syncWatchedTime: " + presenter.boxListModel.watchedTime + " vs " + (presenter.boxTimer != null ? Integer.valueOf(presenter.boxTimer.watchedTime) : "-1") + " " + presenter.boxListModel.toleranceTime + "s/" + presenter.boxListModel.toleranceFlag);
        if (presenter.boxTimer != null) {
            TreasureBoxTimer timer = presenter.boxTimer;
            int interval = (int) presenter.boxListModel.refreshInterval;
            List<LiveTreasureBoxModel> list = presenter.boxListModel.boxes;
            timer.syncWatchedTime(syncWatchedTime, interval, list);
        }
        // The shells the user holds go to the shell count when the response gives them.
        if (!(presenter.boxListModel == null || presenter.boxListModel.totalKshell <= -1)) {
            TreasureBoxCommonModel.reportDuration(presenter.boxListModel.totalKshell, presenter.boxListModel.serverTime);
        }
    }
}
