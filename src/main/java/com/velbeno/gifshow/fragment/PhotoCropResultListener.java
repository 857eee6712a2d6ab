/*
 * Finishes the preview's activity with the crop output once a crop completes.
 */
package com.velbeno.gifshow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

final class PhotoCropResultListener
  implements PhotoPreviewFragment.OnCropListener
{
  private final PhotoPreviewFragment fragment;

  PhotoCropResultListener(PhotoPreviewFragment paramPhotoPreviewFragment)
  {
    this.fragment = paramPhotoPreviewFragment;
  }

  @Override
  public final void onCropped(PhotoPreviewFragment.CropResult paramCropResult)
  {
    Activity localActivity = this.fragment.getActivity();
    // A fragment no longer attached has no activity, so the result is dropped.
    if (localActivity != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putInt("outputX", paramCropResult.width);
      localBundle.putInt("outputY", paramCropResult.height);
      // The file URI string becomes the intent's action, not its data, and outputX and outputY
      // carry the cropped width and height.
      localActivity.setResult(Activity.RESULT_OK, new Intent(Uri.fromFile(new File(paramCropResult.path)).toString()).putExtras(localBundle));
      localActivity.finish();
    }
  }
}
