/*
 * Injects the three fields of LiveRedPackRainPresenter from an annotation registry source.
 * acceptWith copies the list under DETAIL_ATTACH_LISTENERS and the model under LIVE_BASIC_CONTEXT
 * when they are present, and the required LivePlayCallerContext by type; accept sets all three to
 * null. The keys and classes sets record which names and type this binder reads.
 */
package com.velbeno.plugin.redpackrain;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PresenterFieldBinder implements Receiver {
	private final Set<String> keys = new HashSet();
	private final Set<Class> classes = new HashSet();

	@Override
	public final void accept(Object object) {
		LiveRedPackRainPresenter presenter = (LiveRedPackRainPresenter)object;
		presenter.slidePlayListeners = null;
		presenter.livePresenter = null;
		presenter.liveContext = null;
	}

	@Override
	public final void acceptWith(Object object, Object source) {
		LiveRedPackRainPresenter presenter = (LiveRedPackRainPresenter)object;
		object = com.smile.gifshow.annotation.registry.Annotations.getByName(source, "DETAIL_ATTACH_LISTENERS");
		// A missing optional entry leaves the presenter's current value in place instead of
		// setting it to null.
		if (object != null) {
			presenter.slidePlayListeners = (List)object;
		}

		object = com.smile.gifshow.annotation.registry.Annotations.getByName(source, "LIVE_BASIC_CONTEXT");
		if (object != null) {
			presenter.livePresenter = (LiveAnchorModel)object;
		}

		object = Annotations.get(source, LivePlayCallerContext.class);
		// Throws after the two optional fields may already have been set, so a failed bind can
		// leave the presenter partly filled.
		if (object == null) {
			throw new IllegalArgumentException("mLivePlayCallerContext 不能为空");
		} else {
			presenter.liveContext = (LivePlayCallerContext)object;
		}
	}

	public PresenterFieldBinder() {
		this.keys.add("DETAIL_ATTACH_LISTENERS");
		this.keys.add("LIVE_BASIC_CONTEXT");
		this.classes.add(LivePlayCallerContext.class);
	}
}
