package com.velbeno.plugin.treasurebox.presenter;

import com.google.common.base.Function;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.retrofit.function.ResponseMapper;

/**
 * Sends drawBox for one box, using the stream id held in popupTitle. Success goes to syncModelWithExistsData,
 * and any error marks the box COUNTED_DOWN.
 */
final class DrawBoxFunction implements Function {
    private final LiveTreasureBoxPresenter.BoxViewListener presenter;
    private final LiveTreasureBoxModel box;

    DrawBoxFunction(LiveTreasureBoxPresenter.BoxViewListener presenter, LiveTreasureBoxModel box) {
        this.presenter = presenter;
        this.box = box;
    }

    @Override
    public final Object apply(Object o) {
        LiveTreasureBoxPresenter.BoxViewListener listener = presenter;
        LiveTreasureBoxModel box = this.box;
        // Returns the subscription's Disposable, not the response.
        return LiveApiProvider.getTreasureBoxApi().drawBox(listener.outer.treasureState.popupTitle, box.getPosition())
                    .map(new ResponseMapper<>())
                    .subscribe(new DrawResponseConsumer(listener, box), new CountDownConsumer(box));
    }
}
