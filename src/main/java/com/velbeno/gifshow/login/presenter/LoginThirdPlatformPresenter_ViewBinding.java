/*
 * Looks up the third-party button row and the account name field under the root view, checks their
 * types and stores them on the presenter. It throws with the field name if either view is missing
 * or of another type. unbind nulls both fields and throws if the binding was already cleared.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.HorizontalDivideEquallyLayout;

public class LoginThirdPlatformPresenter_ViewBinding implements Unbinder {
  private LoginThirdPlatformPresenter target;

  public LoginThirdPlatformPresenter_ViewBinding(LoginThirdPlatformPresenter target, View source) {
    this.target = target;

    target.mThirdLoginLayout = Utils.findRequiredViewAsType(source, R.id.third_login_layout, "field 'mThirdLoginLayout'", HorizontalDivideEquallyLayout.class);
    target.mLoginNameEdit = Utils.findRequiredViewAsType(source, R.id.login_name_et, "field 'mLoginNameEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginThirdPlatformPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThirdLoginLayout = null;
    target.mLoginNameEdit = null;
  }
}
