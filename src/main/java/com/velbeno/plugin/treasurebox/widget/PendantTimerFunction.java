package com.velbeno.plugin.treasurebox.widget;

import com.google.common.base.Function;
import com.kwai.async.AsyncSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

/**
 * Starts the pendant's once-a-second redraw of its box; the presenter stores the subscription as
 * the pendant's timerDisposable.
 */
public final class PendantTimerFunction implements Function<Void, Disposable> {
    private final LiveTreasureBoxPendantView view;

    public PendantTimerFunction(LiveTreasureBoxPendantView view) {
        this.view = view;
    }

    @Override
    public final Disposable apply(Void input) {
        return Observable.interval(1, TimeUnit.SECONDS, AsyncSchedulers.MAIN)
                .subscribe(tick -> this.view.bindBox(this.view.boxModel), Functions.emptyConsumer());
    }
}
