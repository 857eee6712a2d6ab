/*
 * Presenter that adds one child which, on bind, records a view's current alpha and attaches
 * AlphaTouchListener so the view dims while it is touched.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;

public final class TouchAlphaPresenter
  extends PresenterV2
{
  public TouchAlphaPresenter()
  {
    add(new AlphaTouchPresenter(R.id.avatar));
  }
  
  public final class AlphaTouchPresenter
    extends PresenterV2
  {
    float alpha;
    private final int viewId;
    
    AlphaTouchPresenter(int paramInt)
    {
      this.viewId = paramInt;
    }
    
    @Override
    protected final void onBind()
    {
      View localView = getView().findViewById(this.viewId);
      // The base alpha is captured at bind time, so the listener dims relative to this value and
      // restores it.
      this.alpha = localView.getAlpha();
      localView.setOnTouchListener(new AlphaTouchListener(this, localView));
    }
  }
}
