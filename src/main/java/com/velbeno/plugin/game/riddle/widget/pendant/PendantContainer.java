/*
 * Keeps items and views in two maps keyed by string, alongside the child views of the linear
 * layout. clearAll empties both maps and the layout together.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * A vertical container that keeps {@link PendantItem}s and their {@link PendantView}s.
 */
public class PendantContainer extends LinearLayout {

    public HashMap<String, PendantItem> items = new HashMap<>();
    public HashMap<String, PendantView> views = new HashMap<>();

    public PendantContainer(Context context) {
        super(context);
        // Only this constructor sets vertical orientation; the attribute-based ones keep whatever
        // the attributes give.
        setOrientation(LinearLayout.VERTICAL);
    }

    public PendantContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PendantContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clearing the maps and the children together keeps them from referring to views that are no
     * longer shown.
     */
    public final void clearAll() {
        views.clear();
        items.clear();
        removeAllViews();
    }

}
