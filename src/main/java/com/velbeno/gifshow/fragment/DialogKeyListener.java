/*
 * Sends each key the dialog receives to the editor's handleBackKey; its boolean tells the dialog
 * whether the key was consumed.
 */
package com.velbeno.gifshow.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final FloatEditorFragment editor;

    DialogKeyListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return editor.handleBackKey(event);
    }
}
