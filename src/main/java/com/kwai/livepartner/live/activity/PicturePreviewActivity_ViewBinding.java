/*
 * ButterKnife binding: the constructor looks up the two required views and stores them in the
 * activity's fields, and unbind clears them.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.widget.DraggedFrameLayout;
import com.velbeno.gifshow.image.KwaiZoomImageView;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
  private PicturePreviewActivity target;

  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View source) {
    this.target = target;

    target.mPreview = Utils.findRequiredViewAsType(source, R.id.profile_preview, "field 'mPreview'", KwaiZoomImageView.class);
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.profile_preview_container, "field 'mContainerView'", DraggedFrameLayout.class);
  }

  @Override
  public void unbind() {
    PicturePreviewActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.mContainerView = null;
  }
}
