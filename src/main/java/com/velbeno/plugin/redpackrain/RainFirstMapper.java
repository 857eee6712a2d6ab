/*
 * Stateless RxJava mapper, shared as INSTANCE, that ignores its input and returns
 * LiveRedPackRainManager$1.create().
 */
package com.velbeno.plugin.redpackrain;

import io.reactivex.functions.Function;

final class RainFirstMapper implements Function {
	static final Function INSTANCE = new RainFirstMapper();

	private RainFirstMapper() {
	}

	@Override
	public final Object apply(Object value) {
		return LiveRedPackRainManager$1.create();
	}
}
