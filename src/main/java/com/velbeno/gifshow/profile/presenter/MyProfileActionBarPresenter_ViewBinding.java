/*
 * Binds the action bar, the scrolling title layout and the mirror title view into
 * MyProfileActionBarPresenter, checking each view's type, and nulls them on unbind. The layout
 * must contain all three ids, and unbind throws IllegalStateException if it runs twice.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class MyProfileActionBarPresenter_ViewBinding implements Unbinder {
  private MyProfileActionBarPresenter target;

  public MyProfileActionBarPresenter_ViewBinding(MyProfileActionBarPresenter target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_scroll_view, "field 'mTitleLayout'", ViewGroup.class);
    target.mTvTitleMirror = Utils.findRequiredViewAsType(source, R.id.title_tv_mirror, "field 'mTvTitleMirror'", TextView.class);
  }

  @Override
  public void unbind() {
    MyProfileActionBarPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mTitleLayout = null;
    target.mTvTitleMirror = null;
  }
}
