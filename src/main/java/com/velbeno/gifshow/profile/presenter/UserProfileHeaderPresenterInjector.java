/*
 * Fills and clears a UserProfileHeaderPresenter's four fields. acceptWith requires a
 * ProfileCallerContext, a ProfileParam and a QUser, looked up by class, and throws
 * IllegalArgumentException naming the first one missing. A fragment under the name FRAGMENT is
 * optional. accept nulls all four fields, and the constructor records the same keys.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class UserProfileHeaderPresenterInjector
  implements Receiver
{
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> classKeys = new HashSet<>();

  @Override
  public final void accept(Object paramObject)
  {
    UserProfileHeaderPresenter localPresenter = (UserProfileHeaderPresenter)paramObject;
    // Clears every injected field, including the optional fragment, so nothing stays bound after
    // release.
    localPresenter.callerContext = null;
    localPresenter.fragment = null;
    localPresenter.profileParam = null;
    localPresenter.user = null;
  }

  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    UserProfileHeaderPresenter localPresenter = (UserProfileHeaderPresenter)paramObject1;
    // Lookups run in a fixed order: caller context, fragment, param, user. For example, a missing
    // ProfileParam throws after callerContext, and possibly fragment, are already assigned, and
    // user stays untouched.
    Object localObject = Annotations.get(paramObject2, ProfileCallerContext.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    }
    localPresenter.callerContext = ((ProfileCallerContext)localObject);

    localObject = Annotations.getByName(paramObject2, "FRAGMENT");
    // An absent FRAGMENT is tolerated, and fragment keeps its prior value, which is null after
    // accept.
    if (localObject != null) {
      localPresenter.fragment = ((BaseRecyclerFragment)localObject);
    }
    localObject = Annotations.get(paramObject2, ProfileParam.class);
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

  public UserProfileHeaderPresenterInjector()
  {
    // Three class keys and one name key, in the same order as the lookups in acceptWith.
    this.classKeys.add(ProfileCallerContext.class);
    this.stringKeys.add("FRAGMENT");
    this.classKeys.add(ProfileParam.class);
    this.classKeys.add(QUser.class);
  }
}
