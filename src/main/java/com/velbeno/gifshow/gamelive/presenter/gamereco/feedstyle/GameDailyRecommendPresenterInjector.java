/*
 * Fills a GameDailyRecommendPresenter's listener, model holder and page-selection subject from a
 * source by name, and accept sets all three to null. The listener and the subject are assigned
 * only when their lookup returns non-null. MODEL is checked with hasName instead and then read
 * with getNamed as a Holder.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import io.reactivex.subjects.Subject;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;

import java.util.HashSet;
import java.util.Set;

public final class GameDailyRecommendPresenterInjector implements Receiver {
  public GameDailyRecommendPresenterInjector() {
    names.add("GAME_RECO_PAGER_ITEM_LISTENER");
    names.add("MODEL");
    names.add("PAGE_SELECTION_CHANGED_SUBJECT");
  }

  private final Set<String> names = new HashSet<>();

  private final Set<Class> types = new HashSet<>();

  @Override
  public final void accept(Object target) {
    GameDailyRecommendPresenter substitute = (GameDailyRecommendPresenter) target;
    substitute.listener = null;
    substitute.model = null;
    substitute.pageSelectionSubject = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    GameDailyRecommendPresenter substitute = (GameDailyRecommendPresenter) target;
    Object $GAME_RECO_PAGER_ITEM_LISTENER = Annotations.getByName(source, "GAME_RECO_PAGER_ITEM_LISTENER");
    if ($GAME_RECO_PAGER_ITEM_LISTENER != null) {
      substitute.listener = (GameDailyRecommendPresenter.GameRecoPagerItemListener) $GAME_RECO_PAGER_ITEM_LISTENER;
    }
    if (Annotations.hasName(source, "MODEL")) {
      // The Holder itself is stored rather than its contents, so the presenter calls model.get()
      // each time it needs the group.
      substitute.model = Annotations.getNamed(source, "MODEL", Holder.class);
    }
    Object $PAGE_SELECTION_CHANGED_SUBJECT = Annotations.getByName(source, "PAGE_SELECTION_CHANGED_SUBJECT");
    if ($PAGE_SELECTION_CHANGED_SUBJECT != null) {
      substitute.pageSelectionSubject = (Subject<Boolean>) $PAGE_SELECTION_CHANGED_SUBJECT;
    }
  }
}
