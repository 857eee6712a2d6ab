/*
 * Fills the gameUrl field of a GameUrlAdapter.GameUrlPresenter: acceptWith looks up a QGameUrl in
 * a source object and assigns it, and accept sets the field back to null.
 */
package com.velbeno.gifshow.game.detail.adapter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameUrl;

import java.util.HashSet;
import java.util.Set;

public final class GameUrlInjector implements Receiver {

  private final Set<String> keys = new HashSet<String>();
  private final Set<Class> injectedTypes = new HashSet<Class>();

  public GameUrlInjector() {
    injectedTypes.add(QGameUrl.class);
  }

  @Override
  public final void accept(Object target) {
    ((GameUrlAdapter.GameUrlPresenter) target).gameUrl = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    GameUrlAdapter.GameUrlPresenter t = (GameUrlAdapter.GameUrlPresenter) target;
    // The lookup is keyed by the QGameUrl class. A missing value throws instead of leaving null,
    // so the presenter is never bound without a URL.
    Object temp = Annotations.get(source, QGameUrl.class);
    if (temp != null) {
      t.gameUrl = (QGameUrl) temp;
    } else {
      throw new IllegalArgumentException("mGameUrl 不能为空");
    }
  }
}
