package com.velbeno.gifshow.detail.presenter.lyric;

import io.reactivex.functions.Consumer;

/**
 * Re-fits the expanded lyrics each time the detail layout is adjusted.
 */
final class ExpandToggleConsumer implements Consumer<Boolean> {
    private final LyricExpandPresenter presenter;

    ExpandToggleConsumer(LyricExpandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Boolean adjusted) {
        this.presenter.adjustLyricLayout();
    }
}
