/*
 * Injects fields into HomeFollowLiveItemPlayPresenter from bind parameters. accept resets
 * positionSubject, currentPhoto and currentPosition to null, null and 0. acceptWith fills them
 * from the parameters: positionSubject and currentPosition by string key, currentPhoto by the
 * QPhoto class. Missing optional keys leave the current values in place, so calling accept first
 * gives clean defaults. The constructor records the keys that are read in stringKeys and
 * classKeys.
 */
package com.velbeno.gifshow.homepage.follow;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class LivePlayPresenterInjector implements Receiver {

  private final Set<String> stringKeys = new HashSet<String>();
  private final Set<Class> classKeys = new HashSet<Class>();

  @Override
  public final void accept(Object targetObject) {
    HomeFollowLiveItemPlayPresenter target = (HomeFollowLiveItemPlayPresenter) targetObject;
    target.positionSubject = null;
    target.currentPhoto = null;
    target.currentPosition = 0;
  }

  @Override
  public final void acceptWith(Object targetObject, Object params) {
    HomeFollowLiveItemPlayPresenter target = (HomeFollowLiveItemPlayPresenter) targetObject;

    Object _fieldPositionSubject = Annotations.getByName(params, "HOME_VIDEO_AUTO_PLAY_EVENT");
    if (_fieldPositionSubject != null) {
      target.positionSubject = (io.reactivex.subjects.Subject) _fieldPositionSubject;
    }

    // The photo is mandatory. When no QPhoto is found, the call throws IllegalArgumentException,
    // after positionSubject may already have been set.
    Object _fieldCurrentPhoto = Annotations.get(params, QPhoto.class);
    if (_fieldCurrentPhoto != null) {
      target.currentPhoto = (QPhoto) _fieldCurrentPhoto;
    } else {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }

    Object _fieldCurrentPosition = Annotations.getByName(params, "ADAPTER_POSITION");
    if (_fieldCurrentPosition != null) {
      target.currentPosition = (Integer) _fieldCurrentPosition;
    }
  }

  public LivePlayPresenterInjector() {
    stringKeys.add("HOME_VIDEO_AUTO_PLAY_EVENT");
    classKeys.add(QPhoto.class);
    stringKeys.add("ADAPTER_POSITION");
  }
}
