package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.GridFunctionOptions;

/**
 * Layout metrics, items and listeners of the live more-options panel; items, listeners, grid and
 * panel metrics are the grid function options it extends.
 */
public final class LiveMoreOptionsConfig extends GridFunctionOptions {

  public int optionWidth, indicatorHeight;
  public int itemMinWidth, itemMinHeight, itemTopMargin, itemTopMarginAlt,
          itemPaddingLeft, itemPaddingRight, itemPaddingTop, itemPaddingBottom,
          itemSpacing, itemSpacingAlt;

  /**
   * Items, listeners and the remaining item metrics stay null or 0 until assigned.
   */
  public LiveMoreOptionsConfig(@NonNull Context context) {
    super(context);

    optionWidth = context.getResources().getDimensionPixelSize(R.dimen.live_more_option_width_horizontal);
    indicatorHeight = context.getResources().getDimensionPixelSize(R.dimen.live_more_option_indicator_height);
    // Each alternate value starts equal to its primary. Changing one later does not change the
    // other.
    itemTopMarginAlt = itemTopMargin = context.getResources().getDimensionPixelSize(R.dimen.live_more_option_items_top_margin);
    // Both spacings take the items top-margin dimension.
    itemSpacingAlt = itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.live_more_option_items_top_margin);
  }
}
