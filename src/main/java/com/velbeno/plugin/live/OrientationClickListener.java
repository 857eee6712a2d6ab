/*
 * Handles a tap on the orientation button. In landscape the orientation controller switches using
 * the live_orientation view; otherwise the fragment's onOrientationClicked handles the tap.
 */
package com.velbeno.plugin.live;

import android.view.View;

import com.kwai.android.gzone.R;

final class OrientationClickListener implements View.OnClickListener {
  private final LivePlayFragment mFragment;

  OrientationClickListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    LivePlayFragment fragment = this.mFragment;
    if(fragment.isLandscape) {
      fragment.orientationController.switchOrientation(fragment.rootView.
          findViewById(R.id.live_orientation));
      return;
    }

    fragment.onOrientationClicked();
  }
}
