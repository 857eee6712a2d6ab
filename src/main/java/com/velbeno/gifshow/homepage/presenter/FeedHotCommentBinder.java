/*
 * Gives a FeedHotCommentPresenter the VideoModel held by a target object, and accept clears it. It
 * checks hasType before fetching instead of testing the result for null, so an absent model is
 * skipped without error.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.feed.VideoModel;

import java.util.HashSet;
import java.util.Set;

public final class FeedHotCommentBinder implements Receiver {

	@Override
	public final void accept(Object object) {
		FeedHotCommentPresenter presenter = (FeedHotCommentPresenter) object;
		presenter.video = null;
	}
	
	@Override
	public final void acceptWith(Object object, Object target) {
		FeedHotCommentPresenter presenter = (FeedHotCommentPresenter) object;
		if (Annotations.hasType(target, VideoModel.class)) {
			presenter.video = Annotations.get(target, VideoModel.class);
		}
	}
	
	private final Set<String> keys = new HashSet<>();
	private final Set<Class> classes = new HashSet<>();
	
}
