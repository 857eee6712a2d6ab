/*
 * Binds FullscreenPhotoViewHolder's preview image and download-failure text from the item view,
 * and nulls both fields on unbind.
 */
package com.velbeno.gifshow.message.photo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiZoomImageView;

public class FullscreenPhotoViewHolder_ViewBinding
  implements Unbinder
{
  private FullscreenPhotoViewHolder target;

  public FullscreenPhotoViewHolder_ViewBinding(FullscreenPhotoViewHolder paramFullscreenPhotoViewHolder, View paramView)
  {
    this.target = paramFullscreenPhotoViewHolder;
    // Each lookup is required, so an item layout lacking either id fails at bind time with the
    // field name in the error.
    paramFullscreenPhotoViewHolder.mPreview = Utils.findRequiredViewAsType(paramView, R.id.preview, "field 'mPreview'", KwaiZoomImageView.class);
    paramFullscreenPhotoViewHolder.mTvDownloadFailed = Utils.findRequiredViewAsType(paramView, R.id.download_failed, "field 'mTvDownloadFailed'", TextView.class);
  }

  @Override
  public void unbind()
  {
    FullscreenPhotoViewHolder localFullscreenPhotoViewHolder = this.target;
    // target is cleared on the first unbind, so unbinding twice throws IllegalStateException.
    if (localFullscreenPhotoViewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    localFullscreenPhotoViewHolder.mPreview = null;
    localFullscreenPhotoViewHolder.mTvDownloadFailed = null;
  }
}
