/*
 * Sits in front of the player's data-source step for a FeedFlowPresenter. For a photo eligible for
 * free traffic, it fetches fresh photo info and does not call next.proceed; otherwise it forwards
 * the params unchanged. The query's result goes to PhotoResponseConsumer or
 * PhotoInfoErrorConsumer. Its Disposable is kept on the presenter, so the player listener and
 * onUnbind can cancel it.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.freetraffic.FreeTrafficPrompt;
import com.velbeno.gifshow.player.Interceptor;
import com.velbeno.gifshow.player.PlayerParams;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.Log;

final class PhotoInfoQueryInterceptor implements Interceptor {
  private final FeedFlowPresenter presenter;
  
  PhotoInfoQueryInterceptor(FeedFlowPresenter presenter) {
    this.presenter = presenter;
  }

  // Queries the photo info once per new photo id when free traffic applies; otherwise passes the params on.
  @Override 
  public final void intercept(Interceptor.Next next, Object o) {
	  FeedFlowPresenter presenter = this.presenter;
	  PlayerParams params = (PlayerParams) o;
	  if (FreeTrafficPrompt.isFreeTrafficAvailable(presenter.photo)
              && !presenter.lastPhotoId.equals(params.photoId)) {
		  // Loading is shown and lastPhotoId is updated before the request. As a result, a second
		  // intercept for the same id skips straight to proceed instead of querying again.
		  presenter.showLoadingSubject.onNext(new Object());
		  presenter.lastPhotoId = params.photoId;
		  Log.e("FeedFlowPresenter", "queryPhotoInfo");
		  presenter.photoInfoDisposable = GifshowApplication.getApiService()
	                                          .getPhotoInfos(presenter.photo.getPhotoId())
	                                          .compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindActivity(((RxAppCompatActivity) presenter.getActivity()).lifecycle()))
	                                          .map(new ResponseMapper<>())
	                                          .subscribe(new PhotoResponseConsumer(presenter),
	                                              new PhotoInfoErrorConsumer(presenter));
	  } else {
	    next.proceed(params);
      }
  }
}
