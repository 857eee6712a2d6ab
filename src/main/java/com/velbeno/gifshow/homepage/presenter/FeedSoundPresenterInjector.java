package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import io.reactivex.subjects.Subject;

/**
 * Binds a FeedSoundPresenter from the home tab context: the click-control and play-control
 * streams (each shows or hides the button, as for the fullscreen button) and the playing photo's
 * stream. Each is optional; an absent one leaves its field as it was.
 */
public final class FeedSoundPresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    FeedSoundPresenter presenter = (FeedSoundPresenter) target;
    presenter.soundOffSubject = null;
    presenter.soundOnSubject = null;
    presenter.photoSubject = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    FeedSoundPresenter presenter = (FeedSoundPresenter) target;
    Object c = Annotations.getByName(source, "HOME_VIDEO_CLICK_CONTROL_EVENT");
    if (c != null) {
      presenter.soundOffSubject = (Subject) c;
    }
    c = Annotations.getByName(source, "HOME_VIDEO_PLAY_EVENT_CONTROL_EVENT");
    if (c != null) {
      presenter.soundOnSubject = (Subject) c;
    }
    c = Annotations.getByName(source, "HOME_VIDEO_PLAY_EVENT");
    if (c != null) {
      presenter.photoSubject = (Subject) c;
    }
  }
}
