/*
 * Fills and clears the two fields an AliasHintPresenter needs. acceptWith looks up a
 * ProfileCallerContext and a QUser by class from the context object and throws
 * IllegalArgumentException when either is missing. accept nulls both fields, and the constructor
 * registers both classes as keys.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;

import java.util.HashSet;
import java.util.Set;

public final class AliasHintPresenterInjector
  implements Receiver
{
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> classKeys = new HashSet<>();

  @Override
  public final void accept(Object paramObject)
  {
    AliasHintPresenter localPresenter = (AliasHintPresenter)paramObject;
    localPresenter.profileManager = null;
    localPresenter.user = null;
  }

  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    AliasHintPresenter localPresenter = (AliasHintPresenter)paramObject1;
    // The caller context is assigned before the user lookup, so a missing QUser leaves
    // profileManager already set when the exception is thrown.
    Object localObject = Annotations.get(paramObject2, ProfileCallerContext.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    }
    localPresenter.profileManager = ((ProfileCallerContext)localObject);

    localObject = Annotations.get(paramObject2, QUser.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mUser 不能为空");
    }
    localPresenter.user = ((QUser)localObject);
  }

  public AliasHintPresenterInjector()
  {
    this.classKeys.add(ProfileCallerContext.class);
    this.classKeys.add(QUser.class);
  }
}
