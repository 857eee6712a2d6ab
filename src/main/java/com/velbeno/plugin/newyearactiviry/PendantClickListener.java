/*
 * Pendant click handler that opens the campaign guide page through the live play fragment; it does
 * nothing while the presenter has no activity.
 */
package com.velbeno.plugin.newyearactiviry;

import android.view.View;

import com.smile.gifshow.AppPreferences;
import com.velbeno.plugin.live.LivePlayFragment;

final class PendantClickListener implements View.OnClickListener {
  private final NewYearPendantPresenter presenter;

  PendantClickListener(NewYearPendantPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    if (this.presenter.getActivity() != null) {
      this.presenter.livePlayContext.playFragment.get().openWebView(AppPreferences.getCampaignGuidePageUrl());
    }
  }
}
