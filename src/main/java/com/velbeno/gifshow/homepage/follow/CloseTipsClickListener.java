/*
 * Handles a tap on the close button of the notification tips header. It removes the header from
 * the fragment's list and stores the current manufacturer, so showTipsHeaderIfNeeded no longer
 * builds the header while the stored value matches.
 */
package com.velbeno.gifshow.homepage.follow;

import android.view.View;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;

final class CloseTipsClickListener implements View.OnClickListener {
  private final HomeFollowLiveFragment fragment;

  CloseTipsClickListener(HomeFollowLiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(View view) {
    HomeFollowLiveFragment fragment = this.fragment;
    fragment.recyclerAdapter.removeHeaderView(fragment.tipsHeaderView);
    AppPreferences.setLastCloseNotifySettingsVersion(
        GifshowApplication.manufacturer);
  }
}
