/*
 * Focus listener for an input inside a CustomDialog that changes the dialog window's flags once
 * the input gains focus.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;

import android.view.WindowManager;
import com.velbeno.gifshow.widget.dialog.CustomDialog;

final class LocalVideosListFragment$VideoListAdapter$11 implements View.OnFocusChangeListener {
    final LocalVideosListFragment.VideoListAdapter adapter;
    final CustomDialog dialog;
    LocalVideosListFragment$VideoListAdapter$11(LocalVideosListFragment.VideoListAdapter videolistadapter, CustomDialog customdialog) {
        super();
        this.adapter = videolistadapter;
        this.dialog = customdialog;
    }
    @Override
    public final void onFocusChange(View view, boolean flag) {
        // Losing focus changes nothing, so once the flag has been cleared it stays cleared for the
        // life of that dialog window.
        if(flag) {
            // Allow the soft keyboard to show for the focused input
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }
}
