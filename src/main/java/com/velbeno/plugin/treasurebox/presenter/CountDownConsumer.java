/*
 * Error handler of a draw request: whatever the failure, it sets the captured box's status to
 * COUNTED_DOWN and ignores the error value.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;

import io.reactivex.functions.Consumer;

final class CountDownConsumer implements Consumer {
    private final LiveTreasureBoxModel box;

    CountDownConsumer(LiveTreasureBoxModel box) {
        this.box = box;
    }

    @Override
    public final void accept(Object o) {
        box.setBoxStatus(LiveTreasureBoxModel.BoxStatus.COUNTED_DOWN);
    }
}
