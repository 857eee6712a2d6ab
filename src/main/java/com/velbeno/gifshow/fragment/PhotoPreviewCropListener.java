/*
 * Starts a crop of one request when the crop control is tapped, routing the result back through
 * PhotoCropResultListener.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;

final class PhotoPreviewCropListener
  implements View.OnClickListener
{
  private final PhotoPreviewFragment fragment;
  private final PhotoPreviewFragment.CropRequest item;

  PhotoPreviewCropListener(PhotoPreviewFragment paramPhotoPreviewFragment, PhotoPreviewFragment.CropRequest paramCropRequest)
  {
    this.fragment = paramPhotoPreviewFragment;
    this.item = paramCropRequest;
  }

  @Override
  public final void onClick(View paramView)
  {
    PhotoPreviewFragment localPhotoPreviewFragment = this.fragment;
    PhotoPreviewFragment.CropRequest localCropRequest = this.item;
    // The host activity must be a GifshowActivity or the cast throws; each tap builds a new
    // CropTask.
    PhotoPreviewFragment.CropTask localCropTask = new PhotoPreviewFragment.CropTask((GifshowActivity)localPhotoPreviewFragment.getActivity(), new PhotoCropResultListener(localPhotoPreviewFragment));
    // The request is wrapped in a one-element array because execute takes an array of requests.
    PhotoPreviewFragment.CropRequest[] arrayOfCropRequest = new PhotoPreviewFragment.CropRequest[1];
    arrayOfCropRequest[0] = localCropRequest;
    localCropTask.execute(arrayOfCropRequest);
  }
}
