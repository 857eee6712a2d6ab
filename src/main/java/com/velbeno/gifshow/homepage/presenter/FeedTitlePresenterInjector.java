package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import io.reactivex.subjects.Subject;

import java.util.HashSet;
import java.util.Set;

/**
 * Gives FeedTitlePresenter the played photo (HOME_VIDEO_PLAY_EVENT) and the controls' visibility
 * (HOME_VIDEO_CLICK_CONTROL_EVENT). Both are required: onBind subscribes to them.
 */
public final class FeedTitlePresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  public FeedTitlePresenterInjector() {
    keys.add("HOME_VIDEO_PLAY_EVENT");
    keys.add("HOME_VIDEO_CLICK_CONTROL_EVENT");
  }

  @Override
  public final void accept(Object instance) {
    FeedTitlePresenter target = (FeedTitlePresenter) instance;
    target.photoSubject = null;
    target.visibilitySubject = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    FeedTitlePresenter target = (FeedTitlePresenter) instance;
    Object photoSubject = Annotations.getByName(root, "HOME_VIDEO_PLAY_EVENT");
    if (photoSubject == null) {
      throw new IllegalArgumentException("mPhotoSubject 不能为空");
    }
    target.photoSubject = (Subject) photoSubject;
    Object visibilitySubject = Annotations.getByName(root, "HOME_VIDEO_CLICK_CONTROL_EVENT");
    if (visibilitySubject == null) {
      throw new IllegalArgumentException("mVisibilitySubject 不能为空");
    }
    target.visibilitySubject = (Subject) visibilitySubject;
  }
}
