/*
 * Callbacks a page receives when shown, hidden, refreshed or loading more.
 */
package com.velbeno.gifshow.fragment;

public abstract interface PageLifecycleCallback
{
  public abstract void onLoadMore();

  public abstract void onPageHide();

  public abstract void onPageShow();

  public abstract void onRefresh();
}
