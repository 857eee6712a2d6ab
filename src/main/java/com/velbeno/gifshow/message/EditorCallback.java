/*
 * Handles completion of the floating text editor for a NewMessagesFragment. Only a completion that
 * was not canceled acts: it clears the draft, saves that empty draft, restores the placeholder
 * text and then sends the entered text. Keyboard and text-change events are ignored.
 */
package com.velbeno.gifshow.message;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.FloatEditorFragment;

final class EditorCallback implements FloatEditorFragment.EditorListener {
    final NewMessagesFragment fragment;

    @Override
    public final void onKeyboardEvent(FloatEditorFragment.KeyboardEvent status) {
    }

    EditorCallback(NewMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(FloatEditorFragment.CompleteEvent content) {
        if (!content.canceled) {
            fragment.draftText = "";
            fragment.chatManager.saveDraft(fragment.draftText);
            fragment.mEditorHolderView.setText(R.string.send_message_placeholder);
            fragment.sendTextMessage(content.text);
        }
    }

    @Override
    public final void onTextChange(FloatEditorFragment.TextChangeEvent status) {
    }
}
