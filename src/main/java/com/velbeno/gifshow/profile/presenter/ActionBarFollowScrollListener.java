package com.velbeno.gifshow.profile.presenter;

import android.graphics.drawable.Drawable;

import android.view.View;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SizeAdjustableToggleButton;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomListener;

final class ActionBarFollowScrollListener implements PullToZoomListener {
  private final ActionBarFollowPresenter presenter;

  ActionBarFollowScrollListener(ActionBarFollowPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onScroll(int position, Drawable drawable) {
    ActionBarFollowPresenter presenter = this.presenter;
    SizeAdjustableToggleButton mBtnFollowMirror = (SizeAdjustableToggleButton) presenter.getView().findViewById(R.id.header_follow_button);
    // Titles only toggle while the header follow button is not shown as an unfollowed, visible button.
    if (mBtnFollowMirror == null || mBtnFollowMirror.getVisibility() != View.VISIBLE || mBtnFollowMirror.isChecked()) {
      // position is negated, so scrolling up gives a positive offset.
      int offset = -position;
      int maxOffset = presenter.getResources().getDimensionPixelOffset(R.dimen.image_max_offset);
      // Titles show only outside the header range, either pulled down (negative) or scrolled past
      // image_max_offset. Within 0 to max they are INVISIBLE and keep their layout space.
      if (offset < 0 || offset > maxOffset) {
        presenter.mTvTitleMirror.setVisibility(View.VISIBLE);
        presenter.mTvTitle.setVisibility(View.VISIBLE);
      } else {
        presenter.mTvTitleMirror.setVisibility(View.INVISIBLE);
        presenter.mTvTitle.setVisibility(View.INVISIBLE);
      }

    }
  }
}
