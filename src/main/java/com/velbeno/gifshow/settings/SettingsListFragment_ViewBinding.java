/*
 * Binding helper for SettingsListFragment's seven views. The constructor looks up each view in the
 * source by id and assigns it to the fragment's field, failing when a view is absent or of the
 * wrong type. unbind clears the same fields. The target is held only until unbind, so a second
 * unbind throws.
 */
package com.velbeno.gifshow.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.ScrollImageView;
import com.velbeno.gifshow.widget.ScrollViewEx;

public class SettingsListFragment_ViewBinding implements Unbinder {
  private SettingsListFragment target;

  public SettingsListFragment_ViewBinding(SettingsListFragment target, View source) {
    this.target = target;

    // The quoted field names only appear in the error raised when a required view is missing.
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mStatusBarPaddingView = Utils.findRequiredViewAsType(source, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'", ScrollImageView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
    target.mScrollImageView = Utils.findRequiredViewAsType(source, R.id.title_background, "field 'mScrollImageView'", ScrollImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollViewEx.class);
    target.mEditView = Utils.findRequiredView(source, R.id.edit, "field 'mEditView'");
    target.mShareView = Utils.findRequiredView(source, R.id.share, "field 'mShareView'");
  }

  @Override
  public void unbind() {
    SettingsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail at once instead of
    // clearing twice.
    this.target = null;

    target.mContentLayout = null;
    target.mStatusBarPaddingView = null;
    target.mActionBar = null;
    target.mScrollImageView = null;
    target.mScrollView = null;
    target.mEditView = null;
    target.mShareView = null;
  }
}
