/*
 * Wires the photo-update, show-loading and play subjects into a FeedFlowPresenter, each looked up
 * by name on a target object, and accept clears all three. Each subject is optional, so a missing
 * name leaves that field as it was.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import io.reactivex.subjects.Subject;

import java.util.HashSet;
import java.util.Set;

public final class FeedFlowBinder implements Receiver {

	@Override
	public final void accept(Object object) {
		FeedFlowPresenter presenter = (FeedFlowPresenter) object;
		presenter.photoUpdateSubject = null;
		presenter.showLoadingSubject = null;
		presenter.playSubject = null;
	}
	
	@Override
	public final void acceptWith(Object object, Object target) {
		FeedFlowPresenter presenter = (FeedFlowPresenter) object;
		// FeedFlowPresenter.onBind subscribes to playSubject, and the interceptor and response
		// consumer emit on the other two, without checking these fields for null.
		Object c = Annotations.getByName(target, "HOME_VIDEO_PHOTO_UPDATE_EVENT");
		if (c != null) {
			presenter.photoUpdateSubject = (Subject) c;
		}
		c = Annotations.getByName(target, "HOME_VIDEO_SHOW_LOADING_EVENT");
		if (c != null) {
			presenter.showLoadingSubject = (Subject) c;
		}
		c = Annotations.getByName(target, "HOME_VIDEO_PLAY_EVENT");
		if (c != null) {
			presenter.playSubject = (Subject) c;
		}
	}
	
	private final Set<String> keys = new HashSet<>();
	private final Set<Class> classes = new HashSet<>();
	
	public FeedFlowBinder() {
        this.keys.add("HOME_VIDEO_PHOTO_UPDATE_EVENT");
        this.keys.add("HOME_VIDEO_SHOW_LOADING_EVENT");
        this.keys.add("HOME_VIDEO_PLAY_EVENT");
	}
	
}
