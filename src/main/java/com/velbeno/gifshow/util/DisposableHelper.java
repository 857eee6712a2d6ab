/*
 * Helpers for RxJava subscriptions tied to list items and fragment lifecycles. bindSync starts a
 * model syncing with the host's lifecycle, disposes the caller's previous subscription, and
 * returns a new one made by SyncSubscribeFunction. That subscription, through SyncConsumer,
 * refreshes the item at the holder's index and then calls the change consumer on each model
 * emission. Callers are expected to keep the returned Disposable and pass it back in on the next
 * bind.
 */
package com.velbeno.gifshow.util;

import com.google.common.base.Function;
import com.smile.gifmaker.mvps.utils.observable.ObservableModel;
import com.smile.gifmaker.mvps.utils.sync.Syncable;
import com.smile.gifshow.annotation.registry.Holder;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.recycler.RecyclerFragmentHost;
import com.velbeno.gifshow.recycler.RecyclerHost;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class DisposableHelper {
    /**
     * The old subscription is disposed before the factory runs, so two subscriptions never exist
     * at once; the factory always receives null.
     */
    public static final Disposable disposeAndThen(Disposable disposable, Function<Void, Disposable> function) {
        dispose(disposable);
        return function.apply(null);
    }

    public static final void dispose(Disposable disposable) {
        // Null and already-disposed inputs are skipped, so this can be called repeatedly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static final <T extends ObservableModel & Syncable> Disposable bindSync(Disposable disposable, T t, RecyclerHost recyclerHost, Consumer<T> syncConsumer, Consumer<T> changeConsumer, Holder<Integer> holder) {
        if (changeConsumer == null) {
            // SyncConsumer calls its consumer unconditionally, so a missing one is replaced with a
            // consumer that does nothing.
            changeConsumer = Functions.emptyConsumer();
        }
        t.startSyncWithFragment(recyclerHost.lifecycleEvents(), syncConsumer);
        return disposeAndThen(disposable, new SyncSubscribeFunction(t, recyclerHost, holder, changeConsumer));
    }

    public static final <T extends ObservableModel> Observable<T> observeUntilDestroy(T t, RecyclerFragmentHost recyclerFragmentHost) {
        // The stream completes when the fragment reaches DESTROY, so subscribers need not dispose
        // it by hand.
        return t.observable().compose(RxLifecycle.bindUntilEvent(recyclerFragmentHost.lifecycleEvents(), FragmentEvent.DESTROY));
    }
}
