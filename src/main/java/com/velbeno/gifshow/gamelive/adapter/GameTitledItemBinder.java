/*
 * Gives a GameTitledPresenter its game: acceptWith copies the QGameInfo from the bind source, and
 * accept clears it back to null so no stale game stays on an unbound presenter.
 */
package com.velbeno.gifshow.gamelive.adapter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class GameTitledItemBinder implements Receiver {
  private final Set<String> stringKeys = new HashSet<String>();

  private final Set<Class<?>> classKeys = new HashSet<Class<?>>();

  public GameTitledItemBinder() {
    // The one key this receiver declares is a type key; no name keys are added.
    classKeys.add(QGameInfo.class);
  }

  @java.lang.Override
  public final void accept(Object target) {
    GameCustomTagListAdapter.GameTitledPresenter _target = (GameCustomTagListAdapter.GameTitledPresenter) target;
    _target.gameInfo = null;

  }

  @java.lang.Override
  public final void acceptWith(Object target, Object targetSource) {
    GameCustomTagListAdapter.GameTitledPresenter _target = (GameCustomTagListAdapter.GameTitledPresenter) target;
    Object __mQGameInfo = Annotations.get(targetSource, QGameInfo.class);

    // A missing game fails the bind with IllegalArgumentException instead of storing null.
    if (__mQGameInfo == null) {
      throw new IllegalArgumentException("mQGameInfo 不能为空");
    }
    _target.gameInfo = (QGameInfo) __mQGameInfo;
  }
}
