/*
 * Re-evaluates the swipe-down style each time the photo's VideoImageModel emits, ignoring the
 * emitted value. It acts only when the previous page URL is non-empty and ProfilePlugin identifies
 * it as a profile page. presenter.activity must be non-null, since it is read before any check.
 */
package com.velbeno.gifshow.detail.presenter.swipe;

import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.util.swipe.SwipeDownMovement;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;

final class SwipeStyleConsumer
	implements Consumer
{
	private final PhotoVerticalSwipePresenter presenter;

	SwipeStyleConsumer(PhotoVerticalSwipePresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void accept(Object value)
	{
		PhotoVerticalSwipePresenter presenter = this.presenter;
		String prevUrl = presenter.activity.getPrevUrl();
		if ((presenter.swipeController != null) && (!StringUtils.isEmpty(prevUrl)) && (ImplRegistry.getInstance(ProfilePlugin.class).isProfileActivity(prevUrl, "")))
		{
			// Fall back to fading out once the photo's visibility has changed
			presenter.swipeController.setStyle(presenter.photo.isPublic() == presenter.wasPublic
					? presenter.swipeStyle : SwipeDownMovement.SwipeStyle.FADEOUT);
		}
	}
}
