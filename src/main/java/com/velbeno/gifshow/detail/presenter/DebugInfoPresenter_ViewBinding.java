/*
 * Fills DebugInfoPresenter's debug text field from the view tree and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class DebugInfoPresenter_ViewBinding implements Unbinder {
  private DebugInfoPresenter target;

  public DebugInfoPresenter_ViewBinding(DebugInfoPresenter target, View source) {
    this.target = target;

    // Throws if the layout has no video_info view, so every layout used with this presenter needs
    // one.
    target.mVideoDebugInfoText = Utils.findRequiredViewAsType(source, R.id.video_info, "field 'mVideoDebugInfoText'", TextView.class);
  }

  @Override
  public void unbind() {
    DebugInfoPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoDebugInfoText = null;
  }
}
