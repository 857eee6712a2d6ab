/*
 * Fills ProfileActionBarPresenter's five bound views from a source view and nulls them on unbind.
 * onCreate in the presenter reads mTitleBar and mStatusBarPaddingView, so this binding must happen
 * before that.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class ProfileActionBarPresenter_ViewBinding implements Unbinder {
  private ProfileActionBarPresenter target;

  public ProfileActionBarPresenter_ViewBinding(ProfileActionBarPresenter target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mTitleBar'", KwaiActionBar.class);
    target.mTitleBarProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'mTitleBarProgress'", ProgressBar.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_scroll_view, "field 'mTitleLayout'", ViewGroup.class);
    target.mTvTitleMirror = Utils.findRequiredViewAsType(source, R.id.title_tv_mirror, "field 'mTvTitleMirror'", TextView.class);
    // Plain findRequiredView is used here because the padding view is only handled as a View, so
    // no type check is made.
    target.mStatusBarPaddingView = Utils.findRequiredView(source, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'");
  }

  @Override
  public void unbind() {
    ProfileActionBarPresenter target = this.target;
    // A second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTitleBarProgress = null;
    target.mTitleLayout = null;
    target.mTvTitleMirror = null;
    target.mStatusBarPaddingView = null;
  }
}
