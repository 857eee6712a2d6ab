/*
 * Binds the play icon and the network tip ViewStub into FeedPlayPausePresenter, and routes icon
 * taps through a debouncing listener to onPlayIconClick. unbind clears both fields and the icon's
 * listener, and throws IllegalStateException if the bindings are already cleared.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedPlayPausePresenter_ViewBinding implements Unbinder {
  private FeedPlayPausePresenter target;

  private View playView;

  public FeedPlayPausePresenter_ViewBinding(final FeedPlayPausePresenter target, View source) {
    this.target = target;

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
    // Bound as the ViewStub, not its content. The presenter inflates it on demand and keeps the
    // inflated view itself, so unbind does not clear that view.
    target.mNetworkTipView = Utils.findRequiredViewAsType(source, R.id.network_tip, "field 'mNetworkTipView'", ViewStub.class);
  }

  @Override
  public void unbind() {
    FeedPlayPausePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayIcon = null;
    target.mNetworkTipView = null;

    playView.setOnClickListener(null);
    playView = null;
  }
}
