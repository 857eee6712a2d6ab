/*
 * Stateless long-click listener shared through INSTANCE; the boolean from
 * AboutUsActivity.handleLongClick tells Android whether the long click was consumed.
 */
package com.velbeno.gifshow.settings;

import android.view.View;

final class AboutUsLongClickListener implements View.OnLongClickListener {
  static final View.OnLongClickListener INSTANCE = new AboutUsLongClickListener();

  private AboutUsLongClickListener() {}

  @Override
  public final boolean onLongClick(View view) {
    return AboutUsActivity.handleLongClick();
  }
}
