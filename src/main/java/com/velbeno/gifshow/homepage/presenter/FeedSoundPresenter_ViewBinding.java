/*
 * Binds the sound icon into FeedSoundPresenter as an ImageView and routes its taps through a
 * debouncing listener to onClickSound. unbind nulls the field, removes the listener from the held
 * view and throws IllegalStateException on a repeat call.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedSoundPresenter_ViewBinding implements Unbinder {
  private FeedSoundPresenter target;

  /**
   * Kept so unbind can remove the listener after the presenter's own field is cleared.
   */
  private View soundView;

  public FeedSoundPresenter_ViewBinding(final FeedSoundPresenter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sound, "field 'mSoundView' and method 'onClickSound'");
    target.mSoundView = Utils.castView(view, R.id.sound, "field 'mSoundView'", ImageView.class);
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSound();
      }
    });
  }

  @Override
  public void unbind() {
    FeedSoundPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSoundView = null;

    soundView.setOnClickListener(null);
    soundView = null;
  }
}
