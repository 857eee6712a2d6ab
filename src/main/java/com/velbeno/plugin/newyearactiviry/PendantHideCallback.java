/*
 * Callback kept in the live play context for hiding the pendant. It marks the presenter so later
 * binds skip the pendant, hides a visible pendant and removes it from the layout, and dismisses a
 * guide dialog that is showing.
 */
package com.velbeno.plugin.newyearactiviry;

import android.view.View;

final class PendantHideCallback implements NewYearPendantPresenter.PendantCallback {
  private final NewYearPendantPresenter presenter;

  PendantHideCallback(NewYearPendantPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onPendantHidden() {
    this.presenter.pendantHidden = true;
    if (this.presenter.pendantView != null) {
      if (this.presenter.pendantView.getVisibility() == View.VISIBLE) {
        this.presenter.pendantView.setVisibility(View.GONE);
        this.presenter.pendantController.remove(this.presenter.pendantView);
      }
      // The dialog is checked only when a pendant exists, because the guide is always built on
      // one.
      if (this.presenter.guideDialog != null && this.presenter.guideDialog.isShowing()) {
        this.presenter.guideDialog.dismiss();
      }
    }
  }
}
