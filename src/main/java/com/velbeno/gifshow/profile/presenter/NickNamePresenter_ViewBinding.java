/*
 * Binds the nick_name_tv TextView from the item view into NickNamePresenter.mNickNameTv, throwing
 * if it is missing or of another type. unbind nulls the field again, and a second unbind throws
 * because the target was already cleared.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class NickNamePresenter_ViewBinding implements Unbinder {
  private NickNamePresenter target;

  public NickNamePresenter_ViewBinding(NickNamePresenter target, View source) {
    this.target = target;

    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NickNamePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickNameTv = null;
  }
}
