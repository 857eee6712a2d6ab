/*
 * Rx consumer for a failed recommended-live request: it ignores whatever value arrives and makes
 * the part show its empty state.
 */
package com.velbeno.plugin.live;

import io.reactivex.functions.Consumer;

final class ClosedRecommendFailConsumer implements Consumer {
  private final LivePlayClosedRecommendLivePart mPart;

  ClosedRecommendFailConsumer(LivePlayClosedRecommendLivePart part) {
    this.mPart = part;
  }

  @Override
  public final void accept(Object o) {
    this.mPart.showEmptyState();
  }
}
