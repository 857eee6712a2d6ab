/*
 * Computes a DiffUtil diff between two list snapshots on whatever thread runs it, then posts the
 * result to the differ's main-thread executor. There the result is applied only if no newer diff
 * was scheduled in the meantime. The differ's list and read-only view are then replaced, and the
 * changes are dispatched to its ListUpdateCallback.
 */
package com.velbeno.gifshow.recycler.diff2;

import android.support.v7.util.DiffUtil;

import java.util.Collections;
import java.util.List;

public final class DiffRunnable implements Runnable {
    final AsyncListDiffer differ;
    final List newList;
    final List oldList;
    /**
     * Compared against differ.maxScheduledGeneration when the result arrives; a stale value
     * discards the result.
     */
    final int generation;

    public DiffRunnable(AsyncListDiffer differ, List oldList, List newList, int generation) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
    }

    @Override
    public final void run() {
        // Both lists are read from the running thread through these callbacks, so they must stay
        // unchanged until the diff completes.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public final int getOldListSize() {
                return DiffRunnable.this.oldList.size();
            }

            @Override
            public final int getNewListSize() {
                return DiffRunnable.this.newList.size();
            }

            @Override
            public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Identity and content checks are delegated to the configured DiffCallback, which
                // decides both moves and change notifications.
                return DiffRunnable.this.differ.config.diffCallback.areItemsTheSame(
                        DiffRunnable.this.oldList.get(oldItemPosition),
                        DiffRunnable.this.newList.get(newItemPosition));
            }

            @Override
            public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return DiffRunnable.this.differ.config.diffCallback.areContentsTheSame(
                        DiffRunnable.this.oldList.get(oldItemPosition),
                        DiffRunnable.this.newList.get(newItemPosition));
            }
        });

        differ.config.mainThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                // Example: if a diff with generation 3 finishes after generation 4 was scheduled,
                // its result is dropped and nothing changes.
                if (DiffRunnable.this.differ.maxScheduledGeneration == DiffRunnable.this.generation) {
                    AsyncListDiffer listDiffer = DiffRunnable.this.differ;
                    List updated = DiffRunnable.this.newList;
                    DiffUtil.DiffResult capturedResult = diffResult;

                    // The list is swapped before dispatch, so adapter callbacks triggered by the
                    // updates already see the new contents.
                    listDiffer.list = updated;
                    listDiffer.readOnlyList = Collections.unmodifiableList(updated);
                    capturedResult.dispatchUpdatesTo(listDiffer.listUpdateCallback);

                    // Cleared only when a result is applied; a dropped, stale result leaves the
                    // flag as it was.
                    listDiffer.running = false;
                }
            }

        });
    }
}
