package com.velbeno.gifshow.message.group;

import android.view.View;

/**
 * Tells the picker when the search box of the selected strip gains or loses focus (search mode).
 */
final class FindFocusChangeListener implements View.OnFocusChangeListener {
    private final SelectedFragment fragment;

    FindFocusChangeListener(SelectedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            fragment.setEditing(false);
        }
        if (fragment.searchListener != null) {
            fragment.searchListener.onStateChanged(hasFocus);
        }
    }
}
