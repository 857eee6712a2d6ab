/*
 * Copies the QPhoto a PhotoMarkPresenter needs out of a source object, and clears it again.
 * acceptWith throws IllegalArgumentException when the source holds no QPhoto, and accept resets
 * the field to null.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class PhotoMarkInjector implements Receiver {
  private final Set<String> argumentNames = new HashSet<>();
  private final Set<Class> argumentTypes = new HashSet<>();

  @Override
  public final void accept(Object target) {
    PhotoMarkPresenter _target = (PhotoMarkPresenter) target;
    _target.photo = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    PhotoMarkPresenter _target = (PhotoMarkPresenter) target;
    Object photo = Annotations.get(source, QPhoto.class);
    if (photo == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    } else {
      _target.photo = (QPhoto) photo;
    }
  }

  /**
   * The photo is the only dependency, and it is found by type.
   */
  public PhotoMarkInjector() {
    this.argumentTypes.add(QPhoto.class);
  }
}
