/*
 * Movement gesture handler that also takes its swiping view, shadow view, style, interceptor,
 * swipe state and callback, and reports whether a swipe is in progress.
 */
package com.velbeno.gifshow.util.swipe;

import android.view.View;
import android.widget.ImageView;

import com.velbeno.widget.MotionEventHandler;

/**
 * Base for movement gestures
 */
public interface SwipeMovement extends MotionEventHandler {


    public void resetViews();

    public void setStartColor(int startColor);

    public void onScrollDirection(int dx, int dy);

    void setSwipeView(View view);

    void setShadowView(ImageView shadowView);

    void setStyle(SwipeDownMovement.SwipeStyle style);

    void setInterceptor(SwipeInterceptor interceptor);

    void setSwipeState(SwipeConfig swipeConfig);

    void setCallback(SwipeListener listener);

    boolean isSwiping();

}
