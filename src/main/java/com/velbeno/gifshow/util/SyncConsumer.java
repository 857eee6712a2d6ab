/*
 * The per-emission step of a list-item sync subscription: it marks one page-list item as changed
 * and then forwards the model to a further consumer.
 */
package com.velbeno.gifshow.util;

import com.smile.gifmaker.mvps.utils.observable.ObservableModel;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.recycler.RecyclerHost;

import io.reactivex.functions.Consumer;

final class SyncConsumer implements Consumer {
    private final Consumer consumer;
    private final RecyclerHost recyclerFragment;
    private final Holder sequenceIdSupplier;

    SyncConsumer(RecyclerHost recyclerHost, Holder holder, Consumer consumer) {
        this.recyclerFragment = recyclerHost;
        this.sequenceIdSupplier = holder;
        this.consumer = consumer;
    }

    /**
     * The holder is read on every emission, so an updated index is used rather than the one at
     * subscribe time; the consumer runs only after the page list has been told about the change.
     */
    @Override
    public final void accept(Object obj) throws Exception {
        RecyclerHost recyclerHost = this.recyclerFragment;
        Holder holder = this.sequenceIdSupplier;
        Consumer consumer = this.consumer;
        recyclerHost.getPageList().notifyItemChanged((Integer) holder.get());
        consumer.accept((ObservableModel) obj);
    }
}
