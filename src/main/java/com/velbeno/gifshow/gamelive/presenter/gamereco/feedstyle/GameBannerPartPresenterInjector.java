/*
 * Copies the named values MODEL and PAGE_SELECTION_CHANGED_SUBJECT from a source into a
 * GameBannerPartPresenter, and accept sets both back to null. acceptWith looks up each name with
 * Annotations.getByName and assigns it only when the result is non-null, so a missing name leaves
 * the field's earlier value.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import io.reactivex.subjects.Subject;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoGroup;

import java.util.HashSet;
import java.util.Set;

public final class GameBannerPartPresenterInjector implements Receiver {
  public GameBannerPartPresenterInjector() {
    names.add("MODEL");
    names.add("PAGE_SELECTION_CHANGED_SUBJECT");
  }

  private final Set<String> names = new HashSet<>();

  private final Set<Class> types = new HashSet<>();

  @Override
  public final void accept(Object target) {
    GameBannerPartPresenter substitute = (GameBannerPartPresenter) target;
    substitute.model = null;
    substitute.pageSelectionSubject = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    GameBannerPartPresenter substitute = (GameBannerPartPresenter) target;
    // The value is cast to the raw GameRecoGroup type; a value of another type fails with
    // ClassCastException.
    Object $MODEL = Annotations.getByName(source, "MODEL");
    if ($MODEL != null) {
      substitute.model = (GameRecoGroup) $MODEL;
    }
    Object $PAGE_SELECTION_CHANGED_SUBJECT = Annotations.getByName(source, "PAGE_SELECTION_CHANGED_SUBJECT");
    if ($PAGE_SELECTION_CHANGED_SUBJECT != null) {
      substitute.pageSelectionSubject = (Subject<Boolean>) $PAGE_SELECTION_CHANGED_SUBJECT;
    }
  }
}
