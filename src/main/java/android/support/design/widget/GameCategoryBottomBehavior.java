package android.support.design.widget;

import android.view.View;

import com.kwai.android.gzone.R;

/**
 * Behaviour of the game category page's content below the top container: it stays right under the
 * top container wherever that container has moved.
 */
public class GameCategoryBottomBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == R.id.top_container;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float top = dependency.getBottom() + dependency.getTranslationY();
        if (child.getTranslationY() == top) {
            return false;
        }
        child.setTranslationY(top);
        return true;
    }
}
