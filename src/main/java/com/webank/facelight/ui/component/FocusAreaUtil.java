package com.webank.facelight.ui.component;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Where the camera should focus and meter: the head frame in the camera's -1000..1000 area
 * coordinates, taller than wide on a portrait screen.
 */
public final class FocusAreaUtil {
    private FocusAreaUtil() {
    }

    public static Rect getFocusArea(Activity activity) {
        int width = activity.getWindow().getDecorView().getWidth();
        int height = activity.getWindow().getDecorView().getHeight();
        int halfWidth = 350;
        int halfHeight = (width > 0 && height > 0) ? Math.min(1000, halfWidth * height / width) : 350;
        return new Rect(-halfWidth, -halfHeight, halfWidth, halfHeight);
    }
}
