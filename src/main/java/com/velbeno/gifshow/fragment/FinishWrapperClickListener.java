package com.velbeno.gifshow.fragment;

import android.view.View;

final class FinishWrapperClickListener implements View.OnClickListener {
    private final FloatEditorFragment editor;

    FinishWrapperClickListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // A tap beside the finish button submits too.
        editor.onSubmitKey();
    }
}
