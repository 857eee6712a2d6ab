package com.velbeno.gifshow.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** Brings lists back to their first item (tap on a selected tab or on the title bar). */
public final class ScrollToTopHelper {

    private ScrollToTopHelper() {
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    /** Every list shown on the screen goes back to its top. */
    public static void scrollToTop(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            scrollShownLists(activity.getWindow().getDecorView());
        }
    }

    private static void scrollShownLists(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            scrollToTop((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollShownLists(group.getChildAt(i));
            }
        }
    }
}
