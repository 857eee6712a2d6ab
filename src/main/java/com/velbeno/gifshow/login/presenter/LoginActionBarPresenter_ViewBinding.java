/*
 * Looks up the action bar under the given root, checks that it is a KwaiActionBar and stores it on
 * the presenter. unbind nulls the field and throws if it is called a second time.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class LoginActionBarPresenter_ViewBinding implements Unbinder {
  private LoginActionBarPresenter target;

  public LoginActionBarPresenter_ViewBinding(LoginActionBarPresenter target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root_layout, "field 'mActionBar'", KwaiActionBar.class);
  }

  @Override
  public void unbind() {
    LoginActionBarPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
  }
}
