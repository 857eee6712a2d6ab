/*
 * Callback pair for comments being hidden or shown.
 */
package com.velbeno.plugin.live.mvps.comments;

public interface CommentsStateListener {
    void onCommentsHidden();

    void onCommentsShown();
}
