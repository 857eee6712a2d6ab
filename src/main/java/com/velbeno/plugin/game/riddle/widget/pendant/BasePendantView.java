/*
 * Adds content to a relative layout on the first bind that carries data, and refreshes it on every
 * bind. Subclasses supply the content view once through createContentView and fill it in bindData,
 * which gets the item's data and binding cast to the view's type parameters.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class BasePendantView<T extends BasePendantItem, V, W>
        extends RelativeLayout implements PendantView {
    private boolean attached = false;

    @Override
    public final void bind(PendantItem item) {
        // Items must extend BasePendantItem, or this cast throws; a null item or null data leaves
        // the view untouched and its visibility unchanged.
        BasePendantItem data = (BasePendantItem) item;
        if (data != null && data.getData() != null) {
            // The flag makes inflation happen once, so later binds reuse the same content instead
            // of stacking duplicate children.
            if (!attached) {
                View view = createContentView();
                attached = true;
                addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setVisibility(VISIBLE);
            // Runs after the view is made visible, and on every qualifying bind, not just the
            // first.
            bindData((V) data.getData(), (W) data.getBinding());
        }
    }

    public BasePendantView(Context context) {
        super(context);
    }

    protected abstract void bindData(V v, W w);

    protected abstract View createContentView();

}
