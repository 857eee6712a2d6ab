/*
 * ObserverList fixed to FilterListener, as returned by FilterModule.getFilterObservers.
 */
package com.velbeno.plugin.magicemoji.module.filter;

import com.velbeno.plugin.magicemoji.module.ObserverList;

public final class FilterObservers extends ObserverList<FilterListener> {
}
