/*
 * Stateless touch listener shared through INSTANCE. It consumes a touch exactly when
 * ActionBarFollowPresenter.isTitleEnabled() returns true, and lets it pass through otherwise.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.MotionEvent;
import android.view.View;

final class ActionBarTouchListener
  implements View.OnTouchListener
{
  static final View.OnTouchListener INSTANCE = new ActionBarTouchListener();

  private ActionBarTouchListener() {}

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return ActionBarFollowPresenter.isTitleEnabled();
  }
}
