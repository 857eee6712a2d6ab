/*
 * Supplies shared placeholder drawables in one color, with corner radii of 0, 6 and 8 dp. Each
 * getter builds its drawable on the first call and returns that same instance afterwards, so every
 * image view that uses it shares one object.
 */
package com.velbeno.gifshow.gamelive;

import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;

public final class PlaceholderHolder {
    /**
     * Read once when the class loads, so the application context must already be available the
     * first time any getter runs.
     */
    private static final int placeholderColor = GifshowApplication.getAppContext()
            .getResources().getColor(R.color.placeholder_image_color);
    private static RoundedColorDrawable placeholder0, placeholder6, placeholder8;

    public static RoundedColorDrawable getPlaceholder6() {
        if (placeholder6 == null) {
            placeholder6 = new RoundedColorDrawable(placeholderColor);
            placeholder6.setRadius(DimenUtils.dpToPx(6.0f));
        }
        return placeholder6;
    }

    public static RoundedColorDrawable getPlaceholder8() {
        if (placeholder8 == null) {
            placeholder8 = new RoundedColorDrawable(placeholderColor);
            placeholder8.setRadius(DimenUtils.dpToPx(8.0f));
        }
        return placeholder8;
    }

    public static RoundedColorDrawable getPlaceholder0() {
        if (placeholder0 == null) {
            placeholder0 = new RoundedColorDrawable(placeholderColor);
            placeholder0.setRadius(0.0f);
        }
        return placeholder0;
    }
}
