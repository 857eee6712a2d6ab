/*
 * Injects three subjects into a FeedFullscreenPresenter, each looked up by name on a target
 * object, and accept clears them all. Each lookup is optional, so an absent name leaves that field
 * unchanged.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import io.reactivex.subjects.Subject;

import java.util.HashSet;
import java.util.Set;

public final class FeedFullscreenBinder implements Receiver {

	@Override
	public final void accept(Object object) {
		FeedFullscreenPresenter presenter = (FeedFullscreenPresenter) object;
		presenter.visibilitySubject = null;
		presenter.clickSubject = null;
		presenter.fullscreenSubject = null;
	}
	
	@Override
	public final void acceptWith(Object object, Object target) {
		FeedFullscreenPresenter presenter = (FeedFullscreenPresenter) object;
		// The field names do not follow the keys: the click-control key fills visibilitySubject,
		// the fullscreen key fills clickSubject, and the play-control key fills fullscreenSubject.
		// The click-control key is the same one FeedClickControlBinder reads.
		Object c = Annotations.getByName(target, "HOME_VIDEO_CLICK_CONTROL_EVENT");
		if (c != null) {
			presenter.visibilitySubject = (Subject) c;
		}
		c = Annotations.getByName(target, "HOME_VIDEO_FULLSCREEN_EVENT");
		if (c != null) {
			presenter.clickSubject = (Subject) c;
		}
		c = Annotations.getByName(target, "HOME_VIDEO_PLAY_EVENT_CONTROL_EVENT");
		if (c != null) {
			presenter.fullscreenSubject = (Subject) c;
		}
	}
	
	private final Set<String> keys = new HashSet<>();
	private final Set<Class> classes = new HashSet<>();
	
	public FeedFullscreenBinder() {
        this.keys.add("HOME_VIDEO_CLICK_CONTROL_EVENT");
        this.keys.add("HOME_VIDEO_FULLSCREEN_EVENT");
        this.keys.add("HOME_VIDEO_PLAY_EVENT_CONTROL_EVENT");
	}
	
}
