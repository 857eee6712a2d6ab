package com.velbeno.gifshow.recycler.diff2;

import android.support.annotation.NonNull;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Helper class for computing the difference between two lists via {@link DiffCallback} on a
 * background thread.
 *
 * @param <T> Type of items in the lists.
 */
public final class AsyncListDiffer<T> {
    public final RecyclerView.Adapter adapter;
    public final AsyncDifferConfig<T> config;
    public final ListUpdateCallback listUpdateCallback;
    public List<T> list;

    /**
     * Unmodifiable view of {@link #list}.
     */
    @NonNull
    public List<T> readOnlyList;

    // Generation of the latest scheduled diff; results of older diffs are dropped.
    public int maxScheduledGeneration;

    /**
     * DiffRunnable clears this only when the latest generation's result lands. Stale results leave
     * it unchanged.
     */
    public volatile boolean running;

    @SuppressWarnings("unused")
    public AsyncListDiffer(@NonNull ListUpdateCallback listUpdateCallback,
                           @NonNull AsyncDifferConfig<T> config,
                           @NonNull RecyclerView.Adapter adapter) {
        // Readers see an empty immutable list before any diff lands, while list itself stays null
        // until then.
        this.readOnlyList = Collections.emptyList();

        this.listUpdateCallback = listUpdateCallback;
        this.config = config;

        this.adapter = adapter;
    }
}
