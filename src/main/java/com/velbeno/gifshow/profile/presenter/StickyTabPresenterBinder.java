/*
 * Fills StickyTabPresenter's caller context, ProfileParam and StickyHeadersRecyclerViewWrapper by
 * type from a source object, and accept nulls all three. Every lookup is required, and acceptWith
 * throws IllegalArgumentException at the first one missing.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.widget.recyclerview.StickyHeadersRecyclerViewWrapper;

import java.util.HashSet;
import java.util.Set;

public final class StickyTabPresenterBinder implements Receiver {
  private final Set<String> fieldNames = new HashSet<>();

  private final Set<Class> fieldTypes = new HashSet<>();

  @Override
  public final void accept(Object object) {
    StickyTabPresenter target = (StickyTabPresenter) object;
    target.callerContext = null;
    target.param = null;
    target.stickyWrapper = null;
  }

  @Override
  public final void acceptWith(Object object, Object source) {
    StickyTabPresenter target = (StickyTabPresenter) object;
    Object destination;
    destination = Annotations.get(source, ProfileCallerContext.class);
    if (destination == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    }
    target.callerContext = (ProfileCallerContext) destination;
    destination = Annotations.get(source, ProfileParam.class);
    if (destination == null) {
      throw new IllegalArgumentException("mParam 不能为空");
    }
    target.param = (ProfileParam) destination;
    destination = Annotations.get(source, StickyHeadersRecyclerViewWrapper.class);
    if (destination == null) {
      throw new IllegalArgumentException("mStickyHeadersRecyclerViewWrapper 不能为空");
    }
    target.stickyWrapper = (StickyHeadersRecyclerViewWrapper) destination;
  }

  {
    // Records the three type keys that acceptWith looks up.
    fieldTypes.add(ProfileCallerContext.class);
    fieldTypes.add(ProfileParam.class);
    fieldTypes.add(StickyHeadersRecyclerViewWrapper.class);
  }
}
