/*
 * Finds the fullscreen view, casts it to ImageView for mFullscreenView, and gives it a debounced
 * click listener that calls onClickFullscreen. The view is kept in fullscreenView so unbind can
 * still reach it and remove the listener after the target's field has been nulled.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedFullscreenPresenter_ViewBinding implements Unbinder {
  private FeedFullscreenPresenter target;

  private View fullscreenView;

  public FeedFullscreenPresenter_ViewBinding(final FeedFullscreenPresenter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'mFullscreenView' and method 'onClickFullscreen'");
    target.mFullscreenView = Utils.castView(view, R.id.fullscreen, "field 'mFullscreenView'", ImageView.class);
    fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFullscreen();
      }
    });
  }

  @Override
  public void unbind() {
    FeedFullscreenPresenter target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFullscreenView = null;

    this.fullscreenView.setOnClickListener(null);
    this.fullscreenView = null;
  }
}
