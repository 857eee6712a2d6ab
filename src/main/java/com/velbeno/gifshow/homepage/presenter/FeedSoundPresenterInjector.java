package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import io.reactivex.subjects.Subject;

import java.util.HashSet;
import java.util.Set;

/**
 * Gives FeedSoundPresenter the played photo (HOME_VIDEO_PLAY_EVENT) and the two signals that show
 * or hide the sound button: the controls' visibility (HOME_VIDEO_CLICK_CONTROL_EVENT) and the
 * play control (HOME_VIDEO_PLAY_EVENT_CONTROL_EVENT). All three are required: onBind subscribes
 * to them.
 */
public final class FeedSoundPresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  public FeedSoundPresenterInjector() {
    keys.add("HOME_VIDEO_PLAY_EVENT");
    keys.add("HOME_VIDEO_CLICK_CONTROL_EVENT");
    keys.add("HOME_VIDEO_PLAY_EVENT_CONTROL_EVENT");
  }

  @Override
  public final void accept(Object instance) {
    FeedSoundPresenter target = (FeedSoundPresenter) instance;
    target.photoSubject = null;
    target.soundOffSubject = null;
    target.soundOnSubject = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    FeedSoundPresenter target = (FeedSoundPresenter) instance;
    Object photoSubject = Annotations.getByName(root, "HOME_VIDEO_PLAY_EVENT");
    if (photoSubject == null) {
      throw new IllegalArgumentException("mPhotoSubject 不能为空");
    }
    target.photoSubject = (Subject) photoSubject;
    Object soundOffSubject = Annotations.getByName(root, "HOME_VIDEO_CLICK_CONTROL_EVENT");
    if (soundOffSubject == null) {
      throw new IllegalArgumentException("mSoundOffSubject 不能为空");
    }
    target.soundOffSubject = (Subject) soundOffSubject;
    Object soundOnSubject = Annotations.getByName(root, "HOME_VIDEO_PLAY_EVENT_CONTROL_EVENT");
    if (soundOnSubject == null) {
      throw new IllegalArgumentException("mSoundOnSubject 不能为空");
    }
    target.soundOnSubject = (Subject) soundOnSubject;
  }
}
