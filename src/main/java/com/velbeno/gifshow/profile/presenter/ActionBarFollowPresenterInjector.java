/*
 * Copies dependencies from a context object into an ActionBarFollowPresenter's fields, and clears
 * them again. acceptWith looks up three values by class (ProfileCallerContext, ProfileParam,
 * QUser), each required, and three by name (FRAGMENT, SCROLL_LISTENER, RECYCLER_MODE_EVENT), each
 * optional. accept nulls all six fields. The constructor records the same keys in one set of
 * classes and one set of names.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class ActionBarFollowPresenterInjector
  implements Receiver
{
  private final Set<String> stringKeys = new HashSet<>();
  private final Set<Class> classKeys = new HashSet<>();

  @Override
  public final void accept(Object paramObject)
  {
    ActionBarFollowPresenter localPresenter = (ActionBarFollowPresenter)paramObject;
    // Undoes acceptWith by nulling every injected field, including optional ones that acceptWith
    // may have skipped.
    localPresenter.profileHost = null;
    localPresenter.pageCallback = null;
    localPresenter.scrollListeners = null;
    localPresenter.profileParam = null;
    localPresenter.profileChangeSubject = null;
    localPresenter.user = null;
  }

  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    ActionBarFollowPresenter localPresenter = (ActionBarFollowPresenter)paramObject1;
    // A missing required value throws IllegalArgumentException whose message names the field.
    // Fields assigned before the throw stay set, so a missing QUser leaves profileHost and
    // profileParam already filled.
    Object localObject = Annotations.get(paramObject2, ProfileCallerContext.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    }
    localPresenter.profileHost = ((ProfileCallerContext)localObject);

    localObject = Annotations.getByName(paramObject2, "FRAGMENT");
    // Optional named values are assigned only when present. When absent, the field keeps its
    // previous value, which is null only if accept ran before.
    if (localObject != null) {
      localPresenter.pageCallback = ((BaseRecyclerFragment)localObject);
    }
    localObject = Annotations.getByName(paramObject2, "SCROLL_LISTENER");
    if (localObject != null) {
      localPresenter.scrollListeners = ((Set)localObject);
    }
    localObject = Annotations.get(paramObject2, ProfileParam.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mParam 不能为空");
    }
    localPresenter.profileParam = ((ProfileParam)localObject);

    localObject = Annotations.getByName(paramObject2, "RECYCLER_MODE_EVENT");
    if (localObject != null) {
      localPresenter.profileChangeSubject = ((PublishSubject)localObject);
    }
    localObject = Annotations.get(paramObject2, QUser.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mUser 不能为空");
    }
    localPresenter.user = ((QUser)localObject);
  }

  public ActionBarFollowPresenterInjector()
  {
    // The three class keys and three name keys match the lookups made in acceptWith.
    this.classKeys.add(ProfileCallerContext.class);
    this.stringKeys.add("FRAGMENT");
    this.stringKeys.add("SCROLL_LISTENER");
    this.classKeys.add(ProfileParam.class);
    this.stringKeys.add("RECYCLER_MODE_EVENT");
    this.classKeys.add(QUser.class);
  }
}
