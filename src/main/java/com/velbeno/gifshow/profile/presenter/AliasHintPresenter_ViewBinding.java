/*
 * Binds the avatar view into AliasHintPresenter and clears it on unbind. Unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class AliasHintPresenter_ViewBinding implements Unbinder {
  private AliasHintPresenter target;

  public AliasHintPresenter_ViewBinding(AliasHintPresenter target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field description if the layout lacks the avatar id.
    target.mAvatarView = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView'");
  }

  @Override
  public void unbind() {
    AliasHintPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
  }
}
