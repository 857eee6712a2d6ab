/*
 * Finds the action bar, avatar, name label, follow button, content frame and app bar layout in the
 * given view tree and stores them in the presenter. Follow taps go to onClickFollow. The follow
 * view is also kept here, so unbind can remove its listener after setting each presenter field to
 * null. Each lookup throws if its view is missing or has the wrong type.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class GameReviewDetailActionBarPresenter_ViewBinding implements Unbinder {
  private GameReviewDetailActionBarPresenter target;

  private View followView;

  public GameReviewDetailActionBarPresenter_ViewBinding(
      final GameReviewDetailActionBarPresenter target, View source) {
    this.target = target;

    target.mKwaiActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", KwaiImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.follow, "field 'mFollowView' and method 'onClickFollow'");
    target.mFollowView = Utils.castView(view, R.id.follow, "field 'mFollowView'", TextView.class);
    followView = view;
    // Taps are debounced by the listener base class before onClickFollow runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFollow();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", FrameLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    GameReviewDetailActionBarPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than repeat the clearing.
    this.target = null;

    target.mKwaiActionBar = null;
    target.mIconView = null;
    target.mUserNameView = null;
    target.mFollowView = null;
    target.mContentView = null;
    target.mAppBarLayout = null;

    // Removing the listener stops the follow view from reaching the presenter after unbind.
    followView.setOnClickListener(null);
    followView = null;
  }
}
