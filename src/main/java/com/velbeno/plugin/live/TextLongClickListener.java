package com.velbeno.plugin.live;

import android.view.View;

import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifshow.AppPreferences;
import com.velbeno.plugin.live.widget.LiveCommentBubble;

/**
 * OnLongClickListener for text comment views (FastTextView or LiveCommentBubble).
 * <p>
 * When a comment is long-clicked, passes its text to the comment-sending part.
 */
final class TextLongClickListener implements View.OnLongClickListener {
    private final LivePlayFragment fragment;

    TextLongClickListener(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        LivePlayFragment f = fragment;
        // The long click is consumed even while the screen is locked or long-press copy is off, so
        // no other handler sees it.
        if (f.floatElementsController.mLiveLockScreen.isSelected() || !AppPreferences.isLiveCommentsLongPressCopy()) {
            return true;
        }

        // Set for every long click that passes the check above, including views of neither handled
        // type.
        f.isRedPacketPending = true;
        if (view instanceof FastTextView) {
            // With an editor open, the text replaces its input. Otherwise the editor opens with it,
            // unless the keyboard is showing, in which case the long click does nothing.
            if (f.sendCommentPart.hasEditor()) {
                f.sendCommentPart.setEditorText(((FastTextView) view).getText().toString());
            } else if (!f.sendCommentPart.isKeyboardShowing()) {
                if (f.livePresenterContext.messageService != null) {
                    // Chat comments are hidden before the send whose result goes to
                    // commentConsumer.
                    f.livePresenterContext.messageService.setMessagesVisible(false);
                }
                f.sendCommentPart.openCommentEditor(((FastTextView) view).getText().toString(), false).subscribe(f.commentConsumer);
            }
        } else if (view instanceof LiveCommentBubble) {
            // Bubbles contribute their combo content rather than any displayed text.
            String comboContent = ((LiveCommentBubble) view).getComboContent();
            if (f.sendCommentPart.hasEditor()) {
                f.sendCommentPart.setEditorText(comboContent);
            } else if (!f.sendCommentPart.isKeyboardShowing()) {
                if (f.livePresenterContext.messageService != null) {
                    f.livePresenterContext.messageService.setMessagesVisible(false);
                }
                f.sendCommentPart.openCommentEditor(comboContent, false).subscribe(f.commentConsumer);
            }
        }
        return true;
    }
}
