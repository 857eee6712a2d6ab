/*
 * Stores three views found under a source view into a PhotoPlayPresenter's fields, and unbind
 * nulls them again so the presenter stops holding those views.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.media.player.PhotoVideoPlayerView;

public class PhotoPlayPresenter_ViewBinding implements Unbinder {
  private PhotoPlayPresenter target;

  public PhotoPlayPresenter_ViewBinding(PhotoPlayPresenter target, View source) {
    this.target = target;

    // Each lookup throws if the id has no view under source, and the typed lookups also throw if
    // the view is of another class; the quoted field name only labels that error.
    target.mPromptView = Utils.findRequiredView(source, R.id.play_prompt, "field 'mPromptView'");
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayerView'", PhotoVideoPlayerView.class);
    target.mLikeImageView = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'mLikeImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoPlayPresenter target = this.target;
    // A second unbind fails fast instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromptView = null;
    target.mPlayerView = null;
    target.mLikeImageView = null;
  }
}
