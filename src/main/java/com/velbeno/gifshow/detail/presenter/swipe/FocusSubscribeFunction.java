package com.velbeno.gifshow.detail.presenter.swipe;

import com.google.common.base.Function;

/**
 * Subscribes the presenter to focusViewSubject and returns that subscription, which the presenter
 * keeps for onDestroy.
 */
final class FocusSubscribeFunction
	implements Function
{
	private final PhotoVerticalSwipePresenter presenter;

	FocusSubscribeFunction(PhotoVerticalSwipePresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public Object apply(Object input)
	{
		PhotoVerticalSwipePresenter presenter = this.presenter;
		return presenter.focusViewSubject.subscribe(new FocusViewConsumer(presenter));
	}
}
