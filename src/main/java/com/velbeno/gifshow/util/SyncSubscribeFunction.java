/*
 * A Guava function that, when applied, subscribes a SyncConsumer to the model's observable and
 * returns the resulting Disposable. It ignores its input, so disposeAndThen can apply it with
 * null.
 */
package com.velbeno.gifshow.util;

import com.google.common.base.Function;
import com.smile.gifmaker.mvps.utils.observable.ObservableModel;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.recycler.RecyclerHost;

import io.reactivex.functions.Consumer;

final class SyncSubscribeFunction implements Function {
    private final Consumer consumer;
    private final RecyclerHost recyclerFragment;
    private final ObservableModel source;
    private final Holder sequenceIdSupplier;

    SyncSubscribeFunction(ObservableModel source, RecyclerHost recyclerHost, Holder holder, Consumer consumer) {
        this.source = source;
        this.recyclerFragment = recyclerHost;
        this.sequenceIdSupplier = holder;
        this.consumer = consumer;
    }

    @Override
    public final Object apply(Object obj) {
        ObservableModel source = this.source;
        // Each call makes a new subscription; the caller must dispose the returned one before
        // applying again, as disposeAndThen does.
        return source.observable().subscribe(new SyncConsumer(this.recyclerFragment, this.sequenceIdSupplier, this.consumer));
    }
}
