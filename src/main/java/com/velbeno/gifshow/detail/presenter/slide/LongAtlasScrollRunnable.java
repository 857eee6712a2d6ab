/*
 * A deferred vertical scroll of the long-atlas presenter's RecyclerView by a fixed pixel offset,
 * with zero horizontal movement.
 */
package com.velbeno.gifshow.detail.presenter.slide;

final class LongAtlasScrollRunnable implements Runnable {
  private final SlidePlayLongAtlasPresenter presenter;
  private final Integer offset;

  LongAtlasScrollRunnable(SlidePlayLongAtlasPresenter presenter, Integer offset) {
    this.presenter = presenter;
    this.offset = offset;
  }

  @Override
  public void run() {
    SlidePlayLongAtlasPresenter presenter = this.presenter;
    Integer offset = this.offset;
    // The offset is unboxed here, so a null Integer throws NullPointerException when the runnable
    // runs.
    presenter.mRecyclerView.smoothScrollBy(0, offset.intValue());
  }
}
