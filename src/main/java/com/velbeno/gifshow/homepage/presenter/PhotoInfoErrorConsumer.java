/*
 * Handles a failed photo-info request started by PhotoInfoQueryInterceptor. It passes the error to
 * ExceptionHandler with the presenter's activity, then logs it at debug level under the query tag.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.utility.Log;

import io.reactivex.functions.Consumer;

final class PhotoInfoErrorConsumer implements Consumer {
  private final FeedFlowPresenter presenter;
  
  PhotoInfoErrorConsumer(FeedFlowPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object o) {
	  FeedFlowPresenter presenter = this.presenter;
	  Throwable throwable = (Throwable) o;
	  ExceptionHandler.handleException(presenter.getActivity(), throwable);
	  Log.d("FeedFlowPresenter", "queryPhotoInfo", throwable);
  }
}
