/*
 * Posted runnable that sets the sticky header's top offset to the sum of two measured view
 * heights.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

final class StickyOffsetRunnable implements Runnable {
  private final StickyTabPresenter owner;

  private final View view;

  StickyOffsetRunnable(StickyTabPresenter owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public final void run() {
    // Sticky header sits below the action bar and the profile switcher
    int offset = ((KwaiActionBar) this.owner.getView().findViewById(R.id.title_root)).getHeight() + this.view.findViewById(R.id.profile_switcher).getHeight();
    this.owner.stickyWrapper.setStickyHeaderTopOffset(offset);
  }
}
