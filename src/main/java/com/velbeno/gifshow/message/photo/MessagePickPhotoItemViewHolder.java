/*
 * Holds the views of one grid cell, bound by ButterKnife in the constructor. The fragment tells
 * preview taps from selection taps by the preview_wrapper id, and reads mDisableMask to block the
 * preview.
 */
package com.velbeno.gifshow.message.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class MessagePickPhotoItemViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.preview)
  KwaiImageView mPreview;
  @BindView(R.id.preview_wrapper)
  View mPreviewWrapper;
  /**
   * The only optional binding, so it can be null if the cell layout lacks this view.
   */
  @BindView(R.id.select_btn)
  Button mSelectBtn;
  @BindView(R.id.select_wrapper)
  View mSelectWrapper;
  @BindView(R.id.disable_mask)
  View mDisableMask;

  public MessagePickPhotoItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
