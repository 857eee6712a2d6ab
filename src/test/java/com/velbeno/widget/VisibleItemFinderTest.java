/*
 * Lays out 20 fixed 100 by 100 items in a 100 by 300 RecyclerView with a LinearLayoutManager,
 * scrolled so item 3 spans y = -100 to 0 and items 4 to 6 fill 0 to 300, and checks that
 * VisibleItemFinder treats a child whose bottom equals the top edge as hidden, giving 4 rather
 * than 3.
 */
package com.velbeno.widget;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisibleItemFinderTest {

  @Test
  public void aChildEndingAtTheTopEdgeIsNotVisible() {
    RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
    LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
    recyclerView.setLayoutManager(layoutManager);
    // Items are plain Views with fixed layout params, so their size needs no binding.
    recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
        return new RecyclerView.ViewHolder(view) {
        };
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      }

      @Override
      public int getItemCount() {
        return 20;
      }
    });
    // item 3 lies just above the top edge (its end touches it), item 4 starts there
    layoutManager.scrollToPositionWithOffset(3, -100);
    // Exact specs pin the list to 100 by 300, room for three whole items.
    recyclerView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
    // layout runs the layout manager's pass that places the children at the scrolled offset.
    recyclerView.layout(0, 0, 100, 300);

    // 3 would mean the zero-height overlap at y = 0 counted as visible.
    assertEquals(4, VisibleItemFinder.of(recyclerView).findFirstVisibleItemPosition());
  }
}
