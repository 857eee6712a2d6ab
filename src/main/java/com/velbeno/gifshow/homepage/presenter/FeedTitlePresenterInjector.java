package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import io.reactivex.subjects.Subject;

/**
 * Binds a FeedTitlePresenter from the home tab context: the playing photo's stream and the
 * click-control stream that shows or hides the title. Each is optional; an absent one leaves its
 * field as it was.
 */
public final class FeedTitlePresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    FeedTitlePresenter presenter = (FeedTitlePresenter) target;
    presenter.photoSubject = null;
    presenter.visibilitySubject = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    FeedTitlePresenter presenter = (FeedTitlePresenter) target;
    Object c = Annotations.getByName(source, "HOME_VIDEO_PLAY_EVENT");
    if (c != null) {
      presenter.photoSubject = (Subject) c;
    }
    c = Annotations.getByName(source, "HOME_VIDEO_CLICK_CONTROL_EVENT");
    if (c != null) {
      presenter.visibilitySubject = (Subject) c;
    }
  }
}
