/*
 * A Fresco controller listener that passes the final image's width and height to the stored
 * SizeListener once the image is set; a null image info reports nothing.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.velbeno.gifshow.widget.image.SizeListener;

final class GameDetailHeaderPagerPresenter$4 extends BaseControllerListener {

  final  GameDetailHeaderPagerPresenter presenter;
  final  SizeListener sizeListener;

  GameDetailHeaderPagerPresenter$4(GameDetailHeaderPagerPresenter presenter,
      SizeListener sizeListener) {
    this.presenter = presenter;
    this.sizeListener = sizeListener;
  }

  @Override
  public final void onFinalImageSet(final String id, final Object info,
      final Animatable anim) {
    // The cast assumes the pipeline delivers ImageInfo here; any other non-null type throws
    // ClassCastException before super is called.
    ImageInfo imageInfo = (ImageInfo) info;
    super.onFinalImageSet(id, imageInfo, anim);
    if (imageInfo != null) {
      sizeListener.onSizeReady(imageInfo.getWidth(), imageInfo.getHeight());
    }
  }
}
