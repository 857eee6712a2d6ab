/*
 * Forwards DiffUtil list updates to a RecyclerView adapter as fine-grained notify calls. It also
 * records whether any insertion landed at position 0, so the caller can then scroll to the top
 * with scrollToTop.
 */
package com.velbeno.gifshow.recycler.diff;

import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class AdapterUpdateCallback implements ListUpdateCallback {
  private final RecyclerView.Adapter adapter;
  /**
   * Set once an insert at index 0 is seen and never cleared here, so it stays true across later
   * updates to this instance.
   */
  public boolean insertedAtHead;
  private final RecyclerView recyclerView;

  public AdapterUpdateCallback(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
    this.adapter = adapter;
    this.recyclerView = recyclerView;
  }

  @Override
  public final void onInserted(int i, int i2) {
    this.adapter.notifyItemRangeInserted(i, i2);
    this.insertedAtHead = (i == 0) | this.insertedAtHead;
  }

  @Override
  public final void onRemoved(int i, int i2) {
    this.adapter.notifyItemRangeRemoved(i, i2);
  }

  @Override
  public final void onMoved(int i, int i2) {
    this.adapter.notifyItemMoved(i, i2);
  }

  @Override
  public final void onChanged(int i, int i2, Object obj) {
    this.adapter.notifyItemRangeChanged(i, i2, obj);
  }

  /**
   * The argument counts attempts: called with 0 while layout is running, the method reposts itself
   * as 1, 2 and 3, then gives up; a null recyclerView does nothing.
   */
  public final void scrollToTop(final int i) {
    if (this.recyclerView != null) {
      if (!this.recyclerView.isComputingLayout()) {
        if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
          ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        } else {
          this.recyclerView.scrollToPosition(0);
        }
      } else if (i < 3) {
        // Retry after the current layout pass, at most three times.
        this.recyclerView.post(new Runnable() {
          @Override
          public final void run() {
            AdapterUpdateCallback.this.scrollToTop(i + 1);
          }
        });
      }
    }
  }
}
