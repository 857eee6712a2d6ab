/*
 * Subscribes a FocusViewConsumer to the presenter's focusViewSubject when applied, and ignores the
 * input. The presenter keeps the returned Disposable and disposes it in onDestroy. The subject
 * must already be injected when apply runs.
 */
package com.velbeno.gifshow.detail.presenter.swipe;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

final class FocusSubscribeFunction
	implements Function<Void, Disposable>
{
	private final PhotoVerticalSwipePresenter presenter;

	FocusSubscribeFunction(PhotoVerticalSwipePresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public Disposable apply(Void input)
	{
		PhotoVerticalSwipePresenter presenter = this.presenter;
		return presenter.focusViewSubject.subscribe(new FocusViewConsumer(presenter));
	}
}
