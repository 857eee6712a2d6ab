/*
 * Binds ProfileMorePresenter's more button by id and nulls it on unbind; updateMoreVisibility
 * dereferences that field, so binding must happen before onBind.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ProfileMorePresenter_ViewBinding implements Unbinder {
  private ProfileMorePresenter target;

  public ProfileMorePresenter_ViewBinding(ProfileMorePresenter target, View source) {
    this.target = target;

    target.mMoreView = Utils.findRequiredView(source, R.id.more_btn, "field 'mMoreView'");
  }

  @Override
  public void unbind() {
    ProfileMorePresenter target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreView = null;
  }
}
