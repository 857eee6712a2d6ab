/*
 * Fills a CommentForwardPresenter's fragment, photo and preInfo from a source by looking each one
 * up by type, and accept resets all three to null. The fragment and the photo are required and are
 * checked in that order, each throwing IllegalArgumentException when absent; preInfo is optional.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import java.util.HashSet;
import java.util.Set;

public final class CommentForwardInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  private final Set<Class> classes = new HashSet<>();

  public CommentForwardInjector() {
    // Only the two required types are listed here, not the optional QPreInfo.
    classes.add(BaseRecyclerListFragment.class);
    classes.add(QPhoto.class);
  }

  @Override
  public final void accept(Object target) {
    CommentForwardPresenter targetObj = (CommentForwardPresenter) target;
    targetObj.fragment = null;
    targetObj.photo = null;
    targetObj.preInfo = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentForwardPresenter targetObj = (CommentForwardPresenter) target;
    Object fragment = Annotations.get(source, BaseRecyclerListFragment.class);
    if (fragment == null) {
      throw new IllegalArgumentException("mFragment 不能为空");
    }

    targetObj.fragment = (BaseRecyclerListFragment) fragment;
    Object photo = Annotations.get(source, QPhoto.class);
    if (photo == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }

    targetObj.photo = (QPhoto) photo;
    // Checking hasType before get means a source without a QPreInfo leaves preInfo unchanged
    // instead of failing; after accept, that value is null.
    if (Annotations.hasType(source, QPreInfo.class)) {
      targetObj.preInfo = Annotations.get(source, QPreInfo.class);
    }
  }
}
