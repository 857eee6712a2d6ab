/*
 * On any click of the view it is set on, the editor's keyboard is brought up.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

final class EditorClickListener implements View.OnClickListener {
    private final FloatEditorFragment editor;

    EditorClickListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.showKeyboard();
    }
}
