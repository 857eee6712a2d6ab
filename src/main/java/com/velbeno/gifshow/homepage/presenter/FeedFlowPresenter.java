/*
 * Connects a feed item's player to a photo-info query. The constructor installs
 * PhotoInfoQueryInterceptor and a listener on the player. onBind tracks the photo announced on the
 * play subject, and onUnbind cancels any pending query. The binder must fill the subjects before
 * onBind runs.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerParams;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

public class FeedFlowPresenter extends PresenterV2 {
	
	Subject<Object> showLoadingSubject;
	Subject<QPhoto> photoUpdateSubject;
	Subject<QPhoto> playSubject;

	QPhoto photo;
	Disposable photoInfoDisposable;
	/**
	 * Starts empty, so the first eligible photo id always differs and triggers a query.
	 */
	String lastPhotoId;
	
	private PlayerManager eventBus;
	         
	public FeedFlowPresenter(PlayerManager eventBus) {
		this.lastPhotoId = "";
		this.eventBus = eventBus;
		this.eventBus.player.setInterceptor(new PhotoInfoQueryInterceptor(this));
		this.eventBus.player.setListener(new PlayerEventAdapter() {
			
			@Override
			public final void onDataSourceSet(PlayerParams params) {
				// Setting a new data source cancels any query still in flight for the previous
				// photo.
				DisposableHelper.dispose(FeedFlowPresenter.this.photoInfoDisposable);
			}
		});
	}
	
	@Override
	protected final void onBind() {
		this.addDisposable(this.playSubject.subscribe(new FeedFlowPhotoConsumer(this)));
	}

	@Override
	protected final void onUnbind() {
		super.onUnbind();
		DisposableHelper.dispose(this.photoInfoDisposable);
	}
      
}
