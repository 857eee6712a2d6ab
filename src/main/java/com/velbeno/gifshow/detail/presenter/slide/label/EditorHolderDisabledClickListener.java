package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

/** Takes taps on the placeholder of a photo that allows no comments, so they do nothing. */
final class EditorHolderDisabledClickListener implements View.OnClickListener {
    static final EditorHolderDisabledClickListener INSTANCE = new EditorHolderDisabledClickListener();

    private EditorHolderDisabledClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
