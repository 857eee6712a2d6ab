package com.velbeno.gifshow.homepage.presenter;

import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.functions.Consumer;

final class PhotoUpdateConsumer2 implements Consumer {
	private final FeedFlowPresenter presenter;
	
	PhotoUpdateConsumer2(FeedFlowPresenter presenter) {
		this.presenter = presenter;
	}
	
	/**
	 * Tracks the photo last played, so the interceptor checks and queries that one.
	 */
	@Override
	public final void accept(Object object) {
		FeedFlowPresenter presenter = this.presenter;
		presenter.photo = (QPhoto) object;
	}
}
