/*
 * Editor-action listener for a text field that consumes hardware Enter key events.
 */
package com.kwai.livepartner.live.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class LocalVideosListFragment$VideoListAdapter$8 implements TextView.OnEditorActionListener {
    final LocalVideosListFragment.VideoListAdapter adapter;
    LocalVideosListFragment$VideoListAdapter$8(LocalVideosListFragment.VideoListAdapter videolistadapter) {
        super();
        this.adapter = videolistadapter;
    }
    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // A null event, as when an IME action button is pressed, returns false, so only actual
        // Enter key events are reported as handled.
        if(keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
