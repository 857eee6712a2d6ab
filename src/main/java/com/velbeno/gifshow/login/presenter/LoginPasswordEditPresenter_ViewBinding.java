/*
 * Binds the six views that the password-edit presenter works with, looking each one up under the
 * root view. The password field and the switch are also type-checked as EditText and Switch, and
 * any missing or mistyped view throws with the field's name. unbind clears all six fields and
 * throws on a second call. No listeners are set here, because the presenter attaches its own.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LoginPasswordEditPresenter_ViewBinding implements Unbinder {
  private LoginPasswordEditPresenter target;

  public LoginPasswordEditPresenter_ViewBinding(LoginPasswordEditPresenter target, View source) {
    this.target = target;

    target.mLoginPsdView = Utils.findRequiredView(source, R.id.login_psd_line, "field 'mLoginPsdView'");
    target.mLoginView = Utils.findRequiredView(source, R.id.login_view, "field 'mLoginView'");
    target.mLoginPsdEdit = Utils.findRequiredViewAsType(source, R.id.login_psd_et, "field 'mLoginPsdEdit'", EditText.class);
    target.mShowPsdSwitch = Utils.findRequiredViewAsType(source, R.id.show_psd_btn, "field 'mShowPsdSwitch'", Switch.class);
    target.mShowPsdLayout = Utils.findRequiredView(source, R.id.show_psd_layout, "field 'mShowPsdLayout'");
    target.mLoginPsdClearView = Utils.findRequiredView(source, R.id.login_psd_clear_layout, "field 'mLoginPsdClearView'");
  }

  @Override
  public void unbind() {
    LoginPasswordEditPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginPsdView = null;
    target.mLoginView = null;
    target.mLoginPsdEdit = null;
    target.mShowPsdSwitch = null;
    target.mShowPsdLayout = null;
    target.mLoginPsdClearView = null;
  }
}
