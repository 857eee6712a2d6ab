/*
 * Broadcasts RecyclerEvent values through a PublishSubject, so subscribers receive only events
 * published after they subscribe.
 */
package com.velbeno.gifshow.recycler;

import io.reactivex.subjects.PublishSubject;

public final class RecyclerEventBus {
    public final PublishSubject<RecyclerEvent> events;

    public RecyclerEventBus() {
        events = PublishSubject.create();
    }

    public final void publish(RecyclerEvent event) {
        events.onNext(event);
    }
}
