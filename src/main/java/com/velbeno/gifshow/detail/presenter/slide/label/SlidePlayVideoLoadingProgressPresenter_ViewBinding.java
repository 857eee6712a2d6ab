/*
 * Attaches the loading-progress presenter to its layout: slide_play_loading_progress is stored as
 * a plain View and slide_play_progress as a SeekBar, and unbind clears both so the presenter stops
 * referencing them.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayVideoLoadingProgressPresenter_ViewBinding implements Unbinder {
  private SlidePlayVideoLoadingProgressPresenter target;

  public SlidePlayVideoLoadingProgressPresenter_ViewBinding(SlidePlayVideoLoadingProgressPresenter target,
      View source) {
    this.target = target;

    // Typed as a plain View, so the presenter checks instanceof SlidePlayVideoLoadingProgressBar
    // at runtime before using it.
    target.mPlayLoadingProgressView = Utils.findRequiredViewAsType(source, R.id.slide_play_loading_progress, "field 'mPlayLoadingProgressView'", android.view.View.class);
    target.mPlayerSeekBar = Utils.findRequiredViewAsType(source, R.id.slide_play_progress, "field 'mPlayerSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    SlidePlayVideoLoadingProgressPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayLoadingProgressView = null;
    target.mPlayerSeekBar = null;
  }
}
