/*
 * Passes an item click in its adapter view to the editor's onItemClicked with the parent and
 * position, dropping the clicked view and row id.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;
import android.widget.AdapterView;

final class InitialEmotionItemClickListener implements AdapterView.OnItemClickListener {
    private final FloatEditorFragment editor;

    InitialEmotionItemClickListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        editor.onItemClicked(parent, position);
    }
}
