/*
 * Fills and clears a HeaderBackgroundPresenter's fields. acceptWith requires a
 * ProfileCallerContext and a QUser, looked up by class, and throws IllegalArgumentException if
 * either is missing. The fragment under the name FRAGMENT is optional. accept nulls all three
 * fields.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class HeaderBackgroundPresenterInjector
  implements Receiver
{
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> classKeys = new HashSet<>();

  @Override
  public final void accept(Object paramObject)
  {
    HeaderBackgroundPresenter localPresenter = (HeaderBackgroundPresenter)paramObject;
    localPresenter.profileManager = null;
    localPresenter.recyclerFragment = null;
    localPresenter.user = null;
  }

  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    HeaderBackgroundPresenter localPresenter = (HeaderBackgroundPresenter)paramObject1;
    // The caller context is assigned first, so a later failure on QUser leaves profileManager set.
    Object localObject = Annotations.get(paramObject2, ProfileCallerContext.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    }
    localPresenter.profileManager = ((ProfileCallerContext)localObject);

    localObject = Annotations.getByName(paramObject2, "FRAGMENT");
    // A missing FRAGMENT is not an error; recyclerFragment then keeps its earlier value, which is
    // null only after accept.
    if (localObject != null) {
      localPresenter.recyclerFragment = ((BaseRecyclerFragment)localObject);
    }
    localObject = Annotations.get(paramObject2, QUser.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mUser 不能为空");
    }
    localPresenter.user = ((QUser)localObject);
  }

  public HeaderBackgroundPresenterInjector()
  {
    // Two class keys and one name key, matching the lookups in acceptWith.
    this.classKeys.add(ProfileCallerContext.class);
    this.stringKeys.add("FRAGMENT");
    this.classKeys.add(QUser.class);
  }
}
