/*
 * Passes a click on the finish button to the editor's onSubmitClick; the clicked view is not
 * passed on.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

final class FinishButtonClickListener implements View.OnClickListener {
    private final FloatEditorFragment editor;

    FinishButtonClickListener(FloatEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.onSubmitClick();
    }
}
