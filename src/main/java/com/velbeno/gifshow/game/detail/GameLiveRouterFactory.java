/*
 * A Supplier that builds a new GameLiveRouterImpl on each get() call.
 */
package com.velbeno.gifshow.game.detail;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class GameLiveRouterFactory implements Supplier {
	@Override
	public final Object get() {
		return new GameLiveRouterImpl();
	}
}
