/*
 * Fills an ImageSummaryPresenter's fields from the context object by looking each one up by type
 * with Annotations; accept sets both fields to null, and acceptWith sets them from the context.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ImageModel;

/**
 * QPhoto is required; ImageModel is optional (the presenter checks it for null).
 */
public final class ImageSummaryPresenterInjector implements Receiver {

  @Override
  public final void accept(Object instance) {
    ImageSummaryPresenter target = (ImageSummaryPresenter) instance;
    target.photo = null;
    target.imageModel = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    ImageSummaryPresenter target = (ImageSummaryPresenter) instance;
    Object photo = Annotations.get(root, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    target.photo = (QPhoto) photo;
    // Without an ImageModel in the context the field keeps its current value, which is null after
    // accept.
    if (Annotations.hasType(root, ImageModel.class)) {
      target.imageModel = Annotations.get(root, ImageModel.class);
    }
  }
}
