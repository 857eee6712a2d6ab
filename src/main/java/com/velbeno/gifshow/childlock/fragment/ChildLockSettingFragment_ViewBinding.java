/*
 * ButterKnife binding for ChildLockSettingFragment. The constructor finds the required
 * SettingPasswordEdit with id setting_psd in the source view and stores it on the fragment, and
 * unbind clears that field again.
 */
package com.velbeno.gifshow.childlock.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SettingPasswordEdit;

public class ChildLockSettingFragment_ViewBinding implements Unbinder {
  private ChildLockSettingFragment target;

  public ChildLockSettingFragment_ViewBinding(ChildLockSettingFragment target, View source) {
    this.target = target;

    target.mSettingPsdEdit = Utils.findRequiredViewAsType(source, R.id.setting_psd, "field 'mSettingPsdEdit'", SettingPasswordEdit.class);
  }

  @Override
  public void unbind() {
    ChildLockSettingFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingPsdEdit = null;
  }
}
