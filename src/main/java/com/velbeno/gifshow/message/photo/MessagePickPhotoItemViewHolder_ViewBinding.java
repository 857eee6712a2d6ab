/*
 * Binds the cell holder's view fields. The constructor writes each looked-up view into the target
 * holder, and unbind clears the same fields once.
 */
package com.velbeno.gifshow.message.photo;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class MessagePickPhotoItemViewHolder_ViewBinding implements Unbinder {

  private MessagePickPhotoItemViewHolder target;

  public MessagePickPhotoItemViewHolder_ViewBinding(MessagePickPhotoItemViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type. The quoted field
    // name appears only in that error message.
    target.mPreview = Utils
        .findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", KwaiImageView.class);
    target.mPreviewWrapper = Utils
        .findRequiredView(source, R.id.preview_wrapper, "field 'mPreviewWrapper'");
    // The optional lookup returns null instead of throwing when the id is absent, so mSelectBtn
    // may be null.
    target.mSelectBtn = Utils
        .findOptionalViewAsType(source, R.id.select_btn, "field 'mSelectBtn'", Button.class);
    target.mSelectWrapper = Utils
        .findRequiredView(source, R.id.select_wrapper, "field 'mSelectWrapper'");
    target.mDisableMask = Utils.findRequiredView(source, R.id.disable_mask, "field 'mDisableMask'");
  }

  @Override
  public void unbind() {
    MessagePickPhotoItemViewHolder target = this.target;
    // unbind may run only once; the first call clears target, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPreview = null;
    target.mPreviewWrapper = null;
    target.mSelectBtn = null;
    target.mSelectWrapper = null;
    target.mDisableMask = null;
  }
}
