/*
 * Injects SearchMoreTagPresenter with a required SearchCallback as moreListener and an optional
 * ADAPTER_POSITION holder. accept nulls both fields before reuse.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.search.host.SearchCallback;

import java.util.HashSet;
import java.util.Set;

public final class SearchMoreTagPresenterInjector implements Receiver {
	private final Set<String> stringKeys = new HashSet<>();
	private final Set<Class> classTypes = new HashSet<>();

	@Override
	public final void accept(Object target) {
		SearchMoreTagPresenter t = (SearchMoreTagPresenter) target;
		t.moreListener = null;
		t.position = null;
	}

	@Override
	public final void acceptWith(Object target, Object containers) {
		SearchMoreTagPresenter t = (SearchMoreTagPresenter) target;
		Object foundItem = Annotations.get(containers, SearchCallback.class);
		if (foundItem != null) {
			t.moreListener = (SearchCallback) foundItem;
		} else {
			throw new IllegalArgumentException("mDelegate 不能为空");
		}
		// The Holder itself is stored for later position reads. Without the name, position keeps
		// its prior value.
		if (Annotations.hasName(containers, "ADAPTER_POSITION")) {
			t.position = Annotations.getNamed(containers, "ADAPTER_POSITION", Holder.class);
		}
	}

	/**
	 * Records the callback type and position name read by acceptWith.
	 */
	public SearchMoreTagPresenterInjector() {
		classTypes.add(SearchCallback.class);
		stringKeys.add("ADAPTER_POSITION");
	}
}
