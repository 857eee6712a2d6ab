/*
 * Scales the text size by a factor and shifts the baseline in proportion, identically when
 * measuring and drawing.
 */
package com.velbeno.gifshow.util;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontScaleSpan extends MetricAffectingSpan {
    private final float scale;

    public FontScaleSpan(float scale) {
        this.scale = scale;
    }

    @Override
    public final void updateMeasureState(TextPaint p) {
        updateDrawState(p);
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        if (tp != null) {
            // Uses the size and descent before scaling: size 40, descent 10, scale 1.5 adds 5 to
            // the shift.
            tp.baselineShift = (int) (((float) tp.baselineShift) + ((this.scale - 1.0f) * ((tp.getTextSize() * 0.5f) - tp.descent())));
            tp.setTextSize(tp.getTextSize() * this.scale);
        }
    }
}
