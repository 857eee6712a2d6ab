/*
 * Supplies StoryMarkPresenter with its FeedCommonModel, fragment, QUser and optional
 * VideoImageModel from a root object; accept clears all four.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.support.v4.app.Fragment;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;

import java.util.HashSet;
import java.util.Set;

public final class StoryMarkPresenterInjector implements Receiver {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public StoryMarkPresenterInjector() {
    classKeys.add(FeedCommonModel.class);
    stringKeys.add("FRAGMENT");
    classKeys.add(QUser.class);
  }

  @Override
  public final void accept(Object instance) {
    StoryMarkPresenter target = (StoryMarkPresenter) instance;
    target.commonModel = null;
    target.fragment = null;
    target.user = null;
    target.videoImageModel = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    StoryMarkPresenter target = (StoryMarkPresenter) instance;
    Object commonModel = Annotations.get(root, FeedCommonModel.class);
    // FeedCommonModel and, below it, QUser are required and throw IllegalArgumentException when
    // absent; a failure on QUser comes after commonModel and fragment have been written.
    if (commonModel == null)
      throw new IllegalArgumentException("mCommonModel 不能为空");
    target.commonModel = (FeedCommonModel) commonModel;

    Object fragment = Annotations.getByName(root, "FRAGMENT");
    if (fragment != null) {
      // The value is cast to the support-library Fragment, and absence leaves fragment as it was.
      target.fragment = (Fragment) fragment;
    }

    Object user = Annotations.get(root, QUser.class);
    if (user == null)
      throw new IllegalArgumentException("mUser 不能为空");
    target.user = (QUser) user;

    // VideoImageModel is optional and taken only when hasType reports it; StoryMarkPresenter
    // leaves its badge untouched when this field stays null.
    if (Annotations.hasType(root, VideoImageModel.class)) {
      target.videoImageModel = Annotations.get(root, VideoImageModel.class);
    }
  }
}
