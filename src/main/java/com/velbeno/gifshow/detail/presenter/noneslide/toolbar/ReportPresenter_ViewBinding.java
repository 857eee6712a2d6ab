/*
 * Copies the report button from the inflated layout into the presenter at construction and clears
 * it on unbind.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ReportPresenter_ViewBinding implements Unbinder {
  private ReportPresenter target;

  public ReportPresenter_ViewBinding(ReportPresenter target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredViewAsType(source, R.id.inform_button, "field 'mView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any second unbind throw instead of clearing twice.
    this.target = null;

    target.mView = null;
  }
}
