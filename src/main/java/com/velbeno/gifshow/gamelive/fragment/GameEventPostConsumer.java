/*
 * Stateless singleton consumer that posts a new GameHideEvent on the default EventBus for every
 * value and ignores the value itself; reportGameTags uses it on success.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.velbeno.gifshow.gamelive.event.GameHideEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

final class GameEventPostConsumer implements Consumer {
  static final Consumer INSTANCE = new GameEventPostConsumer();

  private GameEventPostConsumer() {
  }

  @Override
  public final void accept(Object object) {
      EventBus.getDefault().post(new GameHideEvent());
  }
}
