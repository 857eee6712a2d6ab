/*
 * Assigns LikePresenter's six view fields from the bound view and nulls them on unbind. Only
 * like_layout and video_info are required lookups that throw when absent; the other four use
 * findViewById and may stay null, which is why LikePresenter null-checks mLikeImageView and
 * mTextureView.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.detail.view.LikeView;

public class LikePresenter_ViewBinding implements Unbinder {
  private LikePresenter target;

  public LikePresenter_ViewBinding(LikePresenter target, View source) {
    this.target = target;

    target.mLikeView = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'mLikeView'", LikeView.class);
    target.mLikeImageView = source.findViewById(R.id.like_image);
    target.mVideoDebugInfoText = Utils.findRequiredViewAsType(source, R.id.video_info, "field 'mVideoDebugInfoText'", TextView.class);
    target.mTextureView = source.findViewById(R.id.texture_view);
    target.mPosterView = source.findViewById(R.id.poster);
    target.mPlayerView = source.findViewById(R.id.player);
  }

  @Override
  public void unbind() {
    LikePresenter target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeView = null;
    target.mLikeImageView = null;
    target.mVideoDebugInfoText = null;
    target.mTextureView = null;
    target.mPosterView = null;
    target.mPlayerView = null;
  }
}
