package com.velbeno.gifshow.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.kwai.android.gzone.R;

import java.util.List;

/**
 * Items, listeners and layout metrics of a grid function dialog: the grid's columns or rows, an
 * item's size, the gaps between columns or rows, and the panel's padding and margins (px).
 */
public class GridFunctionOptions {
  public Context context;
  public List<GridFunctionAdapter.Item> items;
  public GridFunctionDialog.OnItemClickListener itemClickListener;
  public ViewPager.OnPageChangeListener pageChangeListener;
  public GridFunctionAdapter adapter = new GridFunctionAdapter();

  public int backgroundRes;
  public int columnCount = 4;
  public int rowCount = 2;
  public int itemWidth, itemHeight;
  public int columnMargin, rowMargin;
  public int paddingLeft, paddingTop, paddingRight, paddingBottom;
  public int marginLeft, marginTop, marginRight, marginBottom;

  public GridFunctionOptions(@NonNull Context context) {
    this.context = context;
    // Four items fill the 320dp panel width; rows are as tall as items are wide.
    itemWidth = itemHeight = context.getResources().getDimensionPixelSize(R.dimen.live_more_option_width_horizontal) / 4;
    rowMargin = paddingTop = paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.live_more_option_items_top_margin);
  }

  /**
   * Hands an item click of the adapter on to the options' listener, when one is set.
   */
  public static final class AdapterItemClickListener implements GridFunctionDialog.OnItemClickListener {
    private final GridFunctionOptions options;

    public AdapterItemClickListener(GridFunctionOptions options) {
      this.options = options;
    }

    @Override
    public void onClick(View v, int position) {
      if (options.itemClickListener != null) {
        options.itemClickListener.onClick(v, position);
      }
    }
  }
}
