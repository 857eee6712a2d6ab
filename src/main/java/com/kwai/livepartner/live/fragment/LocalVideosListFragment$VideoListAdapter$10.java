/*
 * Dialog button listener that closes the dialog by cancelling it, so any cancel listener on that
 * dialog also runs.
 */
package com.kwai.livepartner.live.fragment;

import android.content.DialogInterface;

final class LocalVideosListFragment$VideoListAdapter$10 implements DialogInterface.OnClickListener {
    final LocalVideosListFragment.VideoListAdapter adapter;
    LocalVideosListFragment$VideoListAdapter$10(LocalVideosListFragment.VideoListAdapter videolistadapter) {
        super();
        this.adapter = videolistadapter;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so every button bound to this listener behaves the same.
        dialogInterface.cancel();
    }
}
