/*
 * Stand-in for FastTextView (com.lsjwzh.widget.text, a text view that pre-lays-out its text; not
 * served by any registry): a plain TextView, which draws the same text.
 */
package com.lsjwzh.widget.text;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class FastTextView extends TextView {
    public FastTextView(Context context) {
        super(context);
    }

    public FastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The layout of the text as drawn. */
    public Layout getTextLayout() {
        return getLayout();
    }
}
