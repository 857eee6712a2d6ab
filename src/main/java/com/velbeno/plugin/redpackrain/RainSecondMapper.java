package com.velbeno.plugin.redpackrain;

import io.reactivex.functions.Function;

/**
 * Stateless RxJava mapper, shared as INSTANCE, that ignores its input and returns
 * LiveRedPackRainManager$2.create().
 */
final class RainSecondMapper implements Function {
	static final Function INSTANCE = new RainSecondMapper();

	private RainSecondMapper() {
	}

	@Override
	public final Object apply(Object value) {
		return LiveRedPackRainManager$2.create();
	}
}
