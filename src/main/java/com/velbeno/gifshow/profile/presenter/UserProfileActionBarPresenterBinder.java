/*
 * Fills UserProfileActionBarPresenter's three fields from a source object and clears them in
 * accept. The caller context and QUser are required by type, and acceptWith throws
 * IllegalArgumentException when either is missing. The fragment is optional and is looked up by
 * the name "FRAGMENT".
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class UserProfileActionBarPresenterBinder implements Receiver {
  private final Set<String> fieldNames = new HashSet<>();

  private final Set<Class> fieldTypes = new HashSet<>();

  @Override
  public final void accept(Object object) {
    UserProfileActionBarPresenter target = (UserProfileActionBarPresenter) object;
    target.fragment = null;
    target.pageList = null;
    target.user = null;
  }

  @Override
  public final void acceptWith(Object object, Object source) {
    UserProfileActionBarPresenter target = (UserProfileActionBarPresenter) object;
    Object destination;
    destination = Annotations.get(source, ProfileCallerContext.class);
    if (destination == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    }
    // The ProfileCallerContext is stored in the field named fragment.
    target.fragment = (ProfileCallerContext) destination;
    destination = Annotations.getByName(source, "FRAGMENT");
    // When FRAGMENT is absent, pageList keeps its previous value.
    if (destination != null) {
      target.pageList = (BaseRecyclerFragment) destination;
    }
    destination = Annotations.get(source, QUser.class);
    if (destination == null) {
      throw new IllegalArgumentException("mUser 不能为空");
    }
    target.user = (QUser) destination;
  }

  {
    fieldTypes.add(ProfileCallerContext.class);
    fieldNames.add("FRAGMENT");
    fieldTypes.add(QUser.class);
  }
}
