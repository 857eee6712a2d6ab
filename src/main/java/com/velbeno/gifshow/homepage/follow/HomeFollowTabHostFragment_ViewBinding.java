/*
 * Binds the status-bar padding view, action bar, left button and left text of a
 * HomeFollowTabHostFragment from its root view, and nulls them again on unbind.
 */
package com.velbeno.gifshow.homepage.follow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.IconifyImageButton;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class HomeFollowTabHostFragment_ViewBinding implements Unbinder {
  private HomeFollowTabHostFragment target;

  public HomeFollowTabHostFragment_ViewBinding(HomeFollowTabHostFragment target, View source) {
    this.target = target;

    // findRequiredView needs no type because the field is a plain View; a missing id still fails
    // with an exception naming the field.
    target.mStatusBarPaddingView = Utils.findRequiredView(source, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'");
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
    target.mActionBarLeftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mActionBarLeftBtn'", IconifyImageButton.class);
    target.mActionBarLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mActionBarLeftText'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFollowTabHostFragment target = this.target;
    // The first unbind nulls target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding these views after unbinding.
    target.mStatusBarPaddingView = null;
    target.mActionBar = null;
    target.mActionBarLeftBtn = null;
    target.mActionBarLeftText = null;
  }
}
