/*
 * Injects a QPhoto found on a root object into a LiveStreamClickPresenter's photo field through
 * the Annotations registry; accept sets that field back to null.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads only QPhoto, which is required. Its absence throws IllegalArgumentException.
 */
public final class LiveStreamClickPresenterInjector implements Receiver {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public LiveStreamClickPresenterInjector() {
    // QPhoto.class is the only class key registered here; the string key set is never filled.
    classKeys.add(QPhoto.class);
  }

  @Override
  public final void accept(Object instance) {
    ((LiveStreamClickPresenter) instance).photo = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    LiveStreamClickPresenter target = (LiveStreamClickPresenter) instance;
    Object photo = Annotations.get(root, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    // The cast comes after the null check, so a value of another type fails here with
    // ClassCastException.
    target.photo = (QPhoto) photo;
  }
}
