/*
 * Runnable that holds a text view, its text, a line limit, padding, a suffix and a click listener.
 * On run it passes them unchanged to ExpandableTextUtils.bind, so the binding happens only when
 * the runnable is executed.
 */
package com.velbeno.gifshow.gamelive.text;

import android.view.View;
import android.widget.TextView;

final class DelayedTextSetter implements Runnable {
    private final TextView textView;
    private final String text;
    private final int maxLines;
    private final int padding;
    private final String suffix;
    private final View.OnClickListener listener;

    DelayedTextSetter(TextView textView, String text, int maxLines, int padding, String suffix, View.OnClickListener listener) {
        this.textView = textView;
        this.text = text;
        this.maxLines = maxLines;
        this.padding = padding;
        this.suffix = suffix;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ExpandableTextUtils.bind(textView, text, maxLines, padding, suffix, listener);
    }
}
