/*
 * Click handler that passes the clicked view to the fragment's float elements controller, which
 * handles the lock-screen tap.
 */
package com.velbeno.plugin.live;

import android.view.View;

final class LiveLockClickListener implements View.OnClickListener {
  private final LivePlayFragment mFragment;

  LiveLockClickListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    this.mFragment.floatElementsController.lockScreenClick(view);
  }
}
