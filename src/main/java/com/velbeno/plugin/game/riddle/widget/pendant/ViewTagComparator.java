/*
 * Orders views by integer tag from highest to lowest: comparing tags 1 and 3 gives 3-1=2, so the
 * tag-3 view sorts first.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

import android.view.View;

import java.util.Comparator;

final class ViewTagComparator implements Comparator {
    static final Comparator instance = new ViewTagComparator();

    private ViewTagComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        View lv = (View) o1;
        return ((Integer) ((View) o2).getTag()).intValue() - ((Integer) lv.getTag()).intValue();
    }
}
