/*
 * Tracks the hosting fragment's lifecycle so the presenter knows whether playback may run. It sets
 * the presenter's playbackDisabled flag on resume and pause.
 */
package com.velbeno.gifshow.profile.presenter;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

final class PhotoPlayLifecycleConsumer implements Consumer {
  private final PhotoPlayPresenter presenter;

  PhotoPlayLifecycleConsumer(PhotoPlayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object o) {
    PhotoPlayPresenter presenter = this.presenter;
    // The cast assumes the stream emits only FragmentEvent values; anything else throws
    // ClassCastException.
    FragmentEvent fragmentEvent = (FragmentEvent) o;
    // Only RESUME and PAUSE change playbackDisabled; every other fragment event leaves it as is.
    if (fragmentEvent == FragmentEvent.RESUME) {
      presenter.playbackDisabled = false;
    } else if (fragmentEvent == FragmentEvent.PAUSE) {
      presenter.playbackDisabled = true;
    }

  }
}
