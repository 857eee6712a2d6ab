package com.velbeno.plugin.live.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.View;

/**
 * Drawables the live room draws again and again (gift slot backgrounds, badges, message images).
 * Resources are kept as constant states, so each caller gets its own drawable sharing the
 * decoded bitmap; drawables made elsewhere are kept by key (at most 50).
 */
public final class DrawableCache {
    static final SparseArray<Drawable.ConstantState> sResourceStates = new SparseArray<>();
    static final LruCache<String, Drawable> sKeyedDrawables = new LruCache<>(50);

    private DrawableCache() {
    }

    /** The drawable of resId, or null for 0 (no resource). */
    public static Drawable getDrawable(Context context, int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable.ConstantState state = sResourceStates.get(resId);
        if (state != null) {
            return state.newDrawable(context.getResources());
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        if (drawable != null && drawable.getConstantState() != null) {
            sResourceStates.put(resId, drawable.getConstantState());
        }
        return drawable;
    }

    public static Drawable getDrawableForView(View view, int resId) {
        return getDrawable(view.getContext(), resId);
    }

    public static Drawable getDrawable(String key) {
        return key == null ? null : sKeyedDrawables.get(key);
    }

    public static void cacheDrawable(String key, Drawable drawable) {
        if (key != null && drawable != null) {
            sKeyedDrawables.put(key, drawable);
        }
    }
}
