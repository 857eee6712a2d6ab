/*
 * Fills a FeedSharePresenter's fields from the context object by looking each one up by type with
 * Annotations; accept sets both fields to null, and acceptWith sets them from the context.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;

/**
 * QPhoto is required; QPreInfo is optional.
 */
public final class FeedSharePresenterInjector implements Receiver {

  @Override
  public final void accept(Object instance) {
    FeedSharePresenter target = (FeedSharePresenter) instance;
    target.photo = null;
    target.preInfo = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    FeedSharePresenter target = (FeedSharePresenter) instance;
    Object photo = Annotations.get(root, QPhoto.class);
    // Thrown before any field is written, so a failed bind leaves the presenter unchanged.
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    target.photo = (QPhoto) photo;
    if (Annotations.hasType(root, QPreInfo.class)) {
      target.preInfo = Annotations.get(root, QPreInfo.class);
    }
  }
}
