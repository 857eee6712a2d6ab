/*
 * Deletes one video file in the background and then has the fragment reload its video list. The
 * list is reloaded both on completion and on cancellation, so it matches the disk either way.
 */
package com.kwai.livepartner.live.fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DialogHelper;

import java.io.File;

final class LocalVideosListFragment$VideoListAdapter$3 extends DialogHelper.ProgressTask {
    final LocalVideosListFragment.VideoListAdapter adapter;
    final File file;
    LocalVideosListFragment$VideoListAdapter$3(LocalVideosListFragment.VideoListAdapter videolistadapter, GifshowActivity activity, File file) {
        super(activity);
        this.adapter = videolistadapter;
        this.file = file;
    }
    @Override
    protected final Object doInBackground(Object[] params) {
        // The boolean result of delete is ignored; a failed delete still leads to a reload, which
        // simply shows the file again.
        file.delete();
        return null;
    }
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        adapter.fragment.reloadVideos();
    }
    @Override
    protected final void onCancelled() {
        super.onCancelled();
        adapter.fragment.reloadVideos();
    }
}
