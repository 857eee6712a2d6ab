/*
 * Finds the game_interest_title view in source and stores it in the presenter's mTitleView. unbind
 * clears that field and throws IllegalStateException if it is called a second time.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class HomeGameCategoryFragment$GameCustomCategoryTitleListPresenter_ViewBinding implements Unbinder {
  private HomeGameCategoryFragment.GameCustomCategoryTitleListPresenter target;

  public HomeGameCategoryFragment$GameCustomCategoryTitleListPresenter_ViewBinding(HomeGameCategoryFragment.GameCustomCategoryTitleListPresenter target,
      View source) {
    this.target = target;

    // Throws if source lacks the id or the view is not a TextView, so a mismatched layout fails at
    // bind time.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.game_interest_title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeGameCategoryFragment.GameCustomCategoryTitleListPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
