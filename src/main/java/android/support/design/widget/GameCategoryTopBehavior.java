package android.support.design.widget;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Behaviour of the game category page's top container: a vertical scroll in the page moves it up
 * out of sight first (scrolling down the list) and back into place (scrolling up).
 */
public class GameCategoryTopBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild,
            View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy,
            int[] consumed, int type) {
        float translation = child.getTranslationY();
        float next = Math.max(-child.getHeight(), Math.min(0, translation - dy));
        // Scrolling up only brings the container back once the list is at its top.
        if (dy < 0 && target.canScrollVertically(-1)) {
            return;
        }
        if (next != translation) {
            child.setTranslationY(next);
            consumed[1] = (int) (translation - next);
        }
    }
}
