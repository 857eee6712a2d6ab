/*
 * Deferred task that focuses a given EditText and asks the input method service to show the soft
 * keyboard for it.
 */
package com.kwai.livepartner.live.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class LocalVideosListFragment$VideoListAdapter$2 implements Runnable {
    final LocalVideosListFragment.VideoListAdapter adapter;
    final EditText editText;
    LocalVideosListFragment$VideoListAdapter$2(LocalVideosListFragment.VideoListAdapter videolistadapter, EditText edittext) {
        super();
        this.adapter = videolistadapter;
        this.editText = edittext;
    }
    @Override
    public final void run() {
        // The runnable can fire after the fragment has been detached, and then getContext could be
        // null, so focus and keyboard are skipped unless the fragment is still added.
        if(adapter.fragment.isAdded()) {
            editText.requestFocus();
            ((InputMethodManager)adapter.fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
        }
    }
}
