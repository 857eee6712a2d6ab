/*
 * Caches child-view lookups for one view and stores itself as that view's tag, so getHolder can
 * return the same holder later. position starts at -1, and index stays -1.
 */
package com.velbeno.gifshow.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public final int index;
    public int position = -1;
    public final View view;
    private final SparseArray<View> viewCache;

    private ViewHolder(View view, byte b) {
        this.index = -1;
        this.viewCache = new SparseArray();
        this.view = view;
        this.view.setTag(this);
    }

    public ViewHolder(View v) {
        this(v, (byte) 0);
    }

    /**
     * A miss also caches null, but a null entry reads as a miss, so ids that are not found are
     * looked up again on each call.
     */
    public final <T extends View> T findView(int i) {
        View cache = this.viewCache.get(i);
        if (cache == null) {
            cache = this.view.findViewById(i);
            this.viewCache.put(i, cache);
        }
        return (T) cache;
    }

    @Deprecated
    public static ViewHolder getHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            return holder;
        }
        holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }
}
