/*
 * Receives photos from FeedFlowPresenter's play subject and stores each one as the presenter's
 * current photo, which PhotoInfoQueryInterceptor then checks and queries.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.functions.Consumer;

final class FeedFlowPhotoConsumer implements Consumer {
	private final FeedFlowPresenter presenter;
	
	FeedFlowPhotoConsumer(FeedFlowPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final void accept(Object object) {
		FeedFlowPresenter presenter = this.presenter;
		presenter.photo = (QPhoto) object;
	}
}
