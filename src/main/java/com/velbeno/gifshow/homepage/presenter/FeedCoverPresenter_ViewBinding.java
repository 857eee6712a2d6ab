/*
 * Puts the player_cover view, which must exist and be a KwaiImageView, into the presenter's
 * mCoverView. Unbind nulls that field and its own target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class FeedCoverPresenter_ViewBinding implements Unbinder {
  private FeedCoverPresenter target;

  public FeedCoverPresenter_ViewBinding(FeedCoverPresenter target, View source) {
    this.target = target;

    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.player_cover, "field 'mCoverView'", KwaiImageView.class);
  }

  @Override
  public void unbind() {
    FeedCoverPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverView = null;
  }
}
