/*
 * Fills SendMessagePresenter's ProfileParam and QUser by type from a source object, and accept
 * clears both to null. Both values are required: acceptWith throws IllegalArgumentException at the
 * first one missing. If only QUser is missing, profileParam is already assigned when the exception
 * is thrown.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileParam;

import java.util.HashSet;
import java.util.Set;

public final class SendMessagePresenterBinder implements Receiver {
  private final Set<String> fieldNames = new HashSet<>();

  private final Set<Class> fieldTypes = new HashSet<>();

  @Override
  public final void accept(Object object) {
    SendMessagePresenter target = (SendMessagePresenter) object;
    target.profileParam = null;
    target.user = null;
  }

  @Override
  public final void acceptWith(Object object, Object source) {
    SendMessagePresenter target = (SendMessagePresenter) object;
    Object destination;
    destination = Annotations.get(source, ProfileParam.class);
    if (destination == null) {
      throw new IllegalArgumentException("mParam 不能为空");
    }
    target.profileParam = (ProfileParam) destination;
    destination = Annotations.get(source, QUser.class);
    if (destination == null) {
      throw new IllegalArgumentException("mUser 不能为空");
    }
    target.user = (QUser) destination;
  }

  {
    // Records the two type keys that acceptWith looks up.
    fieldTypes.add(ProfileParam.class);
    fieldTypes.add(QUser.class);
  }
}
