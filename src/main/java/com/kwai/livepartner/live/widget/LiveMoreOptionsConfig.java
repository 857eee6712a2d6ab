package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.MoreOptions;
import com.velbeno.gifshow.widget.MoreOptionsAdapter;

import java.util.List;

/**
 * Layout metrics, items and listeners of the live more-options panel.
 */
public final class LiveMoreOptionsConfig {
  public MoreOptions optionsLayout = new MoreOptions();
  public List<MoreOptions.Option> items;
  public MoreOptionsAdapter.OnOptionClickListener itemClickListener;
  public ViewPager.OnPageChangeListener pageChangeListener;
  public Context context;

  public int optionWidth, indicatorHeight;
  public int itemMinWidth, itemMinHeight, itemTopMargin, itemTopMarginAlt,
          itemPaddingLeft, itemPaddingRight, itemPaddingTop, itemPaddingBottom,
          itemSpacing, itemSpacingAlt;

  /**
   * Items, listeners and the remaining item metrics stay null or 0 until assigned.
   */
  public LiveMoreOptionsConfig(@NonNull Context context) {
    this.context = context;

    optionWidth = context.getResources().getDimensionPixelSize(R.dimen.live_more_option_width_horizontal);
    indicatorHeight = context.getResources().getDimensionPixelSize(R.dimen.live_more_option_indicator_height);
    // Each alternate value starts equal to its primary. Changing one later does not change the
    // other.
    itemTopMarginAlt = itemTopMargin = context.getResources().getDimensionPixelSize(R.dimen.live_more_option_items_top_margin);
    // Both spacings take the items top-margin dimension.
    itemSpacingAlt = itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.live_more_option_items_top_margin);
  }
}
