/*
 * Callbacks for a swipe's start, its completed close and its cancellation.
 */
package com.velbeno.gifshow.util.swipe;

public interface SwipeListener {
	void onSwipeStart(SwipeType type);
	void onSwipeFinish(SwipeType type);
	void onSwipeCancel();
}
