package com.velbeno.gifshow.gamelive.presenter;

import io.reactivex.functions.Consumer;

final class BooleanStateConsumer implements Consumer {
    private final LiveStreamAutoScrollPresenter presenter;

    BooleanStateConsumer(LiveStreamAutoScrollPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        LiveStreamAutoScrollPresenter presenter = this.presenter;
        // visible is stored before branching, so onPrepared uses the latest value. true requests
        // a resume and false pauses.
        if(presenter.visible = ((Boolean) value).booleanValue()) {
            presenter.resumeAutoScroll();
        } else {
            presenter.pauseAutoScroll();
        }

    }
}
