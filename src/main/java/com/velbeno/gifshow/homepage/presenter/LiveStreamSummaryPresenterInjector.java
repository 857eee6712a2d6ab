/*
 * Copies an optional LiveStreamModel from a root object into a LiveStreamSummaryPresenter; accept
 * resets it to null.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.feed.LiveStreamModel;

/**
 * LiveStreamModel is optional (the presenter checks it for null).
 */
public final class LiveStreamSummaryPresenterInjector implements Receiver {

  @Override
  public final void accept(Object instance) {
    LiveStreamSummaryPresenter target = (LiveStreamSummaryPresenter) instance;
    target.liveStream = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    LiveStreamSummaryPresenter target = (LiveStreamSummaryPresenter) instance;
    // Testing hasType first means a root without the model leaves liveStream as it was rather than
    // setting it to null.
    if (Annotations.hasType(root, LiveStreamModel.class)) {
      target.liveStream = Annotations.get(root, LiveStreamModel.class);
    }
  }
}
