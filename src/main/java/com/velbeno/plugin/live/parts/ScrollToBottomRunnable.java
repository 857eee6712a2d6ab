/*
 * Runnable that asks a LiveCommentsPart for a non-forced scroll to its newest message when run.
 */
package com.velbeno.plugin.live.parts;

public final class ScrollToBottomRunnable implements Runnable {

    final LiveCommentsPart commentsPart;

    public ScrollToBottomRunnable(LiveCommentsPart commentsPart) {
        this.commentsPart = commentsPart;
    }

    @Override
    public final void run() {
        commentsPart.scrollToBottom(false);
    }

}
