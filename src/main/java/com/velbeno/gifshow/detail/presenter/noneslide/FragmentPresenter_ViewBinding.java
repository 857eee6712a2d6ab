/*
 * Fills FragmentPresenter's two view fields from the bound view by resource id and clears them on
 * unbind; both lookups are required, so ButterKnife throws if either id is missing.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FragmentPresenter_ViewBinding implements Unbinder {
  private FragmentPresenter target;

  public FragmentPresenter_ViewBinding(FragmentPresenter target, View source) {
    this.target = target;

    target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    target.mTitleContainer = Utils.findRequiredView(source, R.id.title_container, "field 'mTitleContainer'");
  }

  @Override
  public void unbind() {
    FragmentPresenter target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
    target.mTitleContainer = null;
  }
}
