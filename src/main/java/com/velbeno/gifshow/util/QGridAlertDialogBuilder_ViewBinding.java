/*
 * ButterKnife binding that fills the grid field of QGridAlertDialogBuilder from an inflated view
 * and clears it on unbind.
 */
package com.velbeno.gifshow.util;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public final class QGridAlertDialogBuilder_ViewBinding implements Unbinder {
  private QGridAlertDialogBuilder target;

  public QGridAlertDialogBuilder_ViewBinding(QGridAlertDialogBuilder target, View source) {
    this.target = target;

    // ButterKnife fails here if the view with this id is missing or is not a GridView.
    target.mAlertDialogGrid = Utils.findRequiredViewAsType(source, R.id.alert_dialog_grid, "field 'mAlertDialogGrid'", GridView.class);
  }

  @Override
  public final void unbind() {
    QGridAlertDialogBuilder target = this.target;
    // After the first unbind, target is null, so a second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlertDialogGrid = null;
  }
}
