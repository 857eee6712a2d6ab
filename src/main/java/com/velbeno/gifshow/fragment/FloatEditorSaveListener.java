/*
 * Forwards any click to the editor's onAtFriendsClick, whichever view was clicked.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

final class FloatEditorSaveListener implements View.OnClickListener {
    private final FloatEditorFragment editor;

    FloatEditorSaveListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.onAtFriendsClick();
    }
}
