/*
 * Copies values from an annotation-registry source into a SlidePlayVisibilityPresenter and clears
 * them again. acceptWith reads two named entries that are optional: the attach listeners and the
 * photo-updated subject. It also reads two typed entries that are required, QPhoto and
 * DetailVideoPlayModule, and throws IllegalArgumentException when either is missing. accept sets
 * all four fields back to null, and the constructor records the same keys and types in its two
 * sets.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DetailAttachInjector implements Receiver {
  private final Set<Class> injectionTypes = new HashSet();
  private final Set<String> injectionKeys = new HashSet();

  @Override
  public final void acceptWith(Object targetObject, Object source) {
    SlidePlayVisibilityPresenter target = (SlidePlayVisibilityPresenter) targetObject;
    // Optional: when the named entry is absent, the presenter's current listeners are kept rather
    // than cleared.
    Object listenersObject = Annotations.getByName(source, "DETAIL_ATTACH_LISTENERS");
    if(listenersObject != null)
    {
      List listeners = (List) listenersObject;
      target.listeners = listeners;
    }

    // A missing photo throws after the listeners may already have been assigned, so fields written
    // earlier in this method stay set.
    Object photoObject = Annotations.get(source, QPhoto.class);
    if(photoObject == null)
    {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    QPhoto photo = (QPhoto) photoObject;
    target.photo = photo;

    // The subject stored under this key goes into the visibilitySubject field and, like the
    // listeners, is left as it was when absent.
    Object visibilitySubjectObject = Annotations.getByName(source, "DETAIL_PHOTO_UPDATED_EVENT");
    if(visibilitySubjectObject != null)
    {
      PublishSubject visibilitySubject = (PublishSubject) visibilitySubjectObject;
      target.visibilitySubject = visibilitySubject;
    }

    Object videoPlayModuleObject = Annotations.get(source, DetailVideoPlayModule.class);
    if(videoPlayModuleObject == null)
    {
      throw new IllegalArgumentException("mPlayModule 不能为空");
    }
    DetailVideoPlayModule videoPlayModule = (DetailVideoPlayModule) videoPlayModuleObject;
    target.videoPlayModule = videoPlayModule;
  }

  @Override
  public final void accept(Object targetObject) {
    SlidePlayVisibilityPresenter target = (SlidePlayVisibilityPresenter) targetObject;
    // Resets every field acceptWith can set, so after unbinding the presenter holds none of the
    // injected references.
    target.listeners = null;
    target.photo = null;
    target.visibilitySubject = null;
    target.videoPlayModule = null;
  }

  /**
   * Lists the named keys and the types this receiver reads, in the same order acceptWith reads
   * them.
   */
  public DetailAttachInjector() {
    injectionKeys.add("DETAIL_ATTACH_LISTENERS");
    injectionTypes.add(QPhoto.class);
    injectionKeys.add("DETAIL_PHOTO_UPDATED_EVENT");
    injectionTypes.add(DetailVideoPlayModule.class);
  }
}
