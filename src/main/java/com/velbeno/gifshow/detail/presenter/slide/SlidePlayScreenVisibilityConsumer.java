/*
 * Applies ChangeScreenVisibleEvent emissions to a SlidePlayScreenPresenter, with visibleViews as
 * its state: an empty list means nothing is hidden, and a non-empty one means views were hidden
 * and can be shown again. SHOW and HIDE act only when the state differs from what they ask for,
 * and any other operation toggles the state.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.velbeno.gifshow.detail.callback.CommentActionListener.CommentAction;
import com.velbeno.gifshow.detail.event.ChangeScreenVisibleEvent;

import io.reactivex.functions.Consumer;

final class SlidePlayScreenVisibilityConsumer implements Consumer {
  private final SlidePlayScreenPresenter presenter;

  SlidePlayScreenVisibilityConsumer(SlidePlayScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object o) {
    SlidePlayScreenPresenter presenter = this.presenter;
    ChangeScreenVisibleEvent event = (ChangeScreenVisibleEvent)o;
    // Events for another photo are ignored. equals is called on the presenter's photo, so
    // event.photo may be null.
    if(presenter.photo != null && presenter.photo.equals(event.photo))
    {
      boolean clickOrLongAtlas = event.type == ChangeScreenVisibleEvent.Type.CLICK || event.type == ChangeScreenVisibleEvent.Type.SHOW_LONG_ATLAS;
      // A click or long-atlas event arriving while nothing is hidden first passes a reply action
      // to the detail config, before the operation is handled.
      if(clickOrLongAtlas && presenter.visibleViews.isEmpty()) {
        presenter.detailConfig.get().onCommentAdded(CommentAction.createReply(1027, "HIDE_PHOTO_INFO"));
      }
      if(event.operation == ChangeScreenVisibleEvent.Operation.SHOW) {
        // A SHOW with an empty list does nothing. Otherwise the views are shown and the list is
        // cleared, which returns to the not-hidden state.
        if(!presenter.visibleViews.isEmpty()) {
          presenter.showViews(event.type);
          presenter.visibleViews.clear();
          return;
        }
        return;
      }
      if(event.operation == ChangeScreenVisibleEvent.Operation.HIDE) {
        // A HIDE while visibleViews already has entries is ignored, and the views for the event
        // type are gathered before they are hidden.
        if(presenter.visibleViews.isEmpty()) {
          ChangeScreenVisibleEvent.Type type = event.type;
          presenter.collectViewsToHide(type);
          presenter.hideViews(type);
          return;
        }
        return;
      }
      {
        // any other operation toggles the current state
        ChangeScreenVisibleEvent.Type type = event.type;
        // Example: a CLICK with an empty list collects and hides views; the next CLICK finds
        // entries, shows them and clears the list.
        if(presenter.visibleViews.isEmpty()) {
          presenter.collectViewsToHide(type);
          presenter.hideViews(type);
        } else {
          presenter.showViews(type);
          presenter.visibleViews.clear();
        }
      }
    }
  }
}
