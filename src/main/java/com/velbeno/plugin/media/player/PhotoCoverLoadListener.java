package com.velbeno.plugin.media.player;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.PhotoImageSize;

/**
 * onFailure(id, throwable) ignores the throwable and rebinds the poster to the photo at
 * PhotoImageSize.LARGE with the stored image context.
 */
public final class PhotoCoverLoadListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
    final QPhoto photo;
    final PhotoVideoPlayerView view;
    final PhotoImageContext imageContext;

    public PhotoCoverLoadListener(PhotoVideoPlayerView view, QPhoto photo, PhotoImageContext imageContext) {
        this.view = view;
        this.photo = photo;
        this.imageContext = imageContext;
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        this.view.posterView.setPhotoThumb(this.photo, PhotoImageSize.LARGE, null, this.imageContext);
    }
}
