/*
 * Binds the required texture view of PhotoLastestFramePresenter, checking its type, and nulls it
 * on unbind. A second unbind throws IllegalStateException instead of passing silently.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.TextureView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoLastestFramePresenter_ViewBinding implements Unbinder {
  private PhotoLastestFramePresenter target;

  public PhotoLastestFramePresenter_ViewBinding(PhotoLastestFramePresenter target, View source) {
    this.target = target;

    // A missing id or wrong view type fails at bind time rather than on first use.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", TextureView.class);
  }

  @Override
  public void unbind() {
    PhotoLastestFramePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
  }
}
