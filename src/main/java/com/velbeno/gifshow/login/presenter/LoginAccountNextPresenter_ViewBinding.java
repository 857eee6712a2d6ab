/*
 * Fills the next-step presenter's five view fields from a root view and clears them again on
 * unbind. Each lookup throws if its id is missing, and the three typed lookups also throw if the
 * view is not an EditText or a Switch. No listeners are attached here, so unbind only nulls
 * fields.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LoginAccountNextPresenter_ViewBinding implements Unbinder {
  private LoginAccountNextPresenter target;

  public LoginAccountNextPresenter_ViewBinding(LoginAccountNextPresenter target, View source) {
    this.target = target;

    target.mNextView = Utils.findRequiredView(source, R.id.next_view, "field 'mNextView'");
    target.mLoginView = Utils.findRequiredView(source, R.id.login_view, "field 'mLoginView'");
    target.mLoginNameEdit = Utils.findRequiredViewAsType(source, R.id.login_name_et, "field 'mLoginNameEdit'", EditText.class);
    target.mLoginPsdEdit = Utils.findRequiredViewAsType(source, R.id.login_psd_et, "field 'mLoginPsdEdit'", EditText.class);
    target.mShowPsdSwitch = Utils.findRequiredViewAsType(source, R.id.show_psd_btn, "field 'mShowPsdSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    LoginAccountNextPresenter target = this.target;
    // A second unbind throws instead of silently succeeding, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextView = null;
    target.mLoginView = null;
    target.mLoginNameEdit = null;
    target.mLoginPsdEdit = null;
    target.mShowPsdSwitch = null;
  }
}
