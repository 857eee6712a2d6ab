/*
 * Binds the share button of a ForwardPresenter, looked up as a required view and typed as
 * ImageView so the presenter can swap its drawable; unbind nulls the field and throws if called
 * twice.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ForwardPresenter_ViewBinding implements Unbinder {
  private ForwardPresenter target;

  public ForwardPresenter_ViewBinding(ForwardPresenter target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredViewAsType(source, R.id.forward_button, "field 'mView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForwardPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
  }
}
