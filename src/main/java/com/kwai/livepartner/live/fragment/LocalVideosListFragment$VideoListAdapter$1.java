/*
 * Click listener for a video row that starts the play task for the row's file. The task shows its
 * progress fragment, and the file is handed over as the single element the task reads.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DialogHelper;

import java.io.File;

final class LocalVideosListFragment$VideoListAdapter$1 implements View.OnClickListener {
    final LocalVideosListFragment.VideoListAdapter adapter;
    final File file;
    LocalVideosListFragment$VideoListAdapter$1(LocalVideosListFragment.VideoListAdapter videolistadapter, File file) {
        super();
        this.adapter = videolistadapter;
        this.file = file;
    }
    @Override
    public final void onClick(View view) {
        DialogHelper.ProgressTask task =
                new LocalVideosListFragment$VideoListAdapter$1$1(this, (GifshowActivity) adapter.fragment.getActivity());
        task.showFragment = true;
        task.execute(new File[]{file});
    }
}
