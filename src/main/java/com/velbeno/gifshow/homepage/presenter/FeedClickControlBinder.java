/*
 * Injects the subject registered under the click-control key into a FeedClickControlPresenter, and
 * clears it again. acceptWith reads the subject from the target by name, and accept resets the
 * field to null.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import io.reactivex.subjects.Subject;

import java.util.HashSet;
import java.util.Set;

public final class FeedClickControlBinder implements Receiver {

	@Override
	public final void accept(Object object) {
		FeedClickControlPresenter presenter = (FeedClickControlPresenter) object;
		presenter.controlVisibility = null;
	}
	
	@Override
	public final void acceptWith(Object object, Object target) {
		FeedClickControlPresenter presenter = (FeedClickControlPresenter) object;
		// A missing entry leaves the field unchanged rather than failing, so the subject is
		// optional here.
		Object c = Annotations.getByName(target, "HOME_VIDEO_CLICK_CONTROL_EVENT");
		if (c != null) {
			presenter.controlVisibility = (Subject) c;
		}
	}
	
	private final Set<String> keys = new HashSet<>();
	private final Set<Class> classes = new HashSet<>();
	
	public FeedClickControlBinder() {
        this.keys.add("HOME_VIDEO_CLICK_CONTROL_EVENT");
	}
	
}
