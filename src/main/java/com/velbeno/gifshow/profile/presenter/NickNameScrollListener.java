/*
 * Fades the profile nickname as the pull-to-zoom header scrolls, turning the scroll offset into
 * the text view's alpha.
 */
package com.velbeno.gifshow.profile.presenter;

import android.graphics.drawable.Drawable;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomListener;

final class NickNameScrollListener implements PullToZoomListener {
  private final NickNamePresenter presenter;

  NickNameScrollListener(NickNamePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onScroll(int offset, Drawable drawable) {
    NickNamePresenter presenter = this.presenter;
    if (presenter.mNickNameTv == null) {
      return;
    }
    float alpha;
    int offset2 = -offset;
    int maxOffset = presenter.getResources().getDimensionPixelOffset(R.dimen.image_max_offset);
    // Fade the nickname out linearly while the header scrolls up to the max offset.
    if (offset2 >= 0 && offset2 <= maxOffset) {
      // For example, maxOffset 200 and offset2 50 give 150/200 = 0.75, and offset2 200 gives 0.
      // Pulling down (negative offset2) or scrolling past maxOffset also yields 0.
      alpha = (((float) (maxOffset - offset2)) * 1.0f) / ((float) maxOffset);
    } else {
      alpha = 0.0f;
    }

    presenter.mNickNameTv.setAlpha(alpha);
  }
}
