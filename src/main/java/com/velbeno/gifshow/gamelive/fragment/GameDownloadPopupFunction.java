/*
 * Guava Function that ignores its input and starts the app-store lookup for the popup's game.
 * MarketQueryCallable runs on the background scheduler, and the result arrives on the main
 * scheduler at DownloadAppStoreConsumer, or at DownloadErrorConsumer on failure.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.google.common.base.Function;
import com.kwai.async.AsyncSchedulers;

final class GameDownloadPopupFunction implements Function {
  private final GameDownloadPopupFragment fragment;

  GameDownloadPopupFunction(final GameDownloadPopupFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object apply(Object object) {
    final GameDownloadPopupFragment gameDownloadPopupFragment = this.fragment;
    io.reactivex.Observable observable = io.reactivex.Observable.fromCallable(new MarketQueryCallable(gameDownloadPopupFragment))
            .subscribeOn(AsyncSchedulers.BACKGROUND)
            .observeOn(AsyncSchedulers.MAIN);
    // Returns the Disposable from subscribe.
    return observable.subscribe(new DownloadAppStoreConsumer(gameDownloadPopupFragment), new DownloadErrorConsumer(gameDownloadPopupFragment));
  }
}
