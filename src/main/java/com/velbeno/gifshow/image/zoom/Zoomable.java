/*
 * Declares a nested callback that supplies a bounds rectangle on request.
 */
package com.velbeno.gifshow.image.zoom;

import android.graphics.RectF;

public abstract interface Zoomable
{
    public static abstract interface BoundsProvider
    {
        public abstract RectF getBounds();
    }
}
