/*
 * Back-press policy for the long atlas. While the presenter's RecyclerView is enabled it closes
 * the long atlas and returns true; otherwise it returns false and does nothing.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.velbeno.gifshow.fragment.callback.SkipPolicy;

final class SlidePlayLongAtlasBackListener implements SkipPolicy {
  private final SlidePlayLongAtlasPresenter presenter;

  SlidePlayLongAtlasBackListener(SlidePlayLongAtlasPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public boolean isSkipEnabled() {
    SlidePlayLongAtlasPresenter presenter = this.presenter;
    // The result depends only on the RecyclerView's enabled state, and the close happens before
    // true is returned.
    if(presenter.mRecyclerView.isEnabled())
    {
      presenter.closeLongAtlas();
      return true;
    }
    return false;
  }
}
