/*
 * Public recycling state: active views and their types (both empty at first), per-type scrap
 * arrays, transient views and a type count.
 */
package com.velbeno.gifshow.gamelive.widget;

import android.util.SparseArray;
import android.view.View;

public final class ViewRecycler {

    public View[] mActiveViews = new View[0];
    public int[] mActiveViewTypes = new int[0];
    public SparseArray<View>[] mScrapViews;
    public SparseArray<View> mTransientViews;

    public int mViewTypeCount;

    // Takes the view with the given key, or else the last one.
    public static View takeScrapView(SparseArray<View> scrapViews, int type) {
        View result;
        int length = scrapViews.size();
        if (length > 0) {
            int k;
            for (k = 0; k < length; k++) {
                int id = scrapViews.keyAt(k);
                result = scrapViews.get(id);
                if (id == type) {
                    scrapViews.remove(id);
                    return result;
                }
            }

            // SparseArray keeps its keys in ascending order. With keys 1, 3 and 5, a request for 4
            // takes and removes the view at 5, a request for 3 takes that view, and an empty array
            // gives null.
            k = length - 1;
            result = scrapViews.valueAt(k);
            scrapViews.remove(scrapViews.keyAt(k));
            return result;
        }
        return null;
    }
}
