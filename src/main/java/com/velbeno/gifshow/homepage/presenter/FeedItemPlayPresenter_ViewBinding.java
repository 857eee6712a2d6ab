/*
 * Binds the two FrameLayout containers and the play icon. Debounced listeners send clicks on both
 * the play icon and the player_cover view to onPlayIconClick. Each clicked view is kept in a field
 * so unbind can remove its listener after the target's fields are nulled. The constructor must run
 * first, and unbind only once.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedItemPlayPresenter_ViewBinding implements Unbinder {
  private FeedItemPlayPresenter target;

  private View playView;
  private View coverView;

  public FeedItemPlayPresenter_ViewBinding(final FeedItemPlayPresenter target, View source) {
    this.target = target;

    target.mPlayUIContainer = Utils.findRequiredViewAsType(source, R.id.play_ui_container, "field 'mPlayUIContainer'", FrameLayout.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlayIcon' and method 'onPlayIconClick'");
    target.mPlayIcon = Utils.castView(view, R.id.play, "field 'mPlayIcon'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayIconClick();
      }
    });
    // player_cover has no field in this presenter. It is looked up only to take the click, and
    // stored in coverView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.player_cover, "method 'onPlayIconClick'");
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayIconClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedItemPlayPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws IllegalStateException.
    this.target = null;

    target.mPlayUIContainer = null;
    target.mPlayerContainer = null;
    target.mPlayIcon = null;

    this.playView.setOnClickListener(null);
    this.playView = null;
    this.coverView.setOnClickListener(null);
    this.coverView = null;
  }
}
