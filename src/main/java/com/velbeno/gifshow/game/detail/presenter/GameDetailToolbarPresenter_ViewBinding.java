/*
 * Connects GameDetailToolbarPresenter to its layout: each bound field is looked up in the source
 * view and cast to its declared type. The follow and back buttons get click listeners that call
 * onClickFollow and onClickBack. unbind nulls every field, detaches both listeners and can run
 * only once.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class GameDetailToolbarPresenter_ViewBinding implements Unbinder {
  private GameDetailToolbarPresenter target;

  /**
   * Holds the follow view so unbind can still remove its click listener after the target's field
   * has been cleared.
   */
  private View view2131493344;

  /**
   * Holds the back button, which has no field on the target, so unbind can still reach it.
   */
  private View view2131493631;

  public GameDetailToolbarPresenter_ViewBinding(final GameDetailToolbarPresenter target,
      View source) {
    this.target = target;

    View view;
    target.mKwaiActionBar = Utils.findRequiredViewAsType(source, R.id.game_detail_title_bar, "field 'mKwaiActionBar'", KwaiActionBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGameNameView = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'mGameNameView'", TextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.game_detail_app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mMaskImage = Utils.findRequiredViewAsType(source, R.id.mask_image, "field 'mMaskImage'", KwaiImageView.class);
    target.mActionBarMaskImage = Utils.findRequiredViewAsType(source, R.id.action_bar_mask_image, "field 'mActionBarMaskImage'", KwaiImageView.class);
    target.mActionBarMaskBlurColor = Utils.findRequiredViewAsType(source, R.id.action_bar_top_mask_blur_color, "field 'mActionBarMaskBlurColor'", KwaiImageView.class);
    target.mGameIconView = Utils.findRequiredViewAsType(source, R.id.game_detail_icon, "field 'mGameIconView'", KwaiImageView.class);
    // The follow view is both a field and a click target, so it is found once and then cast,
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.follow, "field 'mToolbarFollowView' and method 'onClickFollow'");
    target.mToolbarFollowView = Utils.castView(view, R.id.follow, "field 'mToolbarFollowView'", TextView.class);
    view2131493344 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onClickFollow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClickBack'");
    view2131493631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    GameDetailToolbarPresenter target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKwaiActionBar = null;
    target.mToolbar = null;
    target.mGameNameView = null;
    target.mAppBar = null;
    target.mMaskImage = null;
    target.mActionBarMaskImage = null;
    target.mActionBarMaskBlurColor = null;
    target.mGameIconView = null;
    target.mToolbarFollowView = null;

    // Removing the listeners stops the views from keeping references to the presenter through
    // them.
    view2131493344.setOnClickListener(null);
    view2131493344 = null;
    view2131493631.setOnClickListener(null);
    view2131493631 = null;
  }
}
