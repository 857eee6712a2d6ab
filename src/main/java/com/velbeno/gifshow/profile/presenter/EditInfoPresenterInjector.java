/*
 * Fills and clears the two fields an EditInfoPresenter needs. acceptWith looks up a ProfileParam
 * and a QUser by class and throws IllegalArgumentException if either is absent. accept nulls both
 * fields, and the constructor lists both classes as keys.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileParam;

import java.util.HashSet;
import java.util.Set;

public final class EditInfoPresenterInjector
  implements Receiver
{
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> classKeys = new HashSet<>();

  @Override
  public final void accept(Object paramObject)
  {
    EditInfoPresenter localPresenter = (EditInfoPresenter)paramObject;
    localPresenter.profileParam = null;
    localPresenter.user = null;
  }

  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    EditInfoPresenter localPresenter = (EditInfoPresenter)paramObject1;
    // The lookup order matters on failure: with a ProfileParam present but no QUser, profileParam
    // is already assigned when the exception is thrown.
    Object localObject = Annotations.get(paramObject2, ProfileParam.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mParam 不能为空");
    }
    localPresenter.profileParam = ((ProfileParam)localObject);

    localObject = Annotations.get(paramObject2, QUser.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mUser 不能为空");
    }
    localPresenter.user = ((QUser)localObject);
  }

  public EditInfoPresenterInjector()
  {
    this.classKeys.add(ProfileParam.class);
    this.classKeys.add(QUser.class);
  }
}
