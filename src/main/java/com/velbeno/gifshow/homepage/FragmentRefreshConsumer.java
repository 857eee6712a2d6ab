package com.velbeno.gifshow.homepage;

import io.reactivex.functions.Consumer;

/**
 * The emitted value is ignored. Every emission rebinds the rows of the fragment's list.
 */
final class FragmentRefreshConsumer
  implements Consumer
{
  private final HomeVideoFragment homeVideoFragment;
  
  FragmentRefreshConsumer(HomeVideoFragment paramHomeVideoFragment)
  {
    this.homeVideoFragment = paramHomeVideoFragment;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    this.homeVideoFragment.getPageList().notifyDataSetChanged();
  }
}
