/*
 * Fills a ProfileSharePresenter's fields from a source object and clears them again. acceptWith
 * looks each value up by type, or by the name "FRAGMENT", casts it and assigns it. accept sets
 * every field back to null. The instance initializer records the same three types and the one name
 * in two sets.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class ProfileSharePresenterBinder implements Receiver {
  private final Set<String> fieldNames = new HashSet<>();

  private final Set<Class> fieldTypes = new HashSet<>();

  /**
   * Resets all four fields that acceptWith can fill to null.
   */
  @Override
  public final void accept(Object object) {
    ProfileSharePresenter target = (ProfileSharePresenter) object;
    target.fragment = null;
    target.pageList = null;
    target.profileParam = null;
    target.user = null;
  }

  @Override
  public final void acceptWith(Object object, Object source) {
    ProfileSharePresenter target = (ProfileSharePresenter) object;
    Object destination;
    destination = Annotations.get(source, ProfileCallerContext.class);
    if (destination == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    }
    // The ProfileCallerContext lookup result is stored in the field named fragment.
    target.fragment = (ProfileCallerContext) destination;
    destination = Annotations.getByName(source, "FRAGMENT");
    // FRAGMENT is optional: when it is absent, pageList keeps whatever value it already had.
    if (destination != null) {
      target.pageList = (BaseRecyclerFragment) destination;
    }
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
    fieldTypes.add(ProfileCallerContext.class);
    fieldNames.add("FRAGMENT");
    fieldTypes.add(ProfileParam.class);
    fieldTypes.add(QUser.class);
  }
}
