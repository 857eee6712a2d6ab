/*
 * Injects the QUser named searchUser into RecommendUserTextPresenter.user. accept clears it, and
 * acceptWith sets it only on a non-null lookup, so an absent user leaves the previous value.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QUser;

import java.util.HashSet;
import java.util.Set;

public final class RecommendUserTextPresenterInjector implements Receiver {
	private final Set<String> stringKeys = new HashSet<>();
	private final Set<Class> classTypes = new HashSet<>();

	@Override
	public final void accept(Object target) {
		((RecommendUserTextPresenter) target).user = null;
	}

	@Override
	public final void acceptWith(Object target, Object containers) {
		RecommendUserTextPresenter t = (RecommendUserTextPresenter) target;
		Object foundItem = Annotations.getByName(containers, "searchUser");
		if (foundItem != null) {
			t.user = (QUser) foundItem;
		}
	}

	/**
	 * searchUser is the single name key recorded.
	 */
	public RecommendUserTextPresenterInjector() {
		stringKeys.add("searchUser");
	}
}
