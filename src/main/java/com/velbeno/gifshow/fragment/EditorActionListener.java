/*
 * Forwards the text field's editor actions to the editor's onEditorAction by action id only; the
 * returned boolean marks the action handled.
 */
package com.velbeno.gifshow.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    private final FloatEditorFragment editor;

    EditorActionListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return editor.onEditorAction(actionId);
    }
}
