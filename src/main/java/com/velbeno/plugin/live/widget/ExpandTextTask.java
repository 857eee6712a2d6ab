/*
 * Holds the arguments for ExpandEmojiTextView.setExpandableText so the call can be deferred as a
 * Runnable. That method does nothing while the view's width is still zero.
 */
package com.velbeno.plugin.live.widget;

public final class ExpandTextTask implements Runnable {
    final int maxLines;
    final int padWidth;
    final String text;
    final ExpandEmojiTextView view;

    public ExpandTextTask(ExpandEmojiTextView expandEmojiTextView, String str, int i, int i2) {
        this.view = expandEmojiTextView;
        this.text = str;
        this.maxLines = i;
        this.padWidth = i2;
    }

    @Override
    public final void run() {
        ExpandEmojiTextView.setExpandableText(this.view, this.text, this.maxLines, this.padWidth);
    }
}
