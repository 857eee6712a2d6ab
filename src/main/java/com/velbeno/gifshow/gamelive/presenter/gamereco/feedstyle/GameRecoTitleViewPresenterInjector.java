/*
 * Injects the presenter's GameRecoItemModel, looked up by its class rather than by a name, and
 * accept sets it back to null.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;

import java.util.HashSet;
import java.util.Set;

public final class GameRecoTitleViewPresenterInjector implements Receiver {
  public GameRecoTitleViewPresenterInjector() {
    types.add(GameRecoItemModel.class);
  }

  private final Set<String> names = new HashSet<>();

  private final Set<Class> types = new HashSet<>();

  @Override
  public final void accept(Object target) {
    GameRecoTitleViewPresenter substitute = (GameRecoTitleViewPresenter) target;
    substitute.model = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    GameRecoTitleViewPresenter substitute = (GameRecoTitleViewPresenter) target;
    Object $GameRecoItemModel = Annotations.get(source, GameRecoItemModel.class);
    // Unlike the named lookups in the other injectors, a missing model is an error here:
    // acceptWith throws IllegalArgumentException instead of leaving the field unchanged.
    if ($GameRecoItemModel == null) {
      throw new IllegalArgumentException("mModel 不能为空");
    }
    substitute.model = (GameRecoItemModel) $GameRecoItemModel;
  }
}
