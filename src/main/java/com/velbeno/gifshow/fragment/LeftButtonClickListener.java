package com.velbeno.gifshow.fragment;

import android.view.View;

final class LeftButtonClickListener implements View.OnClickListener {
    private final FloatEditorFragment editor;

    LeftButtonClickListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // The left button hands its click to the listener the caller set.
        if (editor.clickListener != null) {
            editor.clickListener.onClick(view);
        }
    }
}
