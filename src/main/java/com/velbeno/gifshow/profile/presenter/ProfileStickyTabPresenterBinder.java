/*
 * Fills a ProfileStickyTabPresenter's four fields from a source object and nulls them again.
 * acceptWith fetches the caller context, ProfileParam and StickyTabParam by type, and each of them
 * is required. The fragment is fetched by the name "FRAGMENT" and is optional. The initializer
 * lists the same type keys and the name key in two sets.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class ProfileStickyTabPresenterBinder implements Receiver {
  private final Set<String> fieldNames = new HashSet<>();

  private final Set<Class> fieldTypes = new HashSet<>();

  @Override
  public final void accept(Object object) {
    ProfileStickyTabPresenter target = (ProfileStickyTabPresenter) object;
    target.callerContext = null;
    target.fragment = null;
    target.param = null;
    target.stickyParam = null;
  }

  @Override
  public final void acceptWith(Object object, Object source) {
    ProfileStickyTabPresenter target = (ProfileStickyTabPresenter) object;
    Object destination;
    destination = Annotations.get(source, ProfileCallerContext.class);
    if (destination == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    }
    target.callerContext = (ProfileCallerContext) destination;
    destination = Annotations.getByName(source, "FRAGMENT");
    // When FRAGMENT is absent, fragment stays as it was; the presenter needs it whenever the
    // sticky tab is shown.
    if (destination != null) {
      target.fragment = (BaseRecyclerFragment) destination;
    }
    destination = Annotations.get(source, ProfileParam.class);
    if (destination == null) {
      throw new IllegalArgumentException("mParam 不能为空");
    }
    target.param = (ProfileParam) destination;
    // The StickyTabParam is required as a separate value, in addition to the ProfileParam itself.
    destination = Annotations.get(source, ProfileParam.StickyTabParam.class);
    if (destination == null) {
      throw new IllegalArgumentException("mStickyParam 不能为空");
    }
    target.stickyParam = (ProfileParam.StickyTabParam) destination;
  }

  {
    // Mirrors the lookups in acceptWith: three type keys and the FRAGMENT name.
    fieldTypes.add(ProfileCallerContext.class);
    fieldNames.add("FRAGMENT");
    fieldTypes.add(ProfileParam.class);
    fieldTypes.add(ProfileParam.StickyTabParam.class);
  }
}
