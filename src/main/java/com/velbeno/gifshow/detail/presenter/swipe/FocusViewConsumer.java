/*
 * Receives each view emitted on the presenter's focus-view subject and stores it as focusView,
 * where onSwipeStart reads it to place the thumbnail. It also forwards the view to the swipe
 * controller whenever onCreate found one.
 */
package com.velbeno.gifshow.detail.presenter.swipe;

import android.view.View;

import io.reactivex.functions.Consumer;

final class FocusViewConsumer
	implements Consumer
{
	private final PhotoVerticalSwipePresenter presenter;

	FocusViewConsumer(PhotoVerticalSwipePresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void accept(Object value)
	{
		PhotoVerticalSwipePresenter presenter = this.presenter;
		View view = presenter.focusView = (View)value;
		if (presenter.swipeController != null)
			presenter.swipeController.setSwipeView(view);
	}
}
