/*
 * On bind, stores a one-shot layout listener in the caller context. After the first layout change
 * of the view it is attached to, and only if the sticky tab is needed, the listener posts a
 * StickyOffsetRunnable that computes the header offset.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.widget.recyclerview.StickyHeadersRecyclerViewWrapper;

public class StickyTabPresenter extends PresenterV2 {
  ProfileCallerContext callerContext;
  ProfileParam param;
  StickyHeadersRecyclerViewWrapper stickyWrapper;

  @Override
  protected final void onBind() {
    super.onBind();
    this.callerContext.headerLayoutChangeListener = new View.OnLayoutChangeListener() {
      @Override
      public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removes itself first, so later layout passes do not recompute the offset.
        view.removeOnLayoutChangeListener(this);
        if (param.mStickyTabParam.mNeedSticky) {
          // Posting defers the height reads until the view's message queue runs them, after the
          // current layout callback returns.
          view.post(new StickyOffsetRunnable(StickyTabPresenter.this, view));
        }
      }
    };
  }
}
