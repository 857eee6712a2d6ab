package com.velbeno.gifshow.recycler.diff2;

import android.support.v7.c.b;

import java.util.Collections;
import java.util.List;

/**
 * Computes the diff on whatever thread runs it, then posts the result to
 * config.mainThreadExecutor.
 */
public final class DiffRunnable implements Runnable {
    final AsyncListDiffer differ;
    final List newList;
    final List oldList;
    final int generation;

    public DiffRunnable(AsyncListDiffer differ, List oldList, List newList, int generation) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
    }

    @Override
    public final void run() {
        // The callbacks read oldList and newList while the diff runs, so neither list may change
        // until it finishes.
        final b.b_2 diffResult = b.a(new b.a() {
            @Override
            public final int a() {
                return DiffRunnable.this.oldList.size();
            }

            @Override
            public final int b() {
                return DiffRunnable.this.newList.size();
            }

            @Override
            public final boolean a(int oldItemPosition, int newItemPosition) {
                return DiffRunnable.this.differ.config.diffCallback.areItemsTheSame(
                        DiffRunnable.this.oldList.get(oldItemPosition),
                        DiffRunnable.this.newList.get(newItemPosition));
            }

            @Override
            public final boolean b(int oldItemPosition, int newItemPosition) {
                return DiffRunnable.this.differ.config.diffCallback.areContentsTheSame(
                        DiffRunnable.this.oldList.get(oldItemPosition),
                        DiffRunnable.this.newList.get(newItemPosition));
            }
        });

        differ.config.mainThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                // Results from diffs superseded by a newer generation are dropped without touching
                // the lists or the adapter.
                if (DiffRunnable.this.differ.maxScheduledGeneration == DiffRunnable.this.generation) {
                    AsyncListDiffer listDiffer = DiffRunnable.this.differ;
                    List updated = DiffRunnable.this.newList;
                    b.b_2 capturedResult = diffResult;

                    // The list is swapped before updates are dispatched, so adapter callbacks
                    // already see the new contents.
                    listDiffer.list = updated;
                    listDiffer.readOnlyList = Collections.unmodifiableList(updated);
                    capturedResult.a(listDiffer.listUpdateCallback);

                    listDiffer.running = false;
                }
            }

        });
    }
}
