/*
 * Injects the rank model into a RedPackRainResultPresenter from the annotation registry.
 * acceptWith looks it up by the LiveRedPackRainUserRank type, and accept sets it to null. The
 * constructor records that type in classes; keys stays empty because nothing is looked up by name.
 */
package com.velbeno.plugin.redpackrain;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainUserRank;

import java.util.HashSet;
import java.util.Set;

public final class RankFieldBinder implements Receiver {
	private final Set<String> keys = new HashSet();
	private final Set<Class> classes = new HashSet();

	/**
	 * Clears the injected field so the presenter stops holding the previous rank item.
	 */
	@Override
	public final void accept(Object object) {
		((LiveRedPackRainResultAdapter.RedPackRainResultPresenter)object).rankItem = null;
	}

	/**
	 * The rank model is required. A missing LiveRedPackRainUserRank throws
	 * IllegalArgumentException instead of leaving rankItem null.
	 */
	@Override
	public final void acceptWith(Object object, Object source) {
		LiveRedPackRainResultAdapter.RedPackRainResultPresenter presenter = (LiveRedPackRainResultAdapter.RedPackRainResultPresenter)object;
		object = Annotations.get(source, LiveRedPackRainUserRank.class);
		if (object == null) {
			throw new IllegalArgumentException("rankItem 不能为空");
		} else {
			presenter.rankItem = ((LiveRedPackRainUserRank)object);
		}
	}

	public RankFieldBinder() {
		this.classes.add(LiveRedPackRainUserRank.class);
	}
}
