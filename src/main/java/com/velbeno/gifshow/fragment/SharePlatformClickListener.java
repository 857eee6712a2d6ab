/*
 * Click handler for one share-platform grid cell that forwards its item and position to the
 * adapter.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

import com.velbeno.gifshow.account.SharePlatformGridItem;

final class SharePlatformClickListener
  implements View.OnClickListener
{
  private final SharePlatformFragment.SharePlatformAdapter adapter;
  private final SharePlatformGridItem item;
  private final int position;

  SharePlatformClickListener(SharePlatformFragment.SharePlatformAdapter paramSharePlatformAdapter, SharePlatformGridItem paramSharePlatformGridItem, int paramInt)
  {
    this.adapter = paramSharePlatformAdapter;
    this.item = paramSharePlatformGridItem;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Item and position are fixed when getView creates this listener, and getView makes a new one
    // on every bind, so a recycled cell reports its current item.
    SharePlatformFragment.SharePlatformAdapter localSharePlatformAdapter = adapter;
    SharePlatformGridItem localSharePlatformGridItem = item;
    int i = position;
    localSharePlatformAdapter.dispatchItemClick(localSharePlatformGridItem, i);
  }
}
