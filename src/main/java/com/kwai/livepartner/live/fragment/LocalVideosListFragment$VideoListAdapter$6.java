/*
 * Loads a video thumbnail off the main thread and caches it in the fragment by path. The thumbnail
 * is shown only if the holder's view still belongs to the same file.
 */
package com.kwai.livepartner.live.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.kwai.livepartner.live.util.MediaUtils;

import java.io.File;

final class LocalVideosListFragment$VideoListAdapter$6 extends AsyncTask {
    /**
     * Written in doInBackground and read in onPostExecute to match the view's tag against the file
     * this task loaded.
     */
    String path;
    final LocalVideosListFragment.VideoListAdapter adapter;
    final LocalVideosListFragment.VideoListAdapter.VideoViewHolder holder;
    LocalVideosListFragment$VideoListAdapter$6(LocalVideosListFragment.VideoListAdapter videolistadapter,
            LocalVideosListFragment.VideoListAdapter.VideoViewHolder viewholder) {
        super();
        this.adapter = videolistadapter;
        this.holder = viewholder;
    }
    @Override
    protected final Object doInBackground(Object[] params) {
        File[] files = (File[]) params;
        // Only files[0] is used; callers pass a single-file array.
        path = files[0].getPath();
        Bitmap bitmap = MediaUtils.getVideoFrame(files[0]);
        if (bitmap != null) {
            // Only successful frames are cached; a null frame is returned uncached and is not
            // shown.
            adapter.fragment.cacheThumbnail(path, bitmap);
        }
        return bitmap;
    }
    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        // The view may have been recycled for another file meanwhile
        if (holder.thumbnailView.getTag().equals(path) && bitmap != null) {
            holder.thumbnailView.setImageBitmap(bitmap);
        }
    }
}
