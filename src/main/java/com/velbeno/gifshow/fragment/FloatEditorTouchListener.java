/*
 * Passes every touch event to the editor's onPlaceholderTouch and returns its result, so the
 * editor decides whether the event is consumed.
 */
package com.velbeno.gifshow.fragment;

import android.view.MotionEvent;
import android.view.View;

final class FloatEditorTouchListener implements View.OnTouchListener {
    private final FloatEditorFragment editor;

    FloatEditorTouchListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return editor.onPlaceholderTouch(event);
    }
}
