package com.velbeno.gifshow.util.swipe;

import com.velbeno.widget.MotionEventHandler;

/**
 * Motion handler driving a swipe. Enabling is tracked per reason so several callers can each
 * disable it independently.
 */
public interface SwipeController extends MotionEventHandler {

	/** Set the interceptor that may prevent a swipe from starting */
    void setInterceptor(SwipeInterceptor interceptor);
    
    /** Set custom configuration */
    void setConfig(SwipeConfig config);

    /** Add listeners listening swipe process */
    void addListener(SwipeListener listener);

    /** Remove listeners listening swipe process */
    void removeListener(SwipeListener listener);
    
    /** Set enabled state with the default reason */
	@Deprecated
	void setEnabled(boolean enabled);
    
	/** Set enable state with reason, for multi-control */
	void setEnabledWithReason(boolean enabled, int reason);

}
