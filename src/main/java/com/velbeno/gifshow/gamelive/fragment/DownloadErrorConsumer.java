/*
 * Error path of the app-store query: any failure just closes the download popup without a message.
 */
package com.velbeno.gifshow.gamelive.fragment;

import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer implements Consumer {
  private final GameDownloadPopupFragment fragment;

  DownloadErrorConsumer(final GameDownloadPopupFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    fragment.dismiss();
  }
}
