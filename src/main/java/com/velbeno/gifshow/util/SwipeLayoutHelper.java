/*
 * Wraps an activity's content in a swipe layout so horizontal swipes can be handled.
 * attachSwipeLayout inflates the layout and hands it to SwipeLayoutBinder, which installs a
 * listener and moves the window's content into the layout. A right swipe is always logged as a
 * page leave, then passed to the callback or, without one, finishes the activity. The other swipe
 * events are only passed on when a callback exists.
 */
package com.velbeno.gifshow.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.utility.TouchUtils;

public final class SwipeLayoutHelper {
    public static SwipeLayout attachSwipeLayout(Activity activity, SwipeLayout.OnSwipedListener callback) {
        SwipeLayout swipeLayout = (SwipeLayout) TouchUtils.inflateViewFromContext(activity, R.layout.swipe_layout);
        new SwipeLayoutBinder(swipeLayout).bind(activity, callback);
        return swipeLayout;
    }

    /**
     * With no callback, a right swipe finishes the activity and the other swipe events are
     * ignored.
     */
    public static SwipeLayout attachSwipeLayout(Activity activity) {
        SwipeLayout swipeLayout = (SwipeLayout) TouchUtils.inflateViewFromContext(activity, R.layout.swipe_layout);
        new SwipeLayoutBinder(swipeLayout).bind(activity, null);
        return swipeLayout;
    }

    static final class SwipeLayoutBinder {
        final SwipeLayout swipeLayout;

        SwipeLayoutBinder(SwipeLayout swipeLayout) {
            this.swipeLayout = swipeLayout;
        }

        // Wraps the activity's content view in the swipe layout; without a callback, swiping finishes the activity.
        final void bind(Activity activity, SwipeLayout.OnSwipedListener callback) {
            this.swipeLayout.setOnSwipedListener(new SwipeLayout.OnSwipedListener() {
                @Override
                public final void onRightSwiped() {
                    ClientLogger.setPageLeaveType(3);
                    if (callback != null) {
                        callback.onRightSwiped();
                    } else {
                        activity.finish();
                    }
                }

                @Override
                public final void onLeftSwiped() {
                    if (callback != null) {
                        callback.onLeftSwiped();
                    }
                }

                @Override
                public final void onSwipeStarted() {
                    if (callback != null) {
                        callback.onSwipeStarted();
                    }
                }

                @Override
                public final void onSwipeFinished() {
                    if (callback != null) {
                        callback.onSwipeFinished();
                    }
                }
            });
            // The listener is installed before this check, so the layout keeps it even when the
            // activity or window is missing and nothing is moved.
            if (activity != null && activity.getWindow() != null) {
                View decorView;
                try {
                    decorView = activity.getWindow().getDecorView();
                } catch (NullPointerException e) {
                    ThrowableExtension.printStackTrace(e);
                    ExceptionHandler.handleException(GifshowApplication.getAppContext(), e);
                    // If the decor view cannot be obtained, the error is reported and the swipe
                    // layout is returned without being attached.
                    return;
                }
                if (decorView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) decorView;
                    if (viewGroup.getChildCount() > 0) {
                        // Only the decor view's first child is moved; it must be removed first
                        // because a view can have just one parent.
                        decorView = viewGroup.getChildAt(0);
                        viewGroup.removeView(decorView);
                        this.swipeLayout.addView(decorView);
                    }
                    // If the decor view has no children, the swipe layout is still added, but
                    // empty.
                    viewGroup.addView(this.swipeLayout);
                }
            }
        }
    }
}
