/*
 * Dims a view to half of the alpha its presenter recorded while a touch is held, and puts that
 * recorded alpha back on any other touch action.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.MotionEvent;
import android.view.View;

final class AlphaTouchListener
  implements View.OnTouchListener
{
  private final TouchAlphaPresenter.AlphaTouchPresenter holder;
  private final View view;
  
  AlphaTouchListener(TouchAlphaPresenter.AlphaTouchPresenter paramAlphaTouchPresenter, View paramView)
  {
    this.holder = paramAlphaTouchPresenter;
    this.view = paramView;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    TouchAlphaPresenter.AlphaTouchPresenter localHolder = this.holder;
    View localView = this.view;
    switch (paramMotionEvent.getActionMasked())
    {
    // down, move and button press dim the view; anything else restores it
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_MOVE:
    case 11:
      // Half of the stored base alpha, not of the current alpha, so repeated MOVE events keep one
      // dimmed level; a base of 0.8 gives 0.4.
      localView.setAlpha(localHolder.alpha * 0.5F);
      break;
    default: 
      localView.setAlpha(localHolder.alpha);
      break;
    }
    // Returning false leaves the event unconsumed, so the view's own touch and click handling
    // still runs.
    return false;
  }
}
