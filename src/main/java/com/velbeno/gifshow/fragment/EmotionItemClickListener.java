/*
 * Passes an item click in the emotion adapter view to the editor's insertItemAtPosition, giving
 * the parent and position but not the view or row id.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EmotionItemClickListener implements AdapterView.OnItemClickListener {
    private final FloatEditorFragment editor;

    EmotionItemClickListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        editor.insertItemAtPosition(parent, position);
    }
}
