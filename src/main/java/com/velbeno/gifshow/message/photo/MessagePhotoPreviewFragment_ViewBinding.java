/*
 * Binds MessagePhotoPreviewFragment's snapping recycler view, a shaped image view and a background
 * frame from the root view, and nulls the three fields on unbind. Every lookup is required, so a
 * layout missing any of the ids fails at bind time, naming the field. The target is cleared first
 * on unbind, so unbinding twice throws IllegalStateException.
 */
package com.velbeno.gifshow.message.photo;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiShapedImageView;
import com.velbeno.gifshow.message.SnappyRecyclerView;

public class MessagePhotoPreviewFragment_ViewBinding
  implements Unbinder
{
  private MessagePhotoPreviewFragment target;

  public MessagePhotoPreviewFragment_ViewBinding(MessagePhotoPreviewFragment paramMessagePhotoPreviewFragment, View paramView)
  {
    this.target = paramMessagePhotoPreviewFragment;
    // The outer casts repeat the type that findRequiredViewAsType already checks.
    paramMessagePhotoPreviewFragment.mRecyclerView = ((SnappyRecyclerView)Utils.findRequiredViewAsType(paramView, R.id.recyclerView, "field 'mRecyclerView'", SnappyRecyclerView.class));
    paramMessagePhotoPreviewFragment.mVisibaleImage = ((KwaiShapedImageView)Utils.findRequiredViewAsType(paramView, R.id.visibale_image, "field 'mVisibaleImage'", KwaiShapedImageView.class));
    paramMessagePhotoPreviewFragment.mBackground = ((FrameLayout)Utils.findRequiredViewAsType(paramView, R.id.background, "field 'mBackground'", FrameLayout.class));
  }

  @Override
  public void unbind()
  {
    MessagePhotoPreviewFragment localMessagePhotoPreviewFragment = this.target;
    if (localMessagePhotoPreviewFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes any later unbind fail the check above.
    this.target = null;
    localMessagePhotoPreviewFragment.mRecyclerView = null;
    localMessagePhotoPreviewFragment.mVisibaleImage = null;
    localMessagePhotoPreviewFragment.mBackground = null;
  }
}
