/*
 * Success handler of a draw request. It casts the item to TreasureBoxResponse and passes it, with
 * the box that was drawn, to the outer presenter's syncModelWithExistsData; any other item type
 * throws ClassCastException.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.plugin.treasurebox.model.TreasureBoxResponse;

import io.reactivex.functions.Consumer;

final class DrawResponseConsumer implements Consumer {
    private final LiveTreasureBoxPresenter.BoxViewListener presenter;
    private final LiveTreasureBoxModel box;

    DrawResponseConsumer(LiveTreasureBoxPresenter.BoxViewListener presenter, LiveTreasureBoxModel box) {
        this.presenter = presenter;
        this.box = box;
    }

    @Override
    public final void accept(Object o) {
        LiveTreasureBoxPresenter.BoxViewListener listener = presenter;
        listener.outer.syncModelWithExistsData((TreasureBoxResponse) o, box);
    }
}
