/*
 * Retry-button handler on the failed-load tip: each click starts the category load again through
 * loadCategories on the same fragment.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
  private final GameCategoryTabHostFragment fragment;

  RetryClickListener(final GameCategoryTabHostFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    this.fragment.loadCategories();
  }
}
