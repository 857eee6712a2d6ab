/*
 * Starts lifecycle-bound syncing for Syncable items in a RecyclerAdapter whenever the adapter
 * reports that items changed, were inserted or were moved. onBind registers an AdapterDataObserver
 * on the injected adapter. Each callback turns its position range into a syncRange call, which
 * hands the fragment's lifecycle to each Syncable item in range. onUnbind removes the observer.
 * Removals are not overridden, so they start no syncing.
 */
package com.velbeno.gifshow.recycler.sync;

import android.support.v7.widget.RecyclerView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifmaker.mvps.utils.sync.Syncable;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AdapterSyncPresenter extends PresenterV2 {
    /**
     * Set by AdapterSyncInjector. adapter must be non-null when onBind runs. fragment must be
     * non-null once a Syncable item falls in a synced range.
     */
    RecyclerAdapter adapter;
    BaseRecyclerListFragment fragment;
    private final Consumer syncConsumer = null;
    private RecyclerView.AdapterDataObserver dataObserver;

    @Override
    protected final void onBind() {
        super.onBind();
        // The observer is built on each bind from the injected adapter and fragment, and onUnbind
        // unregisters the same instance that onBind registered.
        if (this.dataObserver == null) {
            final RecyclerAdapter adapter = this.adapter;
            final BaseRecyclerListFragment fragment = this.fragment;
            final Consumer syncConsumer = this.syncConsumer;
            this.dataObserver = new RecyclerView.AdapterDataObserver() {
                // Starts syncing the items in [start, start + count) with the fragment's lifecycle
                private void syncRange(int start, int count) {
                    // The items are copied when the callback fires, so the range is read against
                    // the list as it stands at that moment.
                    List items = new ArrayList<>(adapter.getItems());
                    // Out-of-range bounds are clamped. With start 4 and count 5 over 6 items, end
                    // is min(9, 6) = 6, so positions 4 and 5 are visited. A negative start begins
                    // at 0.
                    int end = Math.min(start + count, items.size());
                    for (int i = Math.max(0, start); i < end; i++) {
                        Object object = items.get(i);
                        if (object instanceof Syncable) {
                            ((Syncable) object).startSyncWithFragment(fragment.lifecycle(), syncConsumer);
                        }
                    }
                }

                @Override
                public final void onChanged() {
                    super.onChanged();
                    syncRange(0, adapter.getItemCount());
                }

                @Override
                public final void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    syncRange(positionStart, itemCount);
                }

                @Override
                public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    syncRange(positionStart, itemCount);
                }

                @Override
                public final void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    syncRange(positionStart, itemCount);
                }

                @Override
                public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Moved items are synced at their new place. fromPosition 2, toPosition 7 and
                    // itemCount 1 sync only position 7.
                    syncRange(toPosition, itemCount);
                }
            };
        }
        this.adapter.registerAdapterDataObserver(this.dataObserver);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        if (this.dataObserver != null) {
            try {
                // The adapter's observable throws IllegalStateException for an observer it does
                // not hold. Catching it still lets the field be cleared, so the next bind builds a
                // fresh observer.
                this.adapter.unregisterAdapterDataObserver(this.dataObserver);
            } catch (IllegalStateException e) {
            }
            this.dataObserver = null;
        }
    }
}
