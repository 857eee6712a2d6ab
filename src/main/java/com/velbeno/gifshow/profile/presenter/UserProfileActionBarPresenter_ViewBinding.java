/*
 * ButterKnife binding for the action-bar presenter. It finds the title root and share button in
 * the source view, requiring each to exist and have the right type, and assigns them to the
 * presenter. unbind clears both fields and detaches from the target.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class UserProfileActionBarPresenter_ViewBinding implements Unbinder {
  private UserProfileActionBarPresenter target;

  public UserProfileActionBarPresenter_ViewBinding(UserProfileActionBarPresenter target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mTitleBar'", KwaiActionBar.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.share_profile_btn, "field 'mShareBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    UserProfileActionBarPresenter target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mShareBtn = null;
  }
}
