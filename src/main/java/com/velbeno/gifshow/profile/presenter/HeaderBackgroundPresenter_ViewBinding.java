/*
 * Binds the header background image and the main panel into HeaderBackgroundPresenter, checking
 * the image's type, and clears both on unbind. A second unbind throws IllegalStateException.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class HeaderBackgroundPresenter_ViewBinding implements Unbinder {
  private HeaderBackgroundPresenter target;

  public HeaderBackgroundPresenter_ViewBinding(HeaderBackgroundPresenter target,
      View source) {
    this.target = target;

    // findRequiredViewAsType casts the found view to ImageView and fails with the field
    // description if the view is missing or of another type.
    target.mHeaderImage = Utils.findRequiredViewAsType(source, R.id.background, "field 'mHeaderImage'", ImageView.class);
    target.mHeaderMainPanel = Utils.findRequiredView(source, R.id.header_main_panel, "field 'mHeaderMainPanel'");
  }

  @Override
  public void unbind() {
    HeaderBackgroundPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderImage = null;
    target.mHeaderMainPanel = null;
  }
}
