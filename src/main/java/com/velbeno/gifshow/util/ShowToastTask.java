/*
 * Carries one toast request onto the UI thread; run forwards the captured factory, text, length
 * type and duration to ToastManager.showToastNow unchanged.
 */
package com.velbeno.gifshow.util;

final class ShowToastTask implements Runnable {
	private final ToastManager.ToastFactory factory;
	private final CharSequence sequence;
	private final int lengthType;
	private final int duration;

	ShowToastTask(ToastManager.ToastFactory factory, CharSequence sequence, int lengthType,
			int duration) {
		this.factory = factory;
		this.sequence = sequence;
		this.lengthType = lengthType;
		this.duration = duration;
	}

	@Override
	public final void run() {
		ToastManager.showToastNow(factory, sequence, lengthType, duration);
	}
}
