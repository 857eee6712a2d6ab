/*
 * Holds the zoomable preview image and the download-failure text for one full-screen photo item;
 * both are bound through ButterKnife when the holder is built.
 */
package com.velbeno.gifshow.message.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbeno.gifshow.image.KwaiZoomImageView;

public class FullscreenPhotoViewHolder extends RecyclerView.ViewHolder
{
  @BindView(2131493881)
  KwaiZoomImageView mPreview;

  @BindView(2131493208)
  TextView mTvDownloadFailed;

  public FullscreenPhotoViewHolder(View paramView)
  {
    super(paramView);
    ButterKnife.bind(this, paramView);
  }
}
