package com.velbeno.gifshow.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A label drawn on two floors: the first child for the see-through title bar, the second for
 * the opaque one. Each floor has its own progress: the first fades out as the bar turns
 * see-through progress rises, the second fades in with the opaque progress.
 */
public class DoubleFloorsTextView extends FrameLayout {
    public DoubleFloorsTextView(Context context) {
        super(context);
    }

    public DoubleFloorsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float transparentProgress, float opaqueProgress) {
        View lower = getChildAt(0);
        View upper = getChildAt(1);
        if (lower != null) {
            lower.setAlpha(1f - Math.max(0f, Math.min(1f, transparentProgress)));
        }
        if (upper != null) {
            upper.setAlpha(Math.max(0f, Math.min(1f, opaqueProgress)));
        }
    }

    /** Both floors show the same text. */
    public void setText(CharSequence text) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(text);
            }
        }
    }

    public CharSequence getText() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                return ((TextView) getChildAt(i)).getText();
            }
        }
        return "";
    }
}
