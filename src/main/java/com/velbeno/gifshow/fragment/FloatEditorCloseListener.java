/*
 * Forwards any click to the editor's onEmotionButtonClick, whichever view was clicked.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

final class FloatEditorCloseListener implements View.OnClickListener {
    private final FloatEditorFragment editor;

    FloatEditorCloseListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.onEmotionButtonClick();
    }
}
