/*
 * Copies a NickNamePresenter's dependencies out of a source object through the annotation
 * registry, and clears them again. acceptWith looks up the ProfileCallerContext first and then the
 * QUser, assigning each as soon as it is found. A missing value throws IllegalArgumentException,
 * so when only the user is missing, the context has already been assigned. accept resets both
 * fields to null.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;

import java.util.HashSet;
import java.util.Set;

public final class NickNameInjector implements Receiver {
  private final Set<String> argumentNames = new HashSet<>();
  private final Set<Class> argumentTypes = new HashSet<>();

  @Override
  public final void accept(Object target) {
    NickNamePresenter _target = (NickNamePresenter) target;
    _target.profileListener = null;
    _target.user = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    NickNamePresenter _target = (NickNamePresenter) target;
    Object profileListener = Annotations.get(source, ProfileCallerContext.class);
    if (profileListener == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    } else {
      _target.profileListener = (ProfileCallerContext) profileListener;
      Object user = Annotations.get(source, QUser.class);
      if (user == null) {
        throw new IllegalArgumentException("mUser 不能为空");
      } else {
        _target.user = (QUser) user;
      }
    }
  }

  /**
   * Registers the two types that acceptWith requires. argumentNames stays empty because nothing is
   * looked up by name.
   */
  public NickNameInjector() {
    this.argumentTypes.add(ProfileCallerContext.class);
    this.argumentTypes.add(QUser.class);
  }
}
