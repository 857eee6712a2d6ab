/*
 * Injects an optional QUser from a root object into a PhotoAvatarPresenter's user field; accept
 * resets that field to null.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;

/**
 * QUser is optional (the presenter checks it for null).
 */
public final class PhotoAvatarPresenterInjector implements Receiver {

  @Override
  public final void accept(Object instance) {
    PhotoAvatarPresenter target = (PhotoAvatarPresenter) instance;
    target.user = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    PhotoAvatarPresenter target = (PhotoAvatarPresenter) instance;
    // A root without a QUser leaves the field untouched, so only accept clears an earlier user.
    if (Annotations.hasType(root, QUser.class)) {
      target.user = Annotations.get(root, QUser.class);
    }
  }
}
