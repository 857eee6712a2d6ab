/*
 * Handles a failed load in the shop fragment: it logs the stack trace, hides the loading view and
 * the confirm button, and shows the retry view.
 */
package com.kwai.livepartner.shop;

import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.functions.Consumer;

final class LoadFailureConsumer implements Consumer<Throwable> {
  private final LivePushShopFragment fragment;

  LoadFailureConsumer(LivePushShopFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    LivePushShopFragment fragment = this.fragment;
    ThrowableExtension.printStackTrace(throwable);
    fragment.mLoadingView.setVisibility(View.GONE);
    fragment.mRetryView.setVisibility(View.VISIBLE);
    // Only a later successful load with items shows the confirm button again.
    fragment.mShopOkBtn.setVisibility(View.GONE);
  }
}
