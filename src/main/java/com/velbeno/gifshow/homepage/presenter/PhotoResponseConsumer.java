/*
 * Takes a successful photo-info response and, when it holds at least one item, tags the first
 * photo with source "16" and publishes it on the presenter's photo-update subject. A null or empty
 * item list emits nothing.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.response.PhotoResponse;

import io.reactivex.functions.Consumer;

final class PhotoResponseConsumer implements Consumer {
  private final FeedFlowPresenter presenter;
  
  PhotoResponseConsumer(FeedFlowPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object o) {
	  FeedFlowPresenter presenter = this.presenter;
	  PhotoResponse response = (PhotoResponse) o;
	  if (response.getItems() != null && !response.getItems().isEmpty()) {
		  QPhoto photo = response.getItems().get(0);
		  photo.setSource("16");
		  presenter.photoUpdateSubject.onNext(photo);
      }
  }
}
