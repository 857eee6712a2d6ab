/*
 * Binds the required poster view of PhotoCoverPresenter from the layout, failing at bind time if
 * it is missing, and nulls it on unbind. Unbinding twice throws IllegalStateException.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class PhotoCoverPresenter_ViewBinding implements Unbinder {
  private PhotoCoverPresenter target;

  public PhotoCoverPresenter_ViewBinding(PhotoCoverPresenter target, View source) {
    this.target = target;

    // The lookup also checks that the view is a KwaiImageView.
    target.mPosterView = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPosterView'", KwaiImageView.class);
  }

  @Override
  public void unbind() {
    PhotoCoverPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterView = null;
  }
}
