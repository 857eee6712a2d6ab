/*
 * Click handler for the comment button. It opens the comment editor only when none is open yet,
 * prefilled with the last unsent text, and sends the editor's result to the fragment's comment
 * consumer; then it clears that text, hides the floating controls and logs the click.
 */
package com.velbeno.plugin.live;

import android.view.View;

import com.velbeno.gifshow.widget.DebouncedClickListener;

final class LivePlayFragment$8 extends DebouncedClickListener {
    final LivePlayFragment livePlayFragment;

    LivePlayFragment$8(LivePlayFragment livePlayFragment) {
        super(true);
        this.livePlayFragment = livePlayFragment;
    }

    @Override
    public final void doClick(View view) {
        if (!this.livePlayFragment.sendCommentPart.hasEditor()) {
            this.livePlayFragment.onCommentButtonClicked();
            this.livePlayFragment.sendCommentPart.openCommentEditor(this.livePlayFragment.lastCommentText, true).subscribe(this.livePlayFragment.commentConsumer);
            // Cleared only after the editor has been opened with it, so the next open starts empty
            // unless the fragment stores new text.
            this.livePlayFragment.lastCommentText = "";
            this.livePlayFragment.floatElementsController.hideControls();
            this.livePlayFragment.playLogger.onClickLiveComment(view, this.livePlayFragment.photo);
        }
    }
}
