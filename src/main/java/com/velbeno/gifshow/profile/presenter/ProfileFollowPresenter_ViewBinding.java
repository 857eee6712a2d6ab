/*
 * Binds the follow layout and its two text views into ProfileFollowPresenter and releases them on
 * unbind; onCreate in the presenter uses all three.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SizeAdjustableTextView;

public class ProfileFollowPresenter_ViewBinding implements Unbinder {
  private ProfileFollowPresenter target;

  public ProfileFollowPresenter_ViewBinding(ProfileFollowPresenter target, View source) {
    this.target = target;

    // mFollowLayout is kept as a plain View because the presenter casts its background itself.
    target.mFollowLayout = Utils.findRequiredView(source, R.id.follow, "field 'mFollowLayout'");
    target.mFollowText = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'mFollowText'", SizeAdjustableTextView.class);
    target.mFollowWhiteText = Utils.findRequiredViewAsType(source, R.id.follow_text_white, "field 'mFollowWhiteText'", SizeAdjustableTextView.class);
  }

  @Override
  public void unbind() {
    ProfileFollowPresenter target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowLayout = null;
    target.mFollowText = null;
    target.mFollowWhiteText = null;
  }
}
