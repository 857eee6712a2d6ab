package com.velbeno.gifshow.gamelive.presenter;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

final class FragmentEventConsumer implements Consumer {
    private final LiveStreamAutoScrollPresenter presenter;

    FragmentEventConsumer(LiveStreamAutoScrollPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object event) {
        // paused is updated before the resume or pause call, so onPrepared sees the current
        // state. Other lifecycle events are ignored.
        switch((FragmentEvent) event) {
            case RESUME:
                presenter.paused = false;
                presenter.resumeAutoScroll();
                break;
            case PAUSE:
                presenter.paused = true;
                presenter.pauseAutoScroll();
                break;
            default:
        }
    }
}
